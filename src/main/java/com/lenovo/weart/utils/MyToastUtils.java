/*
 * Shows short Toast messages through one shared static Toast, either as plain text (show) or with
 * the custom toast_view_center layout placed at the center or the bottom of the screen. The static
 * Context comes from init, so init must run before any show call. The isUseInCustom flag is set
 * after every show and showCenter call, so the next of those two calls builds a new Toast instead
 * of reusing one whose view may have been replaced.
 */
package com.lenovo.weart.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lenovo.weart.R;

/**
 * 吐司弹出
 */
public class MyToastUtils {

    /**
     * Static and shared by every call; it stays null until init is called.
     */
    private static Context mContext;

    private static Toast toast;

    private MyToastUtils(){
    }

    /**
     * A true value makes the next show or showCenter call create a new Toast.
     */
    private static boolean isUseInCustom = false ;

    public static void init(Context context){
        mContext = context ;
    }

    public static void show(String msg, int length){
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast == null || isUseInCustom) {
            isUseInCustom = false;
            // The placeholder text is overwritten by setText just below, so only the Toast object
            // is used here.
            toast = Toast.makeText(mContext, "msg", Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.setDuration(length);
        toast.show();
        isUseInCustom = true ;
    }

    public static void showCenter(String msg){
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast == null || isUseInCustom) {
            isUseInCustom = false;
            toast = Toast.makeText(mContext, "msg", Toast.LENGTH_SHORT);
        }

        // Gravity is set on the shared Toast, so a reused instance keeps CENTER until another call
        // changes it.
        toast.setGravity(Gravity.CENTER, 0, 0);


        //自定义view
        View toastView = LayoutInflater.from(mContext).inflate(R.layout.toast_view_center,null);
        //控件赋值
        TextView tvMessage = toastView.findViewById(R.id.tv_message_toast);
        tvMessage.setText(msg);
        //设置View添加到toast中
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        isUseInCustom = true ;
    }

    public static void showBottom(String msg) {

        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Unlike the other two methods, this does not check isUseInCustom, so it reuses whatever
        // Toast already exists, including one with a custom view.
        if (toast == null ) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        }
        // The 50 is a raw pixel offset up from the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 50);


        //自定义view
        View toastView = LayoutInflater.from(mContext).inflate(R.layout.toast_view_center,null);
        //控件赋值
        TextView tvMessage = toastView.findViewById(R.id.tv_message_toast);
        tvMessage.setText(msg);
        //设置View添加到toast中
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
