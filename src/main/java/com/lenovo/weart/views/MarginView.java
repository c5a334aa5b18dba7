/*
 * Sets pixel margins on a view and requests a new layout; a view whose layout params carry no
 * margins is left unchanged without any error.
 */
package com.lenovo.weart.views;

import android.view.View;
import android.view.ViewGroup;

/**
 * 设置控件的外边距（px）
 */
public class MarginView {

    public static void setViewMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            // requestLayout makes the new margins take effect on the next layout pass.
            view.requestLayout();
        }
    }
}
