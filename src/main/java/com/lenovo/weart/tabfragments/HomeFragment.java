package com.lenovo.weart.tabfragments;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.example.lenovo.weart.R;
import com.lenovo.weart.base.BaseEntity;
import com.lenovo.weart.base.BaseFragment;
import com.lenovo.weart.bean.UserInfoTokenModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.eventbean.MainStateBean;
import com.lenovo.weart.eventbean.TokenBean;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.inter.AndroidAndJsHomeInterface;
import com.lenovo.weart.utils.SharedPreferencesUtil;
import com.lenovo.weart.utils.webview.FileChooserWebChromeClient;
import com.lenovo.weart.views.MarginView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class HomeFragment extends BaseFragment {

    @BindView(R.id.home_wb)
    WebView homeWb;
    private SharedPreferencesUtil preferencesUtil;
    private Unbinder unbinder;
    private FileChooserWebChromeClient webChromeClient;
    private String token;

    @JavascriptInterface
    @Override
    protected void initView(View root) {
        unbinder = ButterKnife.bind(this, root);
        //软键盘顶高布局
        KeyboardUtils.fixAndroidBug5497(getActivity());
        preferencesUtil = SharedPreferencesUtil.getInstance(getContext());
       token = preferencesUtil.getSP("token");
        EventBus.getDefault().register(this);
        WebSettings webSettings = homeWb.getSettings();
        //设置Web视图
       initWebViewClient();
        //设置WebView支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //支持html标签中的viewport属性
        webSettings.setUseWideViewPort(true);
        //以概览模式加载页面
        webSettings.setLoadWithOverviewMode(true);
        //设置座位H5 js可以弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置缓存路径
        String dir = getActivity().getCacheDir().getAbsolutePath();
        homeWb.getSettings().setAppCachePath(dir);
        webSettings.setDomStorageEnabled(true);
        // 启用数据库
        webSettings.setDatabaseEnabled(true);
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        //使用FileChooserWebChromeClient创建，并继承自WebChromeClient
        webChromeClient=FileChooserWebChromeClient.createBuild(intent -> startActivityForResult(intent,10000));
        homeWb.setWebChromeClient(webChromeClient);
        homeWb.addJavascriptInterface(new AndroidAndJsHomeInterface(getActivity()), "android");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10000:
                webChromeClient.getUploadMessage().onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getToken(TokenBean tokenBean){
        token = tokenBean.token;
        String type = tokenBean.type;
        if (!TextUtils.isEmpty(token)&&TextUtils.isEmpty(type)){
            preferencesUtil.putSP("token",token);
            getActivity().runOnUiThread(() -> homeWb.loadUrl(HttpApi.homeweb+token));
            getuserInfoByToken();
        }
    }

    private void getuserInfoByToken() {
        OkGo.<BaseEntity<UserInfoTokenModel.DataBean>>get(HttpApi.userInfoByToken)
                .execute(new JsonCallback<BaseEntity<UserInfoTokenModel.DataBean>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<UserInfoTokenModel.DataBean>> response) {
                       BaseEntity<UserInfoTokenModel.DataBean> body = response.body();
                        UserInfoTokenModel.DataBean data = body.data;
                        String identityType = data.getIdentityType();
                        preferencesUtil.putSP("identityType",identityType);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEv(MainStateBean msb){
        if ("2".equals(msb.isClose)){
            MarginView.setViewMargin(homeWb,0, 0, 0, 50+BarUtils.getStatusBarHeight());
        }else if ("1".equals(msb.isClose)){
            MarginView.setViewMargin(homeWb,0, 0, 0, 0);
        }
    }
    @Override
    protected void initData(Context context) {
        String token = preferencesUtil.getSP("token");
        homeWb.loadUrl(HttpApi.homeweb + token);
        homeWb.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && homeWb.canGoBack()) {
                    homeWb.goBack();
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    protected void showFront() {
        if (!TextUtils.isEmpty(token)){
            getuserInfoByToken();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private void initWebViewClient() {
    }

    @Override
    protected int initLayout() {
        return R.layout.home_fragment;
    }
}
