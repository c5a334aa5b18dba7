/*
 * Wraps a given view in a title-less dialog whose window is full width and as tall as its content,
 * placed by the gravity argument.
 */
package com.lenovo.weart.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 显示给定内容的对话框，按 gravity 放在屏幕中间（Gravity.CENTER）或底部（Gravity.BOTTOM，占满宽度）。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View content, int gravity) {
        super(context);
        // Must run before setContentView, because Android throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        Window window = getWindow();
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
