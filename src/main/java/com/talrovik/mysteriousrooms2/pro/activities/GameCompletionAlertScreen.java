/*
 * Shows a level-complete alert: a background image, a message with the current level's best time,
 * and a continue button. When the next level's best-time entry equals MAX_GAME_TIMER and that
 * level is unlocked, the message gains an unlock note and the button appears at once. Otherwise
 * two Handlers run in sequence. messageHandler sets the text after 1000 ms, then buttonHandler
 * shows the button 1500 ms later. Continue opens GameOverScreen on the final level and
 * GameLevelScreen on any other. Back opens MenuScreen. A screen-lock receiver and pause/resume
 * logic share the GameData.isOtherScreenLocked flag to decide when music stops and restarts.
 */
package com.talrovik.mysteriousrooms2.pro.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrovik.mysteriousrooms2.pro.config.PortingConfig;
import com.talrovik.mysteriousrooms2.pro.config.ScreenDimensionChecker;
import com.talrovik.mysteriousrooms2.pro.constants.ActivityConstants;
import com.talrovik.mysteriousrooms2.pro.data.GameConstants;
import com.talrovik.mysteriousrooms2.pro.data.GameData;
import com.talrovik.mysteriousrooms2.pro.music.MusicPlayer;

public class GameCompletionAlertScreen extends Activity implements View.OnTouchListener {

	private final String TAG = GameCompletionAlertScreen.class.getSimpleName();

	/**
	 * Set in onPause and cleared in onResume; resumeMusic will not start music while it is true.
	 */
	private Boolean gamePaused = false;

	private Bitmap mBitmapGameCompleteBackground;

	private ImageView mImageViewGameCompleteBackground;

	private RelativeLayout mRelativeLayoutLoadingMsg;
	
	private TextView mTextView;

	/**
	 * Filled in onCreate before either delayed message can fire, so messageHandler always sees the
	 * final text.
	 */
	private String alertText;

	private Typeface typeface;

	private AudioManager audio;

	private Button continueButton;

	private BroadcastReceiver mReceiver;

	/**
	 * Read as a count of seconds and formatted by getTimeInHHMMSSFormat.
	 */
	private int bestTime;
	
	private Handler messageHandler;
	
	private Handler buttonHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		alertText = null;
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		mReceiver = new ScreenReceiver();
		registerReceiver(mReceiver, filter);

		setContentView(R.layout.game_completion_alert);

		ScreenDimensionChecker.check(GameCompletionAlertScreen.this);

		initViews();
		initBitmap();
		
