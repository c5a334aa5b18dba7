/*
 * Configures itself at inflation: JavaScript and DOM storage are turned on, and a default
 * WebViewClient keeps link navigation inside this view instead of handing it to a browser.
 */
package com.lenovo.weart.utils.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 布局里用的网页控件：自己打开 js 和本地 DOM 存储（用它的页面不再设置），页面里的链接在本控件内打开。
 */
public class ZpWebView extends WebView {

    public ZpWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
