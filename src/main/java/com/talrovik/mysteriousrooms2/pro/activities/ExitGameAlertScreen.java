/*
 * Shows an alert image with two buttons: one returns to the running game and one goes to the menu
 * screen. A receiver listens for screen-off, screen-on and user-present broadcasts and toggles the
 * shared GameData.isOtherScreenLocked flag. While that flag is set, the lifecycle callbacks leave
 * music alone, and unlocking resumes it. A touch swaps in a pressed drawable on finger down. On
 * finger up it restores the drawable and routes through closeAlert, which the back key also calls.
 * The alert bitmap is decoded in onCreate, and onDestroy recycles it and unregisters the receiver.
 */
package com.talrovik.mysteriousrooms2.pro.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrovik.mysteriousrooms2.pro.config.PortingConfig;
import com.talrovik.mysteriousrooms2.pro.config.ScreenDimensionChecker;
import com.talrovik.mysteriousrooms2.pro.constants.ActivityConstants;
import com.talrovik.mysteriousrooms2.pro.data.GameConstants;
import com.talrovik.mysteriousrooms2.pro.data.GameData;
import com.talrovik.mysteriousrooms2.pro.music.MusicPlayer;
import com.talrovik.mysteriousrooms2.pro.parser.DataSaveRetriveManager;
import com.talrovik.mysteriousrooms2.pro.parser.PlayGameScreenIdManager;

public class ExitGameAlertScreen extends Activity implements View.OnTouchListener {

	private final String TAG = ExitGameAlertScreen.class.getSimpleName();

	/**
	 * Set in onPause and cleared in onResume; resumeMusic refuses to start music while it is true.
	 */
	private Boolean gamePaused = false;

	private Bitmap mBitmapExitAlertScreen;

	private ImageView mImageViewExitAlertScreen;

	private RelativeLayout mRelativeLayoutLoadingMsg;

	private AudioManager audio;

	private Button resumeButton,toMenuButton;

	private BroadcastReceiver mReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// this activity.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		mReceiver = new ScreenReceiver();
		registerReceiver(mReceiver, filter);

		setContentView(R.layout.exit_game_alert_screen);

		// Runs before initViews, whose layout step reads
		// ScreenDimensionChecker.getMatchingStandardScreenSize().
		ScreenDimensionChecker.check(ExitGameAlertScreen.this);

