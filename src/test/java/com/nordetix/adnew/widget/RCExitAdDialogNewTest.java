/*
 * Drives the exit dialog, a native ad slot and the home interstitial when no ad is ever filled.
 * The first test records exit clicks through a listener list and then releases the dialog. The
 * second loads one native ad twice into the same slot. The third destroys an activity after
 * handing it to the RcAdNew singleton and expects the activity to be garbage-collected. Each test
 * builds its own activity with Robolectric.buildActivity(...).setup().
 */
package com.nordetix.adnew.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nordetix.adnew.Constant;
import com.nordetix.adnew.R;
import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.adnew.newAd.RcNativeAd1;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The exit dialog and the native slot over the ad network, which fills no ad here. */
@RunWith(RobolectricTestRunner.class)
public class RCExitAdDialogNewTest {

    @Test
    public void exitDialogWithoutAnAdStillExitsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<RCExitAdDialogNew> exits = new ArrayList<RCExitAdDialogNew>();
        RCExitAdDialogNew dialog = new RCExitAdDialogNew(activity, RCExitAdDialogNew.STYLE_UNFULLSCREEN);
        dialog.setExitClickListener(new RCExitAdDialogNew.ExitNewClickListener() {
            public void onClick(RCExitAdDialogNew d) {
                exits.add(d);
            }
        });
        dialog.show();
        // Running the queued main-looper tasks lets work posted by show finish before
        // isReadyToShow is read; with no ad filled it stays false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isReadyToShow());

        // Exit still reaches the listener with no ad loaded, and it does so once, so the list then
        // holds exactly this dialog.
        dialog.findViewById(R.id.tv_exit).performClick();
        assertEquals(1, exits.size());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        // After release, show is expected to do nothing, so isShowing stays false.
        dialog.release();
        dialog.show();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nativeSlotHoldsItsViewHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout slot = new LinearLayout(activity);
        RcNativeAd1 ad = new RcNativeAd1(activity, Constant.HOME_FACEBOOK_NATIVEAD_KEY, "", slot, (FrameLayout) null);
        ad.loadNativeExpressAd();
        // The second load must not add a second view: the slot still has exactly one child.
        ad.loadNativeExpressAd();
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof LinearLayout);
        // With no ad filled, the slot keeps its inner LinearLayout but stays GONE.
        assertEquals(View.GONE, slot.getVisibility());
    }

    @Test
    public void fullscreenAdsKeepNoDestroyedActivity() throws Exception {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        RcAdNew.getInstance(screen.get()).initHomeInterstitial();
        WeakReference<Activity> destroyed = new WeakReference<Activity>(screen.destroy().get());
        // Clearing the controller removes the test's own strong path to the activity, so only the
        // weak reference is left.
        screen = null;
        shadowOf(Looper.getMainLooper()).idle();
        // System.gc is only a hint, so the loop retries up to 50 times, 20 ms apart (about one
        // second at most), and stops as soon as the referent is cleared.
        for (int i = 0; i < 50 && destroyed.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        // A non-null referent here means something still reachable holds the destroyed activity.
        assertNull(destroyed.get());
    }
}
