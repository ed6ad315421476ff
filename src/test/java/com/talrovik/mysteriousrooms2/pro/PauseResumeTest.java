/*
 * Tests that a game in progress is saved and picked up again: from the pause button, from Back,
 * from the menu's resume button, after the activity is rebuilt with its static state wiped, and
 * after the out-of-memory dialog. gameWithTwoFound sets up a shared starting point: level 1, two
 * objects found and the timer running. assertSameGame compares a resumed screen with the names,
 * tick count and time left captured just before pausing. Because GameData holds the game in static
 * fields, clearStatics stands in for a new process so that only saved state carries the game.
 * Screen-off handling of music and timer, and best times and unlocked levels kept across restarts,
 * are checked here as well.
 */
package com.talrovik.mysteriousrooms2.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.talrovik.mysteriousrooms2.pro.activities.ExitGameAlertScreen;
import com.talrovik.mysteriousrooms2.pro.activities.GameCompletionAlertScreen;
import com.talrovik.mysteriousrooms2.pro.activities.GameLevelScreen;
import com.talrovik.mysteriousrooms2.pro.activities.MenuScreen;
import com.talrovik.mysteriousrooms2.pro.activities.PlayingGameScreen;
import com.talrovik.mysteriousrooms2.pro.data.GameData;
import com.talrovik.mysteriousrooms2.pro.music.MusicPlayer;
import com.talrovik.mysteriousrooms2.pro.parser.DataSaveRetriveManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class PauseResumeTest extends GameTestSupport {

    /** A game of level 1 with 300 s to play (through the level's puzzle bonus), two objects found, some time gone. */
    PlayingGameScreen gameWithTwoFound() throws Exception {
        // Set before startGame so that the game being started takes this bonus into its timer.
        GameData.setPuzzleBonusForThisLevel(RuntimeEnvironment.getApplication(), -300);
        PlayingGameScreen game = startGame(1);
        Map<String, HashMap<String, String>> objects = levelObjects(1);
        List<String> names = listedNames(game);
        // Tapping the centres of the first two listed objects finds exactly two, which is the
        // count the next wait expects.
        tapScene(game, centre(objects.get(names.get(0))));
        tapScene(game, centre(objects.get(names.get(1))));
        // Marks are added asynchronously, so the helper waits for them instead of asserting at
        // once.
        waitUntil(() -> marks(game, R.drawable.tick) == 2);
        // below what a game started anew shows
        waitUntil(() -> timeLeft(game) <= 296);
        return game;
    }

    /** The same objects still to find, the two ticks, and the time left when it paused. */
    static void assertSameGame(List<String> names, int timeLeft, PlayingGameScreen game) {
        assertEquals(names, listedNames(game));
        assertEquals(2, marks(game, R.drawable.tick));
        // Allows up to 3 seconds of drift, and only downward. If the game paused at 290, the
        // resumed screen must show 287 to 290; anything above 290 would mean the timer restarted
        // or gained time.
        assertTrue(timeLeft + " then " + timeLeft(game), timeLeft(game) <= timeLeft && timeLeft(game) >= timeLeft - 3);
    }

    ExitGameAlertScreen pause(PlayingGameScreen game) {
        tap(game.findViewById(R.id.pause_game_button));
        // Tapping pause starts the exit alert, and follow returns that started activity.
        return follow(game, ExitGameAlertScreen.class);
    }

    @Test
    public void pauseOpensExitAlertWhoseResumeGoesOnWithTheSameGame() throws Exception {
        PlayingGameScreen game = gameWithTwoFound();
        List<String> names = listedNames(game);
        int timeLeft = timeLeft(game);
        ExitGameAlertScreen alert = pause(game);
        // Checked while the alert is open, so the save is written on pause and not on leaving the
        // alert.
        assertTrue(DataSaveRetriveManager.shouldResumePreviousGame(alert));

        tap(alert.findViewById(R.id.resume_button));
        PlayingGameScreen resumed = follow(alert, PlayingGameScreen.class);
        assertSameGame(names, timeLeft, resumed);

        // Back on the game pauses too, and Back on the alert resumes
        pressBack(resumed);
        // Back on the game screen opens the same alert that the pause button does.
        ExitGameAlertScreen again = follow(resumed, ExitGameAlertScreen.class);
        pressBack(again);
        assertSameGame(names, timeLeft, follow(again, PlayingGameScreen.class));
    }

    @Test
    public void aGameInUniqueObjectModeResumesWithItsOneEntry() throws Exception {
        PlayingGameScreen game = startGame(1);
        // the mode no screen of the game turns on yet: its lists are saved as null
        GameData.findUniqueObjectFlag = true;
        ExitGameAlertScreen alert = pause(game);
        tap(alert.findViewById(R.id.resume_button));
        PlayingGameScreen resumed = follow(alert, PlayingGameScreen.class);
        // The resumed screen lists the single entry "Unique Number" in place of the level's
        // objects.
        assertEquals(Collections.singletonList("Unique Number"), listedNames(resumed));
    }

    @Test
    public void menuShowsResumeWhileAGameIsSavedAndItGoesOn() throws Exception {
        PlayingGameScreen game = gameWithTwoFound();
        List<String> names = listedNames(game);
        int timeLeft = timeLeft(game);
        ExitGameAlertScreen alert = pause(game);
        // Leaving without resuming keeps the save, which is why the menu offers the resume button.
        tap(alert.findViewById(R.id.dont_resume_button));
        MenuScreen menu = follow(alert, MenuScreen.class);
        View resume = menu.findViewById(R.id.resume_game_btn);
        assertEquals(View.VISIBLE, resume.getVisibility());

        resume.performClick();
        assertSameGame(names, timeLeft, follow(menu, PlayingGameScreen.class));
    }

    @Test
    public void playDeletesTheSavedGame() throws Exception {
        ExitGameAlertScreen alert = pause(gameWithTwoFound());
        tap(alert.findViewById(R.id.dont_resume_button));
        MenuScreen menu = follow(alert, MenuScreen.class);
        tap(menu.findViewById(R.id.start_game_button));
        // Checked right after the tap and before the level screen is followed, so starting a new
        // game deletes the save at once.
        assertFalse(DataSaveRetriveManager.shouldResumePreviousGame(menu));
        follow(menu, GameLevelScreen.class);
        // A freshly shown menu reads the save state again and hides its resume button.
        assertEquals(View.GONE, show(MenuScreen.class).findViewById(R.id.resume_game_btn).getVisibility());
    }

    @Test
    public void screenOffLeavesMusicAndTimerAloneUntilUnlock() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PlayingGameScreen game = startGame(1);
        ActivityController<?> screen = controllerOf(game);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The screen-off broadcast is delivered and the looper idled before onPause, so the game
        // already knows the screen is off when the pause arrives.
        idle();
        screen.pause();
        assertTrue(MusicPlayer.isMusicPlaying());
        int timeLeft = timeLeft(game);
        // The timer keeps counting down while the activity is paused after a screen-off.
        waitUntil(() -> timeLeft(game) < timeLeft);
        screen.resume();

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // The unlock broadcast is what clears GameData.gameScreenLocked.
        idle();
        assertFalse(GameData.gameScreenLocked);
        assertTrue(MusicPlayer.isMusicPlaying());
        int later = timeLeft(game);
        waitUntil(() -> timeLeft(game) < later);

        // without the screen off, a pause stops both
        screen.pause();
        // This pause has no screen-off before it, so the music stops.
        assertFalse(MusicPlayer.isMusicPlaying());
    }

    @Test
    public void recreatedGameGoesOnAlsoInANewProcess() throws Exception {
        PlayingGameScreen game = gameWithTwoFound();
        List<String> names = listedNames(game);
        int timeLeft = timeLeft(game);
        Bundle state = new Bundle();
        // Runs the full teardown, and saveInstanceState fills the Bundle that the rebuilt screen
        // receives.
        controllerOf(game).pause().saveInstanceState(state).stop().destroy();

        // With the statics wiped, only the Bundle and the stored save can bring back the names,
        // ticks and time.
        clearStatics();
        // Replays Android's restore order: create with the Bundle, start, restoreInstanceState,
        // postCreate, then resume.
        PlayingGameScreen recreated = build(PlayingGameScreen.class, game.getIntent())
                .create(state).start().restoreInstanceState(state).postCreate(state).resume().visible().get();
        assertSameGame(names, timeLeft, recreated);
        // The restore flag is cleared once the restored game is running.
        assertFalse(GameData.shouldRestoreInstance);
    }

    @Test
    public void outOfMemoryDialogSavesTheGameAndOpensTheMenu() throws Exception {
        PlayingGameScreen game = gameWithTwoFound();
        game.onRunningOutOfMemory();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.oom_alert_title), shadowOf(dialog).getTitle().toString());
        assertEquals(game.getString(R.string.oom_alert_message), shadowOf(dialog).getMessage().toString());
        // The positive button saves the game and then opens the menu.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(DataSaveRetriveManager.shouldResumePreviousGame(game));
        follow(game, MenuScreen.class);

        PlayingGameScreen other = startGame(1);
        // The save is deleted first, so the check below shows that the Back path writes a fresh
        // save itself.
        DataSaveRetriveManager.deleteSavedFile(other);
        other.onRunningOutOfMemory();
        // Back on the dialog saves the game and opens the menu, just as the positive button does.
        ShadowAlertDialog.getLatestAlertDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(DataSaveRetriveManager.shouldResumePreviousGame(other));
        follow(other, MenuScreen.class);
    }

    @Test
    public void bestTimesAndUnlockedLevelsLastAcrossRestarts() throws Exception {
        PlayingGameScreen game = startGame(1);
        // Finding every object of level 1 ends the game, and the screen finishes into the
        // completion alert.
        findAll(game, 1);
        waitUntil(game::isFinishing);
        follow(game, GameCompletionAlertScreen.class);
        // Index 0 holds level 1's best time.
        int best = GameData.bestTimeTaken[0];

        // Wiping statics and showing a menu forces the values to be read back from storage.
        clearStatics();
        MenuScreen menu = show(MenuScreen.class);
        assertEquals(best, GameData.bestTimeTaken[0]);
        // Level 2 was never played and holds 600.
        assertEquals(600, GameData.bestTimeTaken[1]);
        tap(menu.findViewById(R.id.start_game_button));
        GameLevelScreen levels = follow(menu, GameLevelScreen.class);
        // Finishing level 1 unlocks level 2, while level 3 keeps its lock image.
        assertEquals(R.drawable.level_2, backgroundOf(levels.findViewById(R.id.level_2_button)));
        assertEquals(R.drawable.level_3_lock, backgroundOf(levels.findViewById(R.id.level_3_button)));
    }
}
