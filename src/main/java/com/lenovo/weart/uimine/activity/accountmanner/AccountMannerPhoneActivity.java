/*
 * Changes the account's phone number by verifying the old one, sending an SMS code to the new one
 * and submitting all three values to the server. The launcher supplies the current number as the
 * "phone" extra, and typed input is compared with it. Tapping send validates the new number,
 * starts a countdown on the send button and posts the code request. Tapping confirm re-reads every
 * field, checks them in a fixed order, and sends a JSON PUT that closes the screen on status 1.
 * onDestroy cancels the countdown.
 */
package com.lenovo.weart.uimine.activity.accountmanner;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.lenovo.weart.R;
import com.google.gson.Gson;
import com.lenovo.weart.base.BaseKeybordActivity;
import com.lenovo.weart.bean.BaseModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.utils.ConstantsUtils;
import com.lenovo.weart.utils.CountDownTimerUtils;
import com.lenovo.weart.utils.MyToastUtils;
import com.lenovo.weart.utils.PhoneAuthUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class AccountMannerPhoneActivity extends BaseKeybordActivity {
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.et_ori_phone)
    EditText etOriPhone;
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.tv_send_mes)
    TextView tvSendMes;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * Current number from the launching Intent, which the typed original number must equal
     * exactly.
     */
    private String phone;
    private String oriPhone;
    private String newPhone;
    /**
     * Verification code as typed; it must be exactly 4 characters before the change request is
     * sent.
     */
    private String autoCode;
    /**
     * Created in initData and used both to build request bodies and to parse responses in the
     * callbacks.
     */
    private Gson gson;
    /**
     * Null until the first send tap; each later tap replaces it, so only the latest timer is kept
     * here.
     */
    private CountDownTimerUtils countDownTimer;

    @Override
    protected void initView() {
        // 绑定activity
        ButterKnife.bind(this);
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        tvTitle.setText("更换手机号");
        ivConfirm.setImageResource(R.mipmap.iv_save_gone_black);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        gson = new Gson();
    }

    @Override
    protected int initLayout() {
        return R.layout.mine_account_phone_change;
    }

    @OnClick({R.id.iv_cancel, R.id.iv_confirm, R.id.tv_send_mes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.iv_confirm:
                //oldPhone
                //newPhone  captcha
                oriPhone = etOriPhone.getText().toString();
                newPhone = etNewPhone.getText().toString();
                autoCode = etAuthCode.getText().toString();
                // Checks run in order and stop at the first failure, so only one toast appears per
                // tap.
                if (TextUtils.isEmpty(oriPhone)) {
                    MyToastUtils.showCenter("请输入原手机号");
                } else if (!phone.equals(oriPhone)) {
                    MyToastUtils.showCenter("原手机号输入错误");
                } else if (TextUtils.isEmpty(newPhone)) {
                    MyToastUtils.showCenter("请输入新手机号");
                } else if (!PhoneAuthUtils.isPhone(newPhone)) {
                    MyToastUtils.showCenter("请输入11位有效手机号");
                } else if (TextUtils.isEmpty(autoCode)) {
                    MyToastUtils.showCenter("请输入验证码");
                } else if (autoCode.length() != 4) {
                    MyToastUtils.showCenter("请输入4位有效验证码");
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("captcha", autoCode);
                    params.put("newPhone", newPhone);
                    params.put("oldPhone", oriPhone);
                    // The body is JSON of captcha, newPhone and oldPhone, and the request is
                    // tagged with this activity.
                    OkGo.<String>put(HttpApi.changePhone)
                            .upJson(gson.toJson(params))
                            .tag(this)
                            .execute(new JsonCallback<String>(this) {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    // The server message is toasted whether or not status is 1; on
                                    // 1 the screen also closes.
                                    BaseModel modle = gson.fromJson(response.body(), BaseModel.class);
                                    if (modle.status == 1) {
                                        finish();
                                    }
                                    MyToastUtils.showCenter(modle.msg);
                                }
                            });
                }
                break;
            case R.id.tv_send_mes:
                // newPhone is refreshed here because sendCode reads the field rather than taking a
                // parameter.
                newPhone = etNewPhone.getText().toString();
                if (TextUtils.isEmpty(newPhone)) {
                    MyToastUtils.showCenter("请输入新手机号");
                } else if (!PhoneAuthUtils.isPhone(newPhone)) {
                    MyToastUtils.showCenter("请输入11位有效手机号");
                } else {
                    // Counts down 60000 ms in 1000 ms steps (60 ticks) on tvSendMes. It starts
                    // before the request and stops if the server refuses to send. Each tap creates
                    // a new timer.
                    countDownTimer = new CountDownTimerUtils(tvSendMes, 60000, 1000);
                    countDownTimer.start();
                    sendCode();
                }
                break;
        }
    }

    /**
     * Sends the code to the new number held in newPhone, which the caller sets just before. No tag
     * is set. A non-1 status shows the server message and ends the countdown.
     */
    private void sendCode() {
        //phone
        //type
        Map<String, Object> params = new HashMap<>();
        // Uses the new number, so the code goes to the phone that will replace the current one.
        params.put("phone", newPhone);
        params.put("type", ConstantsUtils.YANCODE);
        OkGo.<String>post(HttpApi.phoneCode)
                .upJson(gson.toJson(params))
                .execute(new JsonCallback<String>(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Status 1 needs no action here, since the countdown keeps running and the
                        // user waits for the SMS.
                        BaseModel modle = gson.fromJson(response.body(), BaseModel.class);
                        if (modle.status != 1) {
                            countDownTimer.onFinish();
                            MyToastUtils.showCenter(modle.msg);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the latest timer is cancelled, and only if send was ever tapped.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
