/*
 * addTask creates it with an id, an address and a target path that never change; the Task worker
 * then updates the two sizes while main-thread callbacks read them.
 */
package com.nordetix.livewp.utils.downloadTask.bean;

/**
 * One download of DownLoadManager: where it comes from, where it goes, how far it got.
 */
public class DownloadInfo {
    private String taskID;
    private String url;
    private String filePath;
    /**
     * Starts at the resumed byte count and grows by each buffer written.
     */
    private long downloadSize;
    private long fileSize;

    public DownloadInfo(String taskID, String url, String filePath) {
        this.taskID = taskID;
        this.url = url;
        this.filePath = filePath;
    }

    public String getTaskID() {
        return taskID;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
