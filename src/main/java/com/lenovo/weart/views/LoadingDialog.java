/*
 * The Builder collects a message and a cancelable flag, then create builds the dialog from
 * dialog_loading and applies them. The dialog is not shown until the caller calls show.
 */
package com.lenovo.weart.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.lenovo.weart.R;

/**
 * 加载中的提示框（转圈和一行文字）。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * Default true: both the back key and touches outside the dialog dismiss it unless
         * setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            ((TextView) dialog.findViewById(R.id.tv_loading_message)).setText(message);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
