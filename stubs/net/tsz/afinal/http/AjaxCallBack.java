// Replacement for afinal's AjaxCallBack (afinal is not served): the callbacks of a request,
// called on the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    public void onStart() {
    }

    /** count: total bytes, current: bytes done so far (both count a resumed file's first part). */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
