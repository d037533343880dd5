/*
 * Tests the recommended-apps list opened from the main screen. Its items bind a name and an image,
 * and a click opens the store page, marks the item clicked and sends an ad log. Each visit shows
 * the list again, and within twelve hours of a load the saved list shows with no new request. The
 * list loads on the shared ZipThreadPool and is saved through RecommandWallpaperDaoImpl, so the
 * second test blocks the pool to show the save still happens after the list is left.
 */
package com.nordetix.livewp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nordetix.livewp.R;
import com.nordetix.livewp.activitys.MainActivity;
import com.nordetix.livewp.activitys.MainActivityTest;
import com.nordetix.livewp.dao.RecommandWallpaperDaoImpl;
import com.nordetix.livewp.utils.SharePrefUtil;
import com.nordetix.livewp.utils.ZipThreadPool;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

import server.Loop;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecommandListFragmentTest {
    /**
     * The server path that records ad logs.
     */
    private static final String AD_LOG = "/RcStickerWeb/app/appLog.do";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void waitForLoads() throws Exception {
        MainActivityTest.loadsEnd();
    }

    /** Opens the recommend list from the main screen and waits for its items. */
    private static RecyclerView visit(MainActivity activity) throws Exception {
        activity.findViewById(R.id.lwp_recommend).performClick();
        // The fragment swap runs on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recommand_listview);
        // The server's list has two items; they are polled for because they load off the main
        // thread.
        Loop.until(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    @Test
    public void everyVisitShowsTheListAndAClickOpensTheStoreSearchAndLogs() throws Exception {
        final StubServer server = StubServer.start();
        final int logs = server.received(AD_LOG).size();
        MainActivity activity = MainActivityTest.refreshed();
        RecyclerView list = visit(activity);
        // A holder is made and bound by hand so that the first item's views can be read.
        RecyclerView.ViewHolder item = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(item, 0);
        assertEquals("Sky Sounds", ((TextView) item.itemView.findViewById(R.id.tv_rc_name)).getText().toString());
        // A set controller means the image request was made.
        assertNotNull(((SimpleDraweeView) item.itemView.findViewById(R.id.iv_rmd_pic)).getController());

        item.itemView.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.skysounds", store.getDataString());
        // The click is saved as isClick 1 for the app with id 102.
        assertEquals(1, new RecommandWallpaperDaoImpl(app).getRecommandInfo(102).getIsClick());
        Loop.until(() -> server.received(AD_LOG).size() == logs + 1);
        // The ad log's backup2 names the app that was clicked.
        assertEquals("com.example.skysounds", new JSONObject(server.received(AD_LOG).get(logs)).getString("backup2"));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Loads started by the first visit end before the second visit begins.
        MainActivityTest.loadsEnd();
        visit(activity);

        // within twelve hours of a load the saved list shows with no request
        SharePrefUtil.refreshAndroidAppLastRequestTime(app);
        // With the request time just refreshed, the next visit must show the saved list without
        // loading.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        visit(activity);
        // No refresh spinner means no request was made.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.sw_refresh)).isRefreshing());
    }

    @Test
    public void leavingTheListBeforeItsLoadEndsStillSavesIt() throws Exception {
        MainActivity activity = MainActivityTest.refreshed();
        // The loads of the first refresh end first, so only the blocking tasks fill the pool.
        MainActivityTest.loadsEnd();
        // the pool's three threads wait, so the load runs only once the list is left
        CountDownLatch left = new CountDownLatch(1);
        for (int i = 0; i < 3; i++) {
            ZipThreadPool.getInstance().addTask(() -> {
                try {
                    // Each task holds its thread until the list has been left.
                    left.await();
                } catch (InterruptedException e) {
                }
            });
        }
        activity.findViewById(R.id.lwp_recommend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Releasing the threads lets the queued load run after the fragment is gone.
        left.countDown();
        MainActivityTest.loadsEnd();
        // Both items are saved even though the list was already closed.
        assertEquals(2, new RecommandWallpaperDaoImpl(app).getLocalAppList(app).size());
    }
}
