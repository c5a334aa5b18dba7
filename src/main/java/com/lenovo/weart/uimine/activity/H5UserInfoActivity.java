/*
 * Shows the bundled user agreement and privacy page from the app's assets in a WebView, under a
 * titled bar with a back button. The hardware back key first walks back through the page's own
 * history.
 */
package com.lenovo.weart.uimine.activity;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.lenovo.weart.R;
import com.lenovo.weart.base.BaseActivity;

public class H5UserInfoActivity extends BaseActivity {

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.base_wb)
    WebView baseWb;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        tvTitle.setText("用户协议及隐私政策");
        baseWb.loadUrl("file:///android_asset/app_user_info.html");
    }

    @Override
    protected void initData() {
        // Consumes a back-key press only while the WebView has history. Otherwise it returns
        // false, so the activity handles back and closes.
        baseWb.setOnKeyListener((view, keyCode, keyEvent) -> {
            if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    // 表示按返回键
                    if (baseWb.canGoBack()) {
                        baseWb.goBack();
                        return true;
                    }
                }
            }
            return false;
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_title_web;
    }

    @OnClick({R.id.iv_cancel})
    public void onViewClicked() {
        finish();
    }
}