		// Handlers built with the no-argument constructor bind to this thread's looper, here the
		// main thread, so they can touch views.
		buttonHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				continueButton.setVisibility(View.VISIBLE);
			}
			
		};
		
		messageHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				mTextView.setText(alertText);
				// Chained after the text, so the button appears about 2500 ms after onCreate
				// schedules the first message.
				buttonHandler.sendEmptyMessageDelayed(0, 1500);
			}
			
		};
		
		// Levels are 1-based and the array is 0-based: level 3 reads bestTimeTaken[2].
		bestTime = GameData.bestTimeTaken[GameData.getGameLevel(this)-1];
		alertText = "\n\n\n" + getResources().getString(R.string.completed_in_best_time_text) + " "
				+ getTimeInHHMMSSFormat(bestTime);
		
		// On the last level the next-level lookup is skipped and the delayed message chain runs.
		if(GameData.getGameLevel(this)!=GameConstants.MAX_NO_OF_LEVEL){
			// Reads the next level's entry. When it is MAX_GAME_TIMER and that level is unlocked, the
			// unlock note and the continue button are shown at once and the delayed message chain is
			// not started.
			if(GameData.bestTimeTaken[GameData.getGameLevel(this)]==GameConstants.MAX_GAME_TIMER){
				// The unlock check takes the 1-based next level: finishing level 2 reads
				// bestTimeTaken[2] (level 3's entry) and asks whether level 3 is unlocked.
				if(GameData.getIsGameLevelUnlocked(this, GameData.getGameLevel(this)+1)){
					String nextLevelLockState = "\n\n" + getResources().getString(R.string.level_text) + " "
							+ (GameData.getGameLevel(this)+1) + " " + getResources().getString(R.string.is_unlocked_now_text);
					mTextView.setText(alertText+" "+nextLevelLockState);
					// No message is sent in this branch, so buttonHandler never fires.
					continueButton.setVisibility(View.VISIBLE);
				}else{
					messageHandler.sendEmptyMessageDelayed(0, 1000);
				}
			}else{
				messageHandler.sendEmptyMessageDelayed(0, 1000);
			}
		}else{
			messageHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (gamePaused) {
			gamePaused = false;
		}
		if (!GameData.isOtherScreenLocked) {
			handleResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		gamePaused = true;
		if (!GameData.isOtherScreenLocked) {
			handlePause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		// By this point recycleBitmaps may already have run from closeAlert or the back key; its
		// null and isRecycled checks let it run again.
		recycleBitmaps();
	}

	private void initViews() {
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mRelativeLayoutLoadingMsg = (RelativeLayout) findViewById(R.id.rl_loading_layout);

		mImageViewGameCompleteBackground = (ImageView) findViewById(R.id.iv_game_complete_background_image);
		
		continueButton = (Button) findViewById(R.id.continue_alert_button);
		continueButton.setOnTouchListener(this);

		mTextView = (TextView) findViewById(R.id.game_completion_message_textview);
		
		// The bold asset font and the per-screen-size text size apply to every message this
		// TextView shows.
		typeface = Typeface.createFromAsset(getAssets(), "InstructionText.ttf");
		mTextView.setTypeface(typeface, Typeface.BOLD);
		mTextView.setTextSize(PortingConfig.getFontSizeForGameOverReason(ScreenDimensionChecker.getMatchingStandardScreenSize()));

		setViewsToCurrentScreen();
	}

	private void setViewsToCurrentScreen() {

	}

	private void initBitmap() {
		try {
			mBitmapGameCompleteBackground = BitmapFactory.decodeResource(getResources(),
					GameConstants.OTHER_IMAGES_NAME1[9]);
		} catch (OutOfMemoryError outOfMemoryError) {
			outOfMemoryError.printStackTrace();
			mBitmapGameCompleteBackground = null;
		}
		if (mBitmapGameCompleteBackground != null && !mBitmapGameCompleteBackground.isRecycled())
			mImageViewGameCompleteBackground.setImageBitmap(mBitmapGameCompleteBackground);
	}

	private void recycleBitmaps() {
		mRelativeLayoutLoadingMsg.setVisibility(View.VISIBLE);
		if (mImageViewGameCompleteBackground != null)
			mImageViewGameCompleteBackground.setImageBitmap(null);
		if (mBitmapGameCompleteBackground != null && !mBitmapGameCompleteBackground.isRecycled()) {
			mBitmapGameCompleteBackground.recycle();
			mBitmapGameCompleteBackground = null;
		}
	}

	/**
	 * Example: 3725 seconds gives min 62, hour 1, then min 2 and second 3725 - 120 - 3600 = 5, so
	 * the result is "01:02:05". Each field is zero-padded only below 10, so 100 or more hours
	 * prints three digits.
	 */
	private String getTimeInHHMMSSFormat(int second) {
		int min = second / 60;
		int hour = min / 60;
		min = min - (hour * 60);
		second = second - (min * 60) - (hour * 60 * 60);

		String h = hour > 9 ? "" : "0";
		String m = min > 9 ? "" : "0";
		String s = second > 9 ? "" : "0";

		return h + hour + ":" + m + min + ":" + s + second;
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
			// Back toggles music through onClickMusic when music is enabled, clears the lock flag,
			// finishes and frees the bitmap, then opens MenuScreen.
			case KeyEvent.KEYCODE_BACK:
				if (MusicPlayer.shouldPlayMusic(this)) {
					MusicPlayer.onClickMusic();
				}
				GameData.isOtherScreenLocked = false;
				finish();
				recycleBitmaps();
				Intent intnt = new Intent(getApplicationContext(), MenuScreen.class);
				startActivity(intnt);
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Pressed drawable on finger down; on finger up the normal drawable is restored and closeAlert
	 * runs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
			case R.id.continue_alert_button:
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						switch (v.getId()) {
							case R.id.continue_alert_button:
								continueButton.setBackgroundDrawable(ActivityConstants.getDrawableForTouchGuesture(
										GameCompletionAlertScreen.this, R.drawable.btn_continue));
								break;
							default:
								break;
						}
						break;
					case MotionEvent.ACTION_UP:
						switch (v.getId()) {
							case R.id.continue_alert_button:
								continueButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_continue));
								closeAlert();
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

		// Consuming ACTION_DOWN keeps the following ACTION_UP coming to this listener.
		return true;
	}

	/**
	 * Clears four GameData flags before leaving. finish() only schedules destruction, so
	 * startActivity afterwards still launches the next screen.
	 */
	private void closeAlert() {

		GameData.isOtherScreenLocked = false;
		GameData.gameScreenLocked = false;
		GameData.shouldRestoreInstance = false;
		GameData.restartTimer = false;
		finish();
		recycleBitmaps();

		Intent resultView;

		// Completing the final level leads to GameOverScreen; any other level returns to the level
		// picker.
		if (GameData.getGameLevel(this) == GameConstants.MAX_NO_OF_LEVEL) {
			resultView = new Intent(this, GameOverScreen.class);
		} else {
			resultView = new Intent(this, GameLevelScreen.class);
		}

		startActivity(resultView);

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
	 * Inner class so it can reach handleResume; screen-off sets the flag and the first
	 * user-present afterwards clears it and resumes music.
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
				if (GameData.isOtherScreenLocked) {
					GameData.isOtherScreenLocked = false;
					handleResume();
				}
			}
		}

	}
}
