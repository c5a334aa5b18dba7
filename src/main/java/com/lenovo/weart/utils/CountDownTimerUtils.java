/*
 * Drives a verification-code button's countdown: it locks the TextView and shows the remaining
 * seconds on each tick, then restores the prompt and clickability at the end.
 */
package com.lenovo.weart.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.example.lenovo.weart.R;

/**
 * 验证码计时器
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Clickability is turned off on every tick, so the button stays locked while the countdown
        // runs.
        mTextView.setClickable(false);
        // Integer division drops the remainder, so 59,400 ms left shows "59重新发送".
        mTextView.setText(millisUntilFinished / 1000 + "重新发送");
        mTextView.setTextColor(mTextView.getContext().getResources().getColor(R.color.color_353A3F));
    }

    public void onCancel() {
        cancel();
    }

    @Override
    public void onFinish() {
        cancel();
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);
        mTextView.setTextColor(mTextView.getResources().getColor(R.color.color_353A3F));
    }
}
