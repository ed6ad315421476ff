package com.talrovik.mysteriousrooms2.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrovik.mysteriousrooms2.pro.activities.GameLevelScreen;
import com.talrovik.mysteriousrooms2.pro.activities.MenuScreen;
import com.talrovik.mysteriousrooms2.pro.activities.PlayingGameScreen;
import com.talrovik.mysteriousrooms2.pro.data.GameConstants;
import com.talrovik.mysteriousrooms2.pro.data.GameData;
import com.talrovik.mysteriousrooms2.pro.music.MusicPlayer;
import com.talrovik.mysteriousrooms2.pro.parser.DataSaveRetriveManager;
import com.talrovik.mysteriousrooms2.pro.parser.PixelParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Shared steps of the screen tests: screens are built from the intents the game starts, and the
 * game's static state is cleared before each test as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestSupport {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void newProcess() {
        // The host's part: media players play only media it knows.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
        clearStatics();
    }

    @After
    public void destroyScreens() throws InterruptedException {
        // A found mark's timer runs for about a second after the find, also after its screen (the
        // mark stays on the scene): let it put its mark in place now, as a device would, rather
        // than post into the next test.
        Thread.sleep(100);
        idle();
        // Ends the screens' game and hint timers.
        for (ActivityController<?> controller : controllers) {
            try {
                controller.destroy();
            } catch (RuntimeException alreadyGone) {
                // destroyed by the test itself
            }
        }
    }

    /** The game's static state as a new process has it. */
    static void clearStatics() {
        MusicPlayer.stopMusic();
        GameData.restartTimer = null;
        GameData.gameCompleted = null;
        GameData.shouldRestoreInstance = null;
        GameData.gamePaused = null;
        GameData.findUniqueObjectFlag = null;
        GameData.isHintButtonEnabled = null;
        GameData.hintTimerRunning = null;
        GameData.gameTimeWhenPaused = 0;
        GameData.hintTimeWhenPaused = 0;
        GameData.gameScreenLocked = false;
        GameData.isOtherScreenLocked = false;
        GameData.bestTimeTaken = new int[GameConstants.MAX_NO_OF_LEVEL];
        DataSaveRetriveManager.isStatusDisplayed = false;
        DataSaveRetriveManager.objectList = null;
        DataSaveRetriveManager.positionList = null;
        MenuScreen.isFirstTime = true;
    }

    <T extends Activity> ActivityController<T> build(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        controllers.add(controller);
        return controller;
    }

    ActivityController<?> controllerOf(Activity screen) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == screen) {
                return controller;
            }
        }
        throw new AssertionError("not built here: " + screen);
    }

    <T extends Activity> T show(Class<T> screen) {
        return build(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Opens the screen that {@code from} started, checking it is {@code expected}. */
    <T extends Activity> T follow(Activity from, Class<T> expected) {
        return build(expected, started(from, expected)).setup().get();
    }

    static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Menu, Play, and a tap on the level's button: a new game of that level. */
    PlayingGameScreen startGame(int level) {
        MenuScreen menu = show(MenuScreen.class);
        tap(menu.findViewById(R.id.start_game_button));
        GameLevelScreen levels = follow(menu, GameLevelScreen.class);
        tap(levels.findViewById(levelButton(level)));
        return follow(levels, PlayingGameScreen.class);
    }

    static int levelButton(int level) {
        return new int[] {R.id.level_1_button, R.id.level_2_button, R.id.level_3_button, R.id.level_4_button,
                R.id.level_5_button, R.id.level_6_button, R.id.level_7_button, R.id.level_8_button}[level - 1];
    }

    static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 0, 0);
        touch(view, MotionEvent.ACTION_UP, 0, 0);
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void pressBack(Activity screen) {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** A tap on the scene image at a point of the scene, as the finger gives it while unscrolled. */
    static void tapScene(Activity game, int[] point) {
        View scene = game.findViewById(999);
        touch(scene, MotionEvent.ACTION_DOWN, point[0], point[1]);
        touch(scene, MotionEvent.ACTION_UP, point[0], point[1]);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the game's timers work in real time, until the condition holds. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The names in the status tray, in order. */
    static List<String> listedNames(Activity game) {
        ViewGroup list = game.findViewById(R.id.layout_for_status_scroll);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup entry = (ViewGroup) list.getChildAt(i);
            names.add(((TextView) entry.getChildAt(1)).getText().toString());
        }
        return names;
    }

    /** The level's objects by name, read from its data as the game reads it. */
    static Map<String, HashMap<String, String>> levelObjects(int level) throws Exception {
        PixelParser parser = new PixelParser();
        parser.parse(RuntimeEnvironment.getApplication().getResources()
                .openRawResource(GameConstants.GENERAL_OBJECT_XML_NAME1[level - 1]));
        Map<String, HashMap<String, String>> objects = new HashMap<>();
        for (PixelParser.Item item : parser.getFeed().getItems()) {
            objects.put(item.lists.get("Name"), item.lists);
        }
        return objects;
    }

    /** The middle of an object's outline, on the scene as measured (2048x1536). */
    static int[] centre(Map<String, String> object) {
        return new int[] {(value(object, "x1") + value(object, "x3")) / 2, (value(object, "y1") + value(object, "y3")) / 2};
    }

    static int value(Map<String, String> object, String key) {
        return Integer.parseInt(object.get(key));
    }

    /** Taps every listed object of the game's level. */
    static void findAll(Activity game, int level) throws Exception {
        Map<String, HashMap<String, String>> objects = levelObjects(level);
        for (String name : listedNames(game)) {
            tapScene(game, centre(objects.get(name)));
        }
    }

    /** The marks of the given picture on the scene. */
    static int marks(Activity game, int drawable) {
        ViewGroup scene = game.findViewById(R.id.scene_container);
        int count = 0;
        for (int i = 0; i < scene.getChildCount(); i++) {
            View child = scene.getChildAt(i);
            if (child.getBackground() != null && backgroundOf(child) == drawable) {
                count++;
            }
        }
        return count;
    }

    /** Seconds left on the game's timer bar. */
    static int timeLeft(Activity game) {
        return ((ProgressBar) game.findViewById(R.id.progress_bar_for_timer)).getProgress();
    }

    /** The resource a view's background was made from. */
    static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
