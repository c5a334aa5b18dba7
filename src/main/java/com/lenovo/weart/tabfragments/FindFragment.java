package com.lenovo.weart.tabfragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.example.lenovo.weart.R;
import com.lenovo.weart.base.BaseFragment;
import com.lenovo.weart.eventbean.MainStateBean;
import com.lenovo.weart.eventbean.TokenBean;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.inter.AndroidAndJsHomeInterface;
import com.lenovo.weart.utils.SharedPreferencesUtil;
import com.lenovo.weart.utils.webview.FileChooserWebChromeClient;
import com.lenovo.weart.views.LollipopFixedWebView;
import com.lenovo.weart.views.MarginView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment extends BaseFragment {
    @BindView(R.id.find_wb)
    LollipopFixedWebView findWb;
    private SharedPreferencesUtil preferencesUtil;
    private FileChooserWebChromeClient webChromeClient;
    private Unbinder unbinder;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView(View root) {
        unbinder = ButterKnife.bind(this, root);
        //找回与获取WebSettings对象
        WebSettings webSettings = findWb.getSettings();
        preferencesUtil=SharedPreferencesUtil.getInstance(getContext());
        EventBus.getDefault().register(this);
        //设置WebView支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置座位H5 js可以弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置缓存路径
        String dir = getActivity().getCacheDir().getAbsolutePath();
        findWb.getSettings().setAppCachePath(dir);
        webSettings.setDomStorageEnabled(true);
        // 启用数据库
        webSettings.setDatabaseEnabled(true);
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置wideViewport属性，使支持html标签中的viewport属性
        webSettings.setUseWideViewPort(true);

        //使用FileChooserWebChromeClient创建，并继承自WebChromeClient
        webChromeClient=FileChooserWebChromeClient.createBuild(intent -> startActivityForResult(intent,10000));
        findWb.setWebChromeClient(webChromeClient);
        findWb.addJavascriptInterface(new AndroidAndJsHomeInterface(getActivity()), "android");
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
        String token = tokenBean.token;
        if (!TextUtils.isEmpty(token)){
            preferencesUtil.putSP("token",token);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    findWb.loadUrl(HttpApi.findweb+token);
                }
            });

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEv(MainStateBean msb){
        if ("2".equals(msb.isClose)){
            MarginView.setViewMargin(findWb,0, 0, 0, 50+BarUtils.getStatusBarHeight());
        }else{
            MarginView.setViewMargin(findWb,0, 0, 0, 0);
        }
    }
    @Override
    protected void initData(Context context) {
        String token = preferencesUtil.getSP("token");
        findWb.loadUrl(HttpApi.findweb + token);
        findWb.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && findWb.canGoBack()) {
                    findWb.goBack();
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    protected void showFront() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.find_fragment;
    }
}
