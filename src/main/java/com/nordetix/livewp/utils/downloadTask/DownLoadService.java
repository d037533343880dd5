/*
 * Runs wallpaper downloads as a started service: a broadcast carrying a serializable list of
 * WallpaperBean items queues one DownLoadManager task per item, and DownloadManagerListener
 * callbacks drive everything after that. Progress callbacks sum downloaded bytes over a snapshot
 * of the batch and redraw an ongoing foreground notification. Errors restart a task while its
 * stored retry count is below three, then count it as failed; successes queue an unzip into the
 * cache folder and record that folder through one of two DAOs. When successes plus errors reach
 * the batch total, the service leaves the foreground, shows a toast or a completion notification,
 * and resets its counters.
 */
package com.nordetix.livewp.utils.downloadTask;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.nordetix.livewp.Constant;
import com.nordetix.livewp.R;
import com.nordetix.livewp.activitys.MainActivity;
import com.nordetix.livewp.bean.WallpaperBean;
import com.nordetix.livewp.dao.WallpaperDaoImpl;
import com.nordetix.livewp.dao.WallpaperListRecommendDaoImpl;
import com.nordetix.livewp.utils.EventUtil;
import com.nordetix.livewp.utils.FileUtil;
import com.nordetix.livewp.utils.SharePrefUtil;
import com.nordetix.livewp.utils.ZipThreadPool;
import com.nordetix.livewp.utils.ZipUtils;
import com.nordetix.livewp.utils.downloadTask.bean.DownloadInfo;
import com.nordetix.livewp.utils.downloadTask.control.FileHelper;

import java.util.ArrayList;

public class DownLoadService extends Service {
    /**
     * Live list of unfinished tasks, static so getTaskListData can hand it out; onSuccess removes
     * finished tasks, while failed ones stay, flagged as errors, until the batch ends.
     */
    private static ArrayList<TaskInfo> mTaskListData = new ArrayList<>();
    private ArrayList<WallpaperBean> mReceiverDownloadList = new ArrayList<>();
    private DownloadTaskReceiver mTaskReceiver;
    private DownLoadManager downLoadManager;
    private NotificationManager mNotificationManager;
    private WallpaperDaoImpl mWallpaperDaoImpl;
    private WallpaperListRecommendDaoImpl mListRecommendDaoImpl;
    private Notification mNotification;
    private NotificationCompat.Builder builder;
    /**
     * Holds the same TaskInfo objects as mTaskListData but keeps finished ones too, so the summed
     * progress does not fall back when a task leaves the live list.
     */
    private ArrayList<TaskInfo> tmpTaskData = new ArrayList<>();
    /**
     * Sum of WallpaperBean sizes for the batch and the denominator in updateTotalProgress; it is
     * reset to 0 only when the batch ends.
     */
    private long mTotalDownloadSize = 0;
    private long mDownloadProgress = 0;
    /**
     * Number of tasks the batch must settle. It is not reset at the end of a batch; the next
     * addDownloadTask rewrites it.
     */
    private int mCurrentDownloadSize = 0;
    private int mDownloadSuccessCount = 0;
    private int mDownloadErrorCount = 0;

