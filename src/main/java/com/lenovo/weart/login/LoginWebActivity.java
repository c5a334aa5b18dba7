/*
 * Hosts the H5 login page in a WebView and waits for the page to hand back a token through the
 * android bridge. initView configures the WebView, registers for EventBus and attaches the bridge,
 * and initData loads HttpApi.login. A non-empty token is saved under the key "token", a
 * MainStateBean("1","1") is posted, and the activity finishes. The back arrow and the back key
 * post the same event.
 */
package com.lenovo.weart.login;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.lenovo.weart.R;
import com.lenovo.weart.MainActivity;
import com.lenovo.weart.base.BaseActivity;
import com.lenovo.weart.eventbean.MainStateBean;
import com.lenovo.weart.eventbean.TokenBean;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.inter.AndroidAndJsHomeInterface;
import com.lenovo.weart.utils.MyToastUtils;
import com.lenovo.weart.utils.SharedPreferencesUtil;
import com.lenovo.weart.views.LollipopFixedWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginWebActivity extends BaseActivity {

    @BindView(R.id.login_wb)
    LollipopFixedWebView loginWb;
    @BindView(R.id.iv_back)
    ImageView ivback;
    /**
     * Created in initView; getToken relies on it being set before any token arrives.
     */
    private SharedPreferencesUtil sharedPreferencesUtil;

    @Override
    protected int initLayout() {
        return R.layout.login_web_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        WebSettings settings =    loginWb.getSettings();
        settings.setJavaScriptEnabled(true);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);

        // Paired with the unregister in onDestroy; without this call getToken never receives
        // TokenBean posts.
        EventBus.getDefault().register(this);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        String appcachepath = getCacheDir().getAbsolutePath();
        loginWb.getSettings().setAppCachePath(appcachepath);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        loginWb.setWebChromeClient(new WebChromeClient());
        // Exposes the bridge to page scripts as the global object android; the page's setAppToken
        // call is what leads to getToken.
        loginWb.addJavascriptInterface(new AndroidAndJsHomeInterface(this), "android");


        // The back arrow returns to MainActivity, where FLAG_ACTIVITY_CLEAR_TOP reuses an existing
        // MainActivity in the task and closes the activities above it.
        ivback.setOnClickListener(v->{
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            // Same MainStateBean("1","1") as a successful login and the back key, so subscribers
            // see one event for all three exits.
            EventBus.getDefault().post(new MainStateBean("1", "1"));
        });
    }

    @Override
    protected void initData() {
        // Loads the login route with nothing after token=, so the page starts without a token.
        loginWb.loadUrl( HttpApi.login);
    }


    /**
     * Delivered on the main thread even though the bridge posts from the WebView's background
     * thread, which lets this method show a toast and finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getToken(TokenBean bean){
        String token = bean.token;
        // An empty or null token is ignored and the page stays open; the type field is not read
        // here.
        if(!TextUtils.isEmpty(token)){
            sharedPreferencesUtil.putSP("token",token);
            MyToastUtils.showCenter("登录成功");
            EventBus.getDefault().post(new MainStateBean("1","1"));
         finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and the same event as a login is then
        // posted.
        super.onBackPressed();
        EventBus.getDefault().post(new MainStateBean("1","1"));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivery to this destroyed activity; otherwise EventBus would keep a reference to
        // it.
        EventBus.getDefault().unregister(this);
    }

}
