/*
 * Runs an identity-verification form: the user picks a profession from a picker built from cached
 * JSON, types a real name, takes or picks front and back ID-card photos, may add up to nine extra
 * images in a grid, and must tick the agreement box before submitting. Submission is a chain of
 * asynchronous requests: front photo upload, then back photo upload, then a multi-file upload of
 * the grid images when there are any, then a JSON post of the form. The field flag tells the
 * shared photo dialog which ID image a result belongs to. The local paths collected while editing
 * are swapped for server paths as each upload returns, and one loading dialog stays up from the
 * first upload to the last callback.
 */
package com.lenovo.weart.uimine.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.contrarywind.view.WheelView;
import com.example.lenovo.weart.R;
import com.google.gson.Gson;
import com.lenovo.weart.base.BaseEntity;
import com.lenovo.weart.base.BaseKeybordActivity;
import com.lenovo.weart.bean.AllCommonModel;
import com.lenovo.weart.bean.MultiModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uifabu.GlideEngine;
import com.lenovo.weart.uifabu.GridImageAdapter;
import com.lenovo.weart.utils.ConstantsUtils;
import com.lenovo.weart.utils.MyToastUtils;
import com.lenovo.weart.utils.SharedPreferencesUtil;
import com.lenovo.weart.utils.keybord.SoftKeyBoardListener;
import com.lenovo.weart.views.ActionSheetDialog;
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
import java.util.Map;

