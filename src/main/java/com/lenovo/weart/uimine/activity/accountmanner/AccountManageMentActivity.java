/*
 * Shows the account screen, with the signed-in phone number masked, and opens the change-password
 * or change-phone screen. The number arrives as the "phone" extra of the launching Intent; initNew
 * copies it into a field during initView, and initData masks it for display. One Intent field is
 * reused for both onward launches, and only the phone screen gets the number passed on.
 */
package com.lenovo.weart.uimine.activity.accountmanner;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.lenovo.weart.R;
import com.lenovo.weart.base.BaseActivity;

public class AccountManageMentActivity extends BaseActivity {

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_mod_pwd)
    TextView tvModPwd;
    private Intent intent;
    /**
     * Raw, unmasked number from the launching Intent; it may be null when the extra is absent.
     */
    private String phone;
    /**
     * Intent that started this screen, kept so that initNew can read its extras.
     */
    private Intent intentGet;

    @Override
    protected void initView() {
        // 绑定activity
        ButterKnife.bind(this);
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        tvTitle.setText("账号管理");
        intent = new Intent();
        intentGet = getIntent();
        initNew();
    }

    @Override
    protected void initData() {
        // 隐藏手机号第4到第7位
        if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < phone.length(); i++) {
                char c = phone.charAt(i);
                // Indices 3 to 6 are starred, so "13812345678" becomes "138****5678"; the length
                // check above guarantees that index 6 exists.
                if (i >= 3 && i <= 6) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
            tvPhone.setText(sb.toString());
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.mine_account_manner_activity;
    }

    @OnClick({R.id.iv_cancel, R.id.tv_mod_pwd, R.id.tv_phone})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.tv_mod_pwd:
                // 修改密码
                intent.setClass(this, AccountMannerPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_phone:
                intent.setClass(this, AccountMannerPhoneActivity.class);
                // The extra stays on the shared intent field, so a later launch of the password
                // screen carries it too.
                intent.putExtra("phone", phone);
                startActivity(intent);
                // 更换手机号
                break;
        }
    }

    private void initNew() {
        phone = intentGet.getStringExtra("phone");
    }

}
