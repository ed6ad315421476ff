/*
 * Runs the game's main menu. onCreate registers a screen-state receiver, sizes the buttons for the
 * matched screen size, loads the background bitmap, and either restores saved level data or seeds
 * first-time data; a resume button appears only when a saved game can be continued. Button touches
 * show a pressed image on touch down and act on touch up. Leaving for another screen follows the
 * same order each time: finish, recycle the bitmap (which shows the loading message), then start
 * the next activity. Music follows the lifecycle but is gated by GameData.isOtherScreenLocked,
 * which ScreenReceiver sets on screen off and clears on unlock.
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
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrovik.mysteriousrooms2.pro.config.PortingConfig;
import com.talrovik.mysteriousrooms2.pro.config.ScreenDimensionChecker;
import com.talrovik.mysteriousrooms2.pro.constants.ActivityConstants;
import com.talrovik.mysteriousrooms2.pro.data.GameConstants;
import com.talrovik.mysteriousrooms2.pro.data.GameData;
import com.talrovik.mysteriousrooms2.pro.music.MusicPlayer;
import com.talrovik.mysteriousrooms2.pro.parser.DataSaveRetriveManager;
import com.talrovik.mysteriousrooms2.pro.parser.GameLevelDataSaveRetrieveManager;
import com.talrovik.mysteriousrooms2.pro.parser.PlayGameScreenIdManager;

import java.util.Timer;

/**
 * This activity will handle the menu screen of the application
 */
public class MenuScreen extends Activity implements View.OnTouchListener
{

    private final String TAG = MenuScreen.class.getSimpleName();

    private Timer animTimer;

    /**
     * Decoded in initBitmap, shown by the background ImageView, then recycled and nulled by
     * recycleBitmap; it stays null if decoding ran out of memory.
     */
    private Bitmap mBitmapMenuBackground;

    private ImageView mImageViewMenuBackgroundImage;

    /**
     * Hidden during normal use; recycleBitmap makes it visible so a loading message covers the
     * screen while the next activity starts.
     */
    private RelativeLayout mRelativeLayoutLoadingMsg;

    private Button startGameButton;

    private Button instructionButton;

    private Button soundSettingButton;

    private AudioManager audio;

    private Button mBtResumeGame;

    private LinearLayout startResumeButtonLayout;

    /**
     * Static, so it is shared by every instance for the life of the process; startNewGame clears
     * it after seeding the first-time data once.
     */
    public static Boolean isFirstTime = true;

    private Button resumeButton;

    /**
     * Set true in onPause and cleared in onResume before resumeMusic runs, so music is only
     * started by a resume that has already passed that point.
     */
    private boolean gamePaused = false;

    /**
     * Registered in onCreate and unregistered exactly once in onDestroy, which nulls it so a
     * second unregister cannot happen.
     */
    private BroadcastReceiver mReceiver;

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // We are creating BroadCast Receiver to handle screen events like
        // locked, unlocked and user present
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        // Screen off marks the game screen as locked; user present (unlock) clears the mark and
        // resumes music; screen on alone is ignored.
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mReceiver = new ScreenReceiver();
        registerReceiver(mReceiver, filter);

        setContentView(R.layout.menu_screen);

        // we will check the screen Size so that to handle porting
        // for different devices
        ScreenDimensionChecker.check(this);

