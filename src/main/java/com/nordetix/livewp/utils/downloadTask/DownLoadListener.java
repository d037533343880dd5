package com.nordetix.livewp.utils.downloadTask;

import com.nordetix.livewp.utils.downloadTask.bean.DownloadInfo;

public interface DownLoadListener {
    void onStart(DownloadInfo info);

    /**
     * isNetError: the network failed and the download waits to be started again.
     */
    void onProgress(DownloadInfo info, boolean isNetError);

    /**
     * isEnd: the download had finished before it was stopped.
     */
    void onStop(DownloadInfo info, boolean isEnd);

    void onError(DownloadInfo info);

    void onSuccess(DownloadInfo info);
}
