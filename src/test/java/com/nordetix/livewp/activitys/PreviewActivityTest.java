/*
 * Tests the preview screen: drawing an effect and passing touches to it, downloading a pack that
 * is not on disk yet, setting a wallpaper and unlocking with coins, and sharing and the menu.
 * GlDraws records GL draws instead of running them, and NoLiveWallpaper makes WallpaperManager
 * report no live wallpaper set. A preview is opened either straight from an intent with open() or
 * from a cell of the main screen with openCell(). surfaceOf() makes the GL thread's surface calls,
 * so frames can be drawn on the test thread.
 */
package com.nordetix.livewp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLES20;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordetix.livewp.Constant;
import com.nordetix.livewp.GlDraws;
import com.nordetix.livewp.NoLiveWallpaper;
import com.nordetix.livewp.R;
import com.nordetix.livewp.bean.WallpaperBean;
import com.nordetix.livewp.dao.WallpaperDaoImpl;
import com.nordetix.livewp.manager.LockManager;
import com.nordetix.livewp.renderer.LiveWallRenderer;
import com.nordetix.livewp.utils.SharePrefUtil;
import com.nordetix.livewp.widget.DownloadDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

import server.Loop;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GlDraws.class, NoLiveWallpaper.class})
public class PreviewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearDraws() {
        // GlDraws.draws is static and would still hold the draws of earlier tests.
        GlDraws.draws.clear();
    }

    @After
    public void waitForLoads() throws Exception {
        // Loads started through the main screen run on the shared pool and must end before the
        // next test.
        MainActivityTest.loadsEnd();
    }

    static PreviewActivity open(String effect) {
        // These are the extras a grid cell puts on its preview intent; isDownload false is what an
        // effect cell sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("assertName", effect).putExtra("shortUrl", "http://bit.ly/x").putExtra("isDownload", false);
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    /** The renderer of the preview's GL view, with the surface the GL thread would give it. */
    static LiveWallRenderer surfaceOf(PreviewActivity activity) {
        RelativeLayout root = (RelativeLayout) activity.findViewById(R.id.rl_surfaceView_root);
        // The GL view is the root's first child and keeps its renderer in the private mRenderer.
        LiveWallRenderer renderer = ReflectionHelpers.getField(root.getChildAt(0), "mRenderer");
        // No GL thread runs here, so the surface callbacks are made by hand, with null GL objects
        // and a 480 by 800 surface.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 480, 800);
        return renderer;
    }

    @Test
    public void previewDrawsTheEffectAndTouchesReachItsTouchProgram() throws InterruptedException {
        PreviewActivity activity = open("FireworksWP20160527a");
        LiveWallRenderer renderer = surfaceOf(activity);
        // Lets real time pass before the touch and the frame.
        Thread.sleep(100);
        // The touch goes to the activity, which hands it to the renderer.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        renderer.onDrawFrame(null);
        // background, the first burst of twenty fireworks, the four sparks of the touch
        List<int[]> draws = GlDraws.draws;
        assertEquals(3, draws.size());
        // Each recorded draw holds the primitive mode first and the vertex count second.
        assertEquals(GLES20.GL_TRIANGLE_STRIP, draws.get(0)[0]);
        assertEquals(20, draws.get(1)[1]);
        assertEquals(4, draws.get(2)[1]);
    }

    @Test
    public void aPackNotYetDownloadedDownloadsWithItsProgressAndAWrongMd5FailsIt() throws Exception {
        // The main screen is refreshed first so that the packs are in the DAO and in the grid.
        MainActivity main = MainActivityTest.refreshed();
        GridView grid = (GridView) main.findViewById(R.id.gv_gridview);
        WallpaperDaoImpl packs = new WallpaperDaoImpl(app);

        // Aurora is not on disk yet, so opening it starts a download behind a DownloadDialog.
        PreviewActivity aurora = openCell(main, grid, 0);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DownloadDialog && progress.isShowing());
        RelativeLayout root = (RelativeLayout) aurora.findViewById(R.id.rl_surfaceView_root);
        // The GL view is added only once the pack is unzipped.
        Loop.until(() -> root.getChildCount() == 1);
        assertEquals(Constant.ZIP_CACHE_DIR + "/Aurora/", packs.getWallpaperInfo(1).getLocalDir());
        // Progress reads done over total, which is 100/100 at the end.
        assertEquals("100/100", ((TextView) progress.findViewById(R.id.tv_show_progress)).getText().toString());
        // The dialog closes after a delay, and 500 ms of looper time covers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(progress.isShowing());

        WallpaperBean ember = packs.getWallpaperInfo(2);
        // Replacing the stored MD5 with one the Ember zip cannot match makes the check after its
        // download fail.
        packs.updateWallpaperInfo(2, null, "0123456789abcdef0123456789abcdef", ember.getSize(), ember.getDownloadUrl(), ember.getPreviewUrl());
        PreviewActivity bad = openCell(main, grid, 2);
        Dialog failed = ShadowDialog.getLatestDialog();
        // The failure ends with the dialog closed; this is polled because the download runs off
        // the main thread.
        Loop.until(() -> !failed.isShowing());
        assertEquals("NetWork Error!", ShadowToast.getTextOfLatestToast());
        // The bad zip is deleted, no local folder is saved and no GL view is added.
        assertFalse(new File(Constant.ZIP_CACHE_DIR + "/Ember.zip").exists());
        assertNull(packs.getWallpaperInfo(2).getLocalDir());
        assertEquals(0, ((RelativeLayout) bad.findViewById(R.id.rl_surfaceView_root)).getChildCount());
    }

    private static PreviewActivity openCell(MainActivity main, GridView grid, int position) {
        // The position is passed as both the position and the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return Robolectric.buildActivity(PreviewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps "Set wallpaper"; true when the wallpaper was set: the live wallpaper chooser opened with it chosen. */
    private boolean set(PreviewActivity activity, String effect) {
        // Cleared first so that a value left by an earlier tap cannot pass the check.
        SharePrefUtil.setString(app, "whichWp", "");
        activity.findViewById(R.id.tv_setting_wallpaper).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Setting opens the system live wallpaper chooser; when nothing is started the intent is
        // null.
        boolean set = chooser != null && WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(chooser.getAction());
        // whichWp holds the effect exactly when the chooser opened.
        assertEquals(set, effect.equals(SharePrefUtil.getString(app, "whichWp")));
        return set;
    }

    @Test
    public void aNewUserSetsAFreeEffectAndSpendsTheStartingCoinsOnALockedOne() throws Exception {
        MainActivity main = MainActivityTest.refreshed();
        GridView grid = (GridView) main.findViewById(R.id.gv_gridview);
        // Position 3 is the first effect, which is free.
        assertTrue(set(openCell(main, grid, 3), "LightningWP20160630a"));

        // Position 7 is the fifth effect, which is locked.
        PreviewActivity locked = openCell(main, grid, 7);
        assertFalse(set(locked, "LightningWP20160630e"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows 50 coins, and buying spends all of them, leaving currentPoints at 0 in
        // the sharesp preferences.
        assertEquals("50", ((TextView) dialog.findViewById(R.id.tv_dialog_coins)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_yes).performClick();
        assertTrue(LockManager.getLockState(app, "LightningWP20160630e"));
        assertEquals(0, app.getSharedPreferences("sharesp", Context.MODE_PRIVATE).getInt("currentPoints", -1));
        // Once the effect is unlocked, the same open preview can set it.
        assertTrue(set(locked, "LightningWP20160630e"));
    }

    @Test
    public void belowFiftyCoinsTheGetCoinsOfferUnlocks() throws Exception {
        // the splash readies the coin offers
        SplashActivityTest.showSplash();
        PreviewActivity activity = open("LightningWP20160630f");
        assertFalse(set(activity, "LightningWP20160630f"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The click listener sits on the offer row that holds the coin text, so that row, its
        // parent, is clicked.
        View offer = (View) dialog.findViewById(R.id.tv_ad_coins).getParent();
        offer.performClick();
        // The unlock is posted to the main looper, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LockManager.getLockState(app, "LightningWP20160630f"));
        assertTrue(set(activity, "LightningWP20160630f"));
    }

    @Test
    public void aFinishingPreviewShowsNoWaitingDialog() {
        PreviewActivity activity = open("SeabedWP20160523b");
        int shown = ShadowDialog.getShownDialogs().size();
        activity.finish();
        // Called after finish, it must not show the dialog, so the count of shown dialogs stays
        // the same.
        activity.showWaitingDialog();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void shareSendsTheLinkAndTheMenuPlaysMusicAndSharesAScreenshot() {
        PreviewActivity activity = open("SeabedWP20160523b");
        activity.findViewById(R.id.ib_pre_share).performClick();
        // Sharing goes through a chooser whose EXTRA_INTENT holds the send intent.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text carries the shortUrl extra that open() set.
        assertEquals("Try this live wallpaper: http://bit.ly/x", share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.menu).performClick();
        // The menu button makes the items visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.item1).getVisibility());
        activity.findViewById(R.id.item1).performClick();
        // The newest broadcast sent is the music one.
        assertEquals("music", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        // The menu is opened again before the third item is used.
        activity.findViewById(R.id.menu).performClick();
        activity.findViewById(R.id.item3).performClick();
        Intent screenshot = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A screenshot goes out as a PNG with a stream extra.
        assertEquals("image/png", screenshot.getType());
        assertNotNull(screenshot.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
