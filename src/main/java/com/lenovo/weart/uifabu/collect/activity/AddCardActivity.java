/*
 * Creates a new card or edits an existing one, with a title, a front image, a back image and an
 * on/off status. When the intent carries an "id" it preloads the stored image URLs, title and
 * status; otherwise the form starts empty. Tapping an image sets flag and opens a camera/gallery
 * sheet, and setPic puts the picked file into that slot. Confirm checks the fields, then upHead
 * uploads the front (step 1), then the back (step 2), then commit posts the card as JSON. One
 * loading dialog stays up across that chain until commit answers or an upload fails.
 */
package com.lenovo.weart.uifabu.collect.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.lenovo.weart.R;
import com.google.gson.Gson;
import com.lenovo.weart.base.BaseEntity;
import com.lenovo.weart.base.BaseKeybordActivity;
import com.lenovo.weart.bean.BaseModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uifabu.GlideEngine;
import com.lenovo.weart.utils.ConstantsUtils;
import com.lenovo.weart.utils.MyToastUtils;
import com.lenovo.weart.utils.keybord.SoftKeyBoardListener;
import com.lenovo.weart.views.ActionSheetDialog;
import com.lenovo.weart.views.CancelDialog;
import com.lenovo.weart.views.LoadingDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
添加名片
 */
