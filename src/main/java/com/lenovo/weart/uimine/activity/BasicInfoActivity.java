/*
 * Lets the user edit their basic profile: nickname, avatar, sex, job and province/city/county. The
 * starting values come from the launching Intent. The job and region choices come from JSON
 * strings cached in SharedPreferences, and each choice is picked in an OptionsPickerView wheel
 * dialog whose select callback writes back into the activity's fields and labels. A new avatar is
 * taken by camera or gallery, cropped, uploaded, and saved to the profile at once on its own.
 * Every other change stays in fields until the confirm icon sends them all in one PUT to
 * HttpApi.improveInfo, and the page closes when the server returns status 1.
 */
package com.lenovo.weart.uimine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.contrarywind.view.WheelView;
import com.example.lenovo.weart.R;
import com.google.gson.Gson;
import com.lenovo.weart.base.BaseEntity;
import com.lenovo.weart.base.BaseKeybordActivity;
import com.lenovo.weart.bean.AllCityBean;
import com.lenovo.weart.bean.AllCommonModel;
import com.lenovo.weart.bean.BaseModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uifabu.GlideEngine;
import com.lenovo.weart.utils.ConstantsUtils;
import com.lenovo.weart.utils.MyToastUtils;
import com.lenovo.weart.utils.SharedPreferencesUtil;
import com.lenovo.weart.views.ActionSheetDialog;
import com.lenovo.weart.views.LoadingDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 基础信息修改页
 */

