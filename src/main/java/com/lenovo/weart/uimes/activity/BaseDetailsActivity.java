/*
 * Shows one article's web page inside a WebView. initView reads the token and artid extras, turns
 * on JavaScript and DOM storage, and registers a bridge object. initData then loads the detail URL
 * built from both extras. The back key walks back through the page history before it leaves the
 * screen, while the back arrow closes the screen at once.
 */
package com.lenovo.weart.uimes.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.example.lenovo.weart.R;
import com.lenovo.weart.base.BaseActivity;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.inter.AndroidAndJsHomeInterface;
import com.lenovo.weart.views.LollipopFixedWebView;

public class BaseDetailsActivity extends BaseActivity {

    @BindView(R.id.base_wb)
    LollipopFixedWebView baseWb;
    private Intent intentGet;
    private String token;
    private String artid;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Applies AndroidUtilCode's soft-keyboard workaround so the content area shrinks when the
        // keyboard opens and a focused field in the page stays visible.
        KeyboardUtils.fixAndroidBug5497(this);
        intentGet = getIntent();
        token = intentGet.getStringExtra("token");
        artid = intentGet.getStringExtra("artid");
        WebSettings webSettings = baseWb.getSettings();
        //让WebView支持js脚本。
        webSettings.setJavaScriptEnabled(true);
        //设置 js 可以直接打开窗口，如window.open()，默认为false
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //开启本地 DOM 存储
        webSettings.setDomStorageEnabled(true);
        //开启数据库缓存
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        baseWb.setWebChromeClient(new WebChromeClient());
        // Scripts on the loaded page reach this object under the name "android". The bridge is
        // injected into pages loaded after this call, so it has to stay ahead of loadUrl in
        // initData.
        baseWb.addJavascriptInterface(new AndroidAndJsHomeInterface(this), "android");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The URL is HttpApi.detail followed directly by the token, then "&artId=" and the article
        // id. An absent extra is appended as the text "null" by Java string concatenation.
        baseWb.loadUrl(HttpApi.detail+token+ "&artId="+artid);

        baseWb.setOnKeyListener((v, keyCode, event) -> {
            // Only the press (ACTION_DOWN) of back is consumed, and only while the WebView has
            // history. Returning false otherwise lets the activity handle back normally, which
            // closes it.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && baseWb.canGoBack()) {
                baseWb.goBack(); //返回上个页面
                return true;
            }
            return false;
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_web;
    }

}
