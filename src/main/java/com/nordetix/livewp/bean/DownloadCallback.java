package com.nordetix.livewp.bean;

/**
 * Progress of one wallpaper zip download.
 */
public interface DownloadCallback {
    void onStart();

    void onLoading(long count, long current);

    void onSuccess();

    void onFailure(Throwable error, int errorCode, String msg);
}
