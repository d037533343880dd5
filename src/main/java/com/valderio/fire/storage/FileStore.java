/*
 * Writes one string to an app-private file with writeUTF, which adds a two-byte length prefix and
 * uses modified UTF-8.
 */
package com.valderio.fire.storage;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.FileOutputStream;

public class FileStore {

    public static void saveString(Context context, String string, String filename) {
        try (FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE)) {
            DataOutputStream dos = new DataOutputStream(fos);
            dos.writeUTF(string);
            dos.flush();
            dos.close();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
