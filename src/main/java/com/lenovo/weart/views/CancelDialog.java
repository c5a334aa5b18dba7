/*
 * Two-button confirm dialog whose setters return this for chaining and fill the title and button
 * texts of the dialog_cancel layout. Each button forwards to the OnClickBottomListener if one is
 * set. Neither button dismisses the dialog itself, so the listener must call dismiss.
 */
package com.lenovo.weart.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.lenovo.weart.R;

/**
 * 提示框：标题和两个按钮（确定文字 / 取消文字），setSingle(true) 时只有确定按钮。
 */
public class CancelDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvPositive;
    private final TextView tvNegtive;
    private OnClickBottomListener onClickBottomListener;

    public CancelDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_cancel);
        tvTitle = findViewById(R.id.tv_dialog_title);
        tvPositive = findViewById(R.id.tv_positive);
        tvNegtive = findViewById(R.id.tv_negtive);
        // The listener is read at click time, so setOnClickBottomListener may be called at any
        // point after construction.
        tvPositive.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        tvNegtive.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegtiveClick();
            }
        });
    }

    public CancelDialog setSingle(boolean single) {
        // setSingle(false) shows the button again.
        tvNegtive.setVisibility(single ? View.GONE : View.VISIBLE);
        return this;
    }

    public CancelDialog setPositive(String positive) {
        tvPositive.setText(positive);
        return this;
    }

    public CancelDialog setNegtive(String negtive) {
        tvNegtive.setText(negtive);
        return this;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) with a String parameter; only this String version
     * writes to the layout's title view.
     */
    public CancelDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public CancelDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
