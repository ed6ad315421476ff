/*
 * Shows a game-over background image with a continue button, and leaves for GameLevelScreen when
 * the button is released or Back is pressed. A screen-state receiver, registered in onCreate and
 * removed in onDestroy, sets and clears the shared static GameData.isOtherScreenLocked flag. The
 * lifecycle callbacks check that flag before pausing or resuming MusicPlayer, so while it is set
 * neither onPause nor onResume touches the music. The background bitmap is decoded once at
 * creation and recycled on leaving, with a loading overlay shown as it is released.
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

import com.talrovik.mysteriousrooms2.pro.R;
import com.talrovik.mysteriousrooms2.pro.config.PortingConfig;
import com.talrovik.mysteriousrooms2.pro.config.ScreenDimensionChecker;
import com.talrovik.mysteriousrooms2.pro.constants.ActivityConstants;
import com.talrovik.mysteriousrooms2.pro.data.GameConstants;
import com.talrovik.mysteriousrooms2.pro.data.GameData;
import com.talrovik.mysteriousrooms2.pro.music.MusicPlayer;

public class GameOverScreen extends Activity {

	private AudioManager audio;
	private final String TAG = GameOverScreen.class.getSimpleName();

	private Button continueButton;
	private RelativeLayout gameOverScreen;

	private RelativeLayout mRelativeLayoutLoadingMsg;

	private ImageView mImageViewGameOverBackground;
	private Bitmap mBitmapGameOverBackground;
	/**
	 * Set in onPause and cleared in onResume; resumeMusic will not start playback while it is
	 * true, so an unlock broadcast that arrives while the activity is in the background starts no
	 * music.
	 */
	private boolean gamePaused = false;
	private BroadcastReceiver mReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		mReceiver = new ScreenReceiver();
		// Unregistered in onDestroy, which also nulls the field so the null check there prevents a
		// second unregister.
		registerReceiver(mReceiver, filter);

		// Runs before initViews, which sizes the continue button from
		// ScreenDimensionChecker.getMatchingStandardScreenSize().
		ScreenDimensionChecker.check(this);

		setContentView(R.layout.game_over_screen);
		initViews();
		initBitmaps();

	}

	@Override
	public void onResume() {
		super.onResume();

		if (gamePaused) {
			gamePaused = false;
		}
		// When the screen was locked, resuming music is left to the receiver's user-present branch
		// instead of happening here.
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
		if(mReceiver != null){
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		recycleBitmaps();
	}

	private void initViews() {
		audio = (AudioManager) getSystemService(Activity.AUDIO_SERVICE);
		mImageViewGameOverBackground = (ImageView) findViewById(R.id.iv_game_over_background);
		mRelativeLayoutLoadingMsg = (RelativeLayout) findViewById(R.id.rl_loading_layout);
		gameOverScreen = (RelativeLayout) findViewById(R.id.game_over_screen);

		continueButton = (Button) findViewById(R.id.continue_button_from_game_over);
		continueButton.setLayoutParams(PortingConfig.getLayoutParamsForGameOverScrnContBtn(ScreenDimensionChecker.getMatchingStandardScreenSize()));
		// Returning true for every event keeps the gesture coming to this listener up to
		// ACTION_UP. Down swaps in a pressed-state drawable, move does nothing, and up restores
		// the normal drawable and leaves the screen.
		continueButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					view.setBackgroundDrawable(ActivityConstants.getDrawableForTouchGuesture(GameOverScreen.this, R.drawable.btn_continue));
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					view.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_continue));
					goToGameLevelScreen();
					break;
				}
				return true;
			}
		});
	}

	private void initBitmaps() {
		// An OutOfMemoryError during decoding is caught and leaves the field null, so the image
		// view simply stays empty and the screen still works.
		try {
			mBitmapGameOverBackground = BitmapFactory.decodeResource(getResources(), GameConstants.OTHER_IMAGES_NAME1[2]);
		} catch (OutOfMemoryError outOfMemoryError) {
			outOfMemoryError.printStackTrace();
			mBitmapGameOverBackground = null;
		}

		if (mBitmapGameOverBackground != null && !mBitmapGameOverBackground.isRecycled())
			mImageViewGameOverBackground.setImageBitmap(mBitmapGameOverBackground);
	}
	private void recycleBitmaps(){
		// The loading overlay is shown first. The bitmap is detached from the view before it is
		// recycled, so the view never draws a recycled bitmap. Nulling the field makes the second
		// call from onDestroy skip the recycle step.
		mRelativeLayoutLoadingMsg.setVisibility(View.VISIBLE);
		if (mImageViewGameOverBackground != null) {
			mImageViewGameOverBackground.setImageBitmap(null);
		}
		if (mBitmapGameOverBackground != null && !mBitmapGameOverBackground.isRecycled()) {
			mBitmapGameOverBackground.recycle();
			mBitmapGameOverBackground = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			goToGameLevelScreen();
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			// Volume keys change the music stream and show the system volume UI.
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			break;
		}

		// Every key code returns true, so keys other than Back and the two volume keys are also
		// consumed here.
		return true;
	}

	private void goToGameLevelScreen() {
		// The lock flag is cleared so the next screen starts unlocked. The bitmap is released
		// here, before the new activity starts, and onDestroy calls recycleBitmaps again with
		// nothing left to recycle.
		GameData.isOtherScreenLocked = false;
		finish();
		recycleBitmaps();
		startActivity(new Intent(this, GameLevelScreen.class));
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
		// All four conditions must hold. For example, after an unlock while this screen is
		// visible, gamePaused is false and the flag was just cleared, so music starts only if
		// MusicPlayer is not playing and shouldPlayMusic returns true.
		if (!MusicPlayer.isMusicPlaying() && (MusicPlayer.shouldPlayMusic(this)) && !GameData.isOtherScreenLocked && !gamePaused) {
			MusicPlayer.playMusic(this);
		}
	}

	/**
	 * Screen-off sets the lock flag and screen-on does nothing. User-present clears the flag and
	 * resumes music, so music stays off from screen-off until the keyguard is dismissed.
	 */
	public class ScreenReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {


			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				if (!GameData.isOtherScreenLocked) {
					GameData.isOtherScreenLocked = true;
				}

			}
			else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

			}

			else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {

				if (GameData.isOtherScreenLocked) {

					GameData.isOtherScreenLocked = false;
					handleResume();

				}
			}
		
		}


	}


}
