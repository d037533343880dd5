/*
 * Tests the more-apps screens against the server, which lists apps 101 to 104; this app is 101.
 * The @Before method starts the server and registers one installed package, so each test sees one
 * listed app as installed. The first test opens AndroidApplicationsActivity and waits for its
 * adapter. It then checks row order, the database cache and the log sent on a click. The second
 * test runs LoadAndroidAppTask first and then expects RCAppListActivity to show what that load
 * stored.
 */
package com.nordetix.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.nordetix.apps.applist.RCAppListActivity;
import com.nordetix.apps.db.DatabaseHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Loop;
import server.StubServer;

/** The more-apps screens over the server's list (apps 101-104; this app is 101). */
@RunWith(RobolectricTestRunner.class)
public class AndroidApplicationsActivityTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // Sky Sounds is installed here.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.skysounds";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
    }

    @Test
    public void loadsCachesAndShowsTheListAndAClickOpensTheApp() throws Exception {
        // Log requests are counted before the screen opens, so the click's log can be found as the
        // next one, whatever was logged before.
        final int clicks = server.received("/pbweb/app/sendAdvLog.do").size();
        final AndroidApplicationsActivity activity = Robolectric.buildActivity(AndroidApplicationsActivity.class).setup().get();
        // The adapter is set only after the list arrives asynchronously, so the test waits for it
        // before reading rows.
        Loop.until(() -> activity.mAdapter != null);

        // This app is left out and the installed one goes last.
        ListView list = (ListView) activity.findViewById(R.id.lv_apps);
        // Of four listed apps, this app's own entry is dropped, leaving three. Row 0 is the app
        // that the click below logs as clickAppId 103, and the installed package is expected last,
        // at index 2.
        assertEquals("Tile Pop", activity.mAdapter.getItem(0).getAppName());
        assertEquals("com.example.skysounds", activity.mAdapter.getItem(2).getPackageName());
        // The three shown rows are the three cached ones, and hasNewApps is expected to be false
        // once this screen has shown the list.
        assertEquals(3, DatabaseHelper.getDatabase(activity).getAppCount());
        assertFalse(RCAppsKeeper.hasNewApps(activity));

        // Clicking row 0 is expected to start a market URI for that app's package and to send one
        // advertising log naming the clicked app id and this app's id.
        shadowOf(list).performItemClick(0);
        assertEquals("market://details?id=com.example.tilepop", shadowOf(activity).getNextStartedActivity().getDataString());
        Loop.until(() -> server.received("/pbweb/app/sendAdvLog.do").size() == clicks + 1);
        // get(clicks) picks the first request after the baseline; for example, a baseline of 2
        // reads index 2.
        String log = server.received("/pbweb/app/sendAdvLog.do").get(clicks);
        assertTrue(log, log.contains("\"clickAppId\":103") && log.contains("\"appId\":101"));
    }

    @Test
    public void cachedListScreenShowsWhatTheLastLoadStored() throws Exception {
        // A one-element array lets the anonymous callback hand the loaded list back to the waiting
        // test.
        final List<?>[] loaded = new List<?>[1];
        LoadAndroidAppTask task = LoadAndroidAppTask.getInstance(RuntimeEnvironment.getApplication());
        task.addMoreAppsLoadingCallback(new MoreAppsLoadingCallbacks() {
            public void onFailed() {
            }

            public void onLoaded(List<? extends com.nordetix.apps.bean.AppInfo> apps, boolean hasNew, String redirectUrl) {
                loaded[0] = apps;
            }
        });
        // The task is awaited before the screen opens, so RCAppListActivity can only show what
        // that load stored.
        task.execute();
        Loop.until(() -> loaded[0] != null);

        final RCAppListActivity activity = Robolectric.buildActivity(RCAppListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.pull_refresh_list);
        Loop.until(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // populateItems lays out the row views, so row 0 can be read as "Free" and row 2, the
        // installed app, as "Open".
        shadowOf(list).populateItems();
        assertEquals("Free", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.adapter_tv_free)).getText().toString());
        assertEquals("Open", ((android.widget.TextView) list.getChildAt(2).findViewById(R.id.adapter_tv_free)).getText().toString());
    }
}
