package com.calnevel.texiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.yyes.CommonData;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The hub's jobs, each started as a user would. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MusicSevice> music;

    @Before
    public void setUp() {
        // Every track "lasts" one second of the main looper's clock.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        MusicSevice.mPlayer = new MediaPlayer();
        music = Robolectric.buildService(MusicSevice.class).create();
    }

    @After
    public void tearDown() {
        music.destroy();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void appStartSetsUpTheAdKitDates() {
        assertTrue(app instanceof App);
        assertEquals("2022-3-30-18-00-00", CommonData.endTime);
    }

    @Test
    public void musicLoopsItsTrackWhileOn() {
        SPUtils.setMusicIsOpen(app, true);
        SPUtils.setMuiscNum(app, 8);
        app.sendBroadcast(new Intent("playOrpause").putExtra("isPlay", true));
        idle(0);
        assertTrue(MusicSevice.mPlayer.isPlaying());
        idle(1100);
        assertTrue("the track starts again after it ends", MusicSevice.mPlayer.isPlaying());
        app.sendBroadcast(new Intent("playOrpause").putExtra("isPlay", false));
        idle(0);
        assertFalse(MusicSevice.mPlayer.isPlaying());
    }
}
