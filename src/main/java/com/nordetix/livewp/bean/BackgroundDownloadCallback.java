package com.nordetix.livewp.bean;

/**
 * The answer to the "download the new wallpapers in the background?" dialog.
 */
public interface BackgroundDownloadCallback {
    void onBackgroundDownload();

    void onCancle();
}
