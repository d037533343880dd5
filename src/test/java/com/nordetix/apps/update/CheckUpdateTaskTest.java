/*
 * Runs CheckUpdateTask against the server's update config, where app 101 gets an optional 1.1 and
 * app 102 a required 3.0. A shared listener appends each state to a list. check() waits for two
 * more entries, start and then one outcome, before returning the latest alert dialog. The first
 * test covers how an optional dialog is held back after "later". The second sets the manifest app
 * id to 102 and follows the required dialog through the store button, back and the next start.
 */
package com.nordetix.apps.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Loop;
import server.StubServer;

/** The update check against the server's config for this app (id 101: 1.1, optional; id 102: 3.0, required). */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTaskTest {

    /**
     * States are recorded as strings, so a whole sequence is compared with one toString assertion.
     */
    private final List<String> states = new ArrayList<String>();
    private final OnCheckUpdateStateListener listener = new OnCheckUpdateStateListener() {
        public void onCheckStart() {
            states.add("start");
        }

        public void onError() {
            states.add("error");
        }

        public void onHasUpdate(ApplicationUpdate update) {
            states.add("update " + update.getNewVersionName());
        }

        public void onNoUpdate() {
            states.add("none");
        }
    };

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    private AlertDialog check(Activity activity, UpdateCheckMode mode) throws Exception {
        // Each check adds exactly two states; for example, starting from size 2, the wait ends at
        // size 4.
        final int before = states.size();
        new CheckUpdateTask(activity, listener, mode).execute();
        Loop.until(() -> states.size() == before + 2);
        // The latest dialog is returned even when this check showed none, so callers detect "no
        // new dialog" by identity with an earlier one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void optionalUpdateWaitsThreeDaysAfterLaterUnlessAskedFor() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = check(activity, UpdateCheckMode.AUTO);
        assertEquals("[start, update 1.1]", states.toString());
        assertTrue(dialog.isShowing());
        assertEquals("Wallpapers load faster.", shadowOf(dialog).getMessage().toString());

        // Negative is the "later" choice; idling the looper runs its handling before the stored
        // time is changed.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A day later the daily limit no longer holds, but "later" does.
        UpdateInfoKeeper.setLastAttentionTime(activity, System.currentTimeMillis() - 24 * 3600 * 1000L);
        // The same dialog comes back, which means AUTO showed no new one.
        assertSame(dialog, check(activity, UpdateCheckMode.AUTO));
        // HAND ignores that wait and shows a fresh dialog.
        AlertDialog asked = check(activity, UpdateCheckMode.HAND);
        assertNotSame(dialog, asked);
        assertTrue(asked.isShowing());
    }

    @Test
    public void requiredUpdateStaysOpenIsCachedAndBackLeaves() throws Exception {
        // Setting RC_APP_ID to 102 in the package metadata before the activity starts makes the
        // check fetch the required update's config.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putInt("RC_APP_ID", 102);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = check(activity, UpdateCheckMode.AUTO);
        assertEquals("[start, update 3.0]", states.toString());

        // Positive opens the store page for this package, but a required update keeps its dialog
        // showing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.calnevel.texiao",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(dialog.isShowing());
        // Back on the required dialog is expected to finish the activity, not just close the
        // dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        // The next start shows the required update at once, before any check.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // Constructing the task, without execute, is expected to show the cached required dialog
        // as a new instance carrying its message.
        new CheckUpdateTask(next, UpdateCheckMode.AUTO);
        AlertDialog cached = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, cached);
        assertEquals("This version is required to keep playing sounds.", shadowOf(cached).getMessage().toString());
    }
}
