package com.talrovik.mysteriousrooms2.pro.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talrovik.mysteriousrooms2.pro.R;
import com.talrovik.mysteriousrooms2.pro.constants.ActivityConstants;
import com.talrovik.mysteriousrooms2.pro.music.MusicPlayer;

/**
 * This class display the start game image.
 */
public class SplashScreen extends Activity 
{
	private final String TAG = SplashScreen.class.getSimpleName();
	// for splash screen activity
	private Handler mSplashHandler;

	// for Music Player
	private AudioManager audio;

	private Bitmap 		mBitmapSplashBackground;

	// Image View for The background drawable.
	private ImageView 	mImagViewSplashBackground;	

	private RelativeLayout mainScreen;
	private RelativeLayout mRelativeLayoutLoadingMsg;

	/** Called when the activity is first created. */


	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		Toast.makeText(this, "Released By [release-site.example]", Toast.LENGTH_LONG);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// initialize Audio Manger for controlling volume by volume key(Hard
		// Radio Key)[up Down]
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The instance is not stored; only the constructor is wanted. The application context is
		// passed rather than this activity.
		new MusicPlayer(getApplicationContext());

		mImagViewSplashBackground = (ImageView) findViewById(R.id.iv_splash_background);
		mRelativeLayoutLoadingMsg = (RelativeLayout) findViewById(R.id.rl_loading_layout);
		mainScreen = (RelativeLayout)findViewById(R.id.main_screen);
		
		// Must come after the findViewById calls, because initBitmaps puts the decoded image into
		// mImagViewSplashBackground.
		initBitmaps(R.drawable.splash);
		
		/* New Handler to start the Menu Screen and 
		 * close this Splash Screen after some seconds.
		 */
		mSplashHandler = new Handler();
		
		// Runs on the main thread MAX_SPLASH_DURATION ms after creation and moves on to the menu.
		mSplashHandler.postDelayed(new Runnable() {
			public void run() {
				/* Create an Intent that will start the Menu-Activity. */
				startMenuScreen();
			}
		}, ActivityConstants.MAX_SPLASH_DURATION);  // this time is in mili seconds (Here 2 seconds)
		
	}
	

	   @Override
	    protected void onStart() 
	    {
	        super.onStart();
	    }
	    
	    @Override
	    public void onResume()
	    {
	        super.onResume();
	    }
	    @Override
	    public void onPause() 
	    {
	        super.onPause();
	    }
	    @Override
	    protected void onStop() 
	    {
	        super.onStop();
	    }
	    @Override
		public void onDestroy()
		{
			super.onDestroy();
			mSplashHandler.removeCallbacksAndMessages(null);
			mainScreen.removeAllViews();

			// recycleBitmaps has often already run from startMenuScreen or closeThisScreen. The
			// null and isRecycled checks make this second call do nothing to the bitmap.
			recycleBitmaps();

		}	

	    
	    /**
	     * method to initialize Bitmaps.
	     */
	  private void initBitmaps(int sourceImage)
		{
			// Set the background drawable 
			try{
				// On OutOfMemoryError the field stays null and the image view keeps whatever the
				// layout gives it.
				mBitmapSplashBackground = BitmapFactory.decodeResource(getResources(), sourceImage);
			} catch (OutOfMemoryError e){
				e.printStackTrace();
				mBitmapSplashBackground = null;
			}
			if(mBitmapSplashBackground!=null && !mBitmapSplashBackground.isRecycled()) {
				mImagViewSplashBackground.setImageBitmap(mBitmapSplashBackground);
			}

		}
		
	    /**
	     * method to recycle and GC the Bitmaps.
	     */
	    private void recycleBitmaps(){
	    	
	    	mRelativeLayoutLoadingMsg.setVisibility(View.VISIBLE);
	    	
			// The bitmap is detached from the view before it is recycled, so the view never holds
			// a recycled bitmap.
			if(mImagViewSplashBackground!=null) {
				// this will unbond the Bitmap for mImagViewBackground 
				mImagViewSplashBackground.setImageBitmap(null);
			}

			if(mBitmapSplashBackground!=null && !mBitmapSplashBackground.isRecycled()) {
				mBitmapSplashBackground.recycle(); // this will recycle the bitmap
				mBitmapSplashBackground = null;
			}


		}
	
	    /**
	     * Returns true for every key, so even keys not listed are consumed. Back finishes through
	     * closeThisScreen, not the default handling.
	     */
	    @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if(MusicPlayer.shouldPlayMusic(this)){
					MusicPlayer.onClickMusic();
				}
				closeThisScreen();
				break;

			case KeyEvent.KEYCODE_VOLUME_UP:

				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);

				break;

			case KeyEvent.KEYCODE_VOLUME_DOWN:

				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);

				break;
			}
			return true;
		}


	    private void closeThisScreen(){
	    	
	    	finish();
	    	recycleBitmaps();
	  	
	    }

	    private void startMenuScreen(){
	    	
	    	// finish() does not destroy the activity at once, so the intent below is still started
	    	// from this instance.
	    	finish();
	    	recycleBitmaps();
	    	
	    	Intent resultView = new Intent(SplashScreen.this, MenuScreen.class);
	    	startActivity(resultView);
	    	
	    }

}
