/*
 * Runs the system settings screen, where a single click handler sends each tap to navigation, a
 * placeholder toast, finishing the screen, or a shared CancelDialog. That dialog is set up once
 * for logout and once for clearing the cache. Confirming logout posts to the sign-out endpoint.
 * Only when the reply has status 1 does it wipe the "all_json" preferences, WebView cookies and
 * web storage, then return to MainActivity. The dialog is built in initData, so both dialog
 * branches rely on that having run before the first tap.
 */
package com.lenovo.weart.uimine.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.lenovo.weart.R;
import com.google.gson.Gson;
import com.lenovo.weart.MainActivity;
import com.lenovo.weart.base.BaseActivity;
import com.lenovo.weart.bean.BaseModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uimine.activity.accountmanner.AccountManageMentActivity;
import com.lenovo.weart.utils.DataCleanManager;
import com.lenovo.weart.utils.MyToastUtils;
import com.lenovo.weart.views.CancelDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class MinesystemActivity extends BaseActivity {

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        tvTitle.setText("系统设置");
        initNew();
    }

    /**
     * One Intent is reused for every navigation from this screen. setClass retargets it, but
     * extras added earlier, such as phone, stay attached for later launches.
     */
    private Intent intent;
    private Intent intentGet;
    private String phone;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_log_out)
    TextView tvLogOut;
    @BindView(R.id.rl_mes)
    RelativeLayout rlMes;
    @BindView(R.id.rl_us)
    RelativeLayout rlUs;
    private CancelDialog cancelDialog;

    /**
     * Reads the launching Intent once. phone stays null when no "phone" extra was passed, and
     * account management then receives that null.
     */
    private void initNew() {
        intent = new Intent();
        intentGet = getIntent();
        phone = intentGet.getStringExtra("phone");
    }

    @Override
    protected void initData() {
        initDialog();
    }

    private void initDialog() {
        cancelDialog = new CancelDialog(this);
    }

    /**
     * Each id listed must exist in the layout. The two dialog cases rebuild the same dialog's
     * labels and listener on every tap, so the most recently configured action is the one that
     * runs.
     */
    @OnClick({R.id.iv_cancel, R.id.tv_log_out, R.id.rl_account_management, R.id.tv_clear, R.id.rl_mes, R.id.rl_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_mes:
                //消息通知
                intent.setClass(MinesystemActivity.this, SystemaNotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_us:
                //关于我们
                MyToastUtils.showCenter("功能暂未开放");
                break;
            case R.id.iv_cancel:
                finish();
                break;

            case R.id.rl_account_management:
                intent.setClass(MinesystemActivity.this, AccountManageMentActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
            case R.id.tv_log_out:
                // For logout the positive button only closes the dialog and the negative button
                // signs out. The cache case below uses the opposite assignment.
                cancelDialog.setSingle(false).setPositive("取消").setNegtive("退出").setTitle("确定退出登录？");
                cancelDialog.setOnClickBottomListener(new CancelDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        cancelDialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
//                        退出登录
                        cancelDialog.dismiss();
                        logOut();
                    }
                }).show();
                break;
            case R.id.tv_clear:
                //清除缓存
                cancelDialog.setSingle(false).setPositive("确定").setNegtive("取消").setTitle("清楚缓存会导致下载的内容删除？");
                // clearAllCache finishes inside this callback before the success toast appears, so
                // the toast follows the deletion.
                cancelDialog.setOnClickBottomListener(new CancelDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        cancelDialog.dismiss();
                        DataCleanManager.clearAllCache(MinesystemActivity.this);
                        MyToastUtils.showCenter("清除成功");
                    }

                    @Override
                    public void onNegtiveClick() {
                        cancelDialog.dismiss();
                    }
                }).show();
                break;
        }
    }

    /**
     * The post has no body. JsonCallback hands back the raw response text, which is parsed into
     * BaseModel here.
     */
    private void logOut() {
        OkGo.<String>post(HttpApi.signOut).execute(new JsonCallback<String>(this) {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                BaseModel baseModel = gson.fromJson(response.body(), BaseModel.class);
                // Only status 1 counts as signed out. Any other status leaves all local state
                // untouched and shows the server's msg.
                if (baseModel.status == 1) {
                    MyToastUtils.showCenter("退出成功");
                    clear(MinesystemActivity.this);
                    clearcook();
                    Intent intent_login = new Intent();
                    // Removes localStorage, databases and other web storage for every WebView in
                    // the app, not just one page.
                    WebStorage.getInstance().deleteAllData();
                    intent_login.setClass(MinesystemActivity.this, MainActivity.class);
                    intent_login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除MainActivity之上的activity
                    startActivity(intent_login);
                    finish();
                } else {
                    MyToastUtils.showCenter(baseModel.msg);
                }

            }
        });
    }

    //清除cookies
    private void clearcook() {
        // On older releases CookieSyncManager.getInstance throws unless createInstance was called
        // first, and the else branch below relies on this.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // From API 21 removal goes through CookieManager alone, and flush writes the emptied store
        // to disk. The null callback means completion is not reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }


    /**
     * Static, so other screens can reset the same file. clear drops every key in "all_json", and
     * apply updates memory at once while writing to disk in the background.
     */
    public static void clear(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("all_json", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }


    @Override
    protected int initLayout() {
        return R.layout.mine_system_activity;
    }
}