        // setContentView and ScreenDimensionChecker.check must run first, because initViews finds
        // views in the layout and setViewsToCurrentScreen reads the matched screen size.
        initViews();
        initBitmap();
        // When saved level data exists it is read back from file; otherwise every level's best
        // time is seeded and level 1 is unlocked.
        if (GameLevelDataSaveRetrieveManager
                .shouldRestoreGameLevelData(MenuScreen.this))
        {
            GameLevelDataSaveRetrieveManager gldsrm = new GameLevelDataSaveRetrieveManager();
            gldsrm.retrieveSavedGameLevelDataFromFile(MenuScreen.this);
        }
        else
        {
            // first time initialization for the application
            initForFirstTime();
        }
        if (DataSaveRetriveManager
                .shouldResumePreviousGame(MenuScreen.this))
        {
            // Both checks are needed: the saved game must be resumable and its position list must
            // be loaded; otherwise the resume button keeps its layout visibility.
            if (DataSaveRetriveManager.positionList != null)
                enableResumeButton();
        }
        // Sets the sound button image to match the stored music preference.
        setSoundSettingButtonDrawable();
    }

    /**
     * initialize the views used in the screen
     */

    private void initViews()
    {
        // Kept for onKeyDown, which adjusts the music stream volume by hand.
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        startResumeButtonLayout = (LinearLayout) findViewById(R.id.stat_resume_button_layout);
        mRelativeLayoutLoadingMsg = (RelativeLayout) findViewById(R.id.rl_loading_layout);
        startGameButton = (Button) findViewById(R.id.start_game_button);
        instructionButton = (Button) findViewById(R.id.instruction_button);
        soundSettingButton = (Button) findViewById(R.id.sound_settings_button);
        mBtResumeGame = (Button) findViewById(R.id.resume_game_btn);
        mImageViewMenuBackgroundImage = (ImageView) findViewById(R.id.iv_menu_background_image);
        startGameButton.setOnTouchListener(this);
        instructionButton.setOnTouchListener(this);
        soundSettingButton.setOnTouchListener(this);
        setViewsToCurrentScreen();
    }

    /**
     * sets the layout parameters, respective of various screen
     * dimensions
     */

    private void setViewsToCurrentScreen()
    {
        // Each view takes its layout params from PortingConfig for the standard size matched by
        // ScreenDimensionChecker, so the same layout is placed to suit each device.
        startResumeButtonLayout
                .setLayoutParams(PortingConfig
                        .getLayoutParamsForStartResumeHolder(ScreenDimensionChecker
                                .getMatchingStandardScreenSize()));
        instructionButton.setLayoutParams(PortingConfig
                .getLayoutParamsForInstructionBtn(ScreenDimensionChecker
                        .getMatchingStandardScreenSize()));
        startGameButton.setLayoutParams(PortingConfig
                .getLayoutParamsForStartGameBtn(ScreenDimensionChecker
                        .getMatchingStandardScreenSize()));
        mBtResumeGame.setLayoutParams(PortingConfig
                .getLayoutParamsForResumeBtn(ScreenDimensionChecker
                        .getMatchingStandardScreenSize()));
        soundSettingButton.setLayoutParams(PortingConfig
                .getLayoutParamsForGameSoundBtn(ScreenDimensionChecker
                        .getMatchingStandardScreenSize()));
    }

    /**
     * method to enable the resume button
     */

    private void enableResumeButton()
    {
        mBtResumeGame.setVisibility(View.VISIBLE);
        mBtResumeGame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Plays the click sound only when the music preference is on, then resumes the
                // game.
                if (MusicPlayer
                        .shouldPlayMusic(MenuScreen.this))
                {
                    MusicPlayer.onClickMusic();
                }
                handleResumePreviousGame();
            }
        });
    }

    /**
     * method to resume game
     */

    private void handleResumePreviousGame()
    {
        // The saved-game check is repeated at click time; if it fails the intent stays null and
        // the click does nothing.
        Intent intentResumePreviousGame = null;
        if (DataSaveRetriveManager
                .shouldResumePreviousGame(MenuScreen.this))
        {
            // Clears the locked and paused flags so the play screen starts running instead of
            // paused.
            PlayGameScreenIdManager.setScreenId(MenuScreen.this, ActivityConstants.SCREEN_ID_PLAY_GAME);
            GameData.gameScreenLocked = false;
            GameData.gamePaused = false;
            intentResumePreviousGame = new Intent(MenuScreen.this,
                    PlayingGameScreen.class);
        }

        if (intentResumePreviousGame != null)
        {
            // finish and recycleBitmap come before startActivity, so the menu releases its bitmap
            // and shows the loading message while the play screen opens.
            finish();
            recycleBitmap();

            startActivity(intentResumePreviousGame);

        }

    }

    @Override
    public void onStart()
    {
        super.onStart();

    }

    private void initBitmap()
    {
        try
        {
            // A decode failure from lack of memory is caught; the background is then left without
            // an image instead of crashing the menu.
            mBitmapMenuBackground = BitmapFactory
                    .decodeResource(getResources(), R.drawable.splash);

        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
            mBitmapMenuBackground = null;
        }
        if ((mBitmapMenuBackground != null)
                && (!mBitmapMenuBackground.isRecycled()))
        {
            mImageViewMenuBackgroundImage
                    .setImageBitmap(mBitmapMenuBackground);
        }
    }

    private void recycleBitmap()
    {
        // The ImageView is cleared before recycling because Android throws when a view draws a
        // recycled bitmap.
        mRelativeLayoutLoadingMsg.setVisibility(View.VISIBLE);
        if (mImageViewMenuBackgroundImage != null)
            mImageViewMenuBackgroundImage.setImageBitmap(null);
        if ((mBitmapMenuBackground != null)
                && (!mBitmapMenuBackground.isRecycled()))
        {
            mBitmapMenuBackground.recycle();
            // Nulling makes later calls a no-op for the bitmap; recycleBitmap runs both when
            // leaving for another screen and again in onDestroy.
            mBitmapMenuBackground = null;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        gamePaused = true;
        // Music is paused here only when the screen-locked flag is unset.
        if (!GameData.isOtherScreenLocked)
        {
            handlePause();
        }
    }

    /*
     * method to handle the pause
     */

    private void handlePause()
    {
        if (MusicPlayer.isMusicPlaying())
        {
            MusicPlayer.pauseMusic();
        }
    }

    @Override
    public void onResume()
    {

        super.onResume();
        // Clearing the flag before handleResume lets resumeMusic pass its own gamePaused check.
        if (gamePaused)
        {
            gamePaused = false;
        }
        if (!GameData.isOtherScreenLocked)
        {
            handleResume();
        }
    }

    /*
     * method to handle the resume of game
     */

    private void handleResume()
    {
        resumeMusic();
    }

    /**
     * method to resume the music
     */
    private void resumeMusic()
    {
        // Music starts only when all of these hold: it is not already playing, the preference is
        // on, the screen is not marked locked, and the activity is not paused. For example, after
        // unlock the receiver clears the lock flag first, so this check passes.
        if (!MusicPlayer.isMusicPlaying())
            if (MusicPlayer.shouldPlayMusic(MenuScreen.this))
            {
                if (!GameData.isOtherScreenLocked)
                {
                    if (!gamePaused)
                    {
                        MusicPlayer.playMusic(MenuScreen.this);
                    }
                }

            }
    }

    /*
     * pressed state is shown on touch down, the action runs on touch up
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {

        super.onTouchEvent(event);
        switch (v.getId())
        {
            case R.id.instruction_button:
            case R.id.start_game_button:
            case R.id.sound_settings_button:
            case R.id.btnMore:
                // Touch down only swaps in a pressed image; the action itself runs on touch up.
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        // Only the instruction and start buttons get a pressed image; other
                        // buttons keep their image on touch down.
                        switch (v.getId())
                        {
                            case R.id.instruction_button:
                                v.setBackgroundDrawable(ActivityConstants
                                        .getDrawableForTouchGuesture(this,
                                                R.drawable.help_button));
                                break;
                            case R.id.start_game_button:
                                v.setBackgroundDrawable(ActivityConstants
                                        .getDrawableForTouchGuesture(this,
                                                R.drawable.play_button));
                                break;
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // Every handled button plays the click sound on release when the music
                        // preference is on.
                        if (MusicPlayer
                                .shouldPlayMusic(MenuScreen.this))
                        {
                            MusicPlayer.onClickMusic();
                        }
                        switch (v.getId())
                        {
                            case R.id.instruction_button:
                                v.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.help_button));
                                // The locked flag is cleared before leaving so the next screen
                                // starts with music handling enabled.
                                GameData.isOtherScreenLocked = false;
                                finish();
                                recycleBitmap();
                                Intent intent = new Intent(MenuScreen.this,
                                        Instructions.class);
                                startActivity(intent);
                                break;
                            case R.id.start_game_button:
                                v.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.play_button));
                                startNewGame();
                                break;
                            case R.id.sound_settings_button:
                                // Stores the inverse of the current preference; for example, on
                                // becomes off. Then playback is started or paused to match, and
                                // the button image is updated.
                                MusicPlayer.setMusicPlay(this,
                                        !MusicPlayer
                                                .shouldPlayMusic(MenuScreen.this));
                                updateMusicStatus();
                                setSoundSettingButtonDrawable();
                                break;
                            case R.id.btnMore:
                                String appURL = "http://www.games-portal.example/androidmoregames/html/index.html";
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(appURL));
                                startActivity(i);
                                break;
                        }
                        break;
                }
                break;
        }
        // Returning true consumes every touch, which keeps the rest of the gesture, including the
        // touch-up that triggers the action, coming to this listener.
        return true;

    }

    private void startNewGame()
    {
        // The first-time data is seeded here at most once per process, guarded by the static flag.
        if (isFirstTime)
        {
            isFirstTime = false;
            initForFirstTime();
        }
        // Deleting the save file means the started game replaces any resumable one.
        DataSaveRetriveManager.deleteSavedFile(this);
        GameData.isOtherScreenLocked = false;
        finish();
        recycleBitmap();
        Intent gameLevelScreenIntent = new Intent(MenuScreen.this,
                GameLevelScreen.class);
        startActivity(gameLevelScreenIntent);
    }

    /**
     * Seeds every level's best time with MAX_GAME_TIMER and unlocks level 1.
     */
    private void initForFirstTime()
    {
        // Each best time starts at MAX_GAME_TIMER, so any finish time can be recorded as a new
        // best.
        for (int i = 0; i < GameConstants.MAX_NO_OF_LEVEL; i++)
        {
            for (int j = 0; j < GameConstants.MAX_NO_OF_IMAGES_PER_LEVEL; j++)
            {
                GameData.bestTimeTaken[i] = GameConstants.MAX_GAME_TIMER;
            }

        }
        // Level 1 is the only level this method unlocks.
        GameData.setGameLevelUnlocked(this, 1);
    }

    private void setSoundSettingButtonDrawable()
    {
        if (MusicPlayer.shouldPlayMusic(MenuScreen.this))
        {
            soundSettingButton.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.sound_on));
        }
        else
        {
            soundSettingButton.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.sound_off));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            // Back plays the click sound when music is on, then ends the whole app through
            // handleExit.
            case KeyEvent.KEYCODE_BACK:
                if (MusicPlayer.shouldPlayMusic(
                        MenuScreen.this))
                {
                    MusicPlayer.onClickMusic();
                }
                handleExit();
                break;
            // Volume keys have to be handled here because this method consumes every key.
            case KeyEvent.KEYCODE_VOLUME_UP:
                // onKeyDown returns true for every key, so volume keys must be applied by hand;
                // AudioManager.FLAG_SHOW_UI shows the system volume bar.
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                break;
        }
        // Returning true consumes every key, including ones not listed in the switch.
        return true;
    }

    /**
     * handles code to be executed on exit
     */

    private void handleExit()
    {

        if (animTimer != null)
        {
            animTimer.cancel();
            animTimer = null;
        }
        // Music is stopped and the lock flag cleared before finishing; the process is then killed,
        // so nothing resumes on a screen below the menu.
        MusicPlayer.stopMusic();
        GameData.isOtherScreenLocked = false;
        finish();

        recycleBitmap();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onDestroy()
     */

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mReceiver != null)
        {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        recycleBitmap();
    }

    private void updateMusicStatus()
    {
        // Brings playback in line with the preference: it starts music when the preference is on
        // and nothing is playing, and pauses it when the preference is off and music is playing.
        if (MusicPlayer
                .shouldPlayMusic(MenuScreen.this))
        {
            if (!MusicPlayer.isMusicPlaying())
            {
                MusicPlayer.playMusic(MenuScreen.this);
            }

        }
        else
        {
            if (MusicPlayer.isMusicPlaying())
            {
                MusicPlayer.pauseMusic();
            }

        }
    }

    /**
     * Inner (non-static) receiver so that on unlock it can call the activity's handleResume.
     */
    public class ScreenReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Screen off only sets the flag; the flag stays set through screen on until the user
            // unlocks.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
            {
                if (!GameData.isOtherScreenLocked)
                    GameData.isOtherScreenLocked = true;
            }
            else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON))
            {

            }
            else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT))
            {
                if (GameData.isOtherScreenLocked)
                {
                    // The flag is cleared before handleResume because resumeMusic will not play
                    // while it is set.
                    GameData.isOtherScreenLocked = false;
                    handleResume();
                }
            }
        }

    }
}
