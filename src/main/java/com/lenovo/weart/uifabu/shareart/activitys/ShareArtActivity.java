/*
 * Publishes an art share post. The user enters a title and description, picks up to maxSelectNum
 * images, chooses a two-level type and a creation date, and can add an artwork name, description
 * and size; the cover comes from a second screen. On confirm, the title, description and type are
 * checked, then multiPic uploads the grid's images in one multipart request and fabuArt posts the
 * form as JSON with the returned URLs; with no images the upload is skipped. The cover path
 * arrives as a sticky EventBus event handled by getPicPath. Back or cancel asks before discarding
 * typed text.
 */
package com.lenovo.weart.uifabu.shareart.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.contrarywind.view.WheelView;
import com.example.lenovo.weart.R;
import com.google.gson.Gson;
import com.lenovo.weart.base.BaseKeybordActivity;
import com.lenovo.weart.bean.AllCommonModel;
import com.lenovo.weart.bean.BaseModel;
import com.lenovo.weart.bean.ChoseTypeModel;
import com.lenovo.weart.bean.MultiModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.eventbean.FilePathBean;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uifabu.GlideEngine;
import com.lenovo.weart.uifabu.GridImageAdapter;
import com.lenovo.weart.uifabu.base.ChoseFaceActivity;
import com.lenovo.weart.utils.ConstantsUtils;
import com.lenovo.weart.utils.LogUtils;
import com.lenovo.weart.utils.MyToastUtils;
import com.lenovo.weart.utils.SharedPreferencesUtil;
import com.lenovo.weart.utils.SimpleDateFormatUtils;
import com.lenovo.weart.views.CancelDialog;
import com.lenovo.weart.views.LoadingDialog;
import com.lenovo.weart.views.ShadowLayoutView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareArtActivity extends BaseKeybordActivity {

    private static final String TAG = "ShareArtActivity";


    /**
     * The views below are filled in by ButterKnife.bind in initView and are null before it runs,
     * so nothing may touch them earlier in the lifecycle.
     */
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_info)
    ImageView ivInfo;
    @BindView(R.id.ll_content)
    RelativeLayout llContent;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_view_title)
    TextView tvViewTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_view_content)
    TextView tvViewContent;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.layout)
    ShadowLayoutView layout;
    @BindView(R.id.tv_chose_leixing_view)
    TextView tvChoseLeixingView;
    @BindView(R.id.iv_leixing)
    ImageView ivLeixing;
    @BindView(R.id.tv_chose_leixing)
    TextView tvChoseLeixing;
    @BindView(R.id.tv_chose_view)
    TextView tvChoseView;
    @BindView(R.id.tv_chose_creat_time)
    TextView tvChoseCreatTime;
    @BindView(R.id.tv_zuo)
    TextView tvZuo;
    @BindView(R.id.et_zuo_name)
    EditText etZuoName;
    @BindView(R.id.et_zuo_desc)
    EditText etZuoDesc;
    @BindView(R.id.tv_product_view)
    TextView tvProductView;
    @BindView(R.id.iv_product_attr)
    ImageView ivProductAttr;
    @BindView(R.id.tv_product_attr)
    TextView tvProductAttr;
    @BindView(R.id.rl_zuo_attr)
    RelativeLayout rlZuoAttr;
    @BindView(R.id.tv_size_view)
    TextView tvSizeView;
    @BindView(R.id.et_chang)
    EditText etChang;
    @BindView(R.id.tv_x)
    TextView tvX;
    @BindView(R.id.et_kuan)
    EditText etKuan;
    @BindView(R.id.tv_x2)
    TextView tvX2;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.tv_zuo_desc_view)
    TextView tvZuoDescView;
    @BindView(R.id.tv_zuo_decs)
    TextView tvZuoDecs;
    @BindView(R.id.tv_chose_face)
    TextView tvChoseFace;
    @BindView(R.id.view_shadow)
    View viewShadow;
    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_ed_title_num)
    TextView tvedTitleNum;
    @BindView(R.id.tv_ed_cotent_num)
    TextView tvedCotentNum;
    @BindView(R.id.tv_ed_attrtitle_num)
    TextView tvedAttrtitleNum;
    @BindView(R.id.tv_ed_attrdesc_num)
    TextView tvedAttrdescNum;
    /**
     * Tracks the artwork-attributes section: 0 means collapsed, 1 means expanded. The tv_open_attr
     * click flips it.
     */
    private int openFlag = 0;
    /**
     * Picture selector style shared by the gallery picker and the full-screen preview, set in
     * initView.
     */
    private int themeId;
    private GridImageAdapter mAdapter;
    /**
     * Upper bound on grid images; the gallery is opened for this minus the images already in the
     * grid, so 4 chosen allows 5 more.
     */
    private int maxSelectNum = 9;
    /**
     * Replaced with the adapter's current data before a preview or an upload, so it reflects what
     * the grid shows at that moment.
     */
    private List<LocalMedia> selectList;
    /**
     * One Intent reused for every cover-screen launch; putExtras merges into it, so each tap
     * overwrites the same keys.
     */
    private Intent intent;
    /**
     * Cover image path delivered by getPicPath; it is sent to the cover screen as the previous
     * choice and posted only when non-empty.
     */
    private String coverPic;


    /**
     * Stays null until a date is confirmed in the time picker; it is posted as artTimeOne either
     * way.
     */
    private String creatTime;
    /**
     * The type fields below are set only by the options picker callback and stay null until a type
     * is confirmed.
     */
    private String typeName;
    private String typeCode;
    private String childTypeCode;
    private String childTypeName;
    /**
     * Comes from the chosen second-level item. "3" shows the height field and adds a height to
     * sizeOne; "2" or empty hides it.
     */
    private String businessField;
    private String etTitleStr;
    private String etContentStr;
    /**
     * The comma-joined URLs returned by the multi-file upload; null until this submit's upload
     * succeeds.
     */
    private String picOne;
    private String tvType;

    private SharedPreferencesUtil sharedPreferencesUtil;
    private Gson gson;

    private OptionsPickerView pvCustomOptions;
    private TimePickerView pvCustomTime;

    private CancelDialog dialog;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialogFabu;
    /**
     * Reused request body, cleared at the start of each fabuArt call.
     */
    private Map<String, String> mapShareUp = new HashMap<>();

    @Override
    protected void initView() {

        ButterKnife.bind(this);
        tvTitle.setText("艺术分享");
        ivConfirm.setImageResource(R.mipmap.iv_fabu_confirm);
        ivCancel.setImageResource(R.mipmap.iv_x_black_cancel);
        // Both the gallery picker and the preview use this style.
        themeId = R.style.picture_default_style;
        intent = new Intent();
        selectList = new ArrayList<>();
        recycler.setNestedScrollingEnabled(false);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        gson = new Gson();
        KeyboardUtils.fixAndroidBug5497(this);
        // Registration must come after ButterKnife.bind, because the sticky subscriber getPicPath
        // can run during registration and writes to tvChoseFace. getPicPath removes the sticky
        // event, so a later screen doesn't receive this path again.
        EventBus.getDefault().register(this);
        // Created once here and reused by initCancle, which sets its texts and listener again on
        // each use.
        dialog = new CancelDialog(this);

    }

    @Override
    protected int initLayout() {
        return R.layout.fabu_yishu_share_activity;
    }

    //获取地址
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getPicPath(FilePathBean picPathModel) {
        // coverPic is replaced even by an empty path, but the label only changes to the chosen
        // state when the path is non-empty.
        coverPic = picPathModel.path;
        EventBus.getDefault().removeStickyEvent(picPathModel);
        if (!TextUtils.isEmpty(coverPic)) {
            tvChoseFace.setText("已选择");
            tvChoseFace.setTextColor(Color.parseColor("#353A3F"));
        }
    }

    /**
     * 监听作品名称、描述输入数量变化
     */
    public void editTextTitleChange(Editable editable) {
        // Builds the counter text, then re-wraps it so the first two characters can be colored: at
        // 50 characters "50/50" shows "50" in red, while at 7 characters "7/50" colors "7/" grey.
        int num = editable.length();
        tvedTitleNum.setText(num + "/50");
        SpannableString spannableString = new SpannableString(tvedTitleNum.getText().toString());
        if (num == 50) {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#F15454"));
            spannableString.setSpan(redSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#B8C1C9"));
            spannableString.setSpan(greySpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvedTitleNum.setText(spannableString);
    }

    /**
     * Same counter scheme with a 250 limit and a three-character span, so "250/250" shows "250" in
     * red. Below 100 the span also takes in the slash, as in "42/" of "42/250".
     */
    public void editTextDetailChange(Editable editable) {
        int num = editable.length();
        tvedCotentNum.setText(num + "/250");
        SpannableString spannableString = new SpannableString(tvedCotentNum.getText().toString());
        if (num == 250) {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#F15454"));
            spannableString.setSpan(redSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#B8C1C9"));
            spannableString.setSpan(greySpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvedCotentNum.setText(spannableString);
    }

    /**
     * 监听艺术作品名称描述输入数量变化
     */
    public void editattrTitleChange(Editable editable) {
        int num = editable.length();
        tvedAttrtitleNum.setText(num + "/50");
        SpannableString spannableString = new SpannableString(tvedAttrtitleNum.getText().toString());
        if (num == 50) {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#F15454"));
            spannableString.setSpan(redSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#B8C1C9"));
            spannableString.setSpan(greySpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvedAttrtitleNum.setText(spannableString);
    }

    /**
     * Counter for the artwork-description field with the 250 limit and three-character span used
     * by editTextDetailChange.
     */
    public void editattrContentChange(Editable editable) {
        int num = editable.length();
        tvedAttrdescNum.setText(num + "/250");
        SpannableString spannableString = new SpannableString(tvedAttrdescNum.getText().toString());
        if (num == 250) {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#F15454"));
            spannableString.setSpan(redSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#B8C1C9"));
            spannableString.setSpan(greySpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvedAttrdescNum.setText(spannableString);
    }

    @Override
    protected void initData() {
        // Three columns, vertical, not reversed.
        GridLayoutManager manager = new GridLayoutManager(ShareArtActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        // The adapter receives onAddPicClickListener, which opens the gallery to add images, and
        // its item click below opens a preview.
        mAdapter = new GridImageAdapter(ShareArtActivity.this, onAddPicClickListener);
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, position) -> {

            // The preview opens at the tapped position over the adapter's current list and is
            // skipped when the grid holds no images.
            selectList = mAdapter.getData();
            if (selectList.size() > 0) {
                PictureSelector.create(ShareArtActivity.this)
                        .themeStyle(themeId)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList);
            }
        });

        // Both pickers are built once here and only shown later; if the cached type JSON is
        // missing, pvCustomOptions stays null and the type click does nothing.
        initCustomTimePicker();
        initCustomOptionPicker();

    }


    private void initCustomOptionPicker() {
        // 选择器
        // 获取所有数据
        String all_json = sharedPreferencesUtil.getSP("all_json");
        // With no cached JSON the picker is never built; the confirm check then keeps rejecting
        // because the type label never changes.
        if (TextUtils.isEmpty(all_json)) {
            return;
        }
        AllCommonModel allCommonModel = gson.fromJson(all_json, AllCommonModel.class);
        final ArrayList<ChoseTypeModel> options1Items = new ArrayList<>();
        final ArrayList<ArrayList<ChoseTypeModel>> options2Items = new ArrayList<>();
        List<AllCommonModel.DataBean.oneBean> one = allCommonModel.getData().getOne();
        // Builds two parallel lists: options1Items[i] is a first-level type and options2Items[i]
        // holds its children, so the indices from the picker callback address both lists directly.
        for (int i = 0; i < one.size(); i++) {
            options1Items.add(new ChoseTypeModel(one.get(i).getValueCode(), one.get(i).getValueName(), one.get(i).getBusinessField()));
            ArrayList<ChoseTypeModel> options2ItemsChild = new ArrayList<>();
            for (int j = 0; j < one.get(i).getChildren().size(); j++) {
                options2ItemsChild.add(new ChoseTypeModel(one.get(i).getChildren().get(j).getValueCode(), one.get(i).getChildren().get(j).getValueName(), one.get(i).getChildren().get(j).getBusinessField()));
            }
            // A type with no children gets one placeholder entry, so the second wheel always has
            // something at index options2 and the callback's get(options2) has an item to read.
            if (options2ItemsChild.size() == 0) {
                options2ItemsChild.add(new ChoseTypeModel("", ""));
            }

            options2Items.add(options2ItemsChild);
        }

        // 选项选择器
        pvCustomOptions = new OptionsPickerBuilder(ShareArtActivity.this, (options1, options2, options3, v) -> {
            // 返回的分别是三个级别的选中位置
            typeCode = options1Items.get(options1).getValueCode();
            typeName = options1Items.get(options1).getValueName();
            //以下可以一起获得第二级数据
            if (options2Items != null) {
                childTypeCode = options2Items.get(options1).get(options2).getValueCode();
                childTypeName = options2Items.get(options1).get(options2).getValueName();
                businessField = options2Items.get(options1).get(options2).getBusinessField();
            }
            //艺术作品根据属性展示
            if ("2".equals(businessField) || TextUtils.isEmpty(businessField)) {
                tvX2.setVisibility(View.GONE);
                etHeight.setVisibility(View.GONE);

            } else if ("3".equals(businessField)) {
                tvX2.setVisibility(View.VISIBLE);
                etHeight.setVisibility(View.VISIBLE);
            }
            // The label shows both names joined without a separator. Once it changes, it no longer
            // reads 选择类型 and the confirm check for a type passes.
            tvChoseLeixing.setText(typeName + childTypeName);
            tvChoseLeixing.setTextColor(Color.parseColor("#353A3F"));

        })
                .setLayoutRes(R.layout.pickerview_custom_type, v -> {
                    // 自定义布局中的控件初始化及事件处理
                    final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    // The custom layout replaces the library's buttons, so Finish must call
                    // returnData to fire the selection callback before dismissing; Cancel only
                    // dismisses.
                    tvSubmit.setOnClickListener(v12 -> {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    });
                    tvCancel.setOnClickListener(v13 -> pvCustomOptions.dismiss());
                })
                .setDividerColor(Color.parseColor("#f2f2f2"))
                .setDividerType(WheelView.DividerType.WRAP)
                .setContentTextSize(16)
                .isCenterLabel(true)
                .isRestoreItem(true)
                .build();
        // Two lists give a two-level linked picker: the second wheel shows options2Items for the
        // selected first-level index.
        pvCustomOptions.setPicker(options1Items, options2Items);
    }

    @OnClick({R.id.iv_cancel, R.id.iv_confirm, R.id.tv_open_attr, R.id.tv_chose_creat_time, R.id.tv_chose_face, R.id.tv_chose_leixing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                //判断数据是否填写，给出提示
                initCancle();
                break;
            case R.id.iv_confirm:
                // The three values are read into fields so fabuArt can later use the same text
                // that passed validation, even if the upload finishes after further edits.
                etTitleStr = etTitle.getText().toString();
                etContentStr = etContent.getText().toString();
                tvType = tvChoseLeixing.getText().toString();
                // Checks run in order: title, then description, then type. Only the first missing
                // one is reported, and nothing is sent until all three are present.
                if (TextUtils.isEmpty(etTitleStr)) {
                    MyToastUtils.showCenter("请输入标题");
                } else if (TextUtils.isEmpty(etContentStr)) {
                    MyToastUtils.showCenter("请输入作品说明");
                } else if ("选择类型".equals(tvType)) {
                    MyToastUtils.showCenter("请选择作品类型");
                } else {
                    //先上传图片在上传信息
                    multiPic();
                }

                break;
            case R.id.tv_open_attr:
                //展开属性
                if (openFlag == 0) {
                    //展开
                    ivProductAttr.setImageResource(R.mipmap.iv_infomation_up_black);
                    rlZuoAttr.setVisibility(View.VISIBLE);
                    openFlag = 1;
                } else {
                    ivProductAttr.setImageResource(R.mipmap.iv_infomation_down_black);
                    rlZuoAttr.setVisibility(View.GONE);
                    openFlag = 0;
                }
                break;
            case R.id.tv_chose_creat_time:
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.tv_chose_face:
                // The cover screen gets the current grid images as picList, empty picListTwo and
                // picListThree, and the previous coverPic so it can mark it; its choice comes back
                // through getPicPath.
                intent.setClass(ShareArtActivity.this, ChoseFaceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("picList", (ArrayList<LocalMedia>) mAdapter.getData());
                bundle.putParcelableArrayList("picListTwo", new ArrayList<LocalMedia>());
                bundle.putParcelableArrayList("picListThree", new ArrayList<LocalMedia>());
                //上次选择的封面图片
                bundle.putString("coverPic", coverPic);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_chose_leixing:
                if (pvCustomOptions != null) {
                    pvCustomOptions.show();
                }
                break;

        }
    }

    /***
     * 发布作品
     */
    private void fabuArt() {
        // mapShareUp is filled afresh for each submit, so nothing of an earlier one is sent again.
        mapShareUp.clear();
        // The fixed values original "0" and showType "1" are sent with every post from this
        // screen.
        mapShareUp.put("original", "0");
        mapShareUp.put("title", etTitleStr);
        mapShareUp.put("desAll", etContentStr);
        mapShareUp.put("typeOneCode", typeCode);
        mapShareUp.put("typeOneName", typeName);
        mapShareUp.put("typeTwoCode", childTypeCode);
        mapShareUp.put("typeTwoName", childTypeName);
        mapShareUp.put("artTimeOne", creatTime);//艺术作品时间
        // The artwork fields are optional and are read at send time, so empty text is sent as an
        // empty string.
        mapShareUp.put("nameOne", etZuoName.getText().toString());//艺术作品名称
        mapShareUp.put("desOne", etZuoDesc.getText().toString());
        // Cover and image URLs are added only when non-empty; with no images picOne is null and
        // the key is left out.
        if (!TextUtils.isEmpty(coverPic)) {
            mapShareUp.put("coverPic", coverPic);
        }
        if (!TextUtils.isEmpty(picOne)) {
            mapShareUp.put("picOne", picOne);
        }
        // Size is a comma-joined string: with businessField "3", length 30, width 20 and height 5
        // give "30,20,5"; otherwise only "30,20" is sent. Empty fields still leave their commas,
        // as in ",".
        if ("3".equals(businessField)) {
            mapShareUp.put("sizeOne", etChang.getText().toString() + "," + etKuan.getText().toString() + "," + etHeight.getText().toString());
        } else {
            mapShareUp.put("sizeOne", etChang.getText().toString() + "," + etKuan.getText().toString());
        }
        mapShareUp.put("showType", "1");

        String upData = gson.toJson(mapShareUp);
        PostRequest request = OkGo.<String>post(HttpApi.article)
                .tag(this)
                .upJson(upData);
        request.execute(new JsonCallback<String>(this) {
            @Override
            public void onSuccess(Response<String> response) {
                // Success and error both dismiss the loading dialog opened in multiPic. The screen
                // closes only when the server's status is 1; otherwise its message is shown and
                // the form stays for another try.
                dialogFabu.dismiss();
                BaseModel baseModle = gson.fromJson(response.body(), BaseModel.class);
                int status = baseModle.status;
                String mesage = baseModle.msg;
                MyToastUtils.showCenter(mesage);
                if (status == 1) {
                    finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                dialogFabu.dismiss();
                // On failure only a log entry is written and the form stays filled.
                LogUtils.e("发布失败" + response.body());
            }
        });
    }

    /***
     * 上传图片列表
     */
    private void multiPic() {
        // The loading dialog is not cancelable, so every path after this must dismiss it. The
        // upload callbacks, on an error or a rejection, and both publish callbacks do so.
        initDialog("发布中");
        // Reset before each submit so URLs from an earlier attempt can't be posted with this one.
        picOne = null;
        selectList = mAdapter.getData();
        // An empty grid skips the upload and posts at once, with no picOne.
        if (selectList.size() > 0) {
            List<File> files = new ArrayList<>();
            HttpParams params = new HttpParams();
            // Each image is sent as its compressed copy under its own part name file0, file1, and
            // so on; three images give parts file0 to file2. The gallery is opened with
            // compression on, which is what gives getCompressPath a file.
            for (int i = 0; i < selectList.size(); i++) {
                files.add(new File(selectList.get(i).getCompressPath()));
                params.put("file" + i, files.get(i));
            }

            PostRequest request = OkGo.<String>post(HttpApi.multiFileUpload)
                    .tag(this)
                    .params(params)
                    .isMultipart(true);
            request.execute(new JsonCallback<String>(this) {
                @Override
                public void onSuccess(Response<String> response) {
                    MultiModel multiModel = gson.fromJson(response.body(), MultiModel.class);
                    int status = multiModel.status;
                    String mesage = multiModel.msg;
                    // The article is posted only when the upload is accepted. On a status other
                    // than 1 the message is shown and nothing is published.
                    if (status == 1) {
                        StringBuilder stringBuilder = new StringBuilder();
                        // The returned URLs are joined with commas in response order, so
                        // ["a","b","c"] becomes "a,b,c".
                        for (int i = 0; i < multiModel.getData().size(); i++) {
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append(",");
                            }
                            stringBuilder.append(multiModel.getData().get(i));
                        }
                        picOne = stringBuilder.toString();
                    } else {
                        dialogFabu.dismiss();
                        MyToastUtils.showCenter(mesage);
                        return;
                    }
                    // Reached only after an accepted upload; the loading dialog stays up until
                    // fabuArt's callbacks dismiss it.
                    fabuArt();

                }

                @Override
                public void onError(Response<String> response) {
                    // The base callback's error handling runs first, then the dialog is closed and
                    // a fixed upload-failed message is shown.
                    super.onError(response);
                    dialogFabu.dismiss();
                    MyToastUtils.showCenter("上传图片失败");
                }
            });
        } else {
            fabuArt();
        }

    }

    //发布等待
    private void initDialog(String string) {
        // A new non-cancelable dialog is built on every call, so the user can't dismiss it while a
        // request is pending.
        builder = new LoadingDialog.Builder(this)
                .setMessage(string + "...")
                .setCancelable(false);
        dialogFabu = builder.create();
        dialogFabu.show();
    }

    //退出
    private void initCancle() {
        // Only the title and description are checked; if both are empty the screen closes at once
        // even if images, type or other fields were set.
        if (TextUtils.isEmpty(etContent.getText()) && TextUtils.isEmpty(etTitle.getText())) {
            finish();
        } else {
            // 继续填写 only closes the dialog and keeps the form; 退出 closes the dialog and then the
            // screen.
            dialog
                    .setSingle(false).setPositive("继续填写").setNegtive("退出").setTitle("退出后将删除当前信息")
                    .setOnClickBottomListener(new CancelDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
        }
    }

    /**
     * 监听按下退出键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent through the same discard check as the cancel icon, so it never
        // closes a filled form without asking.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断数据是否填写，给出提示
            initCancle();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 创作时间自定义选择器
     */
    private void initCustomTimePicker() {
        // The picker opens on today's date and allows dates from 23 January 2000 (month 0 is
        // January) up to now.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 0, 23);
        Calendar endDate = Calendar.getInstance();
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, (date, v) -> {
                    //选中事件回调
                    creatTime = SimpleDateFormatUtils.getFormatStrByPatternAndDate(ConstantsUtils.YYYY_MM_DD, date);
                    tvChoseCreatTime.setText(creatTime);
                    tvChoseCreatTime.setTextColor(Color.parseColor("#353A3F"));
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    // As with the type picker, Finish has to call returnData so the selection
                    // callback fires; Cancel leaves creatTime unchanged.
                    tvSubmit.setOnClickListener(v12 -> {
                        pvCustomTime.returnData();
                        pvCustomTime.dismiss();
                    });
                    tvCancel.setOnClickListener(v1 -> pvCustomTime.dismiss());
                })
                .setContentTextSize(16)
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDividerColor(Color.parseColor("#f2f2f2"))
                .setDividerType(WheelView.DividerType.WRAP)
                .setItemVisibleCount(6)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
    }

    /**
     * The lambda body runs on each add tap, after initData, so it reads the adapter's size at that
     * moment to cap the selection and hands the adapter to MyResultCallback.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener =
            () -> PictureSelector.create(ShareArtActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .theme(themeId)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .minSelectNum(1)
                    .closeAndroidQChangeWH(true)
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
                    .forResult(new MyResultCallback(mAdapter));

    private void clearCache() {
        // 缺少存储权限时申请
        if (!PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionChecker.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Receives the gallery result and holds the adapter only weakly, so a pending result doesn't
     * keep the grid alive after the screen is gone.
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<GridImageAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            // New images are appended to the grid's list and the whole grid is redrawn; if the
            // adapter was collected, the result is dropped.
            if (mAdapterWeakReference.get() != null) {
                mAdapterWeakReference.get().addList(result);
                mAdapterWeakReference.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initView, so no further cover events
        // reach this destroyed screen.
        clearCache();
        EventBus.getDefault().unregister(this);
    }
}
