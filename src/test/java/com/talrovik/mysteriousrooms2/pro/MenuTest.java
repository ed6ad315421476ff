/*
 * Robolectric tests of the app's start and its menu. They cover the launcher opening the splash,
 * which opens the menu two seconds later. They also cover the help screen, the sound button, music
 * pausing with the screen and waiting for the device to be unlocked, Back on the menu, and the
 * volume keys on each screen. Music is checked through MusicPlayer's static state, which
 * GameTestSupport clears before each test.
 */
package com.talrovik.mysteriousrooms2.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrovik.mysteriousrooms2.pro.activities.ExitGameAlertScreen;
import com.talrovik.mysteriousrooms2.pro.activities.GameCompletionAlertScreen;
import com.talrovik.mysteriousrooms2.pro.activities.GameLevelScreen;
import com.talrovik.mysteriousrooms2.pro.activities.GameOverScreen;
import com.talrovik.mysteriousrooms2.pro.activities.Instructions;
import com.talrovik.mysteriousrooms2.pro.activities.MenuScreen;
import com.talrovik.mysteriousrooms2.pro.activities.SplashScreen;
import com.talrovik.mysteriousrooms2.pro.activities.TimeOverAlertScreen;
import com.talrovik.mysteriousrooms2.pro.music.MusicPlayer;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

public class MenuTest extends GameTestSupport {

    /**
     * The resource an ImageView's bitmap was decoded from, for screens that set a picture rather
     * than a background.
     */
    static int pictureOf(ImageView view) {
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void launcherShowsSplashThenMenu() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // The splash must be the first activity that the launcher intent resolves to.
        assertEquals(SplashScreen.class.getName(), launchers.get(0).activityInfo.name);

        SplashScreen splash = build(SplashScreen.class, main).setup().get();
        assertEquals(R.drawable.splash, pictureOf(splash.findViewById(R.id.iv_splash_background)));
        // After 1.9 seconds nothing has been started, and after another 0.1 seconds the menu has,
        // so the splash waits two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MenuScreen menu = follow(splash, MenuScreen.class);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.start_game_button).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.instruction_button).getVisibility());
        // In a new process the menu hides the resume button, and the music has already started.
        assertEquals(View.GONE, menu.findViewById(R.id.resume_game_btn).getVisibility());
        assertTrue(MusicPlayer.isMusicPlaying());

        // Back on the splash ends it. Its pending switch to the menu must not fire, even once the
        // two seconds pass after the screen is destroyed.
        SplashScreen again = build(SplashScreen.class, main).setup().get();
        pressBack(again);
        assertTrue(again.isFinishing());
        controllerOf(again).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull("no menu after Back on the splash", shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void helpShowsPictureAndTextInItsFontAndBackReturns() {
        MenuScreen menu = show(MenuScreen.class);
        tap(menu.findViewById(R.id.instruction_button));
        Instructions help = follow(menu, Instructions.class);
        assertEquals(R.drawable.instruction_popup, pictureOf(help.findViewById(R.id.iv_instructions_image)));
        TextView text = help.findViewById(R.id.tv_instruction);
        assertEquals(help.getString(R.string.instruction_text), text.getText().toString());
        // The help text's typeface must come from the font file InstructionText.ttf, as its font
        // description records.
        assertTrue(shadowOf(text.getTypeface()).getFontDescription().getFamilyName().contains("InstructionText.ttf"));

        pressBack(help);
        started(help, MenuScreen.class);
    }

    @Test
    public void soundButtonFlipsSettingPictureAndMusic() {
        MenuScreen menu = show(MenuScreen.class);
        View sound = menu.findViewById(R.id.sound_settings_button);
        // The sound setting starts on. Each tap must flip the stored setting, the music and the
        // button's picture together.
        assertEquals(R.drawable.sound_on, backgroundOf(sound));
        assertTrue(MusicPlayer.isMusicPlaying());

        tap(sound);
        assertFalse(MusicPlayer.shouldPlayMusic(menu));
        assertFalse(MusicPlayer.isMusicPlaying());
        assertEquals(R.drawable.sound_off, backgroundOf(sound));

        tap(sound);
        assertTrue(MusicPlayer.shouldPlayMusic(menu));
        assertTrue(MusicPlayer.isMusicPlaying());
        assertEquals(R.drawable.sound_on, backgroundOf(sound));
    }

    @Test
    public void musicPausesWithTheScreenAndAfterScreenOffWaitsForUnlock() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<MenuScreen> menu = build(MenuScreen.class, new Intent(app, MenuScreen.class)).setup();
        // Pausing the screen pauses the music, and resuming starts it again.
        menu.pause();
        assertFalse(MusicPlayer.isMusicPlaying());
        menu.resume();
        assertTrue(MusicPlayer.isMusicPlaying());

        menu.pause();
        // Once the screen has been turned off, resuming the menu alone must not restart the music;
        // only the unlock broadcast, USER_PRESENT, does.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Running the looper lets the broadcast be delivered before the menu resumes.
        idle();
        menu.resume();
        assertFalse(MusicPlayer.isMusicPlaying());
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertTrue(MusicPlayer.isMusicPlaying());
    }

    @Test
    public void backStopsMusicAndEndsApp() {
        MenuScreen menu = show(MenuScreen.class);
        assertTrue(MusicPlayer.isMusicPlaying());
        pressBack(menu);
        assertFalse(MusicPlayer.isMusicPlaying());
        assertTrue(menu.isFinishing());
        // Back on the menu also kills the process, as ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void volumeKeysChangeMusicVolumeOnEveryScreen() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // From a volume of 5, each listed screen must raise the music stream to 6 on volume up and
        // bring it back to 5 on volume down. This shows each screen routes the volume keys to the
        // music stream.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // All screens but the game are opened directly; the game is reached through the menu and
        // level list.
        Activity[] screens = {show(SplashScreen.class), show(MenuScreen.class), show(Instructions.class),
                show(GameLevelScreen.class), show(ExitGameAlertScreen.class), show(GameCompletionAlertScreen.class),
                show(GameOverScreen.class), show(TimeOverAlertScreen.class), startGame(1)};
        for (Activity screen : screens) {
            screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            assertEquals(screen.getClass().getSimpleName(), 6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            assertEquals(screen.getClass().getSimpleName(), 5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }
}
