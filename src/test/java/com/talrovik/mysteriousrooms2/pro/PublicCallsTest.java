/*
 * Tests app-wide calls that sit outside play: Server's download registration against a
 * MockWebServer, GameConfig's stored play counter and ad flag, ScreenDimensionChecker's screen
 * class, sizes and report text, the banner size from PortingConfigForAds, and CustomImageBitmap's
 * zoom limits. screenOn sets Robolectric display qualifiers, builds a plain Activity and runs
 * ScreenDimensionChecker.check on it. The static getters read afterwards reflect that display, so
 * every screen test calls screenOn before asking for sizes.
 */
package com.talrovik.mysteriousrooms2.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import com.talrovik.mysteriousrooms2.pro.activities.SplashScreen;
import com.talrovik.mysteriousrooms2.pro.config.GameConfig;
import com.talrovik.mysteriousrooms2.pro.config.PortingConfigForAds;
import com.talrovik.mysteriousrooms2.pro.config.ScreenDimensionChecker;
import com.talrovik.mysteriousrooms2.pro.config.ScreenDimensionChecker.STANDARD_SCREEN_SIZE;
import com.talrovik.mysteriousrooms2.pro.util.CustomImageBitmap;
import com.talrovik.mysteriousrooms2.pro.util.ICustomImageCallbacks;
import com.talrovik.mysteriousrooms2.pro.util.Server;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** A screen on a display of the given qualifiers, which checks the display as the game's screens do. */
    static Activity screenOn(String qualifiers) {
        // Qualifiers must be set before the activity is built so that its resources carry them.
        RuntimeEnvironment.setQualifiers(qualifiers);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenDimensionChecker.check(screen);
        return screen;
    }

    @Test
    public void registersTheDownloadOnceWhenTheServerAnswers200() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // Only one response is queued; the test expects the second registration to send
            // nothing.
            server.enqueue(new MockResponse().setResponseCode(200));
            String url = server.url("/register").toString();
            // Set on the shadowed package info, so the request's app_version carries this value.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0 beta";
            new Server(app, SplashScreen.class, url).registerThisDownload();
            // Registration runs off the test thread, so the request is awaited with a timeout.
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull("no request", request);
            assertEquals("/register", request.getRequestUrl().encodedPath());
            // The udid is 15 digits: 35 followed by 13 more.
            assertTrue(request.getRequestUrl().queryParameter("udid").matches("35\\d{13}"));
            assertEquals(app.getPackageName(), request.getRequestUrl().queryParameter("app_id"));
            assertEquals("SDK:35", request.getRequestUrl().queryParameter("device_os_version"));
            assertEquals("1.0 beta", request.getRequestUrl().queryParameter("app_version"));
            assertNotNull(request.getRequestUrl().queryParameter("device_ip"));

            long end = System.currentTimeMillis() + 10000;
            // Polls for up to 10 s, because the flag is stored only after the response is handled;
            // the key is used exactly as spelled.
            while (!app.getSharedPreferences("server_registry", 0).getBoolean("is_reigistered", false)) {
                assertTrue("never registered", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
            new Server(app, SplashScreen.class, url).registerThisDownload();
            // After registering, a new Server sends nothing, and takeRequest gives up and returns
            // null after 500 ms.
            assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
        }
    }

    @Test
    public void anotherStatusLeavesItUnregisteredAndNoNetworkSendsNothing() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The first call gets 500 and any second call gets 200.
            server.enqueue(new MockResponse().setResponseCode(500));
            server.enqueue(new MockResponse().setResponseCode(200));
            String url = server.url("/register").toString();
            new Server(app, SplashScreen.class, url).registerThisDownload();
            assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
            // Gives the first response time to be handled before the second call.
            Thread.sleep(300);
            new Server(app, SplashScreen.class, url).registerThisDownload();
            // The second request arriving shows that a 500 stored no registration.
            assertNotNull("a 500 must leave it unregistered", server.takeRequest(10, TimeUnit.SECONDS));

            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Without an active network, registration should not go out.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            // The 200 above may have registered the app, so clearing the preferences leaves the
            // missing network as the only thing that can stop a request.
            app.getSharedPreferences("server_registry", 0).edit().clear().commit();
            new Server(app, SplashScreen.class, url).registerThisDownload();
            assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
        }
    }

    @Test
    public void playCounterAndShowAdFlag() {
        // Each test starts with fresh preferences, so the counter reads 0 and the ad flag reads
        // false.
        assertEquals(0, GameConfig.getplayCounter(app));
        GameConfig.incrementPlayCounter(app);
        assertEquals(1, GameConfig.getplayCounter(app));
        GameConfig.incrementPlayCounter(app);
        assertEquals(2, GameConfig.getplayCounter(app));
        GameConfig.clearPlayCounter(app);
        assertEquals(0, GameConfig.getplayCounter(app));

        assertFalse(GameConfig.getshowAdColony(app));
        GameConfig.setShowAdColony(app);
        assertTrue(GameConfig.getshowAdColony(app));
    }

    @Test
    public void bannerSizeFollowsScreenSizeAndOrientation() {
        Activity portrait = screenOn("port");
        // In portrait both small classes give 0. In landscape the two middle classes give 1 and
        // the largest class gives 0.
        assertEquals(0, PortingConfigForAds.getBannerSizeForCurrentScreen(STANDARD_SCREEN_SIZE.DIMEN_320x480, portrait));
        assertEquals(0, PortingConfigForAds.getBannerSizeForCurrentScreen(STANDARD_SCREEN_SIZE.DIMEN_480x800, portrait));
        Activity landscape = screenOn("land");
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, landscape.getResources().getConfiguration().orientation);
        assertEquals(1, PortingConfigForAds.getBannerSizeForCurrentScreen(STANDARD_SCREEN_SIZE.DIMEN_480x800, landscape));
        assertEquals(1, PortingConfigForAds.getBannerSizeForCurrentScreen(STANDARD_SCREEN_SIZE.DIMEN_600x1024, landscape));
        assertEquals(0, PortingConfigForAds.getBannerSizeForCurrentScreen(STANDARD_SCREEN_SIZE.DIMEN_1920x1280, landscape));
    }

    @Test
    public void screenSizeClassScaleAndUnsupportedScreenReport() {
        screenOn("w320dp-h470dp-mdpi");
        // A 320x470 dp display at mdpi is matched to the 320x480 class, whose scale is 1.0.
        assertEquals(STANDARD_SCREEN_SIZE.DIMEN_320x480, ScreenDimensionChecker.getMatchingStandardScreenSize());
        assertEquals(1.0f, ScreenDimensionChecker.getScaleFactorForCurrentDevice(true, Configuration.ORIENTATION_PORTRAIT, false), 0.001f);

        screenOn("w1024dp-h600dp-mdpi");
        assertEquals(STANDARD_SCREEN_SIZE.DIMEN_600x1024, ScreenDimensionChecker.getMatchingStandardScreenSize());
        // false gives the short side, 600, and true gives the long side, 1024.
        assertEquals(600, ScreenDimensionChecker.getDeviceScreenWidth(false));
        assertEquals(1024, ScreenDimensionChecker.getDeviceScreenWidth(true));
        // The expected 1.875 equals 600 / 320, this class's short side over that of the 320x480
        // class.
        assertEquals(1.875f, ScreenDimensionChecker.getScaleFactorForCurrentDevice(true, Configuration.ORIENTATION_PORTRAIT, false), 0.001f);

        assertFalse(ScreenDimensionChecker.isUnsupportedConfigReported());
        ScreenDimensionChecker.setUnsupportedConfigReported();
        assertTrue(ScreenDimensionChecker.isUnsupportedConfigReported());
        assertEquals("New Screen config:Android-" + app.getString(R.string.app_name), ScreenDimensionChecker.getMailTitleToReport());
        // The mail body reports the matched resolution as short side x long side.
        assertTrue(ScreenDimensionChecker.getMailBodyToReport().contains("Resolution\t\t:600x1024"));
        assertEquals(1, ScreenDimensionChecker.getMailRecepients().length);
    }

    @Test
    public void zoomStaysWithinTheScreensLimitsAndCallsBack() {
        Activity screen = screenOn("w480dp-h800dp-mdpi");
        // Counters for init, zoom-in and zoom-out callbacks, in that order. An out-of-memory
        // callback fails the test.
        final int[] calls = new int[3];
        CustomImageBitmap image = new CustomImageBitmap(screen, R.drawable.level1);
        image.setCustomImageCallbackListener(new ICustomImageCallbacks() {
            public void onBitmapInitialization() { calls[0]++; }
            public void onBitmapZoomInCompletion() { calls[1]++; }
            public void onBitmapZoomOutCompletion() { calls[2]++; }
            public void onRunningOutOfMemory() { fail(); }
        });
        image.initialise();
        assertEquals(1, calls[0]);
        assertEquals(2048, image.getActualBitmapDimension().width);
        // After initialise the scaled bitmap is 300 px wider and 225 px taller than the 2048x1536
        // scene. The ratio 300:225 is 4:3, the same as the scene's.
        assertEquals(2048 + 300, image.getCurrentScaledBitmapDimension().width);
        assertEquals(1536 + 225, image.getCurrentScaledBitmapDimension().heght);

        image.zoomIn();
        image.zoomIn();
        image.zoomIn();
        // The third zoomIn changes nothing: the counter stops at 2 and only two completions are
        // reported.
        assertEquals(2, image.getCurrentZoomCounter());
        assertEquals(2, calls[1]);
        assertFalse(image.isFurtherZoomInPossible());
        image.zoomOut();
        image.zoomOut();
        image.zoomOut();
        assertEquals(0, image.getCurrentZoomCounter());
        // Zooming out also stops at 0, again with two completions.
        assertEquals(2, calls[2]);

        // the largest screen class zooms as the other tablets do
        assertEquals(400, GameConfig.getZoomFactor(STANDARD_SCREEN_SIZE.DIMEN_1920x1280, 0));
    }
}
