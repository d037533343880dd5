package com.nordetix.livewp.program;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * A GL ES 2 program built from two GLSL shaders in res/raw, with the blend factors it draws
 * with. Built on the GL thread.
 */
public abstract class BaseProgram {
    private static final String TAG = "BaseProgram";

    protected int program;
    protected int sfactor = GLES20.GL_SRC_ALPHA;
    protected int dfactor = GLES20.GL_ONE_MINUS_SRC_ALPHA;
    protected Random baseRandom = new Random();

    public BaseProgram(Context context, int vertexShaderResId, int fragmentShaderResId) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compileShader(GLES20.GL_VERTEX_SHADER, readRaw(context, vertexShaderResId)));
        GLES20.glAttachShader(program, compileShader(GLES20.GL_FRAGMENT_SHADER, readRaw(context, fragmentShaderResId)));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "link: " + GLES20.glGetProgramInfoLog(program));
        }
    }

    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "compile: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    private static String readRaw(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void useProgram() {
        GLES20.glUseProgram(program);
    }

    public abstract void drawFrame();

    public abstract void initMatrix(float ratio);

    /**
     * The program type of the effect config that makes this program; -1 when it has none.
     */
    public int getProgramType() {
        return -1;
    }

    /**
     * Writes the program's attributes as JSON to dir/name; nothing by default.
     */
    public void writeJsonString(String dir, String name) {
    }

    /**
     * Writes the program's textures to dir; nothing by default.
     */
    public void writeTexture(Context context, String dir) {
    }

    /**
     * Saves bitmap as dir/name, in PNG unless the name ends in .jpg.
     */
    protected void writeBitmap(String dir, String name, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.toLowerCase().endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
