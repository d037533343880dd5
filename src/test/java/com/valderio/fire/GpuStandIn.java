package com.valderio.fire;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Stands in for the GPU and its GL surface, which Robolectric cannot run, so that libgdx's
 * lifecycle reaches the ApplicationListener (create, resize, render, touch). GLSurfaceView's GL
 * thread is replaced by a plain thread that calls the renderer as the surface would: changed to the
 * view's size (which creates the listener), then queued events and a frame every 16 ms until the
 * view is detached. onSurfaceCreated is not called: it starts by asking EGL, which Robolectric loads
 * outside its sandbox where EGL's natives are missing (the rest of it, GL version and display size,
 * the effects don't use). GL draws nothing: calls succeed, new names count up, shaders report
 * compiled and linked. Tests name all three shadows in their @Config, the same list each time, so
 * they share one sandbox and one load of libgdx's natives.
 */
public class GpuStandIn {

    private static int names;

    private static final InvocationHandler GL = (proxy, method, args) -> {
        Class<?> type = method.getReturnType();
        String name = method.getName();
        if (name.equals("glGetString")) return "OpenGL ES 2.0";
        if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                && (((Integer) args[1]) == GL20.GL_COMPILE_STATUS || ((Integer) args[1]) == GL20.GL_LINK_STATUS)) {
            ((IntBuffer) args[2]).put(0, 1);
        }
        if (type == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") ? ++names : 0;
        if (type == boolean.class) return false;
        if (type == float.class) return 0f;
        return null;
    };

    static final Object gl = Proxy.newProxyInstance(GpuStandIn.class.getClassLoader(),
            new Class<?>[] {GL10.class, GL20.class}, GL);

    /**
     * The listener runs on the stand-in's thread: waits until it has done what is asked. Frame time
     * is Robolectric's clock (the shadowed backend is instrumented), moved on here with the main looper.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Implements(GLSurfaceView.class)
    public static class Surface extends ShadowGLSurfaceView {
        @RealObject private GLSurfaceView view;
        private final Queue<Runnable> events = new ConcurrentLinkedQueue<>();

        @Implementation
        protected void setRenderer(final GLSurfaceView.Renderer renderer) {
            if (renderer instanceof AndroidGraphics) ((AndroidGraphics) renderer).setGL20((GL20) gl);
            Thread thread = new Thread(() -> {
                try {
                    while (view.getWidth() == 0) Thread.sleep(16);
                    renderer.onSurfaceChanged((GL10) gl, view.getWidth(), view.getHeight());
                    while (view.isAttachedToWindow()) {
                        for (Runnable event; (event = events.poll()) != null; ) event.run();
                        renderer.onDrawFrame((GL10) gl);
                        Thread.sleep(16);
                    }
                    renderer.onDrawFrame((GL10) gl);
                } catch (InterruptedException e) {
                    // the test is over
                }
            }, "GL stand-in");
            thread.setDaemon(true);
            thread.start();
        }

        @Implementation
        protected void queueEvent(Runnable event) {
            events.add(event);
        }

        @Implementation
        protected void requestRender() {
        }

        @Implementation
        protected void setRenderMode(int mode) {
        }
    }

    /** The device answers that it has OpenGL ES 2.0 (libgdx asks EGL, which can't be loaded here). */
    @Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
    public static class Graphics {
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }

    /**
     * Closing an asset's descriptor (libgdx sizes its internal files with one): the file closes, but
     * Robolectric's last step needs java.io opened to it, which this test JVM does not do; skipped.
     */
    @Implements(AssetFileDescriptor.class)
    public static class AssetFd {
        @RealObject private AssetFileDescriptor fd;

        @Implementation
        protected void close() throws IOException {
            try {
                fd.getParcelFileDescriptor().close();
            } catch (RuntimeException e) {
                // InaccessibleObjectException from Robolectric's descriptor bookkeeping
            }
        }
    }
}
