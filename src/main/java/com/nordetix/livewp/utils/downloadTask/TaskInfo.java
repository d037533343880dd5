/*
 * Holds a copy of one download's state as DownLoadManager.getAllTask fills it: id, file name,
 * bytes so far, total, and whether it is running. Changing it does not change the download.
 */
package com.nordetix.livewp.utils.downloadTask;

/**
 * A wallpaper download as the grid and the download service follow it.
 */
public class TaskInfo {
    private int sourceType;
    private String fileName;
    private String taskID;
    /**
     * Bytes in the file, counting those kept from an earlier run.
     */
    private long downFileSize;
    /**
     * Resumed bytes plus the response length, as in DownloadInfo.
     */
    private long fileSize;
    private boolean onDownloading;
    private boolean isError;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public long getDownFileSize() {
        return downFileSize;
    }

    public void setDownFileSize(long downFileSize) {
        this.downFileSize = downFileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setOnDownloading(boolean onDownloading) {
        this.onDownloading = onDownloading;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean isError) {
        this.isError = isError;
    }
}
