/*
 * Displays the instructions screen: a black background, an instructions image, and text in a
 * bundled typeface drawn bold, sized per device model and scaled to the matched standard screen
 * size. Back releases the image and returns to MenuScreen. A receiver, registered in onCreate and
 * removed in onDestroy, sets GameData.isOtherScreenLocked on screen-off and clears it on
 * user-present. onPause and onResume pause or resume MusicPlayer only while that flag is clear, so
 * after a lock the music waits for the unlock broadcast.
 */
package com.talrovik.mysteriousrooms2.pro.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrovik.mysteriousrooms2.pro.R;
import com.talrovik.mysteriousrooms2.pro.config.PortingConfig;
import com.talrovik.mysteriousrooms2.pro.config.ScreenDimensionChecker;
import com.talrovik.mysteriousrooms2.pro.data.GameData;
import com.talrovik.mysteriousrooms2.pro.music.MusicPlayer;

public class Instructions extends Activity {

	private AudioManager audio;
	private final String TAG = Instructions.class.getSimpleName();

	private RelativeLayout parentLayout;
	private TextView tvInst;
	private Typeface typeface;

	private RelativeLayout mRelativeLayoutLoadingMsg;

	private ImageView mImageViewHelpBackgroundImage;
	private Bitmap mBitmapHelpBackground;
	/**
	 * Becomes true in onPause and false in onResume; resumeMusic checks it, so an unlock received
	 * while the activity is not in front does not start playback.
	 */
	private boolean gamePaused = false;
	private BroadcastReceiver mReceiver;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		mReceiver = new ScreenReceiver();
		registerReceiver(mReceiver, filter);

