/*
 * Each addTask builds a Task keyed by its id and submits it to a three-thread pool. The Task opens
 * the HTTP connection, streams the body to disk and reports start, progress, stop, error or
 * success to the one listener by posting to the main looper. The tasks map and the flags stopped
 * and running are the shared state: synchronized methods guard the map, and the volatile flags
 * carry stop requests to the worker and tell startTask whether a task may be submitted again.
 * Finished tasks leave the map. Stopped or failed ones stay, so startTask can run them again,
 * resuming when breakpoint support is on.
 */
package com.nordetix.livewp.utils.downloadTask;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nordetix.livewp.utils.downloadTask.bean.DownloadInfo;
import com.nordetix.livewp.utils.downloadTask.control.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP to FileHelper.getFileDefaultPath()/(id)fileName, three at a time.
 * With breakpoint support a restarted download goes on from the bytes already on disk. The
 * listener is called on the main thread.
 */
public class DownLoadManager {
    /**
     * A fourth task waits in the executor queue with running already true, so startTask ignores it
     * and getAllTask reports it as downloading.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by task id; the linked map keeps insertion order, which getAllTask returns.
     */
    private final LinkedHashMap<String, Task> tasks = new LinkedHashMap<>();
    /**
     * Each Task reads this when its run starts, so a change applies to the next run, not to one
     * already reading.
     */
    private boolean supportBreakpoint;
    /**
     * post reads this on the main thread when each callback runs; while it is null, callbacks are
     * dropped.
     */
    private DownLoadListener listener;

    public DownLoadManager(Context context) {
    }

    public void setSupportBreakpoint(boolean supportBreakpoint) {
        this.supportBreakpoint = supportBreakpoint;
    }

    public void setAllTaskListener(DownLoadListener listener) {
        this.listener = listener;
    }

    /** The downloads this manager holds, finished ones excepted. */
    public synchronized ArrayList<TaskInfo> getAllTask() {
        // Builds fresh TaskInfo copies, so callers cannot change a running Task through them;
        // sizes are those of the shared DownloadInfo at this moment.
        ArrayList<TaskInfo> list = new ArrayList<>();
        for (Task task : tasks.values()) {
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.setTaskID(task.info.getTaskID());
            taskInfo.setFileName(task.fileName);
            taskInfo.setDownFileSize(task.info.getDownloadSize());
            taskInfo.setFileSize(task.info.getFileSize());
            taskInfo.setOnDownloading(task.running);
            list.add(taskInfo);
        }
        return list;
    }

    public synchronized void addTask(String taskID, String url, String fileName) {
        // filterIDChars strips characters such as / from the id, so an id "a/b" with file "x.mp4"
        // is written as (ab)x.mp4 in the download folder.
        String path = FileHelper.getFileDefaultPath() + "/(" + FileHelper.filterIDChars(taskID) + ")" + fileName;
        Task task = new Task(new DownloadInfo(taskID, url, path), fileName);
        // A second addTask with the same id replaces the entry, so the earlier Task can no longer
        // be started or stopped through the manager.
        tasks.put(taskID, task);
        // Set before submitting, so startTask treats the task as busy while it waits in the queue.
        task.running = true;
        pool.submit(task);
    }

    /** Starts again a download that stopped or failed. */
    public synchronized void startTask(String taskID) {
        Task task = tasks.get(taskID);
        // Only a task that is in the map and not running is submitted again; a finished task has
        // left the map, so the call does nothing.
        if (task != null && !task.running) {
            // Cleared so the read loop of the new run does not end at once.
            task.stopped = false;
            task.running = true;
            pool.submit(task);
        }
    }

    public synchronized void stopAllTask() {
        // Only raises the flag; a running worker stops at its next read and reports onStop. A task
        // still waiting in the pool connects first and stops at its read loop.
        for (Task task : tasks.values()) {
            task.stopped = true;
        }
    }

    /**
     * Every callback goes through here so listeners run on the main thread; the listener is
     * checked when the message runs, not when it is posted.
     */
    private void post(final Runnable call) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    call.run();
                }
            }
        });
    }

    private class Task implements Runnable {
        final DownloadInfo info;
        final String fileName;
        volatile boolean stopped;
        volatile boolean running;

        Task(DownloadInfo info, String fileName) {
            this.info = info;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            File file = new File(info.getFilePath());
            file.getParentFile().mkdirs();
            // Resume point: with breakpoint support and a partial file, the bytes already on disk
            // are skipped, e.g. 4000 bytes on disk send Range bytes=4000-.
            long done = supportBreakpoint && file.exists() ? file.length() : 0;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(20000);
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                // Any other status, such as 416 for a range past the end, reaches onError through
                // the catch.
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code);
                }
                // A 200 means the whole file is coming, so counting restarts at 0 and the file
                // below is opened without append.
                if (code == HttpURLConnection.HTTP_OK) {
                    done = 0;
                }
                info.setDownloadSize(done);
                // Total is resumed bytes plus this response's length: 4000 + 6000 gives 10000.
                // With no length header getContentLength is -1, so the total ends one below the
                // resumed size.
                info.setFileSize(done + connection.getContentLength());
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(info);
                    }
                });
                byte[] buffer = new byte[8192];
                // Appends only when resuming; done was reset to 0 on a 200, so a full response
                // overwrites the old file.
                try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file, done > 0)) {
                    int n;
                    // The stop flag is checked before each read, so a stop takes effect after at
                    // most one more buffer of up to 8192 bytes.
                    while (!stopped && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        info.setDownloadSize(info.getDownloadSize() + n);
                        // One main-thread message per buffer; each reads the shared DownloadInfo
                        // when it runs, so it may show a later size than when it was posted.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(info, false);
                            }
                        });
                    }
                }
                // Cleared before any callback is posted, so startTask called from onStop or
                // onError will resubmit the task.
                running = false;
                // A stopped task stays in the map with its partial file, ready for startTask.
                if (stopped) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStop(info, false);
                        }
                    });
                    return;
                }
                // Takes the manager's lock, the same one its synchronized methods use for the map.
                synchronized (DownLoadManager.this) {
                    tasks.remove(info.getTaskID());
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(info);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // On a connection, status or write failure the task stays in the map, not running,
                // and its partial file is kept for a later startTask.
                running = false;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(info);
                    }
                });
            } finally {
                // Runs on every path, including the early return after a stop.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
