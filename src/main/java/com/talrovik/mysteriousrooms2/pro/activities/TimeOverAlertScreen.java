/*
 * Shows the time-over prompt after a round and sends the player either back into PlayingGameScreen
 * or to MenuScreen, while keeping background music in step with the activity lifecycle and the
 * device lock state. onCreate registers a ScreenReceiver, inflates the layout, then loads the
 * background bitmap; onTouch and onKeyDown decide where to go next. The static flag
 * GameData.isOtherScreenLocked ties the pieces together: ScreenReceiver sets it on screen-off and
 * clears it on unlock, and onPause and onResume skip music handling while it is set. Every exit
 * path recycles the background bitmap, and onDestroy unregisters the receiver.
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
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrovik.mysteriousrooms2.pro.R;
import com.talrovik.mysteriousrooms2.pro.config.PortingConfig;
import com.talrovik.mysteriousrooms2.pro.config.ScreenDimensionChecker;
import com.talrovik.mysteriousrooms2.pro.constants.ActivityConstants;
import com.talrovik.mysteriousrooms2.pro.data.GameConstants;
import com.talrovik.mysteriousrooms2.pro.data.GameData;
import com.talrovik.mysteriousrooms2.pro.music.MusicPlayer;

/**
 * This class will display an Alert Dialog Box, which will 
 * tell user that the time is over and ask if want to play again.
 * 
 */
public class TimeOverAlertScreen extends Activity implements View.OnTouchListener
{
	private final String TAG = TimeOverAlertScreen.class.getSimpleName();
	private LinearLayout backgroundLayout;

	private TextView timeOverAlertTextView;
	private Button retryButton,toMenuButton;

	private	AudioManager audio;
	/**
	 * Set true in onPause and cleared at the start of onResume; resumeMusic refuses to start music
	 * while it is true.
	 */
	private Boolean gamePaused = false;

	private Bitmap  	 		mBitmapTimeOverBackgrond;

	// Image View for The background drawable.  
	private ImageView 			mImageViewTimeOverBackgrond; 

	private RelativeLayout        mRelativeLayoutLoadingMsg;

	/**
	 * Kept so onDestroy can unregister the same instance that onCreate registered.
	 */
	private BroadcastReceiver mReceiver;


	/** Called when the activity is first created; registers a receiver to handle incoming locks. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen off, screen on and unlock broadcasts feed ScreenReceiver, which tracks whether
		// the device was locked while this alert was showing.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		mReceiver = new ScreenReceiver();
		registerReceiver(mReceiver, filter);

		setContentView(R.layout.timer_over_alert);

		// check screen density and dimensions and map with the STANDERD ONE	
		ScreenDimensionChecker.check(this);
		initViews();
		initBitmaps();
	}


	@Override
	public void onResume() {
		super.onResume();


		// Cleared before handleResume because resumeMusic checks !gamePaused; without this reset,
		// music would never restart after a pause.
		if(gamePaused){
			gamePaused = false;
		}
		// While the device is flagged as locked, music is left alone here; ScreenReceiver resumes
		// it on ACTION_USER_PRESENT instead.
		if(!GameData.isOtherScreenLocked){
			handleResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		gamePaused = true;
		if(!GameData.isOtherScreenLocked){
			handlePause();
		}

	}

	private void initViews(){

		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		backgroundLayout = (LinearLayout)findViewById(R.id.time_over_alert_screen_bg);
		mRelativeLayoutLoadingMsg = (RelativeLayout) findViewById(R.id.rl_loading_layout);

		timeOverAlertTextView = (TextView) findViewById(R.id.time_over_alert_text);
		// Base text size 20 is passed with the matched standard screen size to PortingConfig for
		// scaling; ScreenDimensionChecker.check has already run in onCreate.
		timeOverAlertTextView.setTextSize(PortingConfig.getTextSize(ScreenDimensionChecker.getMatchingStandardScreenSize(), 
				20));
		timeOverAlertTextView.setText(R.string.time_over_text);
		timeOverAlertTextView.setTextColor(Color.WHITE);
		
		
		mImageViewTimeOverBackgrond = (ImageView) findViewById(R.id.iv_time_over_background);
		retryButton 				= (Button) findViewById(R.id.retry_button);
		toMenuButton 		 		= (Button) findViewById(R.id.dont_retry_button);

		// Both buttons share this activity's onTouch, which swaps drawables and performs the
		// action itself instead of using click listeners.
		retryButton.setOnTouchListener(this);
		toMenuButton.setOnTouchListener(this);
		
	}

	
	/**
	 * Decodes the first entry of GameConstants.OTHER_IMAGES_NAME1 as the background; an
	 * OutOfMemoryError leaves the field null and the ImageView without an image rather than
	 * crashing.
	 */
	private void initBitmaps(){

		// Set the background drawable 
		try{
			mBitmapTimeOverBackgrond = BitmapFactory.decodeResource(getResources(), 
					GameConstants.OTHER_IMAGES_NAME1[0]);
		} catch (OutOfMemoryError e){
			e.printStackTrace();
			mBitmapTimeOverBackgrond = null;
		}
		if(mBitmapTimeOverBackgrond!=null && !mBitmapTimeOverBackgrond.isRecycled()) {
			mImageViewTimeOverBackgrond.setImageBitmap(mBitmapTimeOverBackgrond);

		}

	}
	

	
	/**
	 * Shows the loading overlay, detaches the bitmap from the ImageView before recycling it, then
	 * nulls the field, so a second call (closeAlert followed by onDestroy) skips the recycle step.
	 */
	private void recycleBitmaps(){

		mRelativeLayoutLoadingMsg.setVisibility(View.VISIBLE);

		if(mImageViewTimeOverBackgrond!=null) {
			// this will unbond the Bitmap for mImageViewBackground
			mImageViewTimeOverBackgrond.setImageBitmap(null);
		}

		if(mBitmapTimeOverBackgrond!=null && !mBitmapTimeOverBackgrond.isRecycled()) {
			mBitmapTimeOverBackgrond.recycle(); // this will recycle the bitmap
			mBitmapTimeOverBackgrond = null;
		}

	}

