/*
 * Checks that saving wallpaper apps keeps each app with its own gif list, and that a save which
 * throws leaves the earlier rows in place. The database is taken from DatabaseHelper.getDatabase
 * on the application context.
 */
package com.nordetix.apps.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.nordetix.apps.bean.GifUrl;
import com.nordetix.apps.bean.WallPaperApp;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQLiteMoreAppDatabaseTest {

    @Test
    public void wallpaperAppsKeepTheirOwnGifs() {
        MoreAppDatabase db = DatabaseHelper.getDatabase(RuntimeEnvironment.getApplication());
        db.saveWallPaperApps(Arrays.asList(
                new WallPaperApp(7, "Rain", "rain.png", "Rain on glass", "com.example.rain", "market://details?id=com.example.rain",
                        Arrays.asList(new GifUrl("a.gif", "a.png", 1), new GifUrl("b.gif", "b.png", 2))),
                new WallPaperApp(8, "Snow", "snow.png", "Falling snow", "com.example.snow", "", Collections.<GifUrl>emptyList())));

        // Rows come back in save order: the first app's second gif is "b.gif", and the second
        // app's empty list comes back empty rather than null.
        List<WallPaperApp> apps = db.getWallPaperApps();
        assertEquals(2, apps.size());
        assertEquals("com.example.rain", apps.get(0).getPackageName());
        assertEquals("b.gif", apps.get(0).getGlist().get(1).getGifUrl());
        assertEquals(0, apps.get(1).getGlist().size());

        // A save that fails part way, on an app without a gif list, keeps what was saved before.
        try {
            // A null gif list makes the save throw NullPointerException; fail() marks the case
            // where the save succeeds instead.
            db.saveWallPaperApps(Arrays.asList(new WallPaperApp(9, "Fog", "fog.png", "", "com.example.fog", "", null)));
            fail();
        } catch (NullPointerException expected) {
        }
        // Still two apps: the failed save neither replaced nor added to the rows stored before it.
        assertEquals(2, db.getWallPaperApps().size());
    }
}
