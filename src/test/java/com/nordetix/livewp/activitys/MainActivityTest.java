/*
 * Drives the main screen, the download service, the unzipper and the pack store under Robolectric
 * against the local StubServer. Most tests start from refreshed(), which waits until the grid
 * holds all its cells. They find cells by position: the packs and the recommended one come first,
 * then the effects from position 3. The static task list of DownLoadService and the shared
 * ZipThreadPool outlive each test, so every test ends in loadsEnd(), and the test that fills the
 * task list empties it in a finally block. Private fields of the pool and the service are read
 * through ReflectionHelpers to watch work that has no public hook.
 */
package com.nordetix.livewp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.nordetix.livewp.Constant;
import com.nordetix.livewp.GlDraws;
import com.nordetix.livewp.R;
import com.nordetix.livewp.bean.WallpaperBean;
import com.nordetix.livewp.dao.WallpaperDaoImpl;
import com.nordetix.livewp.dao.WallpaperListRecommendDaoImpl;
import com.nordetix.livewp.fragment.MainFragment;
import com.nordetix.livewp.fragment.RecommandListFragment;
import com.nordetix.livewp.manager.LockManager;
import com.nordetix.livewp.utils.FileUtil;
import com.nordetix.livewp.utils.SharePrefUtil;
import com.nordetix.livewp.utils.ZipThreadPool;
import com.nordetix.livewp.utils.ZipUtils;
import com.nordetix.livewp.utils.downloadTask.DownLoadManager;
import com.nordetix.livewp.utils.downloadTask.DownLoadService;
import com.nordetix.livewp.utils.downloadTask.TaskInfo;
import com.nordetix.livewp.wallService.InnerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.Loop;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The shared Robolectric application, used to read started services and sent broadcasts and to
     * open the DAOs.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the screen and waits for its first load: two packs and a recommended one join the 51 effects. */
    public static MainActivity refreshed() throws Exception {
        // The server must be up before setup so that the first load reaches it.
        StubServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gv_gridview);
        // Loop.until polls instead of idling once, because the load runs on pool threads and posts
        // back; only 54 means both packs and the recommended one were added.
        Loop.until(() -> grid.getAdapter().getCount() == 54);
        return activity;
    }

    /** Waits for the loads of the shared pool to end, so that none runs on into later tests. */
    public static void loadsEnd() throws Exception {
        // mExecutor is private, so it is read by reflection; the grid, unzip and list loads all go
        // through this executor.
        ThreadPoolExecutor pool = ReflectionHelpers.getField(ZipThreadPool.getInstance(), "mExecutor");
        // The active count alone misses tasks still queued, and an empty queue alone misses tasks
        // already running.
        Loop.until(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        // Results the threads posted to the main looper run here, so their UI work ends inside the
        // test that caused it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void waitForLoads() throws Exception {
        loadsEnd();
    }

    @Test
    public void startShowsTheSplashAndTheGridWhoseCellsOpenThePreview() throws Exception {
        MainActivity activity = refreshed();
        // The splash is started for a result, so it is read from the for-result queue, not the
        // plain started-activity one.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Services come out in start order: InnerService first, then DownLoadService.
        assertEquals(InnerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(DownLoadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        GridView grid = (GridView) activity.findViewById(R.id.gv_gridview);
        // Position 5 is the third effect, because the packs take positions 0 to 2.
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("LightningWP20160630c", preview.getStringExtra("assertName"));
        assertEquals("http://bit.ly/29fcfqE", preview.getStringExtra("shortUrl"));
        // True is the default, so this passes only when the intent really carries false.
        assertFalse(preview.getBooleanExtra("isDownload", true));

        activity.findViewById(R.id.lwp_recommend).performClick();
        // The fragment swap is committed through the main looper, so the looper is idled before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.lwp_content) instanceof RecommandListFragment);
    }

    @Test
    public void unlockedEffectsShowTheUnlockedIcon() throws Exception {
        MainActivity activity = refreshed();
        GridView grid = (GridView) activity.findViewById(R.id.gv_gridview);
        // the first two effects come unlocked; the third once unlocked
        assertNotNull(lockIcon(grid, 3));
        assertNotNull(lockIcon(grid, 4));
        // The third effect is still locked here, so its cell draws no icon.
        assertNull(lockIcon(grid, 5));
        // a locked effect drawn in the cell of an unlocked one shows no icon either
        View cell = grid.getAdapter().getView(3, null, grid);
        // The convertView from position 3 still holds the unlocked icon, so getting null proves
        // the adapter clears it on reuse.
        assertNull(((ImageView) grid.getAdapter().getView(5, cell, grid).findViewById(R.id.iv_lock_view)).getDrawable());
        // Unlocking the third effect by name makes its cell draw the icon from then on, with no
        // reload.
        LockManager.setLockState(app, "LightningWP20160630c", true);
        assertNotNull(lockIcon(grid, 5));
    }

    @Test
    public void theFirstLoadSavesThePacksOffersThemAndShowsTheirPreviews() throws Exception {
        MainActivity activity = refreshed();
        GridView grid = (GridView) activity.findViewById(R.id.gv_gridview);
        // the packs first, the recommended one put in at position 1, then the effects
        assertEquals("http://wallpaper.example/RcStickerWeb/wallpaper/zip/Aurora.zip", bean(grid, 0).getDownloadUrl());
        assertEquals("http://wallpaper.example/RcStickerWeb/wallpaper/zip/Ripple.zip", bean(grid, 1).getDownloadUrl());
        assertEquals("http://wallpaper.example/RcStickerWeb/wallpaper/zip/Ember.zip", bean(grid, 2).getDownloadUrl());
        assertEquals("LightningWP20160630a", bean(grid, 3).getAssertFileName());
        // This DAO holds only the two packs; the recommended one is kept by its own DAO under id
        // 3.
        assertEquals(2, new WallpaperDaoImpl(app).getNetAppList(app).size());
        assertEquals(3, new WallpaperListRecommendDaoImpl(app).getWallpaperInfo(3).getId());
        // The offer to download the new packs is open after the first load.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).isShown());

        // a pack shows its preview image from the server, an effect its drawable
        ImageView pack = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_imageview);
        // The pack's image comes from the server on another thread, so it is polled for.
        Loop.until(() -> pack.getDrawable() != null);
        assertNull(pack.getBackground());
        // The pack cell's root view is passed as convertView, so the effect cell must drop the
        // pack's drawable and set its own background.
        ImageView effect = (ImageView) grid.getAdapter().getView(3, pack.getRootView(), grid).findViewById(R.id.iv_imageview);
        assertNull(effect.getDrawable());
        assertNotNull(effect.getBackground());

        // a refresh finds nothing new: it saves nothing more and offers nothing
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // The number of dialogs shown so far, to prove the refresh shows none.
        int shown = ShadowDialog.getShownDialogs().size();
        ((MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.lwp_content)).onRefresh();
        // onRefresh runs its load on the pool, so loadsEnd waits for it and for its posted
        // results.
        loadsEnd();
        assertEquals(54, grid.getAdapter().getCount());
        assertEquals(2, new WallpaperDaoImpl(app).getNetAppList(app).size());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    @Config(shadows = GlDraws.class)
    public void theOfferedPacksDownloadShowingTheirProgressUnzipAndRenderInThePreview() throws Exception {
        // Created before the screen so that the downloads the offer starts have a running service
        // to take them.
        Robolectric.buildService(DownLoadService.class).create();
        MainActivity activity = refreshed();
        GridView grid = (GridView) activity.findViewById(R.id.gv_gridview);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The main looper is stepped one task at a time, not idled, so the check below runs while
        // the downloads are still listed.
        while (DownLoadService.getTaskListData().isEmpty()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Cell 0 shows its loading cover while its pack is being fetched.
        assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.v_loading_bg).getVisibility());

        WallpaperDaoImpl packs = new WallpaperDaoImpl(app);
        WallpaperListRecommendDaoImpl recommended = new WallpaperListRecommendDaoImpl(app);
        // All three offered zips must be unzipped: pack ids 1 and 2 and recommended id 3.
        Loop.until(() -> FileUtil.isWallpaperDownload(packs.getWallpaperInfo(1).getLocalDir())
                && FileUtil.isWallpaperDownload(packs.getWallpaperInfo(2).getLocalDir())
                && FileUtil.isWallpaperDownload(recommended.getWallpaperInfo(3).getLocalDir()));
        // The local folder is named after the zip file, so Aurora.zip gives Aurora/.
        assertEquals(Constant.ZIP_CACHE_DIR + "/Aurora/", packs.getWallpaperInfo(1).getLocalDir());
        assertTrue(new File(Constant.ZIP_CACHE_DIR + "/Aurora/bg.png").isFile());
        // Once the pack is on disk the cover is hidden with INVISIBLE.
        assertEquals(View.INVISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.v_loading_bg).getVisibility());

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The preview is built from the intent the cell click started, and setup runs its
        // lifecycle up to resume.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // Draws recorded during setup are dropped so that only one frame is counted.
        GlDraws.draws.clear();
        PreviewActivityTest.surfaceOf(preview).onDrawFrame(null);
        // A downloaded pack renders as one draw per frame.
        assertEquals(1, GlDraws.draws.size());
    }

    @Test
    public void aBatchAddedWhileAnotherRunsIsDownloadedAndABroadcastWithoutAListIsIgnored() throws Exception {
        StubServer.start();
        // The service is driven directly here, so MainActivity is never started.
        DownLoadService service = Robolectric.buildService(DownLoadService.class).create().get();
        // A list broadcast with no "list" extra; idling delivers it, and the test goes on only if
        // the service ignores it without failing.
        app.sendBroadcast(new Intent(app.getPackageName() + "_download_list"));
        shadowOf(Looper.getMainLooper()).idle();

        // Removed so that finding it at the end proves this test downloaded Ripple again.
        new File(Constant.ZIP_CACHE_DIR + "/Ripple/bg.png").delete();
        // Both fields are private; the receiver is called directly so that each batch lands at a
        // chosen moment.
        BroadcastReceiver receiver = ReflectionHelpers.getField(service, "mTaskReceiver");
        DownLoadManager manager = ReflectionHelpers.getField(service, "downLoadManager");
        receiver.onReceive(app, packs(pack(1, "Aurora"), pack(2, "Ember")));
        // The manager works on other threads, so the test thread sleeps until all its tasks are
        // handed off.
        while (!manager.getAllTask().isEmpty()) {
            Thread.sleep(20);
        }
        // one pack of the first batch is done when the second batch comes
        while (DownLoadService.getTaskListData().size() == 2) {
            // Each pass must find a pending main-looper task, or the loop could spin forever; it
            // stops once one of the two packs leaves the list.
            assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The second batch arrives while one pack of the first is still listed.
        receiver.onReceive(app, packs(pack(3, "Ripple")));
        // Both the manager's tasks and the static task list must drain before the files are
        // checked.
        Loop.until(() -> manager.getAllTask().isEmpty() && DownLoadService.getTaskListData().isEmpty());
        loadsEnd();
        assertTrue(new File(Constant.ZIP_CACHE_DIR + "/Ripple/bg.png").isFile());
    }

    private static WallpaperBean pack(int id, String name) {
        WallpaperBean bean = new WallpaperBean();
        bean.setId(id);
        // The zip's base name becomes the pack's local folder, as the Aurora check above shows.
        bean.setDownloadUrl("http://wallpaper.example/RcStickerWeb/wallpaper/zip/" + name + ".zip");
        return bean;
    }

    private Intent packs(WallpaperBean... beans) {
        // ArrayList is Serializable, so this call resolves to the Serializable putExtra overload.
        return new Intent(app.getPackageName() + "_download_list").putExtra("list", new ArrayList<WallpaperBean>(Arrays.asList(beans)));
    }

    @Test
    public void aFolderEntryOfAPackUnzipsAsAFolderWithItsFiles() throws Exception {
        File zip = new File(app.getCacheDir(), "pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The folder entry comes first, so the unzipper must make a folder for it, not a file
            // that would block img/bg.png.
            out.putNextEntry(new ZipEntry("img/"));
            out.putNextEntry(new ZipEntry("img/bg.png"));
            out.write(1);
        }
        ZipUtils.Unzip(zip.getPath(), app.getCacheDir() + "/pack/", null);
        // One byte was written, so the length is 1.
        assertEquals(1, new File(app.getCacheDir(), "pack/img/bg.png").length());
    }

    @Test
    public void deletingAPackRemovesThatPackOnly() {
        WallpaperDaoImpl packs = new WallpaperDaoImpl(app);
        packs.saveWallpaperList(Arrays.asList(pack(7, "Aurora"), pack(8, "Ember")));
        // Only id 8 goes; id 7 stays.
        packs.delWallpaperInfo(8);
        assertEquals(1, packs.getNetAppList(app).size());
        assertEquals(7, packs.getNetAppList(app).get(0).getId());
    }

    @Test
    public void theActivityCopyShowsSavedAndBundledWallpapersWithTheirPreviewsLoadingAndLocks() throws Exception {
        StubServer.start();
        WallpaperBean saved = pack(1, "Aurora");
        saved.setIsClick(1);
        saved.setPreviewUrl("http://wallpaper.example/RcStickerWeb/img/aurora.png");
        new WallpaperDaoImpl(app).saveWallpaperList(Collections.singletonList(saved));
        TaskInfo task = new TaskInfo();
        task.setTaskID("1");
        // A task with id "1" in the static list marks pack 1 as downloading, so cell 0 must show
        // its loading cover.
        DownLoadService.getTaskListData().add(task);
        SharePrefUtil.setNewDataReq(app, true);

        // The counts are checked right after setup with no wait, so this screen builds its grid
        // from the saved DAO data at once.
        CopyOfMainActivity activity = Robolectric.buildActivity(CopyOfMainActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gv_gridview);
        try {
            // 52 is the one saved pack plus the 51 bundled effects, which start at position 1 on
            // this screen.
            assertEquals(52, grid.getAdapter().getCount());
            assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.v_loading_bg).getVisibility());
        } finally {
            // The static list outlives the test, so it is emptied even when an assert fails.
            DownLoadService.getTaskListData().clear();
        }
        // the first bundled effect is unlocked; a locked one drawn in its cell shows no icon
        View cell = grid.getAdapter().getView(1, null, grid);
        assertNotNull(((ImageView) cell.findViewById(R.id.iv_lock_view)).getDrawable());
        // Position 3 is locked; drawn into the cell of unlocked position 1, it gets its lock view
        // cleared.
        assertNull(((ImageView) grid.getAdapter().getView(3, cell, grid).findViewById(R.id.iv_lock_view)).getDrawable());
    }

    private static WallpaperBean bean(GridView grid, int position) {
        // Packs and effects alike are WallpaperBean items in the adapter.
        return (WallpaperBean) grid.getAdapter().getItem(position);
    }

    private static Object lockIcon(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        // Null means no icon; a drawable marks the effect as unlocked.
        return ((ImageView) cell.findViewById(R.id.iv_lock_view)).getDrawable();
    }
}
