/*
 * Shows an activity detail page in a web view under a title bar whose back icon closes the screen.
 * The URL is built from the token and activityId in the launching intent, and page scripts reach
 * the app through a JavaScript object named "android". File pickers opened by the page run as a
 * separate activity whose result goes back to the web view, and an EventBus event hides or shows
 * the title bar.
 */
package com.lenovo.weart.uimine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.example.lenovo.weart.R;
import com.lenovo.weart.base.BaseActivity;
import com.lenovo.weart.eventbean.IsTitleBean;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.inter.AndroidAndJsHomeInterface;
import com.lenovo.weart.utils.webview.FileChooserWebChromeClient;
import com.lenovo.weart.utils.webview.ZpWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityDetialActivity extends BaseActivity {


    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    ZpWebView webview;
    private Intent intent;
    private String title;
    private String token;
    private String activityId;
    private FileChooserWebChromeClient webChromeClient;

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_cancel})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        KeyboardUtils.fixAndroidBug5497(this);
        intent = getIntent();
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        title = intent.getStringExtra("title");
        token = intent.getStringExtra("token");
        tvTitle.setText(title);
        EventBus.getDefault().register(this);
        activityId = intent.getStringExtra("activityId");
        // File picker intents from the page start with request code 10000, which onActivityResult
        // uses to route the result back.
        webChromeClient = FileChooserWebChromeClient.createBuild((Intent intent) -> startActivityForResult(intent, 10000));

        webview.setWebChromeClient(webChromeClient);

        webview.addJavascriptInterface(new AndroidAndJsHomeInterface(this), "android");
        // HttpApi.det is followed directly by the token, so it must end where the token value
        // starts; the activity id is appended as the id parameter.
        webview.loadUrl(HttpApi.det + token + "&id=" + activityId);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_contentg_mine_activity;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results for the picker request are forwarded, to the upload callback held by the
        // chrome client.
        if (requestCode == 10000)
            webChromeClient.getUploadMessage().onActivityResult(requestCode, resultCode, intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isTitle(IsTitleBean bean) {
        if (bean.isTitle) {
            ivCancel.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        } else {
            ivCancel.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the bus stops delivering title events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
