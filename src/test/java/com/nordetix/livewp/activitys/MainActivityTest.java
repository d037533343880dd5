package com.nordetix.livewp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.nordetix.livewp.R;
import com.nordetix.livewp.fragment.RecommandListFragment;
import com.nordetix.livewp.manager.LockManager;
import com.nordetix.livewp.utils.downloadTask.DownLoadService;
import com.nordetix.livewp.wallService.InnerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startShowsTheSplashAndTheGridWhoseCellsOpenThePreview() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(InnerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(DownLoadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        GridView grid = (GridView) activity.findViewById(R.id.gv_gridview);
        assertEquals(51, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("LightningWP20160630c", preview.getStringExtra("assertName"));
        assertEquals("http://bit.ly/29fcfqE", preview.getStringExtra("shortUrl"));
        assertFalse(preview.getBooleanExtra("isDownload", true));

        activity.findViewById(R.id.lwp_recommend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.lwp_content) instanceof RecommandListFragment);
    }

    @Test
    public void unlockedEffectsShowTheUnlockedIcon() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gv_gridview);
        // the first two effects come unlocked; the third once unlocked
        assertNotNull(lockIcon(grid, 0));
        assertNotNull(lockIcon(grid, 1));
        assertNull(lockIcon(grid, 2));
        LockManager.setLockState(app, "LightningWP20160630c", true);
        assertNotNull(lockIcon(grid, 2));
    }

    private static Object lockIcon(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((ImageView) cell.findViewById(R.id.iv_lock_view)).getDrawable();
    }
}