//认证身份
public class AuthCardActivity extends BaseKeybordActivity {

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_argen)
    TextView tvArgen;
    @BindView(R.id.tv_job_name)
    TextView tvJobName;
    @BindView(R.id.et_auth_name)
    EditText etAuthName;
    @BindView(R.id.tv_auth_job)
    TextView tvAuthJob;
    @BindView(R.id.iv_font_card)
    ImageView ivFontCard;
    @BindView(R.id.iv_black_card)
    ImageView ivBlackCard;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    /**
     * Stays null when no cached profession data exists, so the click handler checks it before
     * showing.
     */
    private OptionsPickerView pvTypeOptions;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private Gson gson;
    private ActionSheetDialog dialog;
    GridImageAdapter mAdapter;
    private int themeId;
    /**
     * Upper bound for the extra-image grid; the gallery is opened with only the remaining
     * capacity.
     */
    private int maxSelectNum = 9;
    private List<LocalMedia> selectList;
    /**
     * Value code of the chosen profession; sent as the auth field and still null if nothing was
     * picked.
     */
    private String authCode;
    /**
     * One Intent reused by both agreement links, each re-targeting it with setClass before
     * starting.
     */
    private Intent intent;
    private String headPath;   //本地存储路径
    private String backPath;
    /**
     * 1 means the next photo result fills the front ID image, 2 the back; 0 (initial) makes setPic
     * ignore results.
     */
    private int flag = 0;
    private String headPathHttp;  // 上传后的路径
    private String backPathHttp;
    /**
     * Comma-joined server paths of the extra images, or null when the grid is empty.
     */
    private String desPicHttp;
    private LoadingDialog.Builder builder;
    private LoadingDialog loadingDialog;

    @Override
    protected int initLayout() {
        return R.layout.mine_card_auth_activity;
    }

    @Override
    protected void initView() {
        // Views must be bound before any of them are touched below.
        ButterKnife.bind(this);
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        intent = new Intent();
        tvTitle.setText("身份认证");
        //主题 大图
        themeId = R.style.picture_default_style;
        dialog = new ActionSheetDialog(this);
        gson = new Gson();
        // Not cancelable, so the user cannot dismiss it while the upload chain is still running.
        builder = new LoadingDialog.Builder(this).setMessage("提交中...").setCancelable(false);
        loadingDialog = builder.create();
        // Sets up the listener that drops focus from the name field when the keyboard closes.
        initKeyBord();
    }

    /**
     * 监听是否显示键盘
     */
    private void initKeyBord() {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // Clearing focus here hides the cursor once the keyboard is gone, without changing
                // the typed name.
                etAuthName.clearFocus();
            }
        });
    }

    @Override
    protected void initData() {
        // initJob parses with the gson created in initView, so initView has to run first.
        initTextColor();
        initIDPic();
        initTu();
        initJob();
    }


    /**
     * 选择认证职业
     */
    private void initJob() {
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        // Reads the cached common-data JSON; its three list supplies the profession choices.
        String strDatas = sharedPreferencesUtil.getSP("all_json");
        List<AllCommonModel.DataBean.threeBean> three = null;
        if (!TextUtils.isEmpty(strDatas)) {
            AllCommonModel modelData = gson.fromJson(strDatas, AllCommonModel.class);
            three = modelData.getData().getThree();
        }else {
            // Without cached data no picker is built and pvTypeOptions stays null.
            return;
        }
        final List<AllCommonModel.DataBean.threeBean> finalThree = three;
        // options1 is the selected row index into finalThree; its value code is kept for
        // submission and its name shown.
        pvTypeOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            authCode = finalThree.get(options1).getValueCode();
            tvJobName.setText(finalThree.get(options1).getValueName());
            // Switches the label from the prompt colour to the normal text colour once a choice is
            // made.
            tvJobName.setTextColor(Color.parseColor("#353A3F"));
        })
                .setLayoutRes(R.layout.pickerview_custom_type, view -> {
                    TextView tvFinish = view.findViewById(R.id.tv_finish);
                    final TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                    tvFinish.setOnClickListener(view12 -> {
                        // returnData fires the selection listener above before the picker is
                        // dismissed.
                        pvTypeOptions.returnData();
                        pvTypeOptions.dismiss();
                    });
                    tv_cancel.setOnClickListener(view1 -> pvTypeOptions.dismiss());
                })
                .setDividerColor(Color.parseColor("#f2f2f2"))
                .setDividerType(WheelView.DividerType.WRAP)
                .setContentTextSize(16)
                .build();
        pvTypeOptions.setPicker(three);
    }

    /**
     * h5 tip文字
     */
    private void initTextColor() {
        // Character offsets 13 to 21 cover the first bracketed agreement title and 22 to 28 the
        // second, the end index being exclusive.
        SpannableString spannableString = new SpannableString("我已阅读并同意WeArt的《用户服务协议》与《隐私政策》");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F15454"));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                intent.setClass(AuthCardActivity.this, H5UserInfoActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link colour from the ForegroundColorSpan but removes the default
                // underline.
                ds.setUnderlineText(false);
            }
        }, 13, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, 13, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#F15454"));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                intent.setClass(AuthCardActivity.this, H5UserInfoActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 22, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, 22, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Transparent highlight stops the text from flashing a background when a link is tapped.
        tvArgen.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        tvArgen.setMovementMethod(LinkMovementMethod.getInstance());
        tvArgen.setText(spannableString);
    }

    /**
     * 选择身份证照片：拍照或从相册选取
     */
    private void initIDPic() {
        // Both sheet items feed their result into setPic, which uses flag to pick the front or
        // back image.
        dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, which -> PictureSelector.create(AuthCardActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isCompress(true)
                .compressQuality(100)
                .minimumCompressSize(ConstantsUtils.PICSIZE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        setPic(result);
                    }

                    @Override
                    public void onCancel() {

                    }
                })).addSheetItem("从相册选取", ActionSheetDialog.SheetItemColor.Blue, which -> PictureSelector.create(AuthCardActivity.this)
                .openGallery(PictureMimeType.ofImage()) //照片
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .selectionMode(PictureConfig.SINGLE).isPreviewImage(true)
                .isCamera(false)
                .isCompress(true)
                .compressQuality(100)
                .minimumCompressSize(ConstantsUtils.PICSIZE)//小于限制大小
                .synOrAsy(true)// 同步true或异步false 压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        setPic(result);
                    }

                    @Override
                    public void onCancel() {
                    }
                })).builder().setCancelable(true).setCanceledOnTouchOutside(true);
    }

    /**
     * 设置身份证正面或背面照片
     */
    final void setPic(List<LocalMedia> list) {
        // Only the first item's compressed path is used, so the list is expected to hold at least
        // one image.
        switch (flag) {
            case 1:
                Glide.with(AuthCardActivity.this).load(list.get(0).getCompressPath()).placeholder(R.color.color_f5f5f5).into(ivFontCard);
                // Kept as the local path that upLoadPic later sends for the front side.
                headPath = list.get(0).getCompressPath();
                break;
            case 2:
                Glide.with(AuthCardActivity.this).load(list.get(0).getCompressPath()).placeholder(R.color.color_f5f5f5).into(ivBlackCard);
                backPath = list.get(0).getCompressPath();
                break;
        }
    }

    /**
     * 选取上传图片
     */
    private void initTu() {
        // Three columns; nested scrolling is disabled so the grid scrolls with its parent.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setNestedScrollingEnabled(false);
        // The adapter calls this when its add slot is tapped; with 4 images already added,
        // maxSelectNum 9 leaves 5 more to choose.
        mAdapter = new GridImageAdapter(this, () -> PictureSelector.create(AuthCardActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(themeId)
                .minSelectNum(1)
                //设置最大选择数
                .maxSelectNum(maxSelectNum - mAdapter.getData().size())
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isCamera(true)
                .isCompress(true)
                .compressQuality(100)
                .synOrAsy(true)
                //是否裁剪
                .isEnableCrop(false)
                .minimumCompressSize(ConstantsUtils.PICSIZE)//小于限制大小
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // New picks are appended after the existing ones, then the whole grid is
                        // redrawn.
                        mAdapter.addList(result);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((v, position) -> {
            // Preview opens at the tapped position over the adapter's current list.
            selectList = mAdapter.getData();
            if (selectList.size() > 0) {//预览,查看大图
                PictureSelector.create(AuthCardActivity.this)
                        .themeStyle(R.style.picture_default_style) // xml设置主题
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList);
            }
        });
    }


    @OnClick({R.id.iv_cancel, R.id.tv_job_name, R.id.iv_font_card, R.id.iv_black_card, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.tv_job_name:
                if (pvTypeOptions != null) {
                    pvTypeOptions.show();
                }
                break;
            case R.id.iv_font_card:
                flag = 1;
                dialog.show();
                break;
            case R.id.iv_black_card:
                flag = 2;
                dialog.show();
                break;
            case R.id.tv_commit:
                // The label still holds the prompt text until a profession is chosen; an empty
                // label also passes contains, so it is treated as unselected too.
                if ("请选择认证职业".contains(tvJobName.getText())) {
                    MyToastUtils.showCenter("请选择认证职业");
                    return;
                }
                if (TextUtils.isEmpty(etAuthName.getText())) {
                    MyToastUtils.showCenter("请填写真实姓名");
                    return;
                }
                // Requires at least two characters; a one-character name is rejected.
                if (etAuthName.getText().toString().length() < 2) {
                    MyToastUtils.showCenter("请填写格式正确的姓名");
                    return;
                }
                if (TextUtils.isEmpty(headPath)) {
                    MyToastUtils.showCenter("请上传身份证正面照");
                    return;
                }
                if (TextUtils.isEmpty(backPath)) {
                    MyToastUtils.showCenter("请上传身份证背面照");
                    return;
                }
                // Checks run in order, so the user sees only the first missing item each time.
                if (!checkbox.isChecked()) {
                    MyToastUtils.showCenter("请同意用户协议及隐私政策");
                    return;
                }
                // Starts the upload chain with the front photo; step 1 continues to the back photo
                // on success.
                upLoadPic(headPath, 1);
                break;
            default:
                break;
        }
    }

    /**
     * 上传单张图片
     * step  step=1:   正面照  step=2:  背面照
     */
    private void upLoadPic(String path, int step) {
        // The recursive call for step 2 finds the dialog already showing and does not show it
        // again.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);

        // Tagged with the activity so requests can be looked up by that tag; the file goes in a
        // multipart field named file.
        PostRequest<BaseEntity<String>> postRequest = OkGo.<BaseEntity<String>>post(HttpApi.singleFileUpload)
                .tag(this)
                .params("file", file)
                .isMultipart(true);
        postRequest.execute(new JsonCallback<BaseEntity<String>>(this) {

            @Override
            public void onSuccess(Response<BaseEntity<String>> response) {
                // Step 1 stores the front-side server path and uploads the back photo; step 2
                // stores the back path and moves on.
                if (step == 1) {
                    headPathHttp = response.body().data;
                    upLoadPic(backPath, 2);
                } else if (step == 2) {
                    backPathHttp = response.body().data;
                    selectList = mAdapter.getData();
                    if (selectList.size() > 0) {
                        List<File> multiFiles = new ArrayList<>();
                        HttpParams params = new HttpParams();
                        // Parameters are named file0, file1 and so on, one per grid image in
                        // adapter order.
                        for (int i = 0; i < selectList.size(); i++) {
                            multiFiles.add(new File(selectList.get(i).getCompressPath()));
                            params.put("file" + i, multiFiles.get(i));
                        }
                        OkGo.<String>post(HttpApi.multiFileUpload)
                                .tag(this)
                                .params(params)
                                .isMultipart(true)
                                .execute(new JsonCallback<String>(AuthCardActivity.this) {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        MultiModel multiModel = gson.fromJson(response.body(), MultiModel.class);
                                        int statu = multiModel.status;
                                        String mesage = multiModel.msg;
                                        // Status 1 means success; for returned paths a and b,
                                        // desPicHttp becomes a,b before submitting.
                                        if (statu == 1) {
                                            StringBuilder sb = new StringBuilder();
                                            int num = multiModel.getData().size();
                                            for (int i = 0; i < num; i++) {
                                                if (sb.length() > 0) {
                                                    sb.append(",");
                                                }
                                                sb.append(multiModel.getData().get(i));
                                            }
                                            desPicHttp = sb.toString();
                                            commitMes();
                                        } else {
                                            // On a non-success status the server message is shown
                                            // and the chain stops without submitting.
                                            loadingDialog.dismiss();
                                            MyToastUtils.showCenter(mesage);
                                        }
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        // A failed multi upload stops the chain and shows a
                                        // generic upload-failed toast.
                                        loadingDialog.dismiss();
                                        MyToastUtils.showCenter("上传图片失败");
                                    }
                                });
                    } else {
                        // An empty grid skips the multi upload and submits with no extra images.
                        desPicHttp = null;
                        commitMes();
                    }
                }
            }

            @Override
            public void onError(Response<BaseEntity<String>> response) {
                super.onError(response);
                // Any failure of either ID upload ends the chain here, closing the dialog without
                // submitting.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 提交数据
     */
    private void commitMes() {
        // Collects the profession code, typed name, both ID server paths and the joined
        // extra-image paths.
        Map map = new HashMap();
        map.put("auth", authCode);
        map.put("trueName", etAuthName.getText().toString());
        map.put("idCardFront", headPathHttp);
        map.put("idCardBack", backPathHttp);
        map.put("artPic", desPicHttp);
        if (!TextUtils.isEmpty(desPicHttp)) {
            map.put("artPic", desPicHttp);
        }
        // Sent as a JSON body built by Gson from the map, not as form parameters.
        OkGo.<BaseEntity<String>>post(HttpApi.auth)
                .upJson(gson.toJson(map))
                .execute(new JsonCallback<BaseEntity<String>>(this) {
                    @Override
                    public void onSuccess(Response<BaseEntity<String>> response) {
                        // On success the server's message is shown and the screen closes; on error
                        // only the dialog is dismissed.
                        loadingDialog.dismiss();
                        MyToastUtils.showCenter(response.body().msg);
                        finish();
                    }

                    @Override
                    public void onError(Response<BaseEntity<String>> response) {
                        super.onError(response);
                        loadingDialog.dismiss();
                    }
                });
    }
}