public class AddCardActivity extends BaseKeybordActivity {
    @BindView(R.id.et_art_size)
    EditText etArtSize;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.iv_back_font)
    ImageView ivBackFont;
    @BindView(R.id.switchT)
    Switch switchT;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private Intent intent;

    /**
     * headPath/backPath are local compressed files picked on this screen, fontUrl/backUrl are the
     * existing URLs from the intent, and headPathHttp/backPathHttp hold what the upload endpoint
     * returns; commit prefers the uploaded value over the intent URL.
     */
    private String id, title, headPath, backPath, fontUrl, backUrl, headPathHttp, backPathHttp;
    /**
     * Mirrors the switch (1 checked, 0 unchecked) and is sent as a string in commit.
     */
    private int status = 0;
    /**
     * Tells setPic which slot the next picked image fills: 1 front, 2 back; with the initial 0 a
     * result is ignored.
     */
    private int flag = 0;
    private ActionSheetDialog dialog;
    private LoadingDialog loadingDialog;
    private LoadingDialog.Builder builder;
    private Gson gson;
    private CancelDialog cancelDialog;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        intent = getIntent();
        id = intent.getStringExtra("id");
        // A non-empty id means edit mode; it is also sent to the server by commit and makes
        // initCancle exit without asking.
        if (!TextUtils.isEmpty(id)) {
            tvTitle.setText("编辑名片");
            fontUrl = intent.getStringExtra("font");
            backUrl = intent.getStringExtra("back");
            title = intent.getStringExtra("title");
            status = intent.getIntExtra("status", 0);
            Glide.with(this).load(fontUrl).placeholder(R.color.color_f5f5f5).into(ivFace);
            Glide.with(this).load(backUrl).placeholder(R.color.color_f5f5f5).into(ivBackFont);
            etArtSize.setText(title);
            if (status == 1) {
                switchT.setChecked(true);
            } else {
                switchT.setChecked(false);
            }
        } else {
            tvTitle.setText("新建名片");
        }
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        ivConfirm.setImageResource(R.mipmap.iv_save_gone_black);
        dialog = new ActionSheetDialog(this);
        cancelDialog = new CancelDialog(this);
        // Only the labels are set here; the button listener is attached each time initCancle shows
        // the dialog.
        cancelDialog.setSingle(false).setPositive("继续").setNegtive("退出").setTitle("退出后将删除当前信息");
        gson = new Gson();
        initDialog();
        initKeyBord();
    }

    private void initKeyBord() {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // Drops focus from the title field once the soft keyboard closes.
                etArtSize.clearFocus();
            }
        });
    }

    private void initDialog() {
        //加载圈
        builder = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false);
        loadingDialog = builder.create();
        // Both sheet entries compress with quality 100 and the ConstantsUtils.PICSIZE threshold
        // and pass the result to setPic; cancelling either picker leaves the current image and
        // path untouched.
        dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                which -> PictureSelector.create(AddCardActivity.this)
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
                        }))
                .addSheetItem("从相册选取", ActionSheetDialog.SheetItemColor.Blue,
                        which -> {
                            PictureSelector.create(AddCardActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .theme(R.style.picture_default_style)
                                    .selectionMode(PictureConfig.SINGLE)
                                    .isPreviewImage(true)
                                    .isCamera(false)
                                    .isCompress(true)
                                    .compressQuality(100)
                                    .minimumCompressSize(ConstantsUtils.PICSIZE)
                                    .synOrAsy(true)
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(List<LocalMedia> result) {
                                            setPic(result);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }).builder().setCancelable(true).setCanceledOnTouchOutside(true);
    }

    /**
     * Reads only the first item, matching single selection, and uses getCompressPath, which fits
     * the isCompress(true) setting of both pickers.
     */
    void setPic(List<LocalMedia> result) {
        switch (flag) {
            case 1:
                Glide.with(this).load(result.get(0).getCompressPath()).placeholder(R.color.color_f5f5f5).into(ivFace);
                headPath = result.get(0).getCompressPath();
                break;
            case 2:
                Glide.with(this).load(result.get(0).getCompressPath()).placeholder(R.color.color_f5f5f5).into(ivBackFont);
                backPath = result.get(0).getCompressPath();
                break;
            default:
                break;
        }
    }

    /**
     * 上传图片
     */
    private void upHead(String path, int num) {
        // Called with num 1 for the front, and calls itself with num 2 for the back; the isShowing
        // check keeps the second call from showing the dialog again.
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        // An empty path means no new image was picked for this slot, so nothing is uploaded and
        // commit later falls back to the intent URL.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            PostRequest<BaseEntity<String>> request = OkGo.<BaseEntity<String>>post(HttpApi.singleFileUpload).tag(this);
            request.params("file", file);
            request.isMultipart(true);
            request.execute(new JsonCallback<BaseEntity<String>>(this) {
                @Override
                public void onSuccess(Response<BaseEntity<String>> response) {
                    // Example with both images new: upHead(headPath, 1) uploads, stores
                    // headPathHttp, calls upHead(backPath, 2), which uploads, stores backPathHttp
                    // and calls commit.
                    if (num == 1) {
                        headPathHttp = response.body().data;
                        upHead(backPath, 2);
                    } else if (num == 2) {
                        backPathHttp = response.body().data;
                        commit();
                    }
                }

                @Override
                public void onError(Response<BaseEntity<String>> response) {
                    super.onError(response);
                    // A failed upload ends the chain before commit, so nothing is posted and the
                    // user can press confirm again.
                    loadingDialog.dismiss();
                }
            });
        } else if (num == 1) {
            // no new local image, keep the existing one and go on with the next step
            upHead(backPath, 2);
        } else if (num == 2) {
            // The back image was not changed, so the chain goes straight to posting.
            commit();
        }
    }

    @Override
    protected void initData() {
        // checkedId is the switch's boolean checked state, not an id.
        switchT.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId) {
                status = 1;
            } else {
                status = 0;
            }
        });

    }

    @OnClick({R.id.iv_face, R.id.iv_back_font, R.id.iv_cancel, R.id.iv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_face:
                flag = 1;
                dialog.show();
                break;
            case R.id.iv_back_font:
                flag = 2;
                dialog.show();
                break;
            case R.id.iv_cancel:
                initCancle();
                break;
            case R.id.iv_confirm:
                // Checks run in order title, front, back; the first one missing shows its toast
                // and stops, and an image counts as present if it was picked now or came in with
                // the intent.
                if (!TextUtils.isEmpty(etArtSize.getText())) {
                    if (!TextUtils.isEmpty(headPath) || !TextUtils.isEmpty(fontUrl)) {
                        if (!TextUtils.isEmpty(backPath) || !TextUtils.isEmpty(backUrl)) {
                            // In edit mode headPath may be empty; upHead then skips to the back
                            // image.
                            upHead(headPath, 1);
                        } else {
                            MyToastUtils.showCenter("请上传名片背面图");
                        }
                    } else {
                        MyToastUtils.showCenter("请上传名片正面图");
                    }
                } else {
                    MyToastUtils.showCenter("请输入名片标题");
                }
                break;
            default:
                break;
        }
    }

    private void commit() {
        Map<String, String> params = new HashMap<>();
        params.put("status", status + "");
        params.put("title", etArtSize.getText().toString());
        // id is included only in edit mode.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        // Example: editing a card and picking only a new front gives frontPic from the upload and
        // backPic from backUrl.
        if (!TextUtils.isEmpty(headPathHttp)) {
            params.put("frontPic", headPathHttp);
        } else if (!TextUtils.isEmpty(fontUrl)) {
            params.put("frontPic", fontUrl);
        }
        if (!TextUtils.isEmpty(backPathHttp)) {
            params.put("backPic", backPathHttp);
        } else if (!TextUtils.isEmpty(backUrl)) {
            params.put("backPic", backUrl);
        }
        String json = gson.toJson(params);
        PostRequest<String> request = OkGo.<String>post(HttpApi.businessCart)
                .upJson(json);
        request.execute(new JsonCallback<String>(AddCardActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                // The raw body is parsed into BaseModel by hand; its msg is toasted either way,
                // but the screen closes only when status is 1, otherwise the user stays to edit.
                BaseModel bean = gson.fromJson(response.body(), BaseModel.class);
                String msg = bean.msg;
                MyToastUtils.showCenter(msg);
                if (bean.status == 1) {
                    finish();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same exit check as the cancel icon and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initCancle();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initCancle() {
        // A new card with no title and no picked images exits at once; anything entered shows the
        // dialog, where "继续" keeps editing and "退出" leaves. Edit mode always exits without asking,
        // even after changes.
        if (TextUtils.isEmpty(id)) {
            if (TextUtils.isEmpty(etArtSize.getText().toString()) && TextUtils.isEmpty(headPath) && TextUtils.isEmpty(backPath)) {
                finish();
            } else {
                cancelDialog.setOnClickBottomListener(new CancelDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        cancelDialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        cancelDialog.dismiss();
                        finish();
                    }
                }).show();
            }
        } else {
            finish();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fabu_add_card_activity;
    }

}
