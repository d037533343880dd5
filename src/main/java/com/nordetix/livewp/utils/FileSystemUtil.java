/*
 * Helpers for external storage. Each first checks that the storage state is MEDIA_MOUNTED and
 * otherwise returns an empty result: false, an empty string or null. They check for or create
 * directories, return the storage root as a path or a File, and build temp file paths named after
 * the current time.
 */
package com.nordetix.livewp.utils;

import android.os.Environment;

import com.nordetix.livewp.Constant;

import java.io.File;
import java.io.IOException;

public class FileSystemUtil {
    public static boolean createExternalStorageDir(String dirPath) {
        boolean isSuccess = false;
        if (isExternalStorageMounted()) {
            File dirFile = new File(dirPath);
            // An existing directory counts as success; a missing path is created together with its
            // parent directories.
            if (dirFile.isDirectory()) {
                return true;
            }   
            if(!dirFile.exists()) {
                return dirFile.mkdirs();
            }
            else {
                dirFile.delete();
                try {
                    dirFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                isSuccess = dirFile.mkdir();
            }
        }
        
        return isSuccess;
    }
    
    public static String getExternalStorageDir() {
        String dir = "";
        if (isExternalStorageMounted()) {
            dir = Environment.getExternalStorageDirectory().getPath();
        }
        return dir;
    }
    
    public static File getExternalStorageDirFile(){
    	File dirFile = null;
    	if(isExternalStorageMounted()){
    		dirFile = Environment.getExternalStorageDirectory();
    	}
    	return dirFile;
    }
    
    public static String getTempFilePath() {
        String tempFileStr = null;
        if (isExternalStorageMounted()) {
            File tempFile = new File(Constant.TEMP_PATH);
            if (!tempFile.exists()) {
                tempFile.mkdirs();
            }
            // The file name is the current time in milliseconds, placed under the temp directory,
            // which is created first if it is absent.
            tempFileStr  = tempFile.getAbsolutePath() + File.separator + System.currentTimeMillis();
        }
        return tempFileStr;
    }
    
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
    /**
     * Returns true for files and directories alike.
     */
    public static boolean isFileExit(String path) {
        File file = new File(path);
        return file.exists();
    }
}
