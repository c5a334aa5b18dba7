/*
 * Lets the user switch four push-notification categories stored on the server, and shows whether
 * the system allows this app's notifications at all. initData sets the permission label first. It
 * then GETs the settings to preset the switches, and once that request ends it attaches listeners
 * that PUT each change, as a one-key JSON body, to the same URL. onRestart re-reads the system
 * permission, so the label updates after the user returns from the settings screen.
 */
package com.lenovo.weart.uimine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.lenovo.weart.R;
import com.google.gson.Gson;
import com.lenovo.weart.base.BaseActivity;
import com.lenovo.weart.base.BaseEntity;
import com.lenovo.weart.bean.NotifiBean;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.utils.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class SystemaNotificationActivity extends BaseActivity {


    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_isNot)
    TextView tvIsNot;
    @BindView(R.id.switch_pl)
    Switch switchPl;
    @BindView(R.id.switch_sx)
    Switch switchSx;
    @BindView(R.id.switch_tj)
    Switch switchTj;
    @BindView(R.id.switch_other)
    Switch switchOther;

    /**
     * Shared by every tap on the permission label. Each tap sets the action and extras again
     * before starting it.
     */
    private Intent intent;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        tvTitle.setText("消息通知");
        intent = new Intent();
        gson = new Gson();
        url = HttpApi.userNoticeSetting;
    }

    /**
     * gson and url are set in initView. pushKey and status are filled by changeSwitch just before
     * each PUT.
     */
    private Gson gson;
    private String pushKey;
    private String status;
    private String url;

    @Override
    protected void initData() {
        initNoti();
        // The listeners are attached once the request has finished, after the response has set
        // the switches, so loading the settings sends nothing back.
        reauest();
    }


    private void initNoti() {
        // Reflects the system-wide permission for this app, not the four server-side categories.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            //已授权
            tvIsNot.setText("已开启");
        } else {
            //未授权的
            tvIsNot.setText("去开启");
            tvIsNot.setOnClickListener((v) -> {
                // API 26 and above read the package from EXTRA_APP_PACKAGE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package", getPackageName());
                    intent.putExtra("app_uid", getApplicationInfo().uid);
                } else {
                    // Older releases have no per-app notification screen, so the app details page
                    // for this package opens instead.
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                }
                startActivity(intent);
            });
        }
    }

    /**
     * Runs when the user comes back from the settings screen opened above, so a permission just
     * granted changes the label.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initNoti();
    }

    private void reauest() {
        OkGo.<BaseEntity<NotifiBean.DataBean>>get(url).execute(new JsonCallback<BaseEntity<NotifiBean.DataBean>>(this) {
            @Override
            public void onSuccess(Response<BaseEntity<NotifiBean.DataBean>> response) {
                // A refused request (a status other than 1, with no data) leaves the switches
                // in their layout defaults, as a failed one does.
                if (response.body().status != 1) {
                    return;
                }
                // Each flag is expected to be 0 or 1. Any other value leaves its switch unchanged.
                int pushComment = response.body().data.getPushComment();
                int pushIm = response.body().data.getPushIm();
                int pushRecommend = response.body().data.getPushRecommend();
                int pushOther = response.body().data.getPushOther();
                if (pushComment == 0) {
                    switchPl.setChecked(false);
                } else if (pushComment == 1) {
                    switchPl.setChecked(true);
                }
                if (pushIm == 0) {
                    switchSx.setChecked(false);
                } else if (pushIm == 1) {
                    switchSx.setChecked(true);
                }
                if (pushRecommend == 0) {
                    switchTj.setChecked(false);
                } else if (pushRecommend == 1) {
                    switchTj.setChecked(true);
                }
                if (pushOther == 0) {
                    switchOther.setChecked(false);
                } else if (pushOther == 1) {
                    switchOther.setChecked(true);
                }
            }

            @Override
            public void onFinish() {
                // Answered, refused or failed, the switches send each change from now on.
                initSwitch();
            }
        });

    }


    /**
     * Maps each switch to its type code for changeSwitch: 1 pushComment, 2 pushIm, 3
     * pushRecommend, 4 pushOther.
     */
    private void initSwitch() {
        switchPl.setOnCheckedChangeListener((button, isChecked) -> {
            changeSwitch(isChecked, 1);
        });
        switchSx.setOnCheckedChangeListener((button, isChecked) -> {
            changeSwitch(isChecked, 2);
        });
        switchTj.setOnCheckedChangeListener((button, isChecked) -> {
            changeSwitch(isChecked, 3);
        });
        switchOther.setOnCheckedChangeListener((button, isChecked) -> {
            changeSwitch(isChecked, 4);
        });
    }

    /**
     * Turns a type code and new state into a one-entry map and PUTs it. For example, type 2
     * switched off sends {"pushIm":"0"}. A code outside 1 to 4 reuses the key and value left by
     * the previous call.
     */
    private void changeSwitch(boolean isChecked, int type) {
        Map<String, String> map = new HashMap<>();
        switch (type) {
            case 1:
                pushKey = "pushComment";
                if (isChecked) {
                    status = "1";
                } else {
                    status = "0";
                }
                break;
            case 2:
                pushKey = "pushIm";
                if (isChecked) {
                    status = "1";
                } else {
                    status = "0";
                }
                break;
            case 3:
                pushKey = "pushRecommend";
                if (isChecked) {
                    status = "1";
                } else {
                    status = "0";
                }
                break;
            case 4:
                pushKey = "pushOther";
                if (isChecked) {
                    status = "1";
                } else {
                    status = "0";
                }
                break;
            default:
                break;
        }
        map.put(pushKey, status);
        // The reply is only logged. The switch keeps its new position whatever the server answers.
        OkGo.<String>put(url).upJson(gson.toJson(map)).execute(new JsonCallback<String>(this) {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.e(">>res" + response.body());
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.mine_sys_notify_activity;
    }

    /**
     * The binding class attaches this handler to iv_cancel.
     */
    @OnClick(R.id.iv_cancel)
    public void onViewClicked() {
        finish();
    }
}
