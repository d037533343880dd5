/*
 * Small static helpers for files. One deletes a path when it is a regular file, one checks whether
 * a directory path has any entries, and the rest read or write whole files as text, either in the
 * app's private files directory through a Context or at an absolute path. The read helpers size a
 * single buffer from available() and decode it as UTF-8, while the write helpers encode with the
 * default charset and replace any existing content. Most failures are caught and printed, so
 * callers usually get an empty string or no write instead of an exception.
 */
package com.nordetix.livewp.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class FileUtil {
    /**
     * 删除文件
     *
     * @param filePath
     */
    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        // Directories and missing paths fail isFile(), so only a regular file is removed; the
        // boolean from delete() is ignored, so a failed delete stays silent.
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * @param path 存储路径
     * @return true 已下载   false 未下载或下载失败
     * @Title: isWallpaperDownload
     * @Description: 根据路径判断预览图是否下载
     */
    public static boolean isWallpaperDownload(String path) {
        boolean isDownload = false;

        // Null, empty and the literal text "null" all count as not downloaded, and the disk is not
        // touched for them.
        if (!TextUtils.isEmpty(path) && !"null".equals(path)) {
            isDownload = true;
        }

        if (isDownload) {
            File f = new File(path);
            // list() runs before the existence check; it returns null for a missing path or a
            // non-directory, and the files != null test below covers that.
            String[] files = f.list();
            // The result is true only for an existing directory with at least one entry, whatever
            // that entry is; an existing but empty directory has length 0 and gives false.
            if (f.exists() && f.isDirectory()) {
                if (files != null && files.length > 0)
                    isDownload = true;
                else
                    isDownload = false;
            } else
                isDownload = false;
        }

        return isDownload;
    }

    /**
     * 读取 data/data/xx.xx.xx/files下的文件
     *
     * @param ctx      上下文
     * @param fileName 文件名
     * @return 文件内容
     * @throws IOException
     */
    public static String readDataFile(Context ctx, String fileName) throws IOException {
        String res = "";
        try {
            FileInputStream fin = ctx.openFileInput(fileName);
            // The buffer is sized from available() and filled by one read() call; an empty file
            // gives a zero-length buffer and the empty string.
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            // Decoding is UTF-8, while writeDataFile encodes with getBytes(), which on Android
            // defaults to UTF-8, so the two match there.
            res = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 读取sdcard上文件
     *
     * @param fileName 完整路径
     * @return 文件内容
     * @throws IOException
     */
    public static String readSdcardFile(String fileName) throws IOException {
        String res = "";
        try {
            // Same steps as readDataFile, but the name is opened as an absolute filesystem path
            // instead of inside the app's files directory.
            FileInputStream fin = new FileInputStream(fileName);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 创建文件 存在则覆盖
     *
     * @param ctx       上下文
     * @param fileName  文件名
     * @param writeText 写入内容
     * @throws IOException
     */
    public static void writeDataFile(Context ctx, String fileName, String writeText) throws IOException {
        try {
            // MODE_PRIVATE truncates an existing file, so the new text replaces the old content
            // instead of being appended.
            FileOutputStream fout = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);
            byte[] bytes = writeText.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建文件 存在则覆盖
     *
     * @param fileName  完整路径
     * @param writeText 写入内容
     * @throws IOException
     */
    public static void writeSdcardFile(String fileName, String writeText) throws IOException {
        FileOutputStream fout = null;
        try {
            // Opening creates the file or truncates an existing one; the parent directory must
            // already exist, or opening fails and the exception is only printed.
            fout = new FileOutputStream(fileName);
            byte[] bytes = writeText.getBytes();
            fout.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // close() runs in finally even after a failed write, and an IOException from close
            // itself is the only error that reaches the caller.
            if(fout != null)
                fout.close();
        }
    }
}
