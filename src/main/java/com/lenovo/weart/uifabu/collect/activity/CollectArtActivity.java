/*
 * Screen for publishing a call for artworks. It gathers form fields and a grid of poster images,
 * plus draft values kept in shared preferences: project info, chosen art types, a card id and
 * material paths. onRestart reads those drafts back each time the screen returns to the front and
 * sets each entry label to a filled or empty text. fabuCollect then checks the labels and required
 * fields and starts a chain of uploads, where each success callback starts the next step, ending
 * in one JSON post. The drafts are cleared after a successful publish or when the user chooses to
 * delete on exit.
 */
package com.lenovo.weart.uifabu.collect.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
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
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.contrarywind.view.WheelView;
import com.example.lenovo.weart.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lenovo.weart.base.BaseEntity;
import com.lenovo.weart.base.BaseKeybordActivity;
import com.lenovo.weart.bean.AllCommonModel;
import com.lenovo.weart.bean.BaseModel;
import com.lenovo.weart.bean.MultiModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uifabu.GlideEngine;
import com.lenovo.weart.uifabu.GridImageAdapter;
import com.lenovo.weart.utils.ConstantsUtils;
import com.lenovo.weart.utils.LogUtils;
import com.lenovo.weart.utils.MyToastUtils;
import com.lenovo.weart.utils.SharedPreferencesUtil;
import com.lenovo.weart.views.CancelDialog;
import com.lenovo.weart.views.LoadingDialog;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectArtActivity extends BaseKeybordActivity {

    @BindView(R.id.tv_chose_mingP)
    TextView tv_chose_mingP;
    @BindView(R.id.iv_product_attr)
    ImageView ivProductAttr;
    @BindView(R.id.tv_art_jia_yaoqiu)
    TextView tvArtJiaYaoqiu;
    @BindView(R.id.tv_art_jia_other)
    EditText tvArtJiaOther;
    @BindView(R.id.rl_art_pro)
    RelativeLayout rlArtPro;
    @BindView(R.id.rl_art_jia)
    RelativeLayout rlArtJia;
    @BindView(R.id.iv_art_jia_yaoq)
    ImageView ivArtjiaYaoq;
    @BindView(R.id.tv_input_mes)
    TextView tvInputMes;
    @BindView(R.id.iv_collect_art)
    ImageView ivCollectArt;
    @BindView(R.id.tv_collect_art)
    TextView tvCollectArt;
    @BindView(R.id.iv_person_art)
    ImageView ivPersonArt;
    @BindView(R.id.tv_person_art)
    TextView tvPersonArt;
    @BindView(R.id.iv_com_art)
    ImageView ivComArt;
    @BindView(R.id.tv_com_art)
    TextView tvComArt;
    @BindView(R.id.tv_art_yaoq_other)
    EditText tvArtYaoqOther;
    @BindView(R.id.et_chose_num)
    TextView etChoseNum;
    @BindView(R.id.tv_chose_zizhi)
    TextView tvChoseZizhi;
    @BindView(R.id.tv_creat_style_lage)
    TextView tvCreatStyleLage;
    @BindView(R.id.et_zuo_name)
    EditText etZuoName;
    @BindView(R.id.tv_creat_style_view)
    TextView tvCreatStyleView;
    @BindView(R.id.tv_other_lage)
    TextView tvOtherLage;
    @BindView(R.id.tv_other2_lage)
    TextView tvOther2Lage;
    @BindView(R.id.tv_size_lage)
    TextView tvSizeLage;
    @BindView(R.id.et_art_size)
    EditText etArtSize;
    @BindView(R.id.tv_style_lage)
    TextView tvStyleLage;
    @BindView(R.id.et_art_style)
    EditText etArtStyle;
    @BindView(R.id.tv_open_art_yao)
    TextView tvOpenArtYao;
    @BindView(R.id.tv_open_art_jia)
    TextView tvOpenArtJia;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_on_cailiao)
    TextView tvOnCailiao;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.tv_chose_mingP_view)
    TextView tvChoseMingPView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_art_type)
    TextView tvArtType;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Qualification picker. It stays null when initData finds no cached all_json and returns
     * before building it.
     */
    private OptionsPickerView pvCustomArtOptions;
    /**
     * Selected collection tab, 1, 2 or 3, set by the three tab clicks and sent as the type field.
     * It starts at 1, so publishing without tapping a tab sends 1.
     */
    private int collectType = 1;
    /**
     * 0 while the artwork requirement panel rlArtPro is collapsed, 1 while it is open; flipped by
     * each tap on tv_open_art_yao.
     */
    private int openArtPro = 0;
    /**
     * 0 while the artist requirement panel rlArtJia is collapsed, 1 while it is open; flipped by
     * each tap on tv_open_art_jia.
     */
    private int openArtJia = 0;
    private GridImageAdapter mAdapter;
    /**
     * Cap on grid images. The gallery is opened with this value minus the images already in the
     * grid, so the grid cannot be pushed past nine through the picker.
     */
    private int maxSelectNum = 9;
    /**
     * Reassigned from the adapter on preview taps and in upHaibao; upHaibao uploads whatever it
     * holds at that moment.
     */
    private List<LocalMedia> selectList;
    /**
     * A single Intent reused for every navigation; only its target class is changed before each
     * startActivity.
     */
    private Intent intent;
    private CancelDialog cancelDialog;
    /**
     * Draft sources and the server values returned for them. phePic and desPic are JSON lists of
     * media, videoPath is a file path, and picHttp holds the grid image URLs. The four *Http
     * values are reset before each publish so a retry cannot reuse old results.
     */
    private String desPic, phePic, videoPath, videoHttp, desPicHttp, phePicHttp, picHttp;
    /**
     * Project preference file holding the project info keys that fabuAllMes reads; clearSp wipes
     * it completely.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * Preference file holding the chosen art types as a JSON string list under the typeList key.
     */
    private SharedPreferences spType;
    private SharedPreferences.Editor editorType;
    /**
     * Card id read in onRestart. When empty it is left out of the request and does not count as
     * entered data in initCancle.
     */
    private String carid;
    private LoadingDialog.Builder builder;
    /**
     * Loading dialog shown for the whole publish chain; each success, rejection or error path of
     * the chain dismisses it.
     */
    private LoadingDialog dialogFabu;
    private SharedPreferencesUtil getPreferencesUtil;
    private Gson gson;
    /**
     * Qualification options from the cached common data. The picker callback indexes into this
     * list by position, so it must stay the same list passed to setPicker.
     */
    private List<AllCommonModel.DataBean.six6Bean> six6BeanList = new ArrayList<>();
    /**
     * Comma-joined art types built in onRestart and sent as artType; null until onRestart has
     * found a stored type list.
     */
    private String artTypeStr;

    @Override
    protected int initLayout() {
        return R.layout.fabu_zhengji_activity;
    }

    @Override
    protected void initView() {
        // Binding must happen before anything touches the @BindView fields below.
        ButterKnife.bind(this);
        tvTitle.setText("征集作品");
        ivConfirm.setImageResource(R.mipmap.iv_fabu_confirm);
        ivCancel.setImageResource(R.mipmap.iv_x_black_cancel);
        initNew();
    }

    /**
     * Creates the helpers that initData, onRestart and the publish chain rely on (gson, the
     * preferences utility, both preference files, the shared intent and the exit dialog), so it
     * must run before they are used.
     */
    private void initNew() {
        gson = new Gson();
        getPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        // The grid's own scrolling is turned off so it scrolls as part of the enclosing
        // NestedScrollView instead of catching the gesture.
        recycler.setNestedScrollingEnabled(false);
        intent = new Intent();
        cancelDialog = new CancelDialog(this);
        // Works around full-screen layouts not resizing when the soft keyboard opens, so lower
        // inputs stay reachable.
        KeyboardUtils.fixAndroidBug5497(this);
        GridLayoutManager layoutManager = new GridLayoutManager(CollectArtActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        sp = getSharedPreferences("project", Context.MODE_PRIVATE);
        editor = sp.edit();
        spType = getSharedPreferences("artType", Context.MODE_PRIVATE);
        editorType = spType.edit();
    }

    /**
     * Builds a fresh non-cancelable loading dialog on every call, so the user cannot dismiss it
     * while uploads run; "..." is appended to the message.
     */
    private void initDialog(String msg) {
        builder = new LoadingDialog.Builder(CollectArtActivity.this).setMessage(msg + "...").setCancelable(false);
        dialogFabu = builder.create();
        dialogFabu.show();
    }

    @Override
    protected void initData() {
        // Without the cached "all_json", neither the grid adapter nor the qualification picker is
        // created. The picker click and the poster upload check for null.
        String getAllBeanSF = getPreferencesUtil.getSP("all_json");
        if (TextUtils.isEmpty(getAllBeanSF))
            return;
        AllCommonModel model = gson.fromJson(getAllBeanSF, AllCommonModel.class);
        // The qualification options come from the "six" section of the cached common model.
        six6BeanList = model.getData().getSix();

        mAdapter = new GridImageAdapter(this, onAddPicClickListener);
        recycler.setAdapter(mAdapter);
        // Tapping a grid item opens a full-screen preview of all grid images, starting at the
        // tapped position. Nothing opens while the grid is empty.
        mAdapter.setOnItemClickListener((v, position) -> {
            selectList = mAdapter.getData();
            if (selectList.size() > 0) {
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList);
            }
        });
        // Built only after six6BeanList is filled, because the picker receives its option list
        // when it is built.
        initCustomOptionArtPicker();
    }

    /**
     * Runs each time the user comes back from one of the sub-screens. It re-reads every draft
     * value and rewrites the label texts, which fabuCollect and initCancle later compare against
     * their placeholder strings.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The project name under the content key alone decides whether the project info entry
        // counts as filled.
        String content = sp.getString("content", "");
        if (!TextUtils.isEmpty(content)) {
            tvInputMes.setText("已填写");
            tvInputMes.setTextColor(Color.parseColor("#353A3F"));
        } else {
            tvInputMes.setText("填写信息");
            tvInputMes.setTextColor(Color.parseColor("#b8c1c9"));
        }

        // Stored in the field so that fabuAllMes and initCancle see the latest card choice.
        carid = getPreferencesUtil.getSP("userCarid");
        if (!TextUtils.isEmpty(carid)) {
            tv_chose_mingP.setText("已选择");
            tv_chose_mingP.setTextColor(Color.parseColor("#353A3F"));
        } else {
            tv_chose_mingP.setText("填写信息");
            tv_chose_mingP.setTextColor(Color.parseColor("#b8c1c9"));
        }
        String typeStr = spType.getString("typeList", "");
        if (!TextUtils.isEmpty(typeStr)) {
            tvArtType.setTextColor(Color.parseColor("#353A3F"));
            Type type = new TypeToken<List<String>>() {
            }.getType();
            // The stored value is a JSON string array, read back as List<String>.
            List<String> typeBeanList = gson.fromJson(typeStr, type);
            StringBuilder builder = new StringBuilder();
            // Joins with commas and no trailing separator, e.g. ["oil","ink"] becomes "oil,ink".
            for (int i = 0; i < typeBeanList.size(); i++) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(typeBeanList.get(i));
            }
            artTypeStr = builder.toString();
            tvArtType.setText("已选择");
        } else {
            tvArtType.setText("选择类型");
            tvArtType.setTextColor(Color.parseColor("#b8c1c9"));
        }

        // All three material paths are cached in fields here; the upload chain reads these fields,
        // not the preferences.
        phePic = getPreferencesUtil.getSP("phePic");
        desPic = getPreferencesUtil.getSP("desPic");
        videoPath = getPreferencesUtil.getSP("videoPath");

        // Materials count as uploaded when any one of the three paths is present; the label turns
        // to its placeholder only when all three are empty.
        if (TextUtils.isEmpty(phePic) && TextUtils.isEmpty(desPic) && TextUtils.isEmpty(videoPath)) {
            tvOnCailiao.setText("上传材料");
            tvOnCailiao.setTextColor(Color.parseColor("#b8c1c9"));
        } else {
            tvOnCailiao.setText("已上传");
            tvOnCailiao.setTextColor(Color.parseColor("#353A3F"));
        }
    }

    /**
     * Handles every clickable entry. Navigation entries reuse the shared intent, the three tabs
     * set collectType and restyle themselves, and the two section headers toggle their panels.
     */
    @OnClick({R.id.tv_open_art_yao, R.id.tv_open_art_jia, R.id.tv_com_art, R.id.tv_person_art, R.id.tv_collect_art,
            R.id.tv_input_mes, R.id.tv_on_cailiao, R.id.tv_chose_mingP, R.id.iv_confirm, R.id.iv_cancel,
            R.id.tv_chose_zizhi, R.id.tv_art_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_art_type:
                intent.setClass(CollectArtActivity.this, ArtTypeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_chose_zizhi:
                if (pvCustomArtOptions != null)
                    pvCustomArtOptions.show();
                break;
            case R.id.iv_cancel:
                initCancle();
                break;
            case R.id.iv_confirm:
                fabuCollect();
                break;
            case R.id.tv_chose_mingP:
                intent.setClass(CollectArtActivity.this, CardMannerActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_on_cailiao:
                intent.setClass(CollectArtActivity.this, ProJectMateActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_input_mes:
                intent.setClass(CollectArtActivity.this, ProJectMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_collect_art:
                // Each tab passes itself first to changeBgColor and vHine, which style the first
                // argument as selected and the other two as unselected.
                collectType = 1;
                changeBgColor(tvCollectArt, tvPersonArt, tvComArt);
                vHine(ivCollectArt, ivPersonArt, ivComArt);
                break;
            case R.id.tv_person_art:
                collectType = 2;
                changeBgColor(tvPersonArt, tvCollectArt, tvComArt);
                vHine(ivPersonArt, ivCollectArt, ivComArt);
                break;
            case R.id.tv_com_art:
                collectType = 3;
                changeBgColor(tvComArt, tvPersonArt, tvCollectArt);
                vHine(ivComArt, ivPersonArt, ivCollectArt);
                break;
            case R.id.tv_open_art_yao:
                // The flag, the arrow icon and the panel visibility change together, so the arrow
                // always matches the panel state.
                if (openArtPro == 0) {
                    ivProductAttr.setImageResource(R.mipmap.iv_infomation_up_black);
                    rlArtPro.setVisibility(View.VISIBLE);
                    openArtPro = 1;
                } else {
                    ivProductAttr.setImageResource(R.mipmap.iv_infomation_down_black);
                    rlArtPro.setVisibility(View.GONE);
                    openArtPro = 0;
                }
                break;
            case R.id.tv_open_art_jia:
                if (openArtJia == 0) {
                    ivArtjiaYaoq.setImageResource(R.mipmap.iv_infomation_up_black);
                    rlArtJia.setVisibility(View.VISIBLE);
                    openArtJia = 1;
                } else {
                    ivArtjiaYaoq.setImageResource(R.mipmap.iv_infomation_down_black);
                    rlArtJia.setVisibility(View.GONE);
                    openArtJia = 0;
                }
                break;

        }
    }

    /**
     * Checks the required entries in a fixed order (project info, art type, quantity, size) and
     * shows only the first one missing; nothing is sent until all pass.
     */
    private void fabuCollect() {
        // Filled state is read from the label text that onRestart writes, so any change to those
        // placeholder strings must be made in both places.
        if ("填写信息".equals(tvInputMes.getText())) {
            MyToastUtils.showCenter("请填写项目信息");
        } else if ("选择类型".equals(tvArtType.getText())) {
            MyToastUtils.showCenter("请选择艺术品类型");
        } else  if (TextUtils.isEmpty(etChoseNum.getText())) {
            MyToastUtils.showCenter("请输入艺术品数量");
        }else if (TextUtils.isEmpty(etArtSize.getText())) {
            MyToastUtils.showCenter("请输入艺术品规格尺寸");
        } else {
            // Publishing runs as a chain of uploads: upHaibao (grid images) → upPicPhe → upPicDes
            // → upPicVideo → fabuAllMes. Each step moves on from its success callback, or at
            // once when it has nothing to upload. An upload error or rejection dismisses the
            // dialog and stops the chain. The URLs of an earlier attempt are dropped first.
            initDialog("发布中");
            picHttp = phePicHttp = desPicHttp = videoHttp = null;
            upHaibao();
        }
    }

    /**
     * Uploads the single video file when a path is recorded and keeps the returned value in
     * videoHttp, then publishes with fabuAllMes.
     */
    private void upPicVideo() {
        if (!TextUtils.isEmpty(videoPath)) {
            // Logs the local path before the upload starts.
            LogUtils.e(videoPath);
            File file = new File(videoPath);
            // Uses the single-file endpoint. The reply is typed as BaseEntity<String>, so the
            // uploaded file's server value arrives directly in data.
            OkGo.<BaseEntity<String>>post(HttpApi.singleFileUpload)
                    .tag(this)
                    .params("file", file)
                    .isMultipart(true)
                    .execute(new JsonCallback<BaseEntity<String>>(this) {
                        @Override
                        public void onSuccess(Response<BaseEntity<String>> response) {
                            // Any status other than 1 shows the server message and ends the chain
                            // without publishing.
                            if (response.body().status != 1) {
                                dialogFabu.dismiss();
                                MyToastUtils.showCenter(response.body().msg);
                                return;
                            }
                            videoHttp = response.body().data;
                            fabuAllMes();
                        }

                        @Override
                        public void onError(Response<BaseEntity<String>> response) {
                            // Unlike the image steps, a failed video upload shows no toast of its
                            // own here.
                            super.onError(response);
                            dialogFabu.dismiss();
                        }
                    });
        } else
            fabuAllMes();
    }

    /**
     * Final step of the chain. It builds the publish body as a flat string map serialized to JSON.
     * Form fields go in as typed; uploaded URLs and the card id go in only when present; project
     * fields come from the project preferences and default to empty strings.
     */
    private void fabuAllMes() {
        Map<String, String> map = new HashMap();
        // The tab number is sent as a string, e.g. "2" for the second tab.
        map.put("type", "" + collectType);
        map.put("artNum", etChoseNum.getText().toString());
        map.put("artRem", tvArtYaoqOther.getText().toString());
        map.put("artSize", etArtSize.getText().toString());
        map.put("artStyle", etArtStyle.getText().toString());
        map.put("artType", artTypeStr);
        // The qualification is sent only after a pick, detected by the label no longer showing its
        // placeholder text.
        String qualification = tvChoseZizhi.getText().toString();
        if (!"选择资质".equals(qualification)) {
            map.put("artistQualification", qualification);
        }
        map.put("artistRem", tvArtJiaOther.getText().toString());
        map.put("artistStyle", etZuoName.getText().toString());
        if (!TextUtils.isEmpty(phePicHttp))
            map.put("materialSiteImg", phePicHttp);
        if (!TextUtils.isEmpty(desPicHttp))
            map.put("materialDesignImg", desPicHttp);
        if (!TextUtils.isEmpty(videoHttp))
            map.put("materialVideo", videoHttp);
        if (!TextUtils.isEmpty(picHttp))
            map.put("pic", picHttp);
        // These preference keys must match the ones the project info screen stores; a missing key
        // is sent as an empty string.
        map.put("projectAddress", sp.getString("nameLoction", ""));
        map.put("projectDesigner", sp.getString("deisn", ""));
        map.put("projectEndTime", sp.getString("endTime", ""));
        map.put("projectStartTime", sp.getString("startTime", ""));
        map.put("projectManager", sp.getString("manner", ""));
        map.put("projectName", sp.getString("content", ""));
        map.put("projectOwner", sp.getString("yezhu", ""));
        map.put("projectPhone", sp.getString("phone", ""));
        map.put("projectPrice", sp.getString("money", ""));
        map.put("projectStyle", sp.getString("projectSize", ""));
        map.put("projectType", sp.getString("projectType", ""));
        if (!TextUtils.isEmpty(carid))
            map.put("userCartId", carid);
        String json = gson.toJson(map);
        // The reply is parsed here into BaseModel from the raw string instead of being typed
        // through the callback.
        OkGo.<String>post(HttpApi.callForArtworks)
                .upJson(json)
                .execute(new JsonCallback<String>(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Dismissed before the status check, so the dialog closes on both
                        // outcomes.
                        dialogFabu.dismiss();
                        BaseModel baseModle = gson.fromJson(response.body(), BaseModel.class);
                        MyToastUtils.showCenter(baseModle.msg);
                        // The screen closes and the drafts are cleared only on status 1, so a
                        // refused call can be sent again.
                        if (baseModle.status == 1) {
                            finish();
                            clearSp();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dialogFabu.dismiss();
                    }
                });
    }

    /**
     * Third step of the chain. It decodes desPic as a JSON list of media, sends every compressed
     * file in one multipart request, stores the joined URLs in desPicHttp, and calls upPicVideo.
     * When desPic is empty it moves on directly.
     */
    private void upPicDes() {
        if (!TextUtils.isEmpty(desPic)) {
            Type type = new TypeToken<List<LocalMedia>>() {
            }.getType();
            List<LocalMedia> selectListDes = gson.fromJson(desPic, type);
            List<File> listFile = new ArrayList<>();
            HttpParams paramsMore = new HttpParams();
            for (int i = 0; i < selectListDes.size(); i++) {
                // Each item's compressed path is sent, not its original path; keys are numbered by
                // position, file0, file1 and so on.
                listFile.add(new File(selectListDes.get(i).getCompressPath()));
                paramsMore.put("file" + i, listFile.get(i));
            }

            OkGo.<String>post(HttpApi.multiFileUpload)
                    .tag(this)
                    .params(paramsMore)
                    .isMultipart(true)
                    .execute(new JsonCallback<String>(this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            MultiModel multiModel = gson.fromJson(response.body(), MultiModel.class);
                            int statu = multiModel.status;
                            String mesage = multiModel.msg;
                            if (statu == 1) {
                                StringBuilder builder = new StringBuilder();
                                // Joins the returned URLs with commas, e.g. ["u1","u2"] → "u1,u2".
                                // With a non-1 status the server message is shown and the chain
                                // stops, as on an error.
                                for (int i = 0; i < multiModel.getData().size(); i++) {
                                    if (builder.length() > 0) {
                                        builder.append(",");
                                    }
                                    builder.append(multiModel.getData().get(i));
                                }
                                desPicHttp = builder.toString();
                            } else {
                                dialogFabu.dismiss();
                                MyToastUtils.showCenter(mesage);
                                return;
                            }
                            upPicVideo();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            dialogFabu.dismiss();
                            // A network or parse error stops the chain here, with a generic upload
                            // failure toast.
                            MyToastUtils.showCenter("上传图片失败");
                        }
                    });
        } else
            upPicVideo();
    }

    /**
     * Second step of the chain, built like upPicDes. It uploads the files decoded from phePic,
     * stores the joined URLs in phePicHttp, and then calls upPicDes. When phePic is empty it goes
     * straight to upPicDes.
     */
    private void upPicPhe() {
        if (!TextUtils.isEmpty(phePic)) {
            Type type = new TypeToken<List<LocalMedia>>() {
            }.getType();
            List<LocalMedia> selectListPhe = gson.fromJson(phePic, type);
            List<File> listFile = new ArrayList<>();
            HttpParams paramsMore = new HttpParams();
            for (int i = 0; i < selectListPhe.size(); i++) {
                listFile.add(new File(selectListPhe.get(i).getCompressPath()));
                paramsMore.put("file" + i, listFile.get(i));
            }
            OkGo.<String>post(HttpApi.multiFileUpload)
                    .tag(this)
                    .params(paramsMore)
                    .isMultipart(true)
                    .execute(new JsonCallback<String>(this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            MultiModel multiModel = gson.fromJson(response.body(), MultiModel.class);
                            int statu = multiModel.status;
                            String mesage = multiModel.msg;
                            if (statu == 1) {
                                StringBuilder builder = new StringBuilder();
                                // Joins the returned URLs with commas, the same way as the other
                                // image steps.
                                for (int i = 0; i < multiModel.getData().size(); i++) {
                                    if (builder.length() > 0) {
                                        builder.append(",");
                                    }
                                    builder.append(multiModel.getData().get(i));
                                }
                                phePicHttp = builder.toString();
                            } else {
                                dialogFabu.dismiss();
                                MyToastUtils.showCenter(mesage);
                                return;
                            }
                            upPicDes();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            dialogFabu.dismiss();
                            // An upload error ends the chain without publishing.
                            MyToastUtils.showCenter("上传图片失败");
                        }
                    });
        } else
            upPicDes();

    }

    /**
     * First step of the chain. It uploads the current grid images in one multipart request and
     * keeps the joined URLs in picHttp before calling upPicPhe.
     */
    private void upHaibao() {
        // Falls back to an empty list when initData returned early and no adapter exists, so the
        // chain still goes on to the material uploads.
        selectList = mAdapter != null ? mAdapter.getData() : new ArrayList<>();
        if (selectList.size() > 0) {
            List<File> listFile = new ArrayList<>();
            HttpParams paramsMore = new HttpParams();
            for (int i = 0; i < selectList.size(); i++) {
                listFile.add(new File(selectList.get(i).getCompressPath()));
                // Keys are numbered by position in one request, e.g. three images give file0,
                // file1 and file2.
                paramsMore.put("file" + i, listFile.get(i));
            }

            OkGo.<String>post(HttpApi.multiFileUpload)
                    .tag(this)
                    .params(paramsMore)
                    .isMultipart(true)
                    .execute(new JsonCallback<String>(this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            MultiModel multiModel = gson.fromJson(response.body(), MultiModel.class);
                            int statu = multiModel.status;
                            String mesage = multiModel.msg;
                            if (statu == 1) {
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < multiModel.getData().size(); i++) {
                                    if (builder.length() > 0) {
                                        builder.append(",");
                                    }
                                    builder.append(multiModel.getData().get(i));
                                }
                                // Stored before moving on so that fabuAllMes can add it as the pic
                                // field.
                                picHttp = builder.toString();
                            } else {
                                dialogFabu.dismiss();
                                MyToastUtils.showCenter(mesage);
                                return;
                            }
                            upPicPhe();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            dialogFabu.dismiss();
                            MyToastUtils.showCenter("上传图片失败");
                        }
                    });
        } else
            upPicPhe();
    }

    /**
     * Shared exit path for the close icon and the back key. It leaves at once when nothing counts
     * as entered; otherwise a dialog offers to keep editing or to delete the drafts and leave.
     */
    private void initCancle() {
        // Only project info, materials and card id count as entered; typed fields, art types and
        // grid images alone do not trigger the dialog.
        if ("填写信息".equals(tvInputMes.getText()) && "上传材料".equals(tvOnCailiao.getText()) && TextUtils.isEmpty(carid)) {
            finish();
        } else
            cancelDialog.setSingle(false).setPositive("继续填写").setNegtive("删除").setTitle("退出后将删除当前信息")
                    .setOnClickBottomListener(new CancelDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            cancelDialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick() {
                            cancelDialog.dismiss();
                            // Drafts are cleared before finishing, so the next visit to this
                            // screen starts empty.
                            clearSp();
                            finish();
                        }
                    }).show();
    }

    /**
     * The back key goes through the same exit check as the close icon.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                initCancle();
                // Returning true consumes the key, so the default back handling that would close
                // the screen does not run.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wipes both preference files completely and removes the four draft keys held through the
     * shared utility. Other keys in that utility, such as all_json, are kept.
     */
    private void clearSp() {
        editor.clear().apply();
        editorType.clear().apply();
        getPreferencesUtil.removeSP("phePic");
        getPreferencesUtil.removeSP("desPic");
        getPreferencesUtil.removeSP("videoPath");
        getPreferencesUtil.removeSP("userCarid");
    }

    /**
     * Builds a one-column picker over six6BeanList with a custom layout. The select callback
     * writes the chosen value name into the qualification label and sets its text to the filled
     * color.
     */
    private void initCustomOptionArtPicker() {
        pvCustomArtOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = six6BeanList.get(options1).getValueName();
            tvChoseZizhi.setText(tx);
            tvChoseZizhi.setTextColor(Color.parseColor("#353A3F"));
        })
                .setLayoutRes(R.layout.pickerview_custom_type, v -> {
                    final TextView tvFinish = v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    tvFinish.setOnClickListener(v1 -> {
                        // The custom layout replaces the default buttons, so confirm must call
                        // returnData itself to fire the select callback before the picker closes.
                        pvCustomArtOptions.returnData();
                        pvCustomArtOptions.dismiss();
                    });
                    // Cancel closes the picker without calling returnData, so the label keeps its
                    // previous value.
                    tvCancel.setOnClickListener(v12 -> pvCustomArtOptions.dismiss());
                })
                .setDividerColor(Color.parseColor("#f2f2f2"))//设置分割线颜色
                .setDividerType(WheelView.DividerType.WRAP)//设置分割线的类型
                .setContentTextSize(16)
                .build();
        // The options are set after build, so the wheel shows them the first time the picker is
        // opened.
        pvCustomArtOptions.setPicker(six6BeanList);
    }

    /**
     * 征集选择
     */
    private void vHine(ImageView iv, ImageView ivg1, ImageView ivg12) {
        // Shows the marker of the tab passed first. The other two are hidden with INVISIBLE so
        // they keep their space and the row does not shift.
        iv.setVisibility(View.VISIBLE);
        ivg1.setVisibility(View.INVISIBLE);
        ivg12.setVisibility(View.INVISIBLE);
    }

    /**
     * 字体、背景状态改变
     */
    private void changeBgColor(TextView tv1, TextView tv2, TextView tv3) {
        // The first view gets the selected text color and background; the other two get the
        // unselected ones.
        tv1.setTextColor(Color.parseColor("#7B7E82"));
        tv2.setTextColor(Color.parseColor("#B8C1C9"));
        tv3.setTextColor(Color.parseColor("#B8C1C9"));
        tv1.setBackgroundResource(R.mipmap.iv_zhengji_select_content_bg);
        tv2.setBackgroundResource(R.mipmap.iv_zhengji_unselect_content_bg);
        tv3.setBackgroundResource(R.mipmap.iv_zhengji_unselect_content_bg);
    }

    /**
     * Gallery result handler that holds the adapter only weakly, so a pending picker result does
     * not keep the adapter in memory. If the adapter is gone, the result is dropped.
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<GridImageAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            if (mAdapterWeakReference.get() != null) {
                // New picks are appended to the existing grid images, not used to replace them.
                mAdapterWeakReference.get().addList(result);
                mAdapterWeakReference.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Runs when the grid's add cell is tapped. It opens the gallery for images only, with multiple
     * selection, the camera, preview and compression on and cropping off, and hands the result to
     * MyResultCallback.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(CollectArtActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())//图片加载（必选）
                    .theme(R.style.picture_default_style)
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
                    .minimumCompressSize(ConstantsUtils.PICSIZE)//kb为单位
                    .forResult(new MyResultCallback(mAdapter));

        }
    };

    /**
     * Requests the external storage write permission with request code 1 when it is not already
     * granted.
     */
    private void clearCache() {
        if (!PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionChecker.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    //实现text监听
    public void editSizeTextTitleChange(Editable s) {
        // Updates the size field's counter to "len/50". The span covers the first two characters,
        // so at 50 characters the "50" in "50/50" turns red, and below that, e.g. 12 characters,
        // the "12" is grey.
        int len = s.length();
        tvSizeLage.setText(len + "/50");
        // The span is built on the text just set, so its indices are counted within the
        // "len/limit" string.
        SpannableString spannableString = new SpannableString(tvSizeLage.getText().toString());
        if (len == 50) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F15454")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B8C1C9")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvSizeLage.setText(spannableString);
    }

    public void editStyleTextTitleChange(Editable s) {
        // Same counter logic as the size field, applied to the style input's counter tvStyleLage
        // with a limit of 50.
        int len = s.length();
        tvStyleLage.setText(len + "/50");
        SpannableString spannableString = new SpannableString(tvStyleLage.getText().toString());
        if (len == 50) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F15454")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B8C1C9")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvStyleLage.setText(spannableString);
    }

    public void editOtherTextTitleChange(Editable s) {
        // Counter with a limit of 250. Its span covers three characters, so at the limit "250" in
        // "250/250" turns red.
        int len = s.length();
        tvOtherLage.setText(len + "/250");
        SpannableString spannableString = new SpannableString(tvOtherLage.getText().toString());
        if (len == 250) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F15454")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B8C1C9")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvOtherLage.setText(spannableString);
    }

    public void editJiaOtherTextTitleChange(Editable s) {
        // Counter for the creation style input, limit 50, coloring the first two characters.
        int len = s.length();
        tvCreatStyleLage.setText(len + "/50");
        SpannableString spannableString = new SpannableString(tvCreatStyleLage.getText().toString());
        if (len == 50) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F15454")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B8C1C9")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvCreatStyleLage.setText(spannableString);
    }

    public void editJiaContentTextTitleChange(Editable s) {
        // Counter for tvOther2Lage, limit 250, coloring the first three characters.
        int len = s.length();
        tvOther2Lage.setText(len + "/250");

        SpannableString spannableString = new SpannableString(tvOther2Lage.getText().toString());
        if (len == 250) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F15454")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B8C1C9")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvOther2Lage.setText(spannableString);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearCache();
    }
}
