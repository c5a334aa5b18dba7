/*
 * Edits the user's free-text personal resume. The text arrives in the "content" extra and fills
 * the single edit field. Confirm posts {"opType":"1","type":"1","resumeBase":{"resume":text}} to
 * the resume endpoint, and cancel closes the screen without saving.
 */
package com.lenovo.weart.uimine.activity.editor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonJianliActivity extends BaseKeybordActivity {

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.et_art_content)
    EditText etArtContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private Gson gson;

    @Override
    protected int initLayout() {
        return R.layout.mine_person_jianli_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("个人简历");
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        ivConfirm.setImageResource(R.mipmap.iv_save_gone_black);
        // gson is created here and is used only to read the save response.
        gson = new Gson();
    }

    @Override
    protected void initData() {

         String content = getIntent().getStringExtra("content");
         etArtContent.setText(content);
    }

    @OnClick({R.id.iv_cancel, R.id.iv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.iv_confirm:
                // The text is sent as typed, empty included; nothing is checked before the
                // request.
                JSONObject map = new JSONObject();
                try {
                    map.put("opType", "1");
                    map.put("type", "1");
                    JSONObject resumeBase = new JSONObject();
                    resumeBase.put("resume", etArtContent.getText().toString());
                    map.put("resumeBase", resumeBase);
                } catch (JSONException e) {
                    // On a JSONException the request still goes out with whatever was put before
                    // the failure.
                    e.printStackTrace();
                }
                //保存数据到服务器
                OkGo.<String>post(HttpApi.resume)//
                        .upJson(map)
                        .execute(new JsonCallback<String>(PersonJianliActivity.this) {
                            @Override
                            public void onSuccess(Response<String> response) {
                                BaseModel baseModel = gson.fromJson(response.body(), BaseModel.class);
                                // Status 1 closes the screen; otherwise the server's message is
                                // shown and the text stays for another try.
                                if (baseModel.status == 1) {
                                    finish();
                                } else {
                                    MyToastUtils.showCenter(baseModel.msg);
                                }
                            }
                        });
                break;
        }
    }
}