public class BasicInfoActivity extends BaseKeybordActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.iv_basic_mine_head)
    ImageView ivBasicMineHead;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.tv_go_loction)
    TextView tvGoLoction;
    @BindView(R.id.tv_loction)
    TextView tvLoction;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_job_name)
    TextView tvJobName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    /**
     * Set in initView and read in initData, so initView has to run first or the extras lookups
     * fail.
     */
    private Intent intent;
    private String nickName;
    private String headUrl;
    private String realName;
    private String sex;
    private String provinceName;
    private String cityName;
    private String countyName;
    /**
     * Wheel entries for the sex picker; an entry's index becomes the value stored in sexint.
     */
    private ArrayList<String> sexlist = new ArrayList<>();
    private String cityCode;
    private String provinceCode;
    private String countyCode;
    /**
     * Local path of the cropped image picked for the avatar; uphead uploads the file at this path.
     */
    String headPath;
    private ActionSheetDialog dialog;
    /**
     * Builds the non-cancelable "修改中..." loading dialog, so the user cannot dismiss it while an
     * upload is running.
     */
    private LoadingDialog.Builder builder;
    private LoadingDialog dialogBasic;
    private String jobName;
    private String jobCode;
    private boolean artist;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private String cityJson;
    private Gson gson;
    private AllCityBean dataBean;
    /**
     * Sex as the index string sent to the server, while sex holds the displayed text; for example,
     * picking "女" (index 2) sets sexint to "2".
     */
    private String sexint;
    /**
     * Cached JSON parsed as AllCommonModel in initPvJob; its "two" list supplies the job choices.
     */
    private String allJson;

    @Override
    protected int initLayout() {
        return R.layout.basic_info_activity;
    }

    @Override
    protected void initView() {
        // Binding has to happen before any annotated view field is touched, because those fields
        // are only filled in here.
        ButterKnife.bind(this);
        tvTitle.setText("基础信息");
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        ivConfirm.setImageResource(R.mipmap.iv_save_gone_black);
        intent = getIntent();
        gson = new Gson();
        // cityJson feeds initAddress and allJson feeds initPvJob, so both are read here before
        // initData builds the pickers.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(BasicInfoActivity.this);
        allJson = sharedPreferencesUtil.getSP("all_json");
        cityJson = sharedPreferencesUtil.getSP("city_json");

        dialog = new ActionSheetDialog(this);

        builder = new LoadingDialog.Builder(this).setMessage("修改中...").setCancelable(false);
        dialogBasic = builder.create();


    }

    @Override
    protected void initData() {
        // Every extra is read before the init* calls below, because the pickers use sex, jobCode
        // and the region codes to choose their starting wheel positions.
        headUrl = intent.getStringExtra("headUrl");
        artist = intent.getBooleanExtra("artist", false);
        Glide.with(this)
                .load(headUrl)
                .placeholder(R.mipmap.iv_head_defult)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivBasicMineHead);
        nickName = intent.getStringExtra("nickName");
        realName = intent.getStringExtra("realName");
        etNickName.setText(nickName);
        // The real-name row is only shown for artists; for others it is removed from the layout
        // with GONE.
        if (artist) {
            rlName.setVisibility(View.VISIBLE);
            tvRealName.setText(realName);
        } else {
            rlName.setVisibility(View.GONE);
        }

        //获取地址数据
        sex = intent.getStringExtra("sex");
        provinceName = intent.getStringExtra("provinceName");
        cityName = intent.getStringExtra("cityName");
        countyName = intent.getStringExtra("countyName");
        provinceCode = intent.getStringExtra("provinceCode");
        cityCode = intent.getStringExtra("cityCode");
        countyCode = intent.getStringExtra("countyCode");
        tvLoction.setText(provinceName + " " + cityName + " " + countyName);

        //获取岗位数据
        jobName = intent.getStringExtra("jobName");
        tvJobName.setText(jobName);
        jobCode = intent.getStringExtra("jobCode");

        tvSex.setText(sex);
        sexint = intent.getStringExtra("sexint");

        // Each picker is built once here and later shown on demand from onViewClicked, which keeps
        // the wheel positions between openings.
        initPvSex();
        initPvJob();
        //头像弹框
        initIDPic();
        initAddress();
        initKeyBord();
    }

    /**
     * 初始化软键盘监听
     */
    private void initKeyBord() {
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A height of 0 means the soft keyboard has been hidden.
                if (height == 0) {

                    //键盘收起输入框会自动失去焦点
                    etNickName.clearFocus();

                }
            }
        });
    }


    /**
     * 定位选择区域
     * 初始化区域-从缓冲文件中读取
     */

    private List<AllCityBean.DataBean.DistrictsBeanXXX.DistrictsBeanXX> options1Items = new ArrayList<>();
    /**
     * Index i holds the city list of province i in options1Items; the picker needs the three
     * levels as parallel nested lists.
     */
    private ArrayList<List<AllCityBean.DataBean.DistrictsBeanXXX.DistrictsBeanXX.DistrictsBeanX>> options2Items = new ArrayList<>();
    /**
     * Index [i][c] holds the county list of city c in province i.
     */
    private ArrayList<ArrayList<ArrayList<AllCityBean.DataBean.DistrictsBeanXXX.DistrictsBeanXX.DistrictsBeanX.DistrictsBean>>> options3Items = new ArrayList<>();
    private OptionsPickerView pvCity;

    /**
     * Parses the cached region tree and uses the country node's children (districts of element 0)
     * as the provinces. It then finds the wheel positions that match the codes already on the
     * profile and fills the three nested lists the picker needs, after which it builds pvCity.
     */
    private void initAddress() {
        dataBean = gson.fromJson(cityJson, AllCityBean.class);

        options1Items =
                dataBean.getData().getDistricts().get(0).getDistricts();

        // Positions left at 0 when a code is empty or not found, so the wheels then open on their
        // first entries.
        int lastProvincePo = 0;
        int lastCityPo = 0;
        int lastCountyPo = 0;
        for (int i = 0; i < options1Items.size(); i++) {
            if (!TextUtils.isEmpty(provinceCode)) {
                if (provinceCode.equals(options1Items.get(i).getAdcode())) {
                    lastProvincePo = i;
                }
            }

            // The city and county indexes are each measured within their own parent list, which is
            // the form setSelectOptions takes.
            for (int j = 0; j < options1Items.get(i).getDistricts().size(); j++) {
                if (!TextUtils.isEmpty(cityCode)) {
                    if (cityCode.equals(options1Items.get(i).getDistricts().get(j).getAdcode())) {
                        lastCityPo = j;
                    }
                }

                for (int k = 0; k < options1Items.get(i).getDistricts().get(j).getDistricts().size(); k++) {
                    if (!TextUtils.isEmpty(countyCode)) {
                        if (countyCode.equals(options1Items.get(i).getDistricts().get(j).getDistricts().get(k).getAdcode())) {
                            lastCountyPo = k;
                        }
                    }

                }
            }
        }

        // This pass runs after the position search, so the placeholder entries added below are
        // never matched against the profile codes.
        for (int i = 0; i < dataBean.getData().getDistricts().get(0).getDistricts().size(); i++) {//遍历省份
            List<AllCityBean.DataBean.DistrictsBeanXXX.DistrictsBeanXX.DistrictsBeanX> CityList = dataBean.getData().getDistricts().get(0).getDistricts().get(i).getDistricts();//该省的城市列表（第二级）
            // A province with no cities gets one blank city with an empty county list, so the
            // second wheel always has an entry to select. The add goes into the list held by
            // dataBean, so options1Items sees the same entry.
            if (CityList.size() == 0) {
                List<AllCityBean.DataBean.DistrictsBeanXXX.DistrictsBeanXX.DistrictsBeanX.DistrictsBean> Districts = new ArrayList<>();
                CityList.add(new AllCityBean.DataBean.DistrictsBeanXXX.DistrictsBeanXX.DistrictsBeanX("",
                        "", "", "", Districts));

            }


            ArrayList<ArrayList<AllCityBean.DataBean.DistrictsBeanXXX.DistrictsBeanXX.DistrictsBeanX.DistrictsBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < dataBean.getData().getDistricts().get(0).getDistricts().get(i).getDistricts().size(); c++) {//遍历该省份的所有城市
                // The counties are copied into a new list, so padding it below leaves the parsed
                // data unchanged.
                ArrayList<AllCityBean.DataBean.DistrictsBeanXXX.DistrictsBeanXX.DistrictsBeanX.DistrictsBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                City_AreaList.addAll(dataBean.getData().getDistricts().get(0).getDistricts().get(i).getDistricts().get(c).getDistricts());

                // A city with no counties gets one blank county, so
                // options3Items.get(i).get(c).get(0) always exists when the picker reports a
                // selection.
                if (City_AreaList.size() == 0) {
                    City_AreaList.addAll(Collections.singleton(new AllCityBean.DataBean.DistrictsBeanXXX.DistrictsBeanXX.DistrictsBeanX.DistrictsBean(
                            "", "", "", "", new ArrayList<>())));
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);

        }
        // Runs on returnData and copies the selected entries' names and codes into the fields used
        // by modify(). For example, selections (3, 1, 0) take province 3, that province's city 1,
        // and that city's county 0. A blank placeholder gives empty names and codes.
        pvCity = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            provinceName = options1Items.get(options1).getName();
            provinceCode = options1Items.get(options1).getAdcode();

            if (options2Items != null) {//做了Null检查
                cityName = options2Items.get(options1).get(options2).getName();
                cityCode = options2Items.get(options1).get(options2).getAdcode();
            }
            if (options3Items != null) {
                countyName = options3Items.get(options1).get(options2).get(options3).getName();
                countyCode = options3Items.get(options1).get(options2).get(options3).getAdcode();
            }
            tvLoction.setText(provinceName + " " + cityName + " " + countyName);
        })
                .setLayoutRes(R.layout.pickerview_custom_type, v -> {
                    // With the custom layout, the finish button calls returnData so the select
                    // callback above fires; cancel only dismisses, so the fields keep their
                    // earlier values.
                    final TextView tvfinish = v.findViewById(R.id.tv_finish);
                    final TextView tvcancle = v.findViewById(R.id.tv_cancel);
                    tvfinish.setOnClickListener(v1 -> {
                        pvCity.returnData();
                        pvCity.dismiss();
                    });
                    tvcancle.setOnClickListener(v12 -> pvCity.dismiss());
                }).setDividerColor(Color.parseColor("#f2f2f2"))
                .setDividerType(WheelView.DividerType.FILL)
                .isCenterLabel(true)
                .isRestoreItem(true)
                .setSelectOptions(lastProvincePo, lastCityPo, lastCountyPo)
                .build();

        // The three lists are passed together so that moving the province wheel swaps in the
        // matching city and county lists.
        pvCity.setPicker(options1Items, options2Items, options3Items);


    }

    /**
     * 头像上传弹框
     */
    private void initIDPic() {

        // The crop screen colors are given by this UCrop.Options object, which only the camera
        // flow passes through basicUCropConfig.
        UCrop.Options basicUCropConfig = new UCrop.Options();
        basicUCropConfig.setToolbarColor(Color.parseColor("#393A3E"));
        basicUCropConfig.setStatusBarColor(Color.parseColor("#393A3E"));
        basicUCropConfig.setToolbarWidgetColor(Color.parseColor("#FFFFFF"));
        // Both sheet items open PictureSelector with compression and cropping turned on; the
        // gallery flow also fixes single selection and a 1:1 crop ratio.
        dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue
                , i -> {
                    PictureSelector.create(BasicInfoActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .theme(R.style.picture_default_style)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .isCompress(true)
                            .isEnableCrop(true)
                            .basicUCropConfig(basicUCropConfig)
                            .freeStyleCropEnabled(true)
                            .compressQuality(100)
                            .minimumCompressSize(ConstantsUtils.PICSIZE)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    // Only the first result is used, and its cropped path is taken
                                    // because cropping is enabled. Cancelling does nothing, so the
                                    // avatar stays as it was.
                                    headPath = result.get(0).getCutPath();
                                    uphead();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });

                })
                .addSheetItem("从相册选取", ActionSheetDialog.SheetItemColor.Blue,
                        i -> {
                            // The gallery flow disables the in-gallery camera tile, so taking a
                            // new photo goes through the other sheet item.
                            PictureSelector.create(BasicInfoActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .theme(R.style.picture_default_style)
                                    .selectionMode(PictureConfig.SINGLE)
                                    .isPreviewImage(true)
                                    .isCamera(false)
                                    .isCompress(true)
                                    .isEnableCrop(true)
                                    .freeStyleCropEnabled(true)
                                    .withAspectRatio(1, 1)
                                    .compressQuality(100)
                                    .minimumCompressSize(ConstantsUtils.PICSIZE)
                                    .synOrAsy(true)
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(List<LocalMedia> result) {
                                            headPath = result.get(0).getCutPath();
                                            uphead();
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });

                        }).builder().setCancelable(true).setCanceledOnTouchOutside(true);


    }


    /**
     * 职业选择弹框
     */
    private OptionsPickerView pvJob;


    /**
     * With no cached job JSON, pvJob stays null and the job row's click does nothing, because
     * onViewClicked checks for null.
     */
    private void initPvJob() {
        if (TextUtils.isEmpty(allJson)) {
            return;
        }

        AllCommonModel allCommondata = gson.fromJson(allJson, AllCommonModel.class);
        List<AllCommonModel.DataBean.twoBean> twoList = allCommondata.getData().getTwo();
        int pot = 0;
        // The last entry whose valueCode equals jobCode sets the start position. For example, if
        // the second entry matches, pot is 1; if none match, the wheel opens on entry 0.
        for (int i = 0; i < twoList.size(); i++) {
            if (jobCode.equals(twoList.get(i).getValueCode())) {
                pot = i;
            }
        }

        // Only the first wheel is used; its index selects the entry whose name and code are stored
        // for modify().
        pvJob = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            jobName = twoList.get(options1).getValueName();
            jobCode = twoList.get(options1).getValueCode();
            tvJobName.setText(jobName);
        })
                .setLayoutRes(R.layout.pickerview_custom_type, v -> {
                    final TextView tvfinish = v.findViewById(R.id.tv_finish);
                    final TextView tvcancle = v.findViewById(R.id.tv_cancel);
                    tvfinish.setOnClickListener(v1 -> {
                        pvJob.returnData();
                        pvJob.dismiss();
                    });
                    tvcancle.setOnClickListener(v12 -> pvJob.dismiss());
                }).setDividerColor(Color.parseColor("#f2f2f2"))
                .setDividerType(WheelView.DividerType.WRAP)
                .setContentTextSize(16)
                .setSelectOptions(pot)
                .build();

        pvJob.setPicker(twoList);

    }


    /**
     * 性别选择弹框
     */
    private OptionsPickerView pvSex;

    /**
     * Called from initData, which runs once; the three entries are added here each time it is
     * called.
     */
    private void initPvSex() {

        sexlist.add("保密");
        sexlist.add("男");
        sexlist.add("女");
        // Finds the index of the current sex text in sexlist so the wheel opens on it; unmatched
        // text leaves it at 0 ("保密").
        int pot = 0;
        for (int i = 0; i < sexlist.size(); i++) {
            if (sex.equals(sexlist.get(i))) {
                pot = i;
            }
        }
        pvSex = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            String tx = sexlist.get(options1);
            // The wheel index is sent as text, not the label; the label only goes to tvSex.
            sexint = options1 + "";
            tvSex.setText(tx);
        })
                .setLayoutRes(R.layout.pickerview_custom_type, v -> {
                    final TextView tvfinish = v.findViewById(R.id.tv_finish);
                    final TextView tvcancle = v.findViewById(R.id.tv_cancel);
                    tvfinish.setOnClickListener(v1 -> {
                        pvSex.returnData();
                        pvSex.dismiss();
                    });
                    tvcancle.setOnClickListener(v12 -> pvSex.dismiss());
                }).setDividerColor(Color.parseColor("#f2f2f2"))
                .setDividerType(WheelView.DividerType.WRAP)
                .setContentTextSize(16)
                .setSelectOptions(pot)
                .build();

        pvSex.setPicker(sexlist);

    }


    /**
     * One handler serves every clickable view, with a branch chosen by the view id; the avatar
     * image and the photo icon both open the same action sheet.
     */
    @OnClick({R.id.iv_cancel, R.id.iv_confirm, R.id.iv_basic_mine_head, R.id.iv_photo, R.id.tv_loction, R.id.tv_job_name, R.id.tv_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.iv_confirm:
                // A blank nickname blocks saving; the other fields are sent as they stand, even
                // when the user never changed them.
                if (TextUtils.isEmpty(etNickName.getText().toString())) {
                    MyToastUtils.showCenter("请输入昵称");
                } else {
                    modify();
                }
                break;
            case R.id.iv_basic_mine_head:
            case R.id.iv_photo:
                dialog.show();
                break;
            // The pickers are only shown, never rebuilt, so a reopened wheel starts where it was
            // last left.
            case R.id.tv_loction:
                if (pvCity != null) {
                    pvCity.show();
                }
                break;
            case R.id.tv_sex:
                if (pvSex != null) {
                    pvSex.show();
                }
                break;
            case R.id.tv_job_name:
                if (pvJob != null) {
                    pvJob.show();
                }
                break;

        }
    }


    /**
     * 上传头像
     */
    final void uphead() {
        // The loading dialog is closed by the callbacks below, on success or on error, so it is
        // shown only when a cropped file is there to upload.
        if (!TextUtils.isEmpty(headPath)) {
            dialogBasic.show();
            File file = new File(headPath);
            // The tag ties the request to this activity in OkGo; the file goes as a multipart part
            // named "file".
            OkGo.<BaseEntity<String>>post(HttpApi.singleFileUpload)
                    .tag(this)//
                    .params("file", file)//
                    .isMultipart(true)
                    .execute(new JsonCallback<BaseEntity<String>>(this) {
                        @Override
                        public void onSuccess(Response<BaseEntity<String>> response) {
                            // The URL returned by the server replaces headUrl, so a later modify()
                            // also sends the new avatar.
                            headUrl = response.body().data;
                            // The avatar preview is loaded from the local cropped file rather than
                            // the returned URL, with the same circle crop used in initData.
                            Glide.with(BasicInfoActivity.this)
                                    .load(headPath)
                                    .placeholder(R.mipmap.iv_head_defult)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(ivBasicMineHead);
                            // A second request stores just the new headPic on the profile right
                            // away, apart from the confirm button, so the avatar is saved even if
                            // the page is left without confirming.
                            Map<String, String> infoparams = new HashMap<>();
                            infoparams.put("headPic", headUrl);
                            String modifyjson = gson.toJson(infoparams);
                            OkGo.<String>put(HttpApi.improveInfo).
                                    upJson(modifyjson)
                                    .tag(this)
                                    .execute(new JsonCallback<String>(BasicInfoActivity.this) {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            BaseModel modle = gson.fromJson(response.body(), BaseModel.class);
                                            if (modle.status == 1) {
                                                MyToastUtils.showCenter("修改成功");
                                            }
                                            // The loading dialog shown before the upload is closed
                                            // here, after the second request finishes, whether or
                                            // not the status is 1.
                                            dialogBasic.dismiss();
                                        }

                                        @Override
                                        public void onError(Response<String> response) {
                                            super.onError(response);
                                            dialogBasic.dismiss();
                                        }
                                    });

                        }

                        @Override
                        public void onError(Response<BaseEntity<String>> response) {
                            super.onError(response);
                            dialogBasic.dismiss();
                        }
                    });
        }
    }

    /**
     * Sends every editable field in one JSON body, taken from the fields kept up to date by the
     * picker callbacks and the avatar upload, plus the nickname text as it is now.
     */
    private void modify() {

        Map<String, String> modifyparams = new HashMap<>();
        modifyparams.put("cityCode", cityCode);
        modifyparams.put("cityName", cityName);
        modifyparams.put("countyCode", countyCode);
        modifyparams.put("countyName", countyName);
        modifyparams.put("provinceName", provinceName);
        modifyparams.put("provinceCode", provinceCode);
        // sexint holds the picker index string, or the "sexint" extra when the sex picker was
        // never confirmed.
        modifyparams.put("sex", sexint + "");
        modifyparams.put("headPic", headUrl);
        modifyparams.put("jobName", jobName);
        modifyparams.put("jobCode", jobCode);
        modifyparams.put("nickName", etNickName.getText().toString());
        String modifyjson = gson.toJson(modifyparams);
        OkGo.<String>put(HttpApi.improveInfo).
                upJson(modifyjson)
                .tag(this)
                .execute(new JsonCallback<String>(BasicInfoActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed as BaseModel; status 1 closes the page, and the
                        // server's msg is shown as a toast either way.
                        BaseModel modle = gson.fromJson(response.body(), BaseModel.class);
                        if (modle.status == 1) {
                            finish();
                        }
                        MyToastUtils.showCenter(modle.msg);
                        dialogBasic.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dialogBasic.dismiss();
                    }
                });
    }


}
