/*
 * Lets the user switch three resume privacy settings on or off, and saves each change to the
 * server as soon as it happens. The starting 0/1 values arrive as int extras on the launching
 * Intent and set the three switches. After that, each switch keeps its own field in step and calls
 * update with that field's key. update sends only the changed key, and a reply whose status is not
 * 1 is shown as a centered toast. The switch listeners are attached only in initData, so the first
 * setChecked calls send no request as long as initView runs first.
 */
package com.lenovo.weart.uimine.activity.editor;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.lenovo.weart.R;
import com.google.gson.Gson;
import com.lenovo.weart.base.BaseActivity;
import com.lenovo.weart.bean.BaseModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.utils.MyToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简历隐私设置
 */
public class PersonPerActivity extends BaseActivity {


    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.switch_jiaoyu)
    Switch switchJiaoyu;
    @BindView(R.id.switch_zhanlan)
    Switch switchZhanlan;
    @BindView(R.id.switch_zuoping)
    Switch switchZuoping;
    /**
     * Each of these three fields holds 0 for off or 1 for on, and is sent under the same name as
     * its Intent extra.
     */
    private int eduSetting;//教育
    private int showSetting;//展览
    private int rePicSetting;//作品
    private Gson gson;


    @Override
    protected int initLayout() {
        return R.layout.mine_person_per_seting;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        tvTitle.setText("权限设置");
        gson = new Gson();
        Intent intent = getIntent();
        // A missing extra reads as 0 and leaves its switch off. A value other than 0 or 1 matches
        // neither branch below, so that switch keeps the state it has in the layout.
        eduSetting = intent.getIntExtra("eduSetting", 0);
        showSetting = intent.getIntExtra("showSetting", 0);
        rePicSetting = intent.getIntExtra("rePicSetting", 0);

        if (eduSetting == 0) {
            switchJiaoyu.setChecked(false);
        } else if (eduSetting == 1) {
            switchJiaoyu.setChecked(true);
        }

        if (showSetting == 0) {
            switchZhanlan.setChecked(false);
        } else if (showSetting == 1) {
            switchZhanlan.setChecked(true);
        }

        if (rePicSetting == 0) {
            switchZuoping.setChecked(false);
        } else if (rePicSetting == 1) {
            switchZuoping.setChecked(true);
        }
    }

    @Override
    protected void initData() {
        switchJiaoyu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    eduSetting = 1;
                } else {
                    eduSetting = 0;
                }
                // This runs on every change, so switching off and then on again sends two separate
                // requests.
                update("eduSetting", eduSetting);
            }
        });

        switchZhanlan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showSetting = 1;
                } else {
                    showSetting = 0;
                }
                update("showSetting", showSetting);
            }
        });

        switchZuoping.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rePicSetting = 1;
                } else {
                    rePicSetting = 0;
                }

                update("rePicSetting", rePicSetting);
            }
        });

    }

    /**
     * Sends one setting as a JSON body. For example, turning the exhibition switch on posts
     * {"opType":"1","type":"1","resumeBase":{"showSetting":1}} to HttpApi.resume. If building the
     * JSON throws, the error is printed and the request is still sent with whatever had been put
     * in.
     */
    private void update(String key, int num) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("opType", "1");
            jsonObject.put("type", "1");

            JSONObject resumeBase = new JSONObject();
            resumeBase.put(key, num);
            jsonObject.put("resumeBase", resumeBase);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post(HttpApi.resume).upJson(jsonObject).execute(new JsonCallback<String>(PersonPerActivity.this) {


            @Override
            public void onSuccess(Response<String> response) {
                BaseModel baseModel = gson.fromJson(response.body(), BaseModel.class);
                // A status of 1 means success and shows nothing; any other status shows the
                // server's msg in a centered toast.
                if (baseModel.status != 1) {
                    MyToastUtils.showCenter(baseModel.msg);
                }
            }

        });

    }

    @OnClick(R.id.iv_cancel)
    public void onViewClicked() {
        finish();
    }
}
