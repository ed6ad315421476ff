/*
 * Shows eight level buttons over a background bitmap, draws each one locked or unlocked from saved
 * progress, and opens the play screen for the level tapped. onCreate registers a screen-state
 * receiver, binds and sizes the views, loads the background, optionally restores saved level data
 * from file, then maps buttons to 0-based indices, paints every button locked and finally repaints
 * and arms only the unlocked ones. Touch, back-key and lifecycle handlers share static flags in
 * GameData with other screens, chiefly isOtherScreenLocked, which the receiver sets when the
 * screen turns off and clears when the user unlocks. Music is paused and resumed through
 * MusicPlayer around these events, and the background bitmap is recycled whenever the screen is
 * left.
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
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrovik.mysteriousrooms2.pro.R;
import com.talrovik.mysteriousrooms2.pro.config.PortingConfig;
import com.talrovik.mysteriousrooms2.pro.config.ScreenDimensionChecker;
import com.talrovik.mysteriousrooms2.pro.constants.ActivityConstants;
import com.talrovik.mysteriousrooms2.pro.data.GameConstants;
import com.talrovik.mysteriousrooms2.pro.data.GameData;
import com.talrovik.mysteriousrooms2.pro.music.MusicPlayer;
import com.talrovik.mysteriousrooms2.pro.parser.GameLevelDataSaveRetrieveManager;
import com.talrovik.mysteriousrooms2.pro.parser.PlayGameScreenIdManager;

public class GameLevelScreen extends Activity implements View.OnTouchListener {

	private final String TAG = GameLevelScreen.class.getSimpleName();
	private TextView mTextView;
	private AudioManager audio;
	private Typeface typeface;
	/**
	 * Registered in onCreate and unregistered in onDestroy, then set to null so the unregister
	 * runs at most once.
	 */
	private BroadcastReceiver mReceiver;

	/**
	 * Decoded once in initBitmaps; stays null when decoding runs out of memory, and is recycled
	 * and nulled in recycleBitmaps.
	 */
	private Bitmap mBitmapLevelsBackground;
	/**
	 * Loading overlay that recycleBitmaps makes visible while the screen is being left.
	 */
	private RelativeLayout mRelativeLayoutLoadingMsg;

	private ImageView mImageViewLevelsBackground;

	private Button level1, level2, level3, level4, level5, level6, level7, level8;
	/**
	 * Indexed by 0-based level and filled by setLevelButtonArray; it must be built before
	 * setLocksToLevels reads it.
	 */
	private Button[] levelButtonsArray;

	/**
	 * 0-based indices used as switch labels, so level_N holds N - 1, while GameData stores levels
	 * 1-based.
	 */
	final int level_1 = 0;
	final int level_2 = 1;
	final int level_3 = 2;
	final int level_4 = 3;
	final int level_5 = 4;
	final int level_6 = 5;
	final int level_7 = 6;
	final int level_8 = 7;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		mReceiver = new ScreenReceiver();
		registerReceiver(mReceiver, filter);

		setContentView(R.layout.game_level_screen);
		// Called before initViews, which sizes text and buttons from
		// ScreenDimensionChecker.getMatchingStandardScreenSize.
		ScreenDimensionChecker.check(this);
		initViews();
		// Needs mImageViewLevelsBackground, so it must follow initViews.
		initBitmaps();

		// Runs before the lock pass below, so anything restored from file is already in place when
		// the GameData unlock flags are read.
		if (GameLevelDataSaveRetrieveManager
				.shouldRestoreGameLevelData(GameLevelScreen.this)) {
			GameLevelDataSaveRetrieveManager gameLevelDataSaveRetrieveManager = new GameLevelDataSaveRetrieveManager();
			gameLevelDataSaveRetrieveManager
					.retrieveSavedGameLevelDataFromFile(GameLevelScreen.this);
		}

		// Order matters: the array is built first, initLocks then paints all eight buttons locked,
		// and setLocksToLevels overwrites only the unlocked ones through the array.
		setLevelButtonArray();
		initLocks();
		setLocksToLevels();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cleared here so the resumeMusic check on gamePaused lets music start again.
		if (gamePaused) {
			gamePaused = false;
		}

		// While the screen-off flag is set, music is not resumed here; the ScreenReceiver resumes
		// it on the user-present broadcast.
		if (!GameData.isOtherScreenLocked) {
			handleResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Set before the check so a user-present broadcast arriving while this screen is paused
		// does not start music through resumeMusic.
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
		// The isRecycled check inside makes a repeat call after startHiddenObjectGameForThisLevel
		// or handleBack skip the recycle.
		recycleBitmaps();

	}

	private void initViews() {
		audio = (AudioManager) getSystemService(AUDIO_SERVICE);
		mTextView = (TextView) findViewById(R.id.mTextView);
		// The font name must match a file in the assets folder; Typeface.createFromAsset throws if
		// it is not found.
		typeface = Typeface.createFromAsset(getAssets(), "InstructionText.ttf");
		mTextView.setTypeface(typeface, Typeface.BOLD);
		// PortingConfig scales a base size of 16 to the standard screen size that matches this
		// device.
		mTextView.setTextSize(PortingConfig.getTextSize(ScreenDimensionChecker
				.getMatchingStandardScreenSize(), 16));

		mImageViewLevelsBackground = (ImageView) findViewById(R.id.iv_levels_background);
		mRelativeLayoutLoadingMsg = (RelativeLayout) findViewById(R.id.rl_loading_layout);

		level1 = (Button) findViewById(R.id.level_1_button);
		level2 = (Button) findViewById(R.id.level_2_button);
		level3 = (Button) findViewById(R.id.level_3_button);
		level4 = (Button) findViewById(R.id.level_4_button);
		level5 = (Button) findViewById(R.id.level_5_button);
		level6 = (Button) findViewById(R.id.level_6_button);
		level7 = (Button) findViewById(R.id.level_7_button);
		level8 = (Button) findViewById(R.id.level_8_button);

		setViewsToCurrentScreen();
	}

	/**
	 * Each of the eight buttons gets its layout params from PortingConfig for the current standard
	 * screen size, so all level buttons share one size.
	 */
	private void setViewsToCurrentScreen() {
		level1.setLayoutParams(PortingConfig
				.getLayoutParamsForLevelButtons(ScreenDimensionChecker
						.getMatchingStandardScreenSize()));
		level2.setLayoutParams(PortingConfig
				.getLayoutParamsForLevelButtons(ScreenDimensionChecker
						.getMatchingStandardScreenSize()));
		level3.setLayoutParams(PortingConfig
				.getLayoutParamsForLevelButtons(ScreenDimensionChecker
						.getMatchingStandardScreenSize()));
		level4.setLayoutParams(PortingConfig
				.getLayoutParamsForLevelButtons(ScreenDimensionChecker
						.getMatchingStandardScreenSize()));
		level5.setLayoutParams(PortingConfig
				.getLayoutParamsForLevelButtons(ScreenDimensionChecker
						.getMatchingStandardScreenSize()));
		level6.setLayoutParams(PortingConfig
				.getLayoutParamsForLevelButtons(ScreenDimensionChecker
						.getMatchingStandardScreenSize()));
		level7.setLayoutParams(PortingConfig
				.getLayoutParamsForLevelButtons(ScreenDimensionChecker
						.getMatchingStandardScreenSize()));
		level8.setLayoutParams(PortingConfig
				.getLayoutParamsForLevelButtons(ScreenDimensionChecker
						.getMatchingStandardScreenSize()));

	}

	/**
	 * An OutOfMemoryError is caught so the screen still opens, just without its background; the
	 * image view is only given a bitmap that decoded and is not recycled.
	 */
	private void initBitmaps() {

		try {

			mBitmapLevelsBackground = BitmapFactory.decodeResource(
					getResources(), GameConstants.OTHER_IMAGES_NAME1[1]);

		} catch (OutOfMemoryError error) {
			error.printStackTrace();
			mBitmapLevelsBackground = null;
		}

		if (mBitmapLevelsBackground != null
				&& !mBitmapLevelsBackground.isRecycled()) {
			mImageViewLevelsBackground.setImageBitmap(mBitmapLevelsBackground);
		}

	}

	/**
	 * Shows the loading overlay, then detaches the bitmap from the image view before recycling it,
	 * so the view is not left holding a recycled bitmap.
	 */
	private void recycleBitmaps() {

		mRelativeLayoutLoadingMsg.setVisibility(View.VISIBLE);

		if (mImageViewLevelsBackground != null) {
			mImageViewLevelsBackground.setImageBitmap(null);
		}

		// This 'if block' support is to be added to all bitmaps and

		// all references to bitmaps whenever initialized first.

		if (mBitmapLevelsBackground != null
				&& !mBitmapLevelsBackground.isRecycled()) {
			mBitmapLevelsBackground.recycle();
			mBitmapLevelsBackground = null;
		}

	}

	/**
	 * Sized by GameConstants.MAX_NO_OF_LEVEL; getButtonForLevel only knows indices 0 to 7, so any
	 * higher index would store null.
	 */
	private void setLevelButtonArray() {
		levelButtonsArray = new Button[GameConstants.MAX_NO_OF_LEVEL];
		for (int level = 0; level < GameConstants.MAX_NO_OF_LEVEL; level++) {
			levelButtonsArray[level] = getButtonForLevel(level);
		}
	}

	/**
	 * Maps a 0-based index to its button field, e.g. 3 matches level_4 and returns level4; any
	 * index outside 0 to 7 returns null.
	 */
	private Button getButtonForLevel(int level) {
		Button tempButton = null;
		switch (level) {
		case level_1:
			tempButton = level1;
			break;
		case level_2:
			tempButton = level2;
			break;
		case level_3:
			tempButton = level3;
			break;
		case level_4:
			tempButton = level4;
			break;
		case level_5:
			tempButton = level5;
			break;
		case level_6:
			tempButton = level6;
			break;
		case level_7:
			tempButton = level7;
			break;
		case level_8:
			tempButton = level8;
			break;
		}
		return tempButton;
	}

	private void handlePause() {
		// Pauses only when music is playing, so a second pause does nothing.
		if (MusicPlayer.isMusicPlaying()) {
			MusicPlayer.pauseMusic();
		}
	}

	private void handleResume() {
		resumeMusic();
	}

	/**
	 * Music starts only if it is not already playing, the music setting allows it, the screen-off
	 * flag is clear and this activity is not paused.
	 */
	private void resumeMusic() {
		if (!MusicPlayer.isMusicPlaying()) {
			if (MusicPlayer.shouldPlayMusic(GameLevelScreen.this)) {
				if (!GameData.isOtherScreenLocked && !gamePaused) {
					MusicPlayer.playMusic(GameLevelScreen.this);
				}
			}
		}
	}

	private boolean gamePaused = false;
	private boolean levelOpted = false;

	/**
	 * Converts the 0-based loop index to GameData's 1-based level, so levels 1 through
	 * MAX_NO_OF_LEVEL are marked unlocked.
	 */
	private void enableAllLevels() {
		for (int i = 0; i < GameConstants.MAX_NO_OF_LEVEL; i++) {
			GameData.setGameLevelUnlocked(GameLevelScreen.this, i + 1);
		}
	}

	/**
	 * Locked buttons keep the lock drawable from initLocks and never get this activity as touch
	 * listener, so taps on them do nothing.
	 */
	private void setLocksToLevels() {
		for (int level = 0; level < GameConstants.MAX_NO_OF_LEVEL; level++) {
			// Unlocked levels become touchable and get their normal background.
			Log.d(TAG, "setLocksToLevels() , GameData.getIsGameLevelUnlocked(this, level+1" + 
						GameData.getIsGameLevelUnlocked(GameLevelScreen.this, level+1));
			// Example: index 2 asks GameData about level 3, then arms button level3 and gives it
			// drawable level_3.
			if (GameData.getIsGameLevelUnlocked(GameLevelScreen.this, level + 1)) {
				levelButtonsArray[level].setOnTouchListener(this);
				levelButtonsArray[level]
						.setBackgroundDrawable(getDrawableForLevel(level));
			}
		}
	}

	/**
	 * Returns the normal unlocked drawable for a 0-based index, or null for any index outside 0 to
	 * 7.
	 */
	private Drawable getDrawableForLevel(int level) {
		Drawable drawable = null;
		switch (level) {
		case level_1:
			drawable = getResources().getDrawable(R.drawable.level_1);
			break;
		case level_2:
			drawable = getResources().getDrawable(R.drawable.level_2);
			break;
		case level_3:
			drawable = getResources().getDrawable(R.drawable.level_3);
			break;
		case level_4:
			drawable = getResources().getDrawable(R.drawable.level_4);
			break;
		case level_5:
			drawable = getResources().getDrawable(R.drawable.level_5);
			break;
		case level_6:
			drawable = getResources().getDrawable(R.drawable.level_6);
			break;
		case level_7:
			drawable = getResources().getDrawable(R.drawable.level_7);
			break;
		case level_8:
			drawable = getResources().getDrawable(R.drawable.level_8);
			break;
		}
		return drawable;
	}

	/**
	 * Every button starts locked; setLocksToLevels replaces the drawable only on unlocked levels.
	 */
	private void initLocks() {
		level1.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.level_1_lock));
		level2.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.level_2_lock));
		level3.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.level_3_lock));
		level4.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.level_4_lock));
		level5.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.level_5_lock));
		level6.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.level_6_lock));
		level7.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.level_7_lock));
		level8.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.level_8_lock));
	}

	/**
	 * Registered only on unlocked buttons. ACTION_DOWN shows the touch drawable, ACTION_UP
	 * restores the normal one, stores the level and marks it chosen, and other actions change
	 * nothing. Returning true consumes the whole gesture, so the ACTION_UP after the ACTION_DOWN
	 * reaches this method.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.level_1_button:
		case R.id.level_2_button:
		case R.id.level_3_button:
		case R.id.level_4_button:
		case R.id.level_5_button:
		case R.id.level_6_button:
		case R.id.level_7_button:
		case R.id.level_8_button:
			// Reset on every event, so only an ACTION_UP on a level button can launch a level.
			levelOpted = false;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				switch (v.getId()) {
				case R.id.level_1_button:
					// The pressed look comes from ActivityConstants.getDrawableForTouchGuesture,
					// built from the same drawable the button shows when unlocked.
					v.setBackgroundDrawable(ActivityConstants
							.getDrawableForTouchGuesture(
									GameLevelScreen.this, R.drawable.level_1));
					break;
				case R.id.level_2_button:
					v.setBackgroundDrawable(ActivityConstants
							.getDrawableForTouchGuesture(
									GameLevelScreen.this, R.drawable.level_2));
					break;
				case R.id.level_3_button:
					v.setBackgroundDrawable(ActivityConstants
							.getDrawableForTouchGuesture(
									GameLevelScreen.this, R.drawable.level_3));
					break;
				case R.id.level_4_button:
					v.setBackgroundDrawable(ActivityConstants
							.getDrawableForTouchGuesture(
									GameLevelScreen.this, R.drawable.level_4));
					break;
				case R.id.level_5_button:
					v.setBackgroundDrawable(ActivityConstants
							.getDrawableForTouchGuesture(
									GameLevelScreen.this, R.drawable.level_5));
					break;
				case R.id.level_6_button:
					v.setBackgroundDrawable(ActivityConstants
							.getDrawableForTouchGuesture(
									GameLevelScreen.this, R.drawable.level_6));
					break;
				case R.id.level_7_button:
					v.setBackgroundDrawable(ActivityConstants
							.getDrawableForTouchGuesture(
									GameLevelScreen.this, R.drawable.level_7));
					break;
				case R.id.level_8_button:
					v.setBackgroundDrawable(ActivityConstants
							.getDrawableForTouchGuesture(
									GameLevelScreen.this, R.drawable.level_8));
					break;
				}
				break;
			case MotionEvent.ACTION_UP:
				// The click sound plays only when the music setting allows it.
				if (MusicPlayer.shouldPlayMusic(GameLevelScreen.this)) {
					MusicPlayer.onClickMusic();
				}
				switch (v.getId()) {
				case R.id.level_1_button:
					v.setBackgroundDrawable(this.getResources().getDrawable(
							R.drawable.level_1));
					// GameData levels are 1-based: button level_1_button stores level 1.
					GameData.setGameLevel(GameLevelScreen.this, 1);

					// Every level stores the same fixed height 1536 and width 2048 into static
					// GameConstants fields before the play screen starts.
					GameConstants.IMAGE_HEIGHT_WHEN_XML_POINTS_ARE_READ = 1536;
					GameConstants.IMAGE_WIDTH_WHEN_XML_POINTS_ARE_READ = 2048;
					levelOpted = true;
					break;
				case R.id.level_2_button:
					v.setBackgroundDrawable(this.getResources().getDrawable(
							R.drawable.level_2));
					GameData.setGameLevel(GameLevelScreen.this, 2);

					GameConstants.IMAGE_HEIGHT_WHEN_XML_POINTS_ARE_READ = 1536;
					GameConstants.IMAGE_WIDTH_WHEN_XML_POINTS_ARE_READ = 2048;
					levelOpted = true;
					break;
				case R.id.level_3_button:
					v.setBackgroundDrawable(this.getResources().getDrawable(
							R.drawable.level_3));
					GameData.setGameLevel(GameLevelScreen.this, 3);

					GameConstants.IMAGE_HEIGHT_WHEN_XML_POINTS_ARE_READ = 1536;
					GameConstants.IMAGE_WIDTH_WHEN_XML_POINTS_ARE_READ = 2048;
					levelOpted = true;
					break;
				case R.id.level_4_button:
					v.setBackgroundDrawable(this.getResources().getDrawable(
							R.drawable.level_4));
					GameData.setGameLevel(GameLevelScreen.this, 4);

					GameConstants.IMAGE_HEIGHT_WHEN_XML_POINTS_ARE_READ = 1536;
					GameConstants.IMAGE_WIDTH_WHEN_XML_POINTS_ARE_READ = 2048;
					levelOpted = true;
					break;
				case R.id.level_5_button:
					v.setBackgroundDrawable(this.getResources().getDrawable(
							R.drawable.level_5));
					GameData.setGameLevel(GameLevelScreen.this, 5);

					GameConstants.IMAGE_HEIGHT_WHEN_XML_POINTS_ARE_READ = 1536;
					GameConstants.IMAGE_WIDTH_WHEN_XML_POINTS_ARE_READ = 2048;
					levelOpted = true;
					break;
				case R.id.level_6_button:
					v.setBackgroundDrawable(this.getResources().getDrawable(
							R.drawable.level_6));
					GameData.setGameLevel(GameLevelScreen.this, 6);

					GameConstants.IMAGE_HEIGHT_WHEN_XML_POINTS_ARE_READ = 1536;
					GameConstants.IMAGE_WIDTH_WHEN_XML_POINTS_ARE_READ = 2048;
					levelOpted = true;
					break;
				case R.id.level_7_button:
					v.setBackgroundDrawable(this.getResources().getDrawable(
							R.drawable.level_7));
					GameData.setGameLevel(GameLevelScreen.this, 7);

					GameConstants.IMAGE_HEIGHT_WHEN_XML_POINTS_ARE_READ = 1536;
					GameConstants.IMAGE_WIDTH_WHEN_XML_POINTS_ARE_READ = 2048;
					levelOpted = true;
					break;
				case R.id.level_8_button:
					v.setBackgroundDrawable(this.getResources().getDrawable(
							R.drawable.level_8));
					GameData.setGameLevel(GameLevelScreen.this, 8);

					GameConstants.IMAGE_HEIGHT_WHEN_XML_POINTS_ARE_READ = 1536;
					GameConstants.IMAGE_WIDTH_WHEN_XML_POINTS_ARE_READ = 2048;
					levelOpted = true;
					break;
				}
				break;
			}
			break;
		}
		// Launches only once the switch above has handled an ACTION_UP on a level button.
		if (levelOpted) {
			levelOpted = false;
			startHiddenObjectGameForThisLevel();
		}
		return true;

	}

	/**
	 * Resets shared GameData flags so the play screen starts as a first run for the chosen level,
	 * sets the play screen id, then starts PlayingGameScreen, clears the screen-off flag, recycles
	 * the background and finishes this activity.
	 */
	private void startHiddenObjectGameForThisLevel() {
		GameData.gamePaused = false;
		// this is the first run of the game for this level
		// so set the screen id to the play screen.
		PlayGameScreenIdManager
				.setScreenId(GameLevelScreen.this, ActivityConstants.SCREEN_ID_PLAY_GAME);
		// These static flags are read by other screens; clearing them here keeps no timer, hint or
		// restore state from an earlier game.
		GameData.gameScreenLocked = false;
		GameData.shouldRestoreInstance = false;
		GameData.restartTimer = false;
		GameData.isHintButtonEnabled = false;
		GameData.hintTimerRunning = false;
		GameData.findUniqueObjectFlag = false;

		startActivity(new Intent(GameLevelScreen.this, PlayingGameScreen.class));

		GameData.isOtherScreenLocked = false;
		recycleBitmaps();
		finish();
	}

	private void startSelectedLevel() {

		GameData.isOtherScreenLocked = false;
		finish();
		recycleBitmaps();
	}

	/**
	 * Clears the screen-off flag, finishes this activity, recycles the background and opens
	 * MenuScreen.
	 */
	private void handleBack() {

		GameData.isOtherScreenLocked = false;
		finish();

		recycleBitmaps();
		startActivity(new Intent(GameLevelScreen.this, MenuScreen.class));
	}

	/**
	 * Returns true for every key. Volume keys adjust the music stream and show the system volume
	 * UI, back plays the click sound and returns to the menu, and all other keys are swallowed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_BACK:
			if (MusicPlayer.shouldPlayMusic(GameLevelScreen.this)) {
				MusicPlayer.onClickMusic();
			}
			handleBack();

			break;
		}
		return true;
	}

	/**
	 * Registered in onCreate for screen off, screen on and user present; the screen-on action is
	 * matched but does nothing.
	 */
	public class ScreenReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Marks the screen-off state so onPause and onResume skip their music handling until
			// the user unlocks.
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				if (!GameData.isOtherScreenLocked) {
					GameData.isOtherScreenLocked = true;
				}
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

			} else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
				// Acts only on the first user-present broadcast after a screen-off, clearing the
				// flag and resuming music through handleResume.
				if (GameData.isOtherScreenLocked) {
					GameData.isOtherScreenLocked = false;

					handleResume();

				}

			}
		}

	}
}
