/*
 * Prepares the shared helpers before any subclass hook runs: the toast helper gets the application
 * context and SharedPreferencesUtil.getInstance is called with this activity, so initView and
 * initData can use both.
 */
package com.lenovo.weart.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lenovo.weart.utils.MyToastUtils;
import com.lenovo.weart.utils.SharedPreferencesUtil;

/**
 * 所有页面的基类：setContentView(initLayout())，然后 initView()，再 initData()。
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyToastUtils.init(getApplicationContext());
        SharedPreferencesUtil.getInstance(this);
        // The layout must be set before initView, so that views looked up there already exist.
        setContentView(initLayout());
        initView();
        initData();
    }

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initData();
}
