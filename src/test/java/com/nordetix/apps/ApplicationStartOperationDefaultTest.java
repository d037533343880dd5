/*
 * Checks the first-start routine run by ApplicationStartOperationDefault. It offers a home-screen
 * shortcut, pins the shortcut when the offer is accepted, and posts one install log to the server.
 * A second call with the same arguments is expected to show no new dialog and to send no second
 * log.
 */
package com.nordetix.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Loop;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartOperationDefaultTest {

    @Test
    public void firstStartOffersTheShortcutAndReportsTheInstallOnce() throws Exception {
        final StubServer server = StubServer.start();
        // This baseline of install logs already received lets the new log be found at this index.
        final int logged = server.received("/pbweb/app/installLog.do").size();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationStartOperation start = new ApplicationStartOperationDefault();

        start.doAllStartOperation(activity, R.string.app_name, R.drawable.com_nordetix_moreapp_sdk_star, true, true,
                "com.calnevel.texiao.MainActivity");
        // The offer is read right after the call, so the call must show it before returning.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Put a Texiao shortcut on the home screen?", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the pin request triggered by the positive button run before
        // getPinnedShortcuts is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Texiao", activity.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0)
                .getShortLabel().toString());

        // The install log is sent asynchronously, so the test waits until exactly one more has
        // arrived.
        Loop.until(() -> server.received("/pbweb/app/installLog.do").size() == logged + 1);
        List<String> logs = server.received("/pbweb/app/installLog.do");
        // The body is checked for the app id, the package and the platform; passing the body as
        // the message prints it whole if the check fails.
        assertTrue(logs.get(logged), logs.get(logged).contains("id: 101") && logs.get(logged).contains("pac: \"com.calnevel.texiao\"")
                && logs.get(logged).contains("on: \"android\""));

        // The next start neither asks again nor reports again.
        start.doAllStartOperation(activity, R.string.app_name, R.drawable.com_nordetix_moreapp_sdk_star, true, true,
                "com.calnevel.texiao.MainActivity");
        // The pause gives a duplicate log time to arrive, so the count check below can catch it
        // rather than pass early.
        Thread.sleep(300);
        // assertSame proves that no newer dialog was created by the second call.
        assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(logged + 1, server.received("/pbweb/app/installLog.do").size());
    }
}
