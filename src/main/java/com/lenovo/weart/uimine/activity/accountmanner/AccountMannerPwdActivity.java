/*
 * Changes the account password: it reads the old, new and confirmation fields, validates them, and
 * sends them to the server as a JSON PUT. Each check that fails shows a centred toast and stops
 * further checks. On a response, the server's message is always shown, and the screen closes only
 * when status is 1. initData does nothing, and the Gson used for request and response is created
 * in initView.
 */
package com.lenovo.weart.uimine.activity.accountmanner;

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
import com.lenovo.weart.utils.MyToastUtils;
import com.lenovo.weart.utils.PhoneAuthUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class AccountMannerPwdActivity extends BaseKeybordActivity {
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.et_ori_pwd)
    EditText etOriPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.rl)
    RelativeLayout rl;
    private Gson gson;

    @Override
    protected void initView() {
        // 绑定activity
        ButterKnife.bind(this);
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        tvTitle.setText("修改密码");
        ivConfirm.setImageResource(R.mipmap.iv_save_gone_black);
        // Created here, since initData is empty, so both request building and parsing in the
        // callback rely on initView having run.
        gson = new Gson();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int initLayout() {
        return R.layout.mine_account_pwd_change_activity;
    }

    @OnClick({R.id.iv_cancel, R.id.iv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.iv_confirm:
                // 修改密码
                String oriPwd = etOriPwd.getText().toString();
                String newPwd = etNewPwd.getText().toString();
                String confirmPwd = etConfirmPwd.getText().toString();
                // The old password is only checked for being non-empty; whether it is correct is
                // left to the server.
                if (TextUtils.isEmpty(oriPwd)) {
                    MyToastUtils.showCenter("请输入原密码");
                } else if (TextUtils.isEmpty(newPwd)) {
                    MyToastUtils.showCenter("请输入新密码");
                } else if (!PhoneAuthUtils.isPasswordNF(newPwd)) {
                    MyToastUtils.showCenter("新密码为6-15位英文数字组合");
                } else if (TextUtils.isEmpty(confirmPwd)) {
                    MyToastUtils.showCenter("请输入确定新密码");
                } else if (!newPwd.equals(confirmPwd)) {
                    MyToastUtils.showCenter("两次新密码不一致");
                } else {
                    //confirmPassword
                    //newPassword
                    //oldPassword
                    Map<String, Object> params = new HashMap<>();
                    // The confirmation is sent as well, even though it already equals newPassword
                    // at this point.
                    params.put("confirmPassword", confirmPwd);
                    params.put("newPassword", newPwd);
                    params.put("oldPassword", oriPwd);
                    // The request is tagged with this activity, like the phone change request.
                    OkGo.<String>put(HttpApi.password)
                            .upJson(gson.toJson(params))
                            .tag(this)
                            .execute(new JsonCallback<String>(this) {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    BaseModel modle = gson.fromJson(response.body(), BaseModel.class);
                                    // On failure the screen stays open with the fields unchanged,
                                    // so the user can correct them and tap again.
                                    if (modle.status == 1) {
                                        finish();
                                    }
                                    MyToastUtils.showCenter(modle.msg);
                                }
                            });
                }
                break;
        }
    }
}
