/*
 * Robolectric tests of how a level ends. Finding every object opens the completion screen, and the
 * best time keeps the shorter run. The last level leads through the game-over screen to level
 * choice. Running out of time opens the time-over screen, whose buttons either retry the level or
 * go to the menu. Each test drives the real screens through GameTestSupport, following the intents
 * each screen starts, while the game's timers run in real time.
 */
package com.talrovik.mysteriousrooms2.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talrovik.mysteriousrooms2.pro.activities.GameCompletionAlertScreen;
import com.talrovik.mysteriousrooms2.pro.activities.GameLevelScreen;
import com.talrovik.mysteriousrooms2.pro.activities.GameOverScreen;
import com.talrovik.mysteriousrooms2.pro.activities.MenuScreen;
import com.talrovik.mysteriousrooms2.pro.activities.PlayingGameScreen;
import com.talrovik.mysteriousrooms2.pro.activities.TimeOverAlertScreen;
import com.talrovik.mysteriousrooms2.pro.data.GameData;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GameEndTest extends GameTestSupport {

    /** Finds every listed object and opens the completion screen the game starts a second later. */
    GameCompletionAlertScreen complete(PlayingGameScreen game, int level) throws Exception {
        findAll(game, level);
        // Reading the started intent before the game finishes would find none, so the looper is
        // run until it does.
        waitUntil(game::isFinishing);
        return follow(game, GameCompletionAlertScreen.class);
    }

    @Test
    public void firstCompletionShowsTimeNextLevelUnlockedAndContinue() throws Exception {
        GameCompletionAlertScreen done = complete(startGame(1), 1);
        String text = ((TextView) done.findViewById(R.id.game_completion_message_textview)).getText().toString();
        // A run finished within a few seconds reads 00:00:0 plus one digit; the check leaves that
        // last digit open.
        assertTrue(text, text.contains(done.getString(R.string.completed_in_best_time_text) + " 00:00:0"));
        assertTrue(text, text.contains(done.getString(R.string.level_text) + " 2 " + done.getString(R.string.is_unlocked_now_text)));
        // Completing level 1 unlocks level 2 in the stored progress, not only in the message.
        assertTrue(GameData.getIsGameLevelUnlocked(done, 2));
        View next = done.findViewById(R.id.continue_alert_button);
        assertEquals(View.VISIBLE, next.getVisibility());

        tap(next);
        GameLevelScreen levels = follow(done, GameLevelScreen.class);
        // The level list now shows level 2's button with its own picture.
        assertEquals(R.drawable.level_2, backgroundOf(levels.findViewById(R.id.level_2_button)));

        // Opened directly, the completion screen goes to the menu on Back.
        GameCompletionAlertScreen again = show(GameCompletionAlertScreen.class);
        pressBack(again);
        started(again, MenuScreen.class);
    }

    @Test
    public void bestTimeKeepsTheShorter() throws Exception {
        PlayingGameScreen game = startGame(1);
        // A stored best of 500 seconds is beaten by any quick run, so the first completion must
        // lower it.
        GameData.bestTimeTaken[0] = 500;
        complete(game, 1);
        int faster = GameData.bestTimeTaken[0];
        assertTrue(faster < 500);

        PlayingGameScreen slower = startGame(1);
        // Sleeping faster + 2 seconds makes the second run surely slower. For example, a best of 1
        // second means sleeping 3 seconds, so the second run takes at least 3 and the best stays
        // 1.
        Thread.sleep((faster + 2) * 1000L);
        complete(slower, 1);
        assertEquals(faster, GameData.bestTimeTaken[0]);
    }

    @Test
    public void lastLevelLeadsToGameOverThenLevelChoice() throws Exception {
        // the progress the game keeps once level 7 is done
        GameData.setGameLevelUnlocked(RuntimeEnvironment.getApplication(), 8);
        GameCompletionAlertScreen done = complete(startGame(8), 8);
        View next = done.findViewById(R.id.continue_alert_button);
        // On the last level the continue button is hidden at first; 2.5 seconds of looper time are
        // enough for it to appear.
        assertEquals(View.GONE, next.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.VISIBLE, next.getVisibility());

        tap(next);
        // Continue after the last level leads to the game-over screen, not straight to the level
        // list.
        GameOverScreen over = follow(done, GameOverScreen.class);
        tap(over.findViewById(R.id.continue_button_from_game_over));
        follow(over, GameLevelScreen.class);

        GameOverScreen again = show(GameOverScreen.class);
        pressBack(again);
        started(again, GameLevelScreen.class);
    }

    @Test
    public void timeRunningOutOpensTimeOverWhoseRetryRestartsTheLevel() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GameData.setGameLevelUnlocked(app, 3);
        // The negative bonus shortens level 3's time so that it runs out, with no find, while
        // waitUntil polls.
        GameData.setPuzzleBonusForThisLevel(app, 2 - 600);
        PlayingGameScreen game = startGame(3);
        waitUntil(game::isFinishing);
        TimeOverAlertScreen over = follow(game, TimeOverAlertScreen.class);
        assertEquals(over.getString(R.string.time_over_text),
                ((TextView) over.findViewById(R.id.time_over_alert_text)).getText().toString());

        View retry = over.findViewById(R.id.retry_button);
        // Pressing alone already shows btn_retry; the level restarts only once the finger lifts.
        touch(retry, MotionEvent.ACTION_DOWN, 0, 0);
        assertEquals(R.drawable.btn_retry, backgroundOf(retry));
        touch(retry, MotionEvent.ACTION_UP, 0, 0);
        PlayingGameScreen replay = follow(over, PlayingGameScreen.class);
        assertEquals(3, GameData.getGameLevel(replay));
        // The retry replays level 3 from the start, with all 15 of its objects back in the tray.
        assertEquals(15, listedNames(replay).size());

        // Opened directly, the time-over screen goes to the menu both by its don't-retry button
        // and by Back.
        TimeOverAlertScreen toMenu = show(TimeOverAlertScreen.class);
        tap(toMenu.findViewById(R.id.dont_retry_button));
        started(toMenu, MenuScreen.class);
        TimeOverAlertScreen back = show(TimeOverAlertScreen.class);
        pressBack(back);
        started(back, MenuScreen.class);
    }
}
