/*
 * Passes a substitute context to WebView's constructor on API 21 and 22 only; on all other levels
 * the given context is used unchanged.
 */
package com.lenovo.weart.views;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 布局里用的 WebView：Android 5.0/5.1 上用 AppCompat 的 Context 创建 WebView 会崩溃，
 * 那两个版本改用一份配置 Context 创建，其他版本就是普通的 WebView。
 */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    private static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
