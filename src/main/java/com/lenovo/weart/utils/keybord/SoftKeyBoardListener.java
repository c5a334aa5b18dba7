/*
 * Watches every global layout pass of the activity's decor view and compares the window's visible
 * height with the last recorded height. The first pass only records the height. A drop of more
 * than 200 pixels reports keyBoardShow with the size of the drop, and a rise of more than 200
 * reports keyBoardHide with the size of the rise. Each report also updates the recorded height.
 */
package com.lenovo.weart.utils.keybord;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 监听软键盘弹出和收起：界面可见高度变小超过 200 像素算弹出，恢复算收起；height 是键盘高度。
 */
public class SoftKeyBoardListener {
    private final View rootView;
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int height = r.height();
            // Zero means not yet measured, so the first layout pass sets the baseline.
            if (visibleHeight == 0) {
                visibleHeight = height;
            } else if (visibleHeight - height > 200) {
                if (listener != null) {
                    listener.keyBoardShow(visibleHeight - height);
                }
                // Updated even without a listener, so later comparisons start from the new height.
                visibleHeight = height;
            } else if (height - visibleHeight > 200) {
                if (listener != null) {
                    listener.keyBoardHide(height - visibleHeight);
                }
                visibleHeight = height;
            }
        });
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }
}
