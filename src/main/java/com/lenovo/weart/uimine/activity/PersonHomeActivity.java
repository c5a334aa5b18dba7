/*
 * Shows a user's home page in a WebView. initView builds the address from the "userid" and "isPer"
 * extras plus the stored token and configures the view. initData then loads the page and wires the
 * back button, and page scripts can call into the app through the object registered as "android".
 */
package com.lenovo.weart.uimine.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.lenovo.weart.R;
import com.lenovo.weart.base.BaseActivity;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.inter.AndroidAndJsHomeInterface;
import com.lenovo.weart.utils.SharedPreferencesUtil;
import com.lenovo.weart.views.LollipopFixedWebView;

public class PersonHomeActivity extends BaseActivity {


    @BindView(R.id.person_wb)
    LollipopFixedWebView personWb;
    @BindView(R.id.iv_back)
    ImageView ivback;
    private String pageUrl;
    private String userid;
    private String token;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private boolean isPer;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        userid = getIntent().getStringExtra("userid");
        WebSettings web = personWb.getSettings();
        web.setJavaScriptEnabled(true);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        token = sharedPreferencesUtil.getSP("token");
        isPer = getIntent().getBooleanExtra("isPer", false);

        if (isPer) {
            // With isPer true, userid is appended directly after recommenddetail, so that constant
            // must end exactly where a user id belongs. visFlg=true is sent only on this path.
            pageUrl = HttpApi.recommenddetail + userid + "&flag=1&token=" + token + "&visFlg=true";
        } else {
            // Example: with personIndex "P", userid "42" and token "t", this yields
            // "P?userId=42&flag=1&token=t". Values are not URL-encoded, and a missing extra
            // appears as the text null.
            pageUrl = HttpApi.personIndex + "?userId=" + userid + "&flag=1&token=" + token;
        }

        web.setUseWideViewPort(true);
        web.setLoadWithOverviewMode(true);
        web.setJavaScriptCanOpenWindowsAutomatically(true);
        String appCachePath = getCacheDir().getAbsolutePath();
        personWb.getSettings().setAppCachePath(appCachePath);
        web.setDomStorageEnabled(true);
        web.setDatabaseEnabled(true);
        web.setLoadsImagesAutomatically(true);
        personWb.setWebChromeClient(new WebChromeClient());

        // Registered here in initView, before loadUrl runs in initData, so the object is already
        // present on the first page load.
        personWb.addJavascriptInterface(new AndroidAndJsHomeInterface(this), "android");
    }

    @Override
    protected void initData() {
        personWb.loadUrl(pageUrl);
        ivback.setOnClickListener((v) -> {
            finish();
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.person_home_web_activity;
    }


}
