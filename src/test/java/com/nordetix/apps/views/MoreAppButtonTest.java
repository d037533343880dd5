/*
 * Loads the app list through LoadAppInfoTask, with MoreAppButton and a recording callback
 * attached, then checks the button's visibility as the new-apps state changes. The recorder turns
 * each onLoaded call into one line: "new:" or "seen:", followed by id=package pairs. One string
 * assertion therefore covers both order and content. A second task within 12 hours is expected to
 * call back at once with no apps.
 */
package com.nordetix.apps.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.nordetix.apps.LoadAppInfoTask;
import com.nordetix.apps.MoreAppsLoadingCallbacks;
import com.nordetix.apps.RCAppsKeeper;
import com.nordetix.apps.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Loop;
import server.StubServer;

/** The protocol-buffer list load and the "new apps" button that follows it. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppButtonTest {

    /**
     * One entry is added per callback, in call order.
     */
    private final List<String> loads = new ArrayList<String>();

    private final MoreAppsLoadingCallbacks recorder = new MoreAppsLoadingCallbacks() {
        public void onFailed() {
            loads.add("failed");
        }

        public void onLoaded(List<? extends AppInfo> apps, boolean hasNew, String redirectUrl) {
            StringBuilder line = new StringBuilder(hasNew ? "new:" : "seen:");
            for (AppInfo app : apps) {
                line.append(' ').append(app.getAppId()).append('=').append(app.getPackageName());
            }
            loads.add(line.toString());
        }
    };

    @Test
    public void showsWhileLoadedAppsAreUnseen() throws Exception {
        StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        MoreAppButton button = new MoreAppButton(context);
        // The button starts hidden, before any load.
        assertEquals(View.GONE, button.getVisibility());

        LoadAppInfoTask task = LoadAppInfoTask.getInstance(context);
        task.addLoadingCallback(button);
        task.addLoadingCallback(recorder);
        // Both callbacks are registered before startExecute, so each receives the same load.
        task.startExecute();
        Loop.until(() -> loads.size() == 1);
        // This app's own entry is left out of its list.
        assertEquals("new: 102=com.example.skysounds 103=com.example.tilepop 104=com.example.notepad", loads.get(0));
        assertEquals(View.VISIBLE, button.getVisibility());
        // The highest loaded id, 104, is stored as the local maximum.
        assertEquals(104, RCAppsKeeper.getLocalMaxId(context));

        // Within 12 hours no request is made: the callbacks get no apps and the stored state.
        LoadAppInfoTask again = LoadAppInfoTask.getInstance(context);
        again.addLoadingCallback(recorder);
        again.startExecute();
        // This is read without waiting because the callback comes immediately; it carries no pairs
        // but is still "new:", since the apps have not been marked seen yet.
        assertEquals("new:", loads.get(1));

        // Marking the apps seen is expected to hide the already registered button without another
        // load.
        RCAppsKeeper.setNewAppSaw(context);
        assertEquals(View.GONE, button.getVisibility());
    }
}