	/**
	 * Handles both buttons by touch phase: ACTION_DOWN sets a pressed drawable, ACTION_UP restores
	 * the normal drawable and acts. Returning true consumes every touch, so the listener keeps
	 * receiving the ACTION_UP of the same gesture.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.retry_button:
		case R.id.dont_retry_button:

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// Each button takes its own pressed drawable on ACTION_DOWN.
				switch (v.getId()) {
				case R.id.retry_button:
					v.setBackgroundDrawable(ActivityConstants.getDrawableForTouchGuesture(this, 
							R.drawable.btn_retry));
					break;

				case R.id.dont_retry_button:
					v.setBackgroundDrawable(ActivityConstants.getDrawableForTouchGuesture(this, 
							R.drawable.btn_menu));
					break;

				}
				break;
			case MotionEvent.ACTION_UP:

				switch (v.getId()) {
				case R.id.retry_button:
					retryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_retry));
					closeAlert();
					break;

				case R.id.dont_retry_button:
					toMenuButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_menu));
					// Leaving for the menu clears the lock flag so the next screen does not see
					// the device as locked.
					GameData.isOtherScreenLocked = false;
					recycleBitmaps();
					finish();
					startActivity(new Intent(this, MenuScreen.class));
					break;
				}
				break;
			}
			break;
		}
		return true;
	}


	/**
	 * Resets the GameData pause, lock, restore, timer, hint and unique-object flags so
	 * PlayingGameScreen is opened with them cleared for a new round.
	 */
	private void closeAlert(){


		GameData.gamePaused = false;
		GameData.gameScreenLocked = false;
		GameData.shouldRestoreInstance = false;
		GameData.restartTimer = false;
		GameData.isHintButtonEnabled = false;
		GameData.hintTimerRunning = false;
		GameData.findUniqueObjectFlag = false;

		finish();
		recycleBitmaps();
		// open the playScreen and restart the game.
		startActivity(new Intent(this, PlayingGameScreen.class));

	}

	//Get key events
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back mirrors the menu button; volume keys adjust the music stream and show the system
		// volume UI. Returning true for every key code swallows any other key as well.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			if(MusicPlayer.shouldPlayMusic(this)){
				MusicPlayer.onClickMusic();
			}
			GameData.isOtherScreenLocked = false;
			finish();
			recycleBitmaps();
			startActivity(new Intent(this, MenuScreen.class));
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

	private void handlePause(){

		if(MusicPlayer.isMusicPlaying()){
			MusicPlayer.pauseMusic();
		}
	}


	private void handleResume(){

		resumeMusic();
	}

	private void resumeMusic(){

		// Starts music only if it is not already playing, the music setting allows it, the device
		// is not flagged as locked and the activity is not paused.
		if (!MusicPlayer.isMusicPlaying() && MusicPlayer.shouldPlayMusic(this) 
				&& !GameData.isOtherScreenLocked   && !gamePaused) {
			MusicPlayer.playMusic(this);
		} 
	}


	/**
	 * Inner (non-static) class so it can call handleResume on this activity.
	 */
	public class ScreenReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {


			// Screen off marks the lock; ACTION_SCREEN_ON does nothing because the device may
			// still be on the lock screen; only ACTION_USER_PRESENT, sent on unlock, clears the
			// flag and resumes music.
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

				if (!GameData.isOtherScreenLocked) {
					GameData.isOtherScreenLocked = true; 
				}
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {


			} else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {

				if (GameData.isOtherScreenLocked) {

					GameData.isOtherScreenLocked = false; 
					handleResume();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check and reset keep the receiver from being unregistered twice, which would
		// throw IllegalArgumentException.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}

		recycleBitmaps();
	}


}
