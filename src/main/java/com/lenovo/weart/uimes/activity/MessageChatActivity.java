/*
 * Shows the conversation with the one user named by the targetUserId extra. requestData fetches
 * the whole conversation from HttpApi.content, shows the returned head picture and the target's
 * nickname, replaces every row in the adapter and scrolls to the end. Sending posts the typed text
 * and the target id as JSON to HttpApi.send. Once that succeeds, requestData runs again and
 * reloads the full conversation. The input box is cleared and the keyboard hidden as soon as the
 * post is queued, without waiting for the reply.
 */
package com.lenovo.weart.uimes.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.lenovo.weart.R;
import com.google.gson.Gson;
import com.lenovo.weart.base.BaseEntity;
import com.lenovo.weart.base.BaseKeybordActivity;
import com.lenovo.weart.bean.ChatContentModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uimes.adapter.ChatMessMultiAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageChatActivity extends BaseKeybordActivity {
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    private List<ChatContentModel.DataBeanX.DataBean> list;
    private ChatMessMultiAdapter messMultiAdapter;
    /**
     * The last reply's data, holding the head picture, the target's nickname and the message rows.
     */
    private ChatContentModel.DataBeanX dataBean;
    private String targetUserId;
    private Intent intent, intentGet;
    /**
     * One request body reused for every send. Both keys are overwritten each time, so no earlier
     * value carries over.
     */
    private HashMap<String, String> map;
    private Gson gson;


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        KeyboardUtils.fixAndroidBug5497(this);
        intent = new Intent();
        intentGet = getIntent();
        targetUserId = intentGet.getStringExtra("targetUserId");
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        initNew();
        initKeyBord();
    }

    private void initNew() {
        list = new ArrayList<>();
        map = new HashMap<>();
        gson = new Gson();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        messMultiAdapter = new ChatMessMultiAdapter();
        recycler.setAdapter(messMultiAdapter);
    }

    private void initKeyBord() {
        etContent.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's send action only hides the keyboard and drops focus. It does not send
            // anything; sending happens only through iv_send. Returning false leaves the
            // EditText's default handling in place.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                KeyboardUtils.hideSoftInput(MessageChatActivity.this);
                etContent.clearFocus();
            }
            return false;
        });
        KeyboardUtils.registerSoftInputChangedListener(MessageChatActivity.this, height -> {
            // A height of 0 means the soft keyboard has closed, so the input gives up focus to
            // match.
            if (height == 0) {
                etContent.clearFocus();
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        OkGo.<BaseEntity<ChatContentModel.DataBeanX>>get(HttpApi.content)
                .params("targetUserId", targetUserId)
                .execute(new JsonCallback<BaseEntity<ChatContentModel.DataBeanX>>(this) {
                    @Override
                    public void onSuccess(Response<BaseEntity<ChatContentModel.DataBeanX>> response) {
                        dataBean = response.body().data;
                        // The header shows the picture from getMyselfHeadPic cropped to a circle,
                        // with the default head image until it loads.
                        Glide.with(MessageChatActivity.this).load(dataBean.getMyselfHeadPic()).
                                placeholder(R.mipmap.iv_head_defult).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
                        tvTitle.setText(dataBean.getTargetNickName());
                        list = dataBean.getData();
                        messMultiAdapter.setList(list);
                        // Scrolls to the last row, so both the first load and each reload after a
                        // send end at the bottom of the list.
                        recycler.scrollToPosition(list.size() - 1);
                    }
                });
    }

    @OnClick({R.id.iv_cancel, R.id.iv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.iv_send:
                String content = etContent.getText().toString();
                // Empty text sends nothing. Whitespace-only text has a nonzero length and is sent.
                if (!TextUtils.isEmpty(content)) {
                    map.put("content", content);
                    map.put("targetUserId", targetUserId);
                    // The body is the map serialized by Gson, such as
                    // {"content":"hi","targetUserId":"…"}. HashMap fixes no key order.
                    OkGo.<String>post(HttpApi.send).upJson(gson.toJson(map)).execute(new JsonCallback<String>(this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Only a successful send reloads the conversation. A failed post
                            // leaves the list as it was, although the input box has already been
                            // cleared.
                            requestData();
                        }
                    });
                    etContent.setText("");
                    KeyboardUtils.hideSoftInput(this);
                    etContent.clearFocus();
                }
                break;
        }
    }


    @Override
    protected int initLayout() {
        return R.layout.mes_chat_activity;
    }
}
