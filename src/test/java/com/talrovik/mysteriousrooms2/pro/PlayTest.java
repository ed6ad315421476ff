/*
 * Tests play on the level-one scene: choosing a level, finding objects by tapping, the hit test in
 * GameData.varifyObjectFoundOrNot, panning the scene by drag in TwoDScroll, and the tray, hint and
 * sound buttons. Most tests begin with startGame(1) and take object outlines from the level's raw
 * data through levelObjects, whose x1..y4 values are in the 2048x1536 scene's pixels. A scene
 * point is turned into a screen point by subtracting the scroller's scroll offsets, which is how
 * the drag test taps an object after panning.
 */
package com.talrovik.mysteriousrooms2.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrovik.mysteriousrooms2.pro.activities.GameLevelScreen;
import com.talrovik.mysteriousrooms2.pro.activities.MenuScreen;
import com.talrovik.mysteriousrooms2.pro.activities.PlayingGameScreen;
import com.talrovik.mysteriousrooms2.pro.data.GameConstants;
import com.talrovik.mysteriousrooms2.pro.data.GameData;
import com.talrovik.mysteriousrooms2.pro.music.MusicPlayer;
import com.talrovik.mysteriousrooms2.pro.parser.PixelParser;
import com.talrovik.mysteriousrooms2.pro.util.TwoDScroll;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PlayTest extends GameTestSupport {

    @Test
    public void levelChoiceOpensUnlockedLevelsOnly() {
        MenuScreen menu = show(MenuScreen.class);
        tap(menu.findViewById(R.id.start_game_button));
        GameLevelScreen levels = follow(menu, GameLevelScreen.class);
        assertEquals(R.drawable.level_1, backgroundOf(levels.findViewById(R.id.level_1_button)));
        assertEquals(R.drawable.level_2_lock, backgroundOf(levels.findViewById(R.id.level_2_button)));

        tap(levels.findViewById(R.id.level_2_button));
        // A locked level's button starts no activity.
        assertNull(shadowOf(levels).getNextStartedActivity());
        tap(levels.findViewById(R.id.level_1_button));
        started(levels, PlayingGameScreen.class);
        // The chosen level is stored before the game screen opens.
        assertEquals(1, GameData.getGameLevel(levels));

        GameLevelScreen again = show(GameLevelScreen.class);
        pressBack(again);
        started(again, MenuScreen.class);
    }

    @Test
    public void tapInsideAnOutlineFindsItAndElsewhereMarksWrong() throws Exception {
        PlayingGameScreen game = startGame(1);
        // The scene image is found by the fixed view id 999 rather than by a resource id.
        ImageView scene = game.findViewById(999);
        // The scene is laid out at full size, 2048 by 1536, the same dimensions later passed to
        // the hit test.
        assertEquals(2048, scene.getLayoutParams().width);
        assertEquals(1536, scene.getLayoutParams().height);
        List<String> names = listedNames(game);
        // Level 1 lists 15 distinct names, and each find removes one, so one find leaves 14.
        assertEquals(15, new HashSet<>(names).size());
        Map<String, HashMap<String, String>> objects = levelObjects(1);
        assertTrue(objects.keySet().containsAll(names));

        Map<String, String> object = objects.get(names.get(3));
        int[] middle = centre(object);
        // just inside the outline's top left corner
        tapScene(game, new int[] {value(object, "x1") + 2, value(object, "y1") + 2});
        assertEquals(14, listedNames(game).size());
        assertFalse(listedNames(game).contains(names.get(3)));
        waitUntil(() -> marks(game, R.drawable.tick) == 1);
        ViewGroup container = game.findViewById(R.id.scene_container);
        View tick = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getBackground() != null && backgroundOf(child) == R.drawable.tick) {
                RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) child.getLayoutParams();
                // The tick is placed at the outline's centre and not at the tap point near x1, y1.
                assertEquals(middle[0], place.leftMargin);
                assertEquals(middle[1], place.topMargin);
                tick = child;
            }
        }
        // the mark's timer redraws it every 200 ms for about a second, then stops
        Thread.sleep(1400);
        idle();
        Drawable settled = tick.getBackground();
        Thread.sleep(600);
        idle();
        assertSame(settled, tick.getBackground());

        // A tap at scene point (5, 5) leaves the list at 14, and the wrong-tap mark appears and is
        // later removed.
        tapScene(game, new int[] {5, 5});
        assertEquals(14, listedNames(game).size());
        waitUntil(() -> marks(game, R.drawable.wrong_tap) == 1);
        waitUntil(() -> marks(game, R.drawable.wrong_tap) == 0);
    }

    @Test
    public void aTapFindsAnObjectWithinFifteenPixelsOfItsOutlineAndOnlyOnce() throws Exception {
        PixelParser parser = new PixelParser();
        parser.parse(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.level1));
        GameData data = new GameData();
        data.pixelList = parser.getFeed().getItems();
        Map<String, String> first = data.pixelList.get(0).lists;
        int[] middle = centre(first);
        // A tap 20 px left of x1 misses and one 10 px left hits, matching the 15 px margin. The
        // centre tap then returns null because that object is already found.
        assertNull(data.varifyObjectFoundOrNot(value(first, "x1") - 20, middle[1], 2048, 1536));
        assertNotNull(data.varifyObjectFoundOrNot(value(first, "x1") - 10, middle[1], 2048, 1536));
        assertNull(data.varifyObjectFoundOrNot(middle[0], middle[1], 2048, 1536));

        // on a scene shown at half size the outline is halved too
        Map<String, String> second = data.pixelList.get(0).lists;
        int[] other = centre(second);
        // Passing the shown size 1024x768 halves the outline as well. An object centred at (800,
        // 600) is hit at (400, 300).
        assertNotNull(data.varifyObjectFoundOrNot(other[0] / 2, other[1] / 2, 1024, 768));

        // an outline whose lower corners lie at different heights: (0,0) (1000,0) (1000,1000) (0,200)
        PixelParser.Item slanted = new PixelParser.Item();
        // Keys and values alternate, and the loop below copies them in pairs into the item's
        // lists.
        String[] corners = {"Name", "Slanted", "x1", "0", "y1", "0", "x2", "1000", "y2", "0",
                "x3", "1000", "y3", "1000", "x4", "0", "y4", "200"};
        for (int i = 0; i < corners.length; i += 2) {
            slanted.lists.put(corners[i], corners[i + 1]);
        }
        data.pixelList = new ArrayList<>(Collections.singletonList(slanted));
        // At x = 900 the lower edge from (0,200) to (1000,1000) lies at y = 200 + 0.9 × 800 = 920.
        // The point (900, 500) is therefore between the top edge and that lower edge, and counts
        // as inside.
        assertNotNull(data.varifyObjectFoundOrNot(900, 500, 2048, 1536));
    }

    @Test
    public void dragPansWithinTheSceneAndATapStillFinds() throws Exception {
        PlayingGameScreen game = startGame(1);
        TwoDScroll scroller = game.findViewById(R.id.scene_scroller);
        View root = game.getWindow().getDecorView();
        // a slow drag, 100 px left and up in moves of 1.67 px: the scene stays under the finger
        touch(root, MotionEvent.ACTION_DOWN, 160, 200);
        for (int i = 1; i <= 60; i++) {
            // Each of the 60 moves is 100/60 ≈ 1.67 px, and the last one reaches (60, 100).
            touch(root, MotionEvent.ACTION_MOVE, 160 - 100f * i / 60, 200 - 100f * i / 60);
        }
        touch(root, MotionEvent.ACTION_UP, 60, 100);
        int slowX = scroller.getScrollX();
        int slowY = scroller.getScrollY();
        // A window of 99 to 100 allows for rounding of the fractional moves.
        assertTrue(slowX + "," + slowY, slowX >= 99 && slowX <= 100 && slowY >= 99 && slowY <= 100);
        drag(root, 100, 60);
        // drag moves content by its dx, dy, so each axis adds exactly that to the scroll.
        assertEquals(slowX + 100, scroller.getScrollX());
        assertEquals(slowY + 60, scroller.getScrollY());
        drag(root, 5000, 5000);
        // A drag beyond the scene stops at the scene size minus the viewport.
        assertEquals(2048 - scroller.getWidth(), scroller.getScrollX());
        assertEquals(1536 - scroller.getHeight(), scroller.getScrollY());
        drag(root, -9000, -9000);
        // A drag past the origin stops at zero on both axes.
        assertEquals(0, scroller.getScrollX());
        assertEquals(0, scroller.getScrollY());

        String name = listedNames(game).get(0);
        int[] middle = centre(levelObjects(1).get(name));
        // Scrolls so the object's centre lands about 100 px from the viewport's top left. A centre
        // at (800, 600) scrolls to (700, 500), unless clamping at an edge shifts it.
        drag(root, middle[0] - 100, middle[1] - 100);
        int x = middle[0] - scroller.getScrollX();
        int y = middle[1] - scroller.getScrollY();
        assertTrue(x >= 0 && x < scroller.getWidth() && y >= 0 && y < scroller.getHeight());
        // A down and an up at the same point make a tap, which must still find the object after
        // panning.
        touch(root, MotionEvent.ACTION_DOWN, x, y);
        touch(root, MotionEvent.ACTION_UP, x, y);
        assertFalse(listedNames(game).contains(name));
        assertEquals(14, listedNames(game).size());
    }

    /** A finger drag across the screen that moves the view's content by dx, dy. */
    static void drag(View root, int dx, int dy) {
        touch(root, MotionEvent.ACTION_DOWN, 160, 200);
        // The middle move only passes through. The test counts on the scroll following the total
        // offset from the down point to the last point.
        touch(root, MotionEvent.ACTION_MOVE, 130, 170);
        touch(root, MotionEvent.ACTION_MOVE, 160 - dx, 200 - dy);
        touch(root, MotionEvent.ACTION_UP, 160 - dx, 200 - dy);
    }

    @Test
    public void trayButtonShowsAndHidesTheTray() {
        PlayingGameScreen game = startGame(1);
        View tray = game.findViewById(R.id.relStatus);
        View button = game.findViewById(R.id.bt_show_status_bar);
        assertEquals(View.GONE, tray.getVisibility());
        tap(button);
        assertEquals(View.VISIBLE, tray.getVisibility());
        // The button shows tap_here_in while the tray is open and tap_here_out once it is closed.
        assertEquals(R.drawable.tap_here_in, backgroundOf(button));
        tap(button);
        assertEquals(R.drawable.tap_here_out, backgroundOf(button));

        // a hint hides an open tray, and then one tap shows it again
        tap(button);
        // The hint is taken while the tray is open and closes it, so the next tap on the button
        // opens it again.
        tap(game.findViewById(R.id.hint_button));
        assertEquals(R.drawable.tap_here_out, backgroundOf(button));
        tap(button);
        assertEquals(View.VISIBLE, tray.getVisibility());
        assertEquals(R.drawable.tap_here_in, backgroundOf(button));
    }

    @Test
    public void hintMarksAnObjectAndScrollsThereAndFindsIt() {
        PlayingGameScreen game = startGame(1);
        TwoDScroll scroller = game.findViewById(R.id.scene_scroller);
        ViewGroup container = game.findViewById(R.id.scene_container);
        int before = container.getChildCount();
        tap(game.findViewById(R.id.hint_button));
        assertEquals(before + 1, container.getChildCount());
        View hint = container.getChildAt(before);
        assertEquals(R.drawable.hint_image, backgroundOf(hint));
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) hint.getLayoutParams();
        // The scroll goes to the hint's margins, clamped to the furthest scroll possible, 2048 or
        // 1536 minus the viewport.
        assertEquals(Math.min(place.leftMargin, 2048 - scroller.getWidth()), scroller.getScrollX());
        assertEquals(Math.min(place.topMargin, 1536 - scroller.getHeight()), scroller.getScrollY());

        // Tapping the hint mark finds its object, and the hint rest timer starts.
        hint.performClick();
        assertEquals(14, listedNames(game).size());
        assertTrue(GameData.hintTimerRunning);
    }

    @Test
    public void usedHintRestsThenComesBack() throws Exception {
        PlayingGameScreen game = startGame(1);
        View hintButton = game.findViewById(R.id.hint_button);
        ViewGroup container = game.findViewById(R.id.scene_container);
        tap(hintButton);
        // The newest child of the container is the hint mark just added.
        container.getChildAt(container.getChildCount() - 1).performClick();
        assertEquals(0, marks(game, R.drawable.hint_image));
        // While the hint rests, a tap adds no mark.
        tap(hintButton);
        assertEquals(0, marks(game, R.drawable.hint_image));

        // The rest is counted in real seconds and a pause keeps the count: go on near its end.
        controllerOf(game).pause();
        // Set while paused, so the resume picks up a count one second short of
        // HINT_ACTIVATION_TIME.
        GameData.hintTimeWhenPaused = GameConstants.HINT_ACTIVATION_TIME - 1;
        controllerOf(game).resume();
        // The wait ends when GameData.isHintButtonEnabled turns false, after which a tap shows a
        // hint mark again.
        waitUntil(() -> !GameData.isHintButtonEnabled);
        tap(hintButton);
        assertEquals(1, marks(game, R.drawable.hint_image));
    }

    @Test
    public void soundButtonInTheGameFlipsMusic() {
        PlayingGameScreen game = startGame(1);
        View sound = game.findViewById(R.id.bt_sound_on);
        assertEquals(R.drawable.sound_small_on, backgroundOf(sound));
        tap(sound);
        // The tap stores the music preference as off as well as stopping playback.
        assertFalse(MusicPlayer.shouldPlayMusic(game));
        assertFalse(MusicPlayer.isMusicPlaying());
        assertEquals(R.drawable.sound_small_off, backgroundOf(sound));
        tap(sound);
        // A second tap turns the music back on, and the button returns to its on image.
        assertTrue(MusicPlayer.isMusicPlaying());
        assertEquals(R.drawable.sound_small_on, backgroundOf(sound));
    }
}
