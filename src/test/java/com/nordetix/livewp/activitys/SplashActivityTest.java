package com.nordetix.livewp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.nordetix.apps.db.SQLiteMoreAppDatabase;
import com.nordetix.livewp.coins.RcAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.Loop;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashLoadsTheMoreAppsReportsTheDeviceAndEndsAfterFourSeconds() throws Exception {
        final StubServer server = StubServer.start();
        final int reported = server.received("/RcStickerWeb/app/reg.do").size();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(RcAd.isInstanceNull());
        Loop.until(() -> server.received("/RcStickerWeb/app/reg.do").size() == reported + 1
                && SQLiteMoreAppDatabase.getInstance(splash).getAppCount() > 0);
        assertTrue(server.received("/RcStickerWeb/app/reg.do").get(reported).contains("\"packageName\":\"com.calnevel.texiao\""));

        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
    }
}
