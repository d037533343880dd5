/*
 * Its one method picks service or activity by type: a service is created, given one start command
 * and run only, while an activity is also dumped as a view tree, and for a GameActivity as the
 * current scene's entity tree, then drawn to a bitmap. The two print overloads share the same
 * layout, two spaces of indent per depth and one line per visible node.
 */
package com.calnevel.texiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.orange.entity.Entity;
import com.orange.entity.IEntity;
import com.orange.entity.sprite.Sprite;
import com.orange.entity.text.Text;
import com.orange.ui.activity.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

/**
 * The start of a program, not a test (kept out of the default test run): starts the Activity or
 * Service named by -Dstart=CLASS as the phone would, with the manifest's Application and the stub
 * server standing in for the remote services (server.StubServer), lets the main
 * looper run for -Dseconds (default 3), prints the visible views and writes target/start-NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // Started first, before the program's class is loaded or built.
        StubServer.start();
        // The class is loaded by name; a wrong name fails here with ClassNotFoundException.
        Class<?> cls = Class.forName(System.getProperty("start", "com.calnevel.texiao.MainActivity"));
        long seconds = Long.parseLong(System.getProperty("seconds", "3"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // A service gets create and one start command with flags 0 and start id 1, and nothing is
        // printed or drawn for it.
        if (Service.class.isAssignableFrom(cls)) {
            Service service = Robolectric.buildService(cls.asSubclass(Service.class), intent).create().startCommand(0, 1).get();
            run(seconds);
            System.out.println("started service " + service.getClass().getName());
            return;
        }
        // setup takes the activity through create, start, postCreate and resume and makes it
        // visible before the looper is run.
        Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
        run(seconds);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + cls.getName() + " ==");
        print(root, 0);
        if (activity instanceof GameActivity) {
            System.out.println("== scene of " + cls.getName() + " ==");
            print(((GameActivity) activity).getGameLauncher().getEngine().getSceneGroup().getCurrentScene(), 0);
        }
        // Falls back to 480x800 when the decor view has no size, so createBitmap is never asked
        // for a zero width or height.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which must already contain target/ or the
        // stream fails to open.
        File png = new File("target/start-" + cls.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    /** Lets the main looper and the program's own threads run for the given wall-clock time. */
    private static void run(long seconds) throws InterruptedException {
        // Wall-clock, not looper time: each 100 ms of looper time is matched by a 100 ms sleep so
        // the program's background threads keep pace with the main looper.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // A last idle runs what is already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One line per visible entity: class, position and size, and its texture or text. */
    private static void print(IEntity entity, int depth) {
        // An invisible entity is skipped along with all of its children.
        if (entity == null || !entity.isVisible()) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        // Position and size are rounded to whole numbers, so 12.6 prints as 13.
        line.append(entity.getClass().getSimpleName()).append(String.format(" (%.0f,%.0f %.0fx%.0f)", entity.getX(), entity.getY(), entity.getWidth(), entity.getHeight()));
        // Sprites add their texture's string form.
        if (entity instanceof Sprite) {
            line.append(' ').append(((Sprite) entity).getTextureRegion().getTexture());
        }
        if (entity instanceof Text) {
            line.append(" \"").append(((Text) entity).getText()).append('"');
        }
        System.out.println(line);
        // Each visible entity reached here is cast to Entity to walk its children in index order.
        for (int i = 0; i < ((Entity) entity).getChildCount(); i++) {
            print(((Entity) entity).getChildByIndex(i), depth + 1);
        }
    }

    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        // Ids print as their resource entry name, falling back to the raw number when lookup
        // throws, as for an id set in code.
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        // Empty text is left off the line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
