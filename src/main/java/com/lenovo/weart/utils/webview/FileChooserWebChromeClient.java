/*
 * Holds at most one pending file request from the web page. onShowFileChooser stores the page's
 * callback and passes the chooser intent to the ActivityStarter. UploadMessage.onActivityResult
 * later answers that callback with the single picked Uri, or with null on cancel or when no data
 * comes back, and then clears it. A new request that arrives while one is pending first answers
 * the old one with null.
 */
package com.lenovo.weart.utils.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 让网页里的文件选择（input type=file）能用：页面要选文件时把选择用的 Intent 交给 ActivityStarter
 * （由界面 startActivityForResult），界面在 onActivityResult 里交给 getUploadMessage()，选中的文件
 * （取消时为空）再交回网页。
 */
public class FileChooserWebChromeClient extends WebChromeClient {
    private final ActivityStarter starter;
    private final UploadMessage uploadMessage = new UploadMessage();
    private ValueCallback<Uri[]> filePathCallback;

    public interface ActivityStarter {
        void startActivityForResult(Intent intent);
    }

    private FileChooserWebChromeClient(ActivityStarter starter) {
        this.starter = starter;
    }

    public static FileChooserWebChromeClient createBuild(ActivityStarter starter) {
        return new FileChooserWebChromeClient(starter);
    }

    public UploadMessage getUploadMessage() {
        return uploadMessage;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        if (filePathCallback != null) {
            // Answering the earlier callback with null closes it out, because the WebView expects
            // every callback to be answered.
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        starter.startActivityForResult(Intent.createChooser(params.createIntent(), null));
        // Returning true tells the WebView the request is handled here and the callback will be
        // answered.
        return true;
    }

    public class UploadMessage {
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results with no pending request, including a second result for the same request, are
            // ignored.
            if (filePathCallback == null) {
                return;
            }
            // requestCode is not checked, and only the single Uri from getData is passed on.
            Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            filePathCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
            filePathCallback = null;
        }
    }
}
