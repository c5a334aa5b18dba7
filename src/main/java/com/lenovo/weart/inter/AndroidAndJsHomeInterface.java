/*
 * Bridge object exposed to page JavaScript. Page calls to showMenu, setAppToken and isTitle become
 * MainStateBean, TokenBean and IsTitleBean posts on the default EventBus, for subscribers such as
 * LoginWebActivity. privateChat starts MessageChatActivity instead. The only state the methods
 * share is the Activity passed at construction.
 */
package com.lenovo.weart.inter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.lenovo.weart.eventbean.IsTitleBean;
import com.lenovo.weart.eventbean.MainStateBean;
import com.lenovo.weart.eventbean.TokenBean;
import com.lenovo.weart.uimes.activity.MessageChatActivity;
import com.lenovo.weart.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/***
 *H5和原生Android交互
 */
public class AndroidAndJsHomeInterface {
    /**
     * Used both for the class-name check in showMenu and as the Context for starting
     * MessageChatActivity.
     */
    private Activity activity;

    public AndroidAndJsHomeInterface(Activity activity) {
        this.activity = activity;
    }

    /**
     * WebView invokes bridge methods on a background thread, so events posted here reach
     * default-mode subscribers on that thread; UI work needs ThreadMode.MAIN.
     */
    @JavascriptInterface
    public void showMenu(String isGone){
        // Posts only when the hosting Activity's local class name equals this exact string; from
        // any other Activity, showMenu does nothing.
        if("com.lenovo.weart.MainActivity".equals(activity.getLocalClassName())){
            EventBus.getDefault().post(new MainStateBean(isGone));
        }
    }

    @JavascriptInterface
    public void clearAppToken(String token) {
    }

    @JavascriptInterface
    public void setAppToken(String token, String type) {
        // A type of "undefined", the form in which a missing JavaScript argument arrives, is
        // posted as an empty string instead.
        if ("undefined".equals(type)) {
            EventBus.getDefault().post(new TokenBean(token, ""));
        } else {
            EventBus.getDefault().post(new TokenBean(token, type));
        }
    }

    @JavascriptInterface
    public void toLogin(String token) {
        LogUtils.d("toLogin");
    }
    @JavascriptInterface
    public void privateChat(String userid){
        Intent intent = new Intent();
        intent.setClass(activity, MessageChatActivity.class);
        // An empty or null userid skips the start entirely, so the chat screen is never opened
        // without a targetUserId extra.
        if (!TextUtils.isEmpty(userid)) {
            intent.putExtra("targetUserId", userid);
            activity.startActivity(intent);
        }
    }
    /**
     * 将H5传来的标题状态通过事件发送出去
     */
    @JavascriptInterface
    public void isTitle(boolean isTitle){
        EventBus.getDefault().post(new IsTitleBean(isTitle));

    }



}