    /**
     * Created together with the service, so toasts posted from listener callbacks run on that
     * thread.
     */
    private Handler mDownloadHandler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mWallpaperDaoImpl = new WallpaperDaoImpl(this);
        mListRecommendDaoImpl = new WallpaperListRecommendDaoImpl(this);
        downLoadManager = new DownLoadManager(this);
        downLoadManager.setSupportBreakpoint(true);
        downLoadManager.setAllTaskListener(new DownloadManagerListener());
        // The static list is replaced, not cleared, so any reference obtained earlier through
        // getTaskListData still points to the old list.
        mTaskListData = downLoadManager.getAllTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tasks are stopped before the manager is nulled, because the reference is needed to reach
        // them.
        downLoadManager.stopAllTask();
        downLoadManager = null;
        unRegisterReceiver();
        mTaskListData.clear();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The manager is built again only when it is missing, so repeated start commands keep the
        // tasks it has queued.
        if (downLoadManager == null) {
            downLoadManager = new DownLoadManager(this);
            downLoadManager.setSupportBreakpoint(true);
            downLoadManager.setAllTaskListener(new DownloadManagerListener());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Each call adds to the running batch instead of starting a new one: sizes accumulate in
     * mTotalDownloadSize and the tasks join those still in the list.
     */
    private void addDownloadTask(ArrayList<WallpaperBean> downloadList) {
        for (WallpaperBean wallpaper : downloadList) {
            mTotalDownloadSize += wallpaper.getSize();
            String downloadUrl = wallpaper.getDownloadUrl();
            TaskInfo taskData = new TaskInfo();
            taskData.setSourceType(wallpaper.getType());
            // The name is the URL's last path segment without its extension, so a URL ending in
            // /wall_12.zip gives wall_12. If the segment has no dot, substring(0, -1) throws.
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
            taskData.setFileName(fileName);
            // The task ID is the numeric wallpaper id as text, and onError and onSuccess turn it
            // back into a number with Integer.parseInt.
            taskData.setTaskID(wallpaper.getId() + "");
            taskData.setOnDownloading(true);
            mTaskListData.add(taskData);
            downLoadManager.addTask(wallpaper.getId() + "", downloadUrl, fileName);
        }
        // Finished tasks of the running batch have left the list but are in the success count.
        mCurrentDownloadSize = mTaskListData.size() + mDownloadSuccessCount;
        tmpTaskData.clear();
        tmpTaskData.addAll(mTaskListData);
        // The notification is rebuilt, and startForeground is called again, each time a list
        // arrives.
        setUpNotification();
    }

    /**
     * Returns the live list itself, which the listener callbacks keep changing.
     */
    public static ArrayList<TaskInfo> getTaskListData() {

        return mTaskListData;
    }

    // 注册广播接收器
    private void registerReceiver() {
        mTaskReceiver = new DownloadTaskReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getPackageName() + "_download_list");
        // Only senders holding this app's signature permission reach the receiver.
        registerReceiver(mTaskReceiver, intentFilter, getPackageName() + ".permission.DOWNLOAD_LIST", null);
    }

    // 取消广播接收器
    private void unRegisterReceiver() {
        if (mTaskReceiver != null) {
            unregisterReceiver(mTaskReceiver);
        }
    }

    private void setUpNotification() {
        // A plain layout with no progress yet. Id 111001 is shared with the progress updates and
        // the completion notice, so each one replaces the last.
        RemoteViews mView = new RemoteViews(getPackageName(), R.layout.layout_download);
        mView.setTextViewText(R.id.name, "Wallpaper Downloading");

        Intent mIntent = new Intent(this, MainActivity.class);
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder = new NotificationCompat.Builder(this);
        builder.setTicker("Wallpaper Downloading");
        builder.setSmallIcon(R.drawable.notify_icon);
        builder.setContent(mView);
        builder.setContentIntent(mPendingIntent);
        mNotification = builder.build();
        // This assignment replaces every flag with ongoing, so the user cannot swipe the
        // notification away while downloads run.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        mNotificationManager.notify(111001, mNotification);
        startForeground(111001, mNotification);
    }

    // 通知下载完成
    private void showCompleteNotification() {
        // This runs after stopForeground(true) and cancel, so it appears as a new notification.
        // FLAG_AUTO_CANCEL removes it when the user taps it to open MainActivity.
        long mWhen = System.currentTimeMillis();
        RemoteViews mView = new RemoteViews(getPackageName(), R.layout.layout_download_complete);
        Intent mIntent = new Intent(this, MainActivity.class);
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder = new NotificationCompat.Builder(this);
        builder.setTicker("Wallpapers download success!");
        builder.setSmallIcon(R.drawable.notify_icon);
        builder.setContent(mView);
        builder.setWhen(mWhen);
        builder.setContentIntent(mPendingIntent);
        mNotification = builder.build();
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(111001, mNotification);
    }

