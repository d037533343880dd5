/*
 * Covers the menu's lock-and-share grid and its back handling under two states of the remote ad
 * switch. The share count is saved in preferences before the menu is built. The ad switch is
 * forced on the ParamManager instance by reflection and put back afterwards.
 */
package com.valderio.fire.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.valderio.fire.SPUtils;
import com.valderio.fire.SevenUtils;
import com.valderio.fire2.R;
import com.yyes.Header;
import com.yyes.MyBackDialog;
import com.yyes.ParamManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FireActivityTest {

    /**
     * Cells past the shared count are locked; tapping one opens the share chooser and unlocks it.
     * Back asks first (ads are on after the release date), then leaves for the hub's "funtexiao".
     */
    @Test
    public void shareUnlocksACellAndBackLeavesForTheHub() {
        // With a count of 1, cells 0 and 1 show no lock and cells 2 and 3 do; the count is saved
        // before the menu is built.
        SPUtils.saveShare(RuntimeEnvironment.getApplication(), 1);
        FireActivity menu = Robolectric.buildActivity(FireActivity.class).setup().get();
        GridView grid = menu.findViewById(R.id.gridView);
        ListAdapter cells = grid.getAdapter();
        assertEquals(4, cells.getCount());
        assertEquals(View.GONE, cells.getView(1, null, grid).findViewById(R.id.lock).getVisibility());
        assertEquals(View.VISIBLE, cells.getView(2, null, grid).findViewById(R.id.lock).getVisibility());

        // Tapping a locked cell starts a share instead of a screen and, as the checks below show,
        // unlocks one more cell.
        grid.performItemClick(null, 2, 0);
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Views are fetched anew from the adapter, so this sees the unlock with no activity result
        // needed.
        assertEquals(View.GONE, cells.getView(2, null, grid).findViewById(R.id.lock).getVisibility());
        assertEquals(View.VISIBLE, cells.getView(3, null, grid).findViewById(R.id.lock).getVisibility());

        // With ads on, back shows the confirm dialog first, and leaving happens only from its OK
        // button.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MyBackDialog dialog = (MyBackDialog) ShadowDialog.getLatestDialog();
        dialog.mTvOK.performClick();
        Intent hub = shadowOf(menu).getNextStartedActivity();
        assertEquals("funtexiao", hub.getAction());
        // Some activity of this app must answer the hub action, or the launch would have no
        // target.
        assertNotNull(menu.getPackageManager().resolveActivity(hub, 0));
        assertTrue(menu.isFinishing());
    }

    /** A remote switch turns ads off: no right button in the header, and back leaves without asking. */
    @Test
    public void remoteSwitchOffLeavesAtOnce() {
        // Sets the switch to SevenUtils.hindAd, the value this test treats as ads off.
        ReflectionHelpers.setField(ParamManager.getInstance(), "channelIsOpen", SevenUtils.hindAd);
        try {
            FireActivity menu = Robolectric.buildActivity(FireActivity.class).setup().get();
            assertEquals(View.GONE, ((Header) menu.findViewById(R.id.header)).mBtnRight.getVisibility());
            menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals("funtexiao", shadowOf(menu).getNextStartedActivity().getAction());
            assertTrue(menu.isFinishing());
        } finally {
            // The instance outlives this test, so the switch is reset even when an assertion
            // fails.
            ReflectionHelpers.setField(ParamManager.getInstance(), "channelIsOpen", "");
        }
    }
}
