/*
 * Collects a feedback text, optional images and a contact field, and posts them to the feedback
 * endpoint. Images are picked into a three-column grid through PictureSelector. On submit, any
 * chosen images are first sent as one multipart upload, and the entries it returns are joined into
 * the pic field before the feedback JSON is posted. A non-cancelable loading dialog stays up
 * across both requests and is dismissed on each success or failure of the last request that runs.
 * On success the screen closes; on a failure it stays open so the user can submit again.
 */
package com.lenovo.weart.uimine.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.example.lenovo.weart.R;
import com.google.gson.Gson;
import com.lenovo.weart.base.BaseEntity;
import com.lenovo.weart.base.BaseKeybordActivity;
import com.lenovo.weart.bean.MultiModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uifabu.GlideEngine;
import com.lenovo.weart.uifabu.GridImageAdapter;
import com.lenovo.weart.utils.ConstantsUtils;
import com.lenovo.weart.utils.MyToastUtils;
import com.lenovo.weart.utils.keybord.SoftKeyBoardListener;
import com.lenovo.weart.views.LoadingDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedbackActivity extends BaseKeybordActivity {
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_ed_cotent_num)
    TextView tvEdCotentNum;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.et_qq)
    EditText etQq;
    /**
     * Built and created once in initNew. comitMes shows the dialog, and each success or failure
     * branch of the two requests dismisses it.
     */
    private LoadingDialog.Builder builder;
    private LoadingDialog loadingDialog;
    GridImageAdapter mAdapter;
    /**
     * Upper bound on images in the grid. The picker is opened only for the remainder, so with 4
     * already chosen it allows up to 5 more.
     */
    private int maxSelectNum = 9;
    private List<LocalMedia> selectList;
    private Gson gson;
    /**
     * Request body for feedCommit, reused across submits. Each call overwrites the three keys
     * content, pic and chat before the map is serialized.
     */
    private HashMap<String, String> map = new HashMap<>();
    /**
     * Comma-joined entries returned by the upload, or null when no image was chosen. comitMes sets
     * it just before feedCommit reads it.
     */
    private String desPicHttp;
    private int themeId;

    @Override
    protected void initView() {
        // Views must be bound before the calls below touch ivCancel, tvTitle or ivConfirm.
        ButterKnife.bind(this);
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        tvTitle.setText("意见反馈");
        ivConfirm.setImageResource(R.mipmap.iv_fabu_confirm);
        initNew();
    }

    private void initNew() {
        // This Gson instance both parses the upload reply and serializes the feedback body, so it
        // must exist before comitMes runs.
        gson = new Gson();
        themeId = R.style.picture_default_style;
        builder = new LoadingDialog.Builder(FeedbackActivity.this)
                .setMessage("提交中...")
                .setCancelable(false);
        loadingDialog = builder.create();
    }

    /**
     * Runs after each edit of the content box and shows the count as "n/250". The first three
     * characters get one color when the count is exactly 250 and another color otherwise. At 250
     * the text is "250/250", so the span covers exactly the count digits.
     */
    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editJiaContentTextTitleChange(Editable text) {
        int length = text.length();
        tvEdCotentNum.setText(length + "/250");
        SpannableString spanna = new SpannableString(tvEdCotentNum.getText().toString());
        if (length == 250) {
            spanna.setSpan(new ForegroundColorSpan(Color.parseColor("#F15454")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanna.setSpan(new ForegroundColorSpan(Color.parseColor("#B8C1C9")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvEdCotentNum.setText(spanna);
    }

    @Override
    protected void initData() {
        initKeyBord();
        initTu();
    }

    private void initTu() {
        // Lays the images out in three columns, scrolling vertically. Nested scrolling is turned
        // off on the grid itself.
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        recycler.setNestedScrollingEnabled(false);
        // The lambda is the adapter's add-image action. It opens the gallery for images only, with
        // camera, preview and compression on and cropping off. The selectable count is recomputed
        // on each open from the images already in the adapter, e.g. 9 minus 3 shown gives 6.
        mAdapter = new GridImageAdapter(FeedbackActivity.this, () -> {
            PictureSelector.create(FeedbackActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .theme(themeId)
                    .minSelectNum(1)
                    .maxSelectNum(maxSelectNum - mAdapter.getData().size())
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isPreviewImage(true)
                    .isCamera(true)
                    .isCompress(true)
                    .compressQuality(100)
                    .synOrAsy(true)
                    .isEnableCrop(false)
                    .minimumCompressSize(ConstantsUtils.PICSIZE)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // Picked images are appended to the ones already shown, then the whole
                            // grid is redrawn.
                            mAdapter.addList(result);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        });
        recycler.setAdapter(mAdapter);
        // Tapping an image previews the adapter's current list, starting at the tapped position.
        // Nothing opens while the list is empty.
        mAdapter.setOnItemClickListener((v, position) -> {
            selectList = mAdapter.getData();
            if (selectList.size() > 0) {
                PictureSelector.create(FeedbackActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList);
            }
        });
    }

    private void initKeyBord() {
        // When the soft keyboard hides, the content box gives up focus. Showing the keyboard needs
        // no action.
        new SoftKeyBoardListener(this).setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                etContent.clearFocus();
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.feed_back_activity;
    }

    @OnClick({R.id.iv_cancel, R.id.iv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.iv_confirm:
                // Only the content is required. The contact field may be empty and images are
                // optional.
                if (TextUtils.isEmpty(etContent.getText())) {
                    MyToastUtils.showCenter("请输入反馈内容");
                } else {
                    comitMes();
                }
                break;
        }
    }

    private void comitMes() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        selectList = mAdapter.getData();
        // With images, the feedback is posted only after the upload returns status 1. Without
        // images, it is posted at once, with no pic.
        if (selectList.size() > 0) {
            // Each image goes in as its own multipart part named by its index, read from the
            // compressed copy's path. Two images become parts file0 and file1.
            List<File> files = new ArrayList<>();
            HttpParams params = new HttpParams();
            for (int i = 0; i < selectList.size(); i++) {
                files.add(new File(selectList.get(i).getCompressPath()));
                params.put("file" + i, files.get(i));
            }
            PostRequest<String> request = OkGo.<String>post(HttpApi.multiFileUpload)
                    .tag(this)
                    .params(params)
                    .isMultipart(true);
            request.execute(new JsonCallback<String>(FeedbackActivity.this) {
                @Override
                public void onSuccess(Response<String> response) {
                    // The upload reply is parsed into MultiModel. Only status 1 leads on to the
                    // feedback post, with the entries in data.
                    MultiModel bean = gson.fromJson(response.body(), MultiModel.class);
                    int statu = bean.status;
                    String mesage = bean.msg;
                    if (statu == 1) {
                        // Entries are joined with commas and no trailing separator, so ["a", "b"]
                        // gives "a,b".
                        StringBuilder sb = new StringBuilder();
                        for (int j = 0; j < bean.getData().size(); j++) {
                            if (sb.length() > 0) {
                                sb.append(",");
                            }
                            sb.append(bean.getData().get(j));
                        }
                        desPicHttp = sb.toString();
                        // Only now, with desPicHttp set, is the feedback itself posted.
                        feedCommit();
                    } else {
                        // The server's own message is shown and no feedback is sent.
                        loadingDialog.dismiss();
                        MyToastUtils.showCenter(mesage);
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    loadingDialog.dismiss();
                    MyToastUtils.showCenter("上传图片失败");
                }
            });
        } else {
            // Reset so that a value from an earlier submit with images is not sent again with this
            // one.
            desPicHttp = null;
            feedCommit();
        }
    }

    private void feedCommit() {
        // Content and contact are read at send time rather than when submit was tapped. With
        // images, this is after the upload returns.
        map.put("content", etContent.getText().toString());
        map.put("pic", desPicHttp);
        map.put("chat", etQq.getText().toString());
        OkGo.<BaseEntity<String>>post(HttpApi.feedback)
                .upJson(gson.toJson(map))
                .execute(new JsonCallback<BaseEntity<String>>(FeedbackActivity.this) {
                    @Override
                    public void onSuccess(Response<BaseEntity<String>> response) {
                        // Shows the server's message, then closes the screen. The dialog is
                        // dismissed after finish, which only schedules the activity's end.
                        MyToastUtils.showCenter(response.body().msg);
                        finish();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<BaseEntity<String>> response) {
                        super.onError(response);
                        // On failure the screen stays open with all inputs. Submitting again
                        // redoes the whole flow, upload included.
                        loadingDialog.dismiss();
                    }
                });
    }
}