    private void sendBroadDownloadInfo(String type) {
        // The cmd extra is one of start, update, error or succ.
        Intent intent = new Intent(getPackageName() + "_downloadTask");
        intent.putExtra("cmd", type);
        sendBroadcast(intent);
    }

    public void updateTotalProgress() {
        // The guard keeps a batch whose sizes are all 0 from dividing by zero. The method needs
        // mNotification, which setUpNotification sets.
        if (mTotalDownloadSize > 0) {
            // Multiplying by 100 before the long division keeps whole-percent precision: 3000000
            // bytes of 12000000 gives 25.
            int progress = (int) ((mDownloadProgress * 100) / mTotalDownloadSize);
            RemoteViews mView = new RemoteViews(getPackageName(), R.layout.layout_download);
            mView.setTextViewText(R.id.name, "Wallpaper Downloading");
            mView.setTextViewText(R.id.tv_progress, progress + "%");
            mView.setProgressBar(R.id.progressbar, 100, progress, false);
            mNotification.contentView = mView;
            mNotificationManager.notify(111001, mNotification);
        }
    }

    private void updateDownloadCountChange() {
        // Example: three tasks, one has succeeded, and a list of two arrives. The list then holds
        // 2 + 2 = 4 tasks, plus 1 success gives a total of 5. The batch ends when successes and
        // errors together reach 5.
        if ((mDownloadSuccessCount + mDownloadErrorCount) == mCurrentDownloadSize) {
            tmpTaskData.clear();
            mTaskListData.clear();
            stopForeground(true);
            mNotificationManager.cancel(111001);
            SharePrefUtil.setNewDataReq(DownLoadService.this, false);
            // If every task failed, only a failure toast is shown, with no completion
            // notification.
            if (mDownloadSuccessCount == 0) {
                mDownloadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DownLoadService.this, "Download Failed", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                showCompleteNotification();
                mDownloadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DownLoadService.this, "Wallpapers download success!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // mCurrentDownloadSize is left as it is; the next addDownloadTask sets it again.
            mDownloadSuccessCount = 0;
            mDownloadErrorCount = 0;
            mDownloadProgress = 0;
            mTotalDownloadSize = 0;
        }
    }

    class DownloadTaskReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a list extra are ignored. The extra is cast without a check, so
            // an element that is not a WallpaperBean fails only when the loop reads it.
            if (intent != null && intent.getSerializableExtra("list") != null) {
                mReceiverDownloadList = (ArrayList<WallpaperBean>) intent.getSerializableExtra("list");
                addDownloadTask(mReceiverDownloadList);
            }
        }

    }

    private class DownloadManagerListener implements DownLoadListener {
        @Override
        public void onStop(DownloadInfo info, boolean isEnd) {
        }

        @Override
        public void onStart(DownloadInfo info) {
            sendBroadDownloadInfo("start");
        }

        @Override
        public void onProgress(DownloadInfo info, boolean isNetError) {
            // Since both lists hold the same objects, this update is already visible when the
            // second loop sums, so the current task's new size is counted.
            for (final TaskInfo taskInfo : mTaskListData) {
                if (taskInfo.getTaskID().equals(info.getTaskID())) {
                    taskInfo.setDownFileSize(info.getDownloadSize());
                    taskInfo.setFileSize(info.getFileSize());
                    break;
                }
            }
            long downsize = 0;
            // The total covers every task of the batch, finished ones included, and becomes the
            // numerator of the notification percentage.
            for (final TaskInfo taskInfo : tmpTaskData) {
                downsize += taskInfo.getDownFileSize();
                if (taskInfo.getTaskID().equals(info.getTaskID())) {
                    taskInfo.setDownFileSize(info.getDownloadSize());
                    taskInfo.setFileSize(info.getFileSize());
                }
            }
            mDownloadProgress = downsize;
            sendBroadDownloadInfo("update");
            updateTotalProgress();
        }

        @Override
        public void onError(final DownloadInfo info) {
            // The retry count is read through SharePrefUtil by numeric task ID. Stored values 0, 1
            // and 2 lead to a restart; 3 or more marks the task failed. The count goes up by one
            // in both branches.
            for (final TaskInfo taskInfo : mTaskListData) {
                if (taskInfo.getTaskID().equals(info.getTaskID())) {
                    taskInfo.setOnDownloading(false);
                    //断点重试
                    Log.e("MAIN", "onError..");
                    int currentRetryCount = SharePrefUtil.getDownloadRetryCount(DownLoadService.this, Integer.parseInt(taskInfo.getTaskID()));
                    if (currentRetryCount < 3) {
                        Log.e("MAIN", "onError-->start retry!!!");
                        // A fresh listener is set before the restart so the restarted task reports
                        // to it.
                        downLoadManager.setAllTaskListener(new DownloadManagerListener());
                        downLoadManager.startTask(taskInfo.getTaskID());
                    } else {
                        // Deletes the partial archive at the same default-path, (id) and file-name
                        // location that onSuccess unzips from.
                        FileUtil.deleteFile(FileHelper.getFileDefaultPath() + "/(" + FileHelper.filterIDChars(taskInfo.getTaskID()) + ")" + taskInfo.getFileName());
                        taskInfo.setError(true);
                        sendBroadDownloadInfo("error");
                        mDownloadErrorCount += 1;
                        updateDownloadCountChange();
                    }
                    SharePrefUtil.setDownloadRetryCount(DownLoadService.this, Integer.parseInt(taskInfo.getTaskID()), currentRetryCount + 1);
                    break;
                }
            }
        }

        @Override
        public void onSuccess(DownloadInfo info) {
            // The unzip and database update run on ZipThreadPool, so they may finish after this
            // callback has counted the success and even after the batch-end notice.
            for (final TaskInfo taskInfo : mTaskListData) {
                if (taskInfo.getTaskID().equals(info.getTaskID())) {
                    final String fileName = taskInfo.getFileName();
                    final int id = Integer.parseInt(taskInfo.getTaskID());
                    final int sourceType = taskInfo.getSourceType();
                    EventUtil.NEW.downloadWallpaperId(DownLoadService.this, Integer.parseInt(info.getTaskID()));
                    final String zipFile = FileHelper.getFileDefaultPath() + "/(" + FileHelper.filterIDChars(taskInfo.getTaskID()) + ")" + taskInfo.getFileName();
                    ZipThreadPool.getInstance().addTask(new Runnable() {

                        @Override
                        public void run() {
                            ZipUtils.Unzip(zipFile, Constant.ZIP_CACHE_DIR + "/" + fileName + "/", null);
                            // Source type 1 goes to the recommend list DAO; every other type goes
                            // to the wallpaper DAO. Both store the folder the archive was unzipped
                            // into.
                            if (sourceType == 1) {
                                mListRecommendDaoImpl.updateWallpaperInfo(id, Constant.ZIP_CACHE_DIR + "/" + fileName + "/");
                            } else {
                                mWallpaperDaoImpl.updateWallpaperInfo(id, Constant.ZIP_CACHE_DIR + "/" + fileName + "/");
                            }
                        }
                    });
                    // The break right after the removal is needed: continuing the for-each over
                    // the modified ArrayList would throw ConcurrentModificationException.
                    mTaskListData.remove(taskInfo);
                    mDownloadSuccessCount += 1;
                    // The count is checked before succ is broadcast, so for the last task the
                    // lists are already cleared when receivers get succ.
                    updateDownloadCountChange();
                    sendBroadDownloadInfo("succ");
                    break;
                }
            }
        }
    }
}