		initViews();
		initBitmap();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cleared before handleResume so that the !gamePaused test in resumeMusic can pass.
		if (gamePaused) {
			gamePaused = false;
		}
		// While the screen-lock flag is set, music is restarted by the receiver's USER_PRESENT
		// branch instead.
		if (!GameData.isOtherScreenLocked) {
			handleResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		gamePaused = true;
		// Music is not paused here while the screen-lock flag is set.
		if (!GameData.isOtherScreenLocked) {
			handlePause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check plus nulling the field keeps unregisterReceiver from being called twice
		// for one receiver.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		recycleBitmap();
	}

	private void initViews() {
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mRelativeLayoutLoadingMsg = (RelativeLayout) findViewById(R.id.rl_loading_layout);
		mImageViewExitAlertScreen = (ImageView) findViewById(R.id.iv_exit_alert_screen_image);

		resumeButton = (Button) findViewById(R.id.resume_button);
		toMenuButton = (Button) findViewById(R.id.dont_resume_button);

		resumeButton.setOnTouchListener(this);
		toMenuButton.setOnTouchListener(this);
		
		// Must run after the buttons are found, since it sets the menu button's layout params.
		setViewsToCurrentScreen();
	}

	private void setViewsToCurrentScreen() {
		toMenuButton.setLayoutParams(PortingConfig.getLayoutParamsForHomeButton(ScreenDimensionChecker.getMatchingStandardScreenSize()));
	}

	private void initBitmap() {
		try {
			// On OutOfMemoryError the bitmap stays null and the ImageView is left without an image
			// instead of crashing.
			mBitmapExitAlertScreen = BitmapFactory.decodeResource(getResources(),
					GameConstants.OTHER_IMAGES_NAME1[8]);
		} catch (OutOfMemoryError outOfMemoryError) {
			outOfMemoryError.printStackTrace();
			mBitmapExitAlertScreen = null;
		}
		if (mBitmapExitAlertScreen != null && !mBitmapExitAlertScreen.isRecycled())
			mImageViewExitAlertScreen.setImageBitmap(mBitmapExitAlertScreen);
	}

	private void recycleBitmap() {
		mRelativeLayoutLoadingMsg.setVisibility(View.VISIBLE);
		// The view is detached from the bitmap before recycle() so it never draws a recycled
		// bitmap.
		if (mImageViewExitAlertScreen != null)
			mImageViewExitAlertScreen.setImageBitmap(null);
		if (mBitmapExitAlertScreen != null && !mBitmapExitAlertScreen.isRecycled()) {
			mBitmapExitAlertScreen.recycle();
			mBitmapExitAlertScreen = null;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The outer switch admits only the two buttons; the inner switches choose which drawable
		// to apply.
		switch (v.getId()) {
			case R.id.resume_button:
			case R.id.dont_resume_button:
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						switch (v.getId()) {
							case R.id.resume_button:
								v.setBackgroundDrawable(ActivityConstants.getDrawableForTouchGuesture(
										ExitGameAlertScreen.this, R.drawable.btn_resume));
								break;
							case R.id.dont_resume_button:
								v.setBackgroundDrawable(ActivityConstants.getDrawableForTouchGuesture(
										ExitGameAlertScreen.this, R.drawable.btn_menu));
								break;
							default:
								break;
						}
						break;
					// Navigation happens on finger up, after the normal drawable is put back.
					case MotionEvent.ACTION_UP:
						switch (v.getId()) {
							case R.id.resume_button:
								resumeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_resume));
								closeAlert(true);
								break;
							case R.id.dont_resume_button:
								toMenuButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_menu));
								closeAlert(false);
								break;
							default:
								break;
						}
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}

		// Returning true consumes every event, including ACTION_DOWN, so the matching ACTION_UP is
		// still delivered to this listener.
		return true;
	}

	/**
	 * With resume true, navigation happens only when shouldResumePreviousGame reports a saved
	 * game; otherwise resultView stays null and the alert stays open. With resume false, the menu
	 * is always opened.
	 */
	private void closeAlert(boolean resume) {
		Intent resultView = null;
		if(resume){
			if(DataSaveRetriveManager.shouldResumePreviousGame(this)){
				// Records the play-game screen id and clears GameData's pause and lock flags
				// before the game screen starts.
				PlayGameScreenIdManager.setScreenId(this, ActivityConstants.SCREEN_ID_PLAY_GAME);
				GameData.gameScreenLocked = false;
				GameData.gamePaused = false;
				resultView = new Intent(this,PlayingGameScreen.class);
			}
		}else{
			resultView = new Intent(this,MenuScreen.class);
		}
		if(resultView != null){
			startActivity(resultView);
			// Cleared so the next screen's lifecycle handles music normally; finish removes the
			// alert from the back stack.
			GameData.isOtherScreenLocked = false;
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
						AudioManager.FLAG_SHOW_UI);
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_SHOW_UI);
				break;
			case KeyEvent.KEYCODE_BACK:
				// Back toggles music through onClickMusic when music is enabled, then behaves like
				// the resume button.
				if (MusicPlayer.shouldPlayMusic(this)) {
					MusicPlayer.onClickMusic();
				}
				closeAlert(true);
				break;
			default:
				break;
		}

		return true;
	}
	
	private void handlePause() {
		if (MusicPlayer.isMusicPlaying()) {
			MusicPlayer.pauseMusic();
		}
	}

	private void handleResume() {
		resumeMusic();
	}

	/**
	 * Music starts only when it is not already playing, is enabled, the screen is not locked, and
	 * the activity is not paused.
	 */
	private void resumeMusic() {
		if (!MusicPlayer.isMusicPlaying() && MusicPlayer.shouldPlayMusic(this)
				&& !GameData.isOtherScreenLocked && !gamePaused) {
			MusicPlayer.playMusic(this);
		}
	}
	
	/**
	 * Declared as an inner class so it can call the activity's handleResume.
	 */
	public class ScreenReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				if (!GameData.isOtherScreenLocked) {
					GameData.isOtherScreenLocked = true;
				}
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				// Music resumes only once the user has unlocked the screen
			} else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
				// Only the first USER_PRESENT after a screen-off finds the flag set, so music is
				// resumed once per unlock.
				if (GameData.isOtherScreenLocked) {
					GameData.isOtherScreenLocked = false;
					handleResume();
				}
			}
		}

	}
}
