/*
 * Sees every touch before the views do and hides the soft keyboard when a press lands outside the
 * focused EditText; the event is still passed on, so the tapped view reacts as usual.
 */
package com.lenovo.weart.base;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * 带输入框的页面：点击输入框以外的地方收起软键盘。
 */
public abstract class BaseKeybordActivity extends BaseActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            // When focus is null or not an EditText, the bounds check is skipped and the keyboard
            // is left alone.
            if (focus instanceof EditText && !isTouchInside(focus, ev)) {
                KeyboardUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchInside(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Raw X/Y are compared because getLocationOnScreen gives screen positions, not view-local
        // ones; the edges count as inside.
        return ev.getRawX() >= location[0] && ev.getRawX() <= location[0] + view.getWidth()
                && ev.getRawY() >= location[1] && ev.getRawY() <= location[1] + view.getHeight();
    }
}
