// Replacement for afinal's FinalHttp (afinal is not served): the file download the app calls.
package net.tsz.afinal;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import java.io.File;

public class FinalHttp {
    /** Downloads url to the file target on a worker thread; resume continues a partial file. */
    public HttpHandler download(String url, String target, boolean resume, AjaxCallBack<File> callBack) {
        HttpHandler handler = new HttpHandler(url, target, resume, callBack);
        handler.start();
        return handler;
    }
}