		setContentView(R.layout.instruction_screen);
		// Must run before initViews, because the text size and padding there are computed from
		// getMatchingStandardScreenSize().
		ScreenDimensionChecker.check(this);
		initViews();
		initBitmap();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (gamePaused) {
			gamePaused = false;
		}
		// Skipped while locked; the receiver's user-present branch calls handleResume once the
		// device is unlocked.
		if (!GameData.isOtherScreenLocked) {
			handleResume();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		gamePaused = true;

		// While the flag is set, music is neither paused nor resumed by the lifecycle callbacks.
		if (!GameData.isOtherScreenLocked) {
			handlePause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mReceiver != null){
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		recycleBitmap();
	}

	private void initViews() {
		audio = (AudioManager) getSystemService(Activity.AUDIO_SERVICE);
		parentLayout = (RelativeLayout) findViewById(R.id.instruction_main_bg);
		parentLayout.setBackgroundColor(Color.BLACK);
		mRelativeLayoutLoadingMsg = (RelativeLayout) findViewById(R.id.rl_loading_layout);
		mImageViewHelpBackgroundImage = (ImageView)findViewById(R.id.iv_instructions_image);
		tvInst = (TextView) findViewById(R.id.tv_instruction);
		// Loaded from the assets folder on each creation and applied with the bold style.
		typeface = Typeface.createFromAsset(getAssets(), "InstructionText.ttf");
		tvInst.setTypeface(typeface, Typeface.BOLD);
		setViewsToCurrentScreen();
	}

	private void setViewsToCurrentScreen() {

		// Four specific device models get a smaller base size, 15 or 12, and every other model
		// uses 20. The chosen base goes through PortingConfig.getTextSize together with the
		// matched screen size.
		if(Build.MODEL.equalsIgnoreCase("Nexus 7")){
			tvInst.setTextSize(PortingConfig.getTextSize(ScreenDimensionChecker.getMatchingStandardScreenSize(),15));
		}	
		else if(Build.MODEL.equalsIgnoreCase("GT-S7562")){
			tvInst.setTextSize(PortingConfig.getTextSize(ScreenDimensionChecker.getMatchingStandardScreenSize(),15));
		}

		else if(Build.MODEL.equalsIgnoreCase("GT-I9300")){
			tvInst.setTextSize(PortingConfig.getTextSize(ScreenDimensionChecker.getMatchingStandardScreenSize(),12));
		}
		else if(Build.MODEL.equalsIgnoreCase("Micromax A110")){
			tvInst.setTextSize(PortingConfig.getTextSize(ScreenDimensionChecker.getMatchingStandardScreenSize(),15));
		}
		else{
			tvInst.setTextSize(PortingConfig.getTextSize(ScreenDimensionChecker.getMatchingStandardScreenSize(),20));
		}
		// Left and right padding reuse the same scaling with base 20, whatever base was picked for
		// the text size; top and bottom padding are zero.
		tvInst.setPadding(PortingConfig.getTextSize(ScreenDimensionChecker.getMatchingStandardScreenSize(),20),0,PortingConfig.getTextSize(ScreenDimensionChecker.getMatchingStandardScreenSize(),20), 0);
	}

	private void handlePause() {
		if (MusicPlayer.isMusicPlaying()) {
			MusicPlayer.pauseMusic();
		}
	}

	private void handleResume() {
		resumeMusic();
	}

	private void resumeMusic() {
		// Playback starts only when nothing is playing, music is enabled, the screen is not locked
		// and the activity is not paused. For example, onResume clears gamePaused before calling
		// here, so a normal return to the screen can restart music.
		if (!MusicPlayer.isMusicPlaying() && (MusicPlayer.shouldPlayMusic(this)) && !GameData.isOtherScreenLocked && !gamePaused) {
			MusicPlayer.playMusic(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onClickBack();

			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			break;
		}

		// Returning true for every key code consumes keys beyond Back and the volume pair as well.
		return true;
	}

	private void onClickBack() {
		// MusicPlayer.onClickMusic is called only when shouldPlayMusic returns true; otherwise
		// this step is skipped.
		if (MusicPlayer.shouldPlayMusic(this))
			MusicPlayer.onClickMusic();
		// Clearing the flag keeps MenuScreen from seeing a stale lock. The image is released
		// before the menu activity is started.
		GameData.isOtherScreenLocked = false;
		finish();
		recycleBitmap();
		startActivity(new Intent(this, MenuScreen.class));
	}

	private void initBitmap(){
		try {
			// If decoding throws an OutOfMemoryError, the field stays null and the image view is
			// left empty instead of the activity failing.
			mBitmapHelpBackground = BitmapFactory.decodeResource(getResources(), R.drawable.instruction_popup);
		} catch (OutOfMemoryError outOfMemoryError) {
			outOfMemoryError.printStackTrace();
			mBitmapHelpBackground = null;
		}

		if(mBitmapHelpBackground != null && !mBitmapHelpBackground.isRecycled())
			mImageViewHelpBackgroundImage.setImageBitmap(mBitmapHelpBackground);
	}

	private void recycleBitmap(){
		// The loading overlay is shown while the image is dropped. The view's bitmap is cleared
		// before recycle so it cannot draw freed pixels, and the null field makes the repeat call
		// from onDestroy skip recycling.
		mRelativeLayoutLoadingMsg.setVisibility(View.VISIBLE);
		if (mImageViewHelpBackgroundImage != null) {
			mImageViewHelpBackgroundImage.setImageBitmap(null);
		}
		if (mBitmapHelpBackground != null && !mBitmapHelpBackground.isRecycled()) {
			mBitmapHelpBackground.recycle();
			mBitmapHelpBackground = null;
		}
	}

	public class ScreenReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {


			// Screen-off only marks the lock and screen-on is ignored; playback resumes only on
			// user-present, and only if the lock flag is still set at that point.
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				if (!GameData.isOtherScreenLocked) {
					GameData.isOtherScreenLocked = true;
				}

			}
			else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

			}

			else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
				//unlock
				if (GameData.isOtherScreenLocked) {

					GameData.isOtherScreenLocked = false;
					handleResume();

				}
			}

		}


	}




}
