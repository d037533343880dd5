/*
 * Opens the preview of a promoted app from a package name and title and checks each of its
 * buttons. The GL view is there after setup, install opens the store page for that package, share
 * starts a chooser around a send intent, and back finishes the screen.
 */
package com.nordetix.livewp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.nordetix.livewp.R;
import com.nordetix.livewp.zview.PreviewGLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushPreviewActivityTest {

    @Test
    public void installOpensTheStoreSearchShareSendsAndBackLeaves() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushPreviewActivity.class)
                .putExtra("packageName", "com.example.tilepop").putExtra("title", "Tile Pop");
        PushPreviewActivity activity = Robolectric.buildActivity(PushPreviewActivity.class, intent).setup().get();
        RelativeLayout root = (RelativeLayout) activity.findViewById(R.id.rl_surfaceView_root);
        // The GL view is added during setup, with no wait.
        assertTrue(root.getChildAt(0) instanceof PreviewGLSurfaceView);

        activity.findViewById(R.id.tv_push_install).performClick();
        // The store link is built from the packageName extra.
        assertEquals("market://details?id=com.example.tilepop", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.ib_pre_share).performClick();
        // As in the effect preview, the send intent sits in the chooser's EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        activity.findViewById(R.id.ib_pre_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
