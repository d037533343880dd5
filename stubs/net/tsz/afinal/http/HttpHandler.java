// Replacement for afinal's HttpHandler (afinal is not served): downloads one URL to a file on a
// worker thread with HttpURLConnection (so the JVM's standard proxy settings apply), resuming
// from the file's length with a Range header when asked, and reports to the callback on the
// main thread.
package net.tsz.afinal.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler extends Thread {
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final String mUrl;
    private final File mTarget;
    private final boolean mResume;
    private final AjaxCallBack<File> mCallBack;

    public HttpHandler(String url, String target, boolean resume, AjaxCallBack<File> callBack) {
        mUrl = url;
        mTarget = new File(target);
        mResume = resume;
        mCallBack = callBack;
    }

    @Override
    public void run() {
        post(new Runnable() {
            public void run() {
                mCallBack.onStart();
            }
        });
        HttpURLConnection conn = null;
        try {
            long start = mResume && mTarget.isFile() ? mTarget.length() : 0;
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            final int code = conn.getResponseCode();
            if (code == 416 && start > 0) {
                done(start, start); // the file is already whole
                return;
            }
            if (code >= 300) {
                fail(null, code, conn.getResponseMessage());
                return;
            }
            boolean append = start > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            long done = append ? start : 0;
            long length = conn.getContentLength();
            long total = length < 0 ? -1 : done + length;
            File parent = mTarget.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(mTarget, append);
            try {
                byte[] buf = new byte[8192];
                long lastReport = 0;
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 200) {
                        lastReport = now;
                        loading(total, done);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            done(total < 0 ? done : total, done);
        } catch (IOException e) {
            fail(e, 0, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void loading(final long count, final long current) {
        post(new Runnable() {
            public void run() {
                mCallBack.onLoading(count, current);
            }
        });
    }

    private void done(long count, long current) {
        loading(count, current);
        post(new Runnable() {
            public void run() {
                mCallBack.onSuccess(mTarget);
            }
        });
    }

    private void fail(final Throwable t, final int errorNo, final String msg) {
        post(new Runnable() {
            public void run() {
                mCallBack.onFailure(t, errorNo, msg);
            }
        });
    }

    private void post(Runnable r) {
        if (mCallBack != null) {
            mMain.post(r);
        }
    }
}
