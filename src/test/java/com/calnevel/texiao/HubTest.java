/*
 * Robolectric tests that drive the wallpaper hub through its screens as a user would: the home
 * screen's consent, rating and share prompts, category and wallpaper browsing, the sleep screen's
 * sounds and timer, the music service's playback and the buttons into the other parts. setUp fakes
 * every sound as one second long and installs a fresh shared player on MusicSevice before each
 * test. tearDown destroys the service and stops the sleep screen's timer thread so nothing carries
 * into the next test. Helpers find shown dialogs, step the main looper and read started intents.
 */
package com.calnevel.texiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetix.livewp.activitys.PreviewActivity;
import com.valderio.fire.FireContext;
import com.valderio.fire.activity.FireActivity;
import com.yyes.CommonData;
import com.yyes.MyAppActivity;
import com.yyes.MyBackDialog;
import com.yyes.MyXieyiDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The hub's jobs, each started as a user would. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

    /**
     * The test application, used to send broadcasts, read strings and stand as the context for
     * SPUtils calls.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by startMusicService and destroyed in tearDown; a test that destroys it itself sets it
     * back to null so tearDown does not destroy it twice.
     */
    private ServiceController<MusicSevice> music;
    /**
     * Last sleep screen started through startSleep; tearDown uses it to stop that screen's timer
     * thread.
     */
    private SleepActivity2 sleep;

    @Before
    public void setUp() {
        // Every sound "lasts" one second of the main looper's clock; calls in a wrong player state
        // fail as on a phone.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // A new player for each test, so a player released or replaced in one test is not the one
        // the next test starts with.
        MusicSevice.mPlayer = new MediaPlayer();
    }

    @After
    public void tearDown() {
        if (music != null) {
            music.destroy();
        }
        if (sleep != null) {
            // The screen's timer thread outlives it until isScreenOpen is cleared; it must not tick in later tests.
            sleep.isScreenOpen = false;
        }
    }

    private void startMusicService() {
        music = Robolectric.buildService(MusicSevice.class).create();
    }

    private SleepActivity2 startSleep() {
        sleep = Robolectric.buildActivity(SleepActivity2.class).setup().get();
        return sleep;
    }

    /**
     * Runs every main-looper task due within the given time, advancing the looper clock; idle(0)
     * runs only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the first dialog of the type that is still showing, so one dismissed earlier in the
     * test is passed over; fails the test if none is found.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Matches on the rating prompt's title string, so any other showing AlertDialog is passed
     * over.
     */
    private AlertDialog ratingDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && app.getString(R.string.comment_title).equals(shadowOf((AlertDialog) dialog).getTitle().toString())) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("no rating prompt shown");
    }

    /**
     * A down at (50,50), then an up ten milliseconds later at the same point, so views that act on
     * touches rather than clicks see a whole tap.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    /**
     * Each call takes the next started intent off the shadow's queue, so a second call sees the
     * one after it.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartAsksConsentThenShowsTheCategoriesAndMenu() {
        // Checks CommonData.endTime still holds the expected constant before the home screen is
        // built.
        assertEquals("2022-3-30-18-00-00", CommonData.endTime);
        // Cleared so the later check shows that accepting consent is what sets typeApp.
        MyAppActivity.typeApp = null;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyXieyiDialog consent = shown(MyXieyiDialog.class);
        // Accepting consent stores it, sets MyAppActivity.typeApp and closes the dialog, all
        // checked next.
        consent.mTvOK.performClick();
        assertTrue(com.yyes.utils.SPUtils.getXieyi(home));
        assertEquals("the ad kit is started", "239", MyAppActivity.typeApp);
        assertFalse(consent.isShowing());
        ViewPager pager = home.findViewById(R.id.view_pager);
        // One page per category plus one more, five in all.
        assertEquals("4 categories and the ad page", 5, pager.getAdapter().getCount());
        assertEquals("闪电", ((TextView) home.findViewById(R.id.view_pager_index)).getText().toString());
        assertEquals(1, ((ListView) home.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void tenthStartAsksForARatingAndFiftiethOffersAShare() {
        // A stored start count of 9 makes this launch the tenth; the home screen raises it to 10
        // and shows the rating prompt at that count.
        SPUtils.saveFirst(app, 9);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(10, SPUtils.getFirst(home));
        ratingDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work the click posted run before the started intent is read.
        idle(0);
        // The positive button opens the app's page in the store.
        assertEquals("market://details?id=com.calnevel.texiao", shadowOf(home).getNextStartedActivity().getDataString());

        // At the fiftieth start the negative button leads to a chooser wrapping an ACTION_SEND
        // intent that carries the share text.
        SPUtils.saveFirst(app, 49);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ratingDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.share_content), share.getStringExtra(Intent.EXTRA_TEXT));

        SPUtils.saveFirst(app, 99);
        Robolectric.buildActivity(MainActivity.class).setup();
        // checkActivities(true) makes starting an intent that nothing resolves throw, so the
        // positive button now finds no store to open.
        shadowOf(app).checkActivities(true);
        AlertDialog rating = ratingDialog();
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse("with no app store the prompt just closes", rating.isShowing());
    }

    @Test
    public void categoryOpensItsGalleryAndAWallpaperItsPreview() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager categories = home.findViewById(R.id.view_pager);
        // Switches to the second category without smooth scrolling before the title and tap are
        // checked.
        categories.setCurrentItem(1, false);
        assertEquals("烟花", ((TextView) home.findViewById(R.id.view_pager_index)).getText().toString());
        // A tap on the pager opens the current category's gallery, with its index as the position
        // extra.
        tap(categories);
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(1, gallery.getIntExtra("position", -1));

        // The gallery is built from the captured intent so it gets the same position extra.
        SonActivity son = Robolectric.buildActivity(SonActivity.class, gallery).setup().get();
        assertEquals("烟花", ((TextView) son.findViewById(R.id.title)).getText().toString());
        ViewPager wallpapers = son.findViewById(R.id.view_pager);
        wallpapers.setCurrentItem(2, false);
        // Page 2 shows as 3 of 14, the index being one-based.
        assertEquals("3/14", ((TextView) son.findViewById(R.id.view_pager_index)).getText().toString());
        tap(wallpapers);
        Intent preview = shadowOf(son).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("FireworksWP20160527i", preview.getStringExtra("assertName"));
        assertEquals("http://bit.ly/1TN06HY", preview.getStringExtra("shortUrl"));
        // isDownload is read with a default of true, so only an explicit false passes.
        assertFalse(preview.getBooleanExtra("isDownload", true));
    }

    @Test
    public void sleepSoundPlaysStepsAndTheTimerStopsIt() throws InterruptedException {
        startMusicService();
        SleepActivity2 sleep = startSleep();
        ((GridView) sleep.findViewById(R.id.gridView)).performItemClick(null, 2, 0);
        // With grid item 2 picked, play starts that sound and turns the stored music switch on.
        sleep.findViewById(R.id.imgPlay).performClick();
        idle(0);
        assertTrue(MusicSevice.mPlayer.isPlaying());
        assertTrue(SPUtils.getMusicIsOpen(sleep));
        sleep.findViewById(R.id.imgNext).performClick();
        idle(0);
        // Next moves on to sound number 3 and keeps playing.
        assertEquals(3, SPUtils.getMusicNum(sleep));
        assertTrue(MusicSevice.mPlayer.isPlaying());

        TextView time = sleep.findViewById(R.id.tvTime);
        // Sets the countdown to two seconds by hand; the screen's timer thread counts the text
        // down in real time, so the loop sleeps and idles for up to 30 s until it reads 0:0.
        time.setText("0:2");
        for (int i = 0; i < 300 && !"0:0".equals(time.getText().toString()); i++) {
            Thread.sleep(100);
            idle(0);
        }
        // One more idle runs whatever the last tick posted to the main looper.
        idle(0);
        assertEquals("0:0", time.getText().toString());
        assertFalse(MusicSevice.mPlayer.isPlaying());
        assertFalse("music stays off after the timer", SPUtils.getMusicIsOpen(sleep));
    }

    @Test
    public void musicLoopsItsTrackWhileOn() {
        startMusicService();
        // The stored music switch and track number are set before the play broadcast.
        SPUtils.setMusicIsOpen(app, true);
        SPUtils.setMusicNum(app, 8);
        app.sendBroadcast(new Intent("playOrpause").putExtra("isPlay", true));
        idle(0);
        assertTrue(MusicSevice.mPlayer.isPlaying());
        // 1100 ms passes the one-second length every sound has in setUp, so the track has ended
        // once and must have been started again.
        idle(1100);
        assertTrue("the track starts again after it ends", MusicSevice.mPlayer.isPlaying());
        app.sendBroadcast(new Intent("playOrpause").putExtra("isPlay", false));
        idle(0);
        assertFalse(MusicSevice.mPlayer.isPlaying());
    }

    @Test
    public void ownMusicFileIsKeptAsAUriThePlayerOpens() {
        startMusicService();
        // Kept to check that it is released once the service opens the picked file in a new
        // player.
        MediaPlayer shared = MusicSevice.mPlayer;
        SleepActivity2 sleep = startSleep();
        ((GridView) sleep.findViewById(R.id.gridView2)).performItemClick(null, 5, 0);
        // The click on item 5 of the second grid starts a chooser for the user's own file,
        // captured here.
        Intent chooser = shadowOf(sleep).getNextStartedActivity();
        Uri file = Uri.parse("content://com.android.providers.media.documents/document/audio%3A42");
        // Hands back a content Uri as the chooser's result; the screen stores track number 11 and
        // keeps the Uri string as the path.
        shadowOf(sleep).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(11, SPUtils.getMusicNum(sleep));
        assertEquals(file.toString(), SPUtils.getMusicPath(sleep));
        SPUtils.setMusicIsOpen(app, true);
        app.sendBroadcast(new Intent("playOrpause").putExtra("isPlay", true));
        idle(0);
        assertTrue(MusicSevice.mPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(app, file), shadowOf(MusicSevice.mPlayer).getDataSource());
        assertEquals("the player it replaces is released", ShadowMediaPlayer.State.END, shadowOf(shared).getState());

        Uri gone = Uri.fromFile(new File(app.getFilesDir(), "gone.mp3"));
        // Makes setting this file's data source throw IOException, as a missing file would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, gone), new IOException("no such file"));
        SPUtils.setMusicPath(app, gone.toString());
        app.sendBroadcast(new Intent("playOrpause").putExtra("isPlay", true));
        idle(0);
        assertFalse("a file that is gone plays nothing", MusicSevice.mPlayer.isPlaying());
    }

    @Test
    public void leavingTheSleepScreenEndsItsTimerThread() throws InterruptedException {
        // Builds, shows and destroys the sleep screen, then polls for up to three seconds for its
        // timer thread to end.
        Robolectric.buildActivity(SleepActivity2.class).setup().destroy();
        for (int i = 0; i < 30 && timerRuns(); i++) {
            Thread.sleep(100);
        }
        assertFalse(timerRuns());
    }

    /**
     * True while any thread's stack has a frame in a nested or anonymous class of SleepActivity2,
     * where the screen's timer code runs.
     */
    private static boolean timerRuns() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(SleepActivity2.class.getName() + "$")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void homeButtonsOpenTheOtherPartsAndFireComesBack() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnPop).performClick();
        assertEquals(com.fenvibex.star.MainActivity.class.getName(), started(home));
        home.findViewById(R.id.btnlizhi).performClick();
        assertEquals(com.sunglab.tripleafree.MainActivity.class.getName(), started(home));
        // Cleared so the assertSame below shows the fire button sets it to the application.
        FireContext.appContext = null;
        home.findViewById(R.id.btnFire).performClick();
        assertEquals(FireActivity.class.getName(), started(home));
        assertSame(app, FireContext.appContext);
        // Home finishes itself when it opens the fire part.
        assertTrue(home.isFinishing());
        // The funtexiao intent action resolves to this home activity.
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(new Intent("funtexiao"), 0).activityInfo.name);
    }

    @Test
    public void settingsOpenTheMenuWhoseSwitchTurnsMusicOnAndBackAsksToLeaveWhichStopsTheMusic() {
        startMusicService();
        // The controller is kept so the activity can be destroyed after the back dialog finishes
        // it.
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = started.get();
        home.findViewById(R.id.btn_setting).performClick();
        assertTrue(home.getSlidingMenu().isMenuShowing());
        ListView list = home.findViewById(R.id.listView);
        // The first menu row's checkbox is the music switch.
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        idle(0);
        assertTrue(SPUtils.getMusicIsOpen(home));
        assertTrue(MusicSevice.mPlayer.isPlaying());
        home.findViewById(R.id.btn_setting).performClick();
        assertFalse(home.getSlidingMenu().isMenuShowing());

        // Back shows MyBackDialog instead of leaving at once; its OK finishes the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shown(MyBackDialog.class).mTvOK.performClick();
        assertTrue(home.isFinishing());
        // Destroying home stops MusicSevice, which shows as the next stopped service.
        started.destroy();
        assertEquals(MusicSevice.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Taken before the service is destroyed, because the check that follows is on this
        // player's state.
        MediaPlayer playing = MusicSevice.mPlayer;
        music.destroy();
        // Null so tearDown does not destroy the service a second time.
        music = null;
        assertFalse(MusicSevice.mPlayer.isPlaying());
        assertEquals("the player is released with the service", ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }
}
