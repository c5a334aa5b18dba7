/*
 * Builds a bottom sheet of tappable text rows above a cancel row, inside a CustomDialog anchored
 * to the bottom of the screen. Each addSheetItem call appends one row and remembers its index.
 * Tapping a row dismisses the dialog and then calls that row's listener with the index. builder,
 * setCancelable and setCanceledOnTouchOutside return this for chaining, and show displays the
 * dialog.
 */
package com.lenovo.weart.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lenovo.weart.R;

/**
 * 底部弹出的选项单（如 拍照 / 从相册选取），下面一行 取消。点一项先关掉选项单再调它的监听。
 */
public class ActionSheetDialog {
    private final Dialog dialog;
    private final LinearLayout items;

    public enum SheetItemColor {
        /**
         * The only color; its hex string is parsed each time a row is added.
         */
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    /**
     * which：点的是第几项，从 0 数起。
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public ActionSheetDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
        items = view.findViewById(R.id.ll_sheet_items);
        dialog = new CustomDialog(context, view, Gravity.BOTTOM);
        view.findViewById(R.id.tv_sheet_cancel).setOnClickListener(v -> dialog.dismiss());
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        // The index is taken before the row is added, so the first row is 0, the second 1, and so
        // on.
        int which = items.getChildCount();
        TextView item = new TextView(items.getContext());
        item.setText(text);
        item.setTextSize(16);
        item.setTextColor(Color.parseColor(color.color));
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(which);
        });
        // 50 dp converted to pixels; for example, density 3 gives rows 150 px tall.
        int height = (int) (50 * items.getResources().getDisplayMetrics().density);
        items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return this;
    }

    /**
     * 选项都加好后调用；选项单已建好，原样返回。
     */
    public ActionSheetDialog builder() {
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
