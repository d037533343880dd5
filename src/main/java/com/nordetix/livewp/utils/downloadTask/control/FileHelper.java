package com.nordetix.livewp.utils.downloadTask.control;

import android.os.Environment;

public class FileHelper {
    private static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/livewp/download";

    /** The folder the downloads are written to. */
    public static String getFileDefaultPath() {
        return DOWNLOAD_DIR;
    }

    /** The task id without the characters a file name cannot hold. */
    public static String filterIDChars(String id) {
        return id.replaceAll("[\\\\/:*?\"<>|]", "");
    }
}
