/*
 * Checks the splash screen's start-up work and its end. It loads the more-apps list into its
 * database, reports the device to the server and readies the coin offers, then finishes with
 * RESULT_OK after four seconds of looper time. showSplash() is shared with PreviewActivityTest,
 * which needs the coin offers the splash sets up.
 */
package com.nordetix.livewp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;

import com.nordetix.apps.LoadAndroidAppTask;
import com.nordetix.apps.db.SQLiteMoreAppDatabase;
import com.nordetix.livewp.coins.RcAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import server.Loop;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The server path that records device reports.
     */
    private static final String REPORT = "/RcStickerWeb/app/reg.do";

    /**
     * Shows the splash and waits for its work: the device report (sent after the more-apps load
     * starts) and the end of that load, which would otherwise stay running for later tests.
     */
    static SplashActivity showSplash() throws Exception {
        final StubServer server = StubServer.start();
        // Reports already received, so that exactly one more can be waited for.
        final int reported = server.received(REPORT).size();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Loop.until(() -> server.received(REPORT).size() == reported + 1);
        // The load task is a static singleton kept in mInstance; waiting for FINISHED keeps it
        // from running on into later tests.
        Loop.until(() -> ReflectionHelpers.<LoadAndroidAppTask>getStaticField(LoadAndroidAppTask.class, "mInstance")
                .getTaskStatus() == AsyncTask.Status.FINISHED);
        return splash;
    }

    @Test
    public void splashLoadsTheMoreAppsReportsTheDeviceAndEndsAfterFourSeconds() throws Exception {
        SplashActivity splash = showSplash();
        assertFalse(RcAd.isInstanceNull());
        assertTrue(SQLiteMoreAppDatabase.getInstance(splash).getAppCount() > 0);
        // The newest report, as JSON text naming the app's package.
        String report = StubServer.start().received(REPORT).get(StubServer.start().received(REPORT).size() - 1);
        assertTrue(report, report.contains("\"packageName\":\"com.calnevel.texiao\""));

        assertFalse(splash.isFinishing());
        // Four seconds of main-looper time end the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
    }
}
