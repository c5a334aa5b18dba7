/*
 * Shows the signed-in user's resume and lets them edit it: requestData fetches it from
 * HttpApi.resume and fills the avatar, summary text, the edus and shows lists and a three-column
 * picture grid. Gallery pictures are uploaded with HttpApi.multiFileUpload, and the returned URLs
 * are appended to rePic by upPic; URL lists posted as MineListStrBean events go through upPic the
 * same way. A new avatar is cropped, uploaded with HttpApi.singleFileUpload, and then saved as
 * resumePic. Every save and every return to the screen calls requestData again, which refreshes
 * rePic, resumeId and the visibility settings that later uploads and launches read. All screen
 * launches share one Intent field, so extras set by one launch stay on it for the next.
 */
package com.lenovo.weart.uimine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.lenovo.weart.R;
import com.google.gson.Gson;
import com.lenovo.weart.base.BaseActivity;
import com.lenovo.weart.base.BaseEntity;
import com.lenovo.weart.bean.BaseModel;
import com.lenovo.weart.bean.MultiModel;
import com.lenovo.weart.bean.ResumeModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.eventbean.MineListStrBean;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uifabu.GlideEngine;
import com.lenovo.weart.uimine.activity.editor.MineJiaoyuActivity;
import com.lenovo.weart.uimine.activity.editor.MineOrignActivity;
import com.lenovo.weart.uimine.activity.editor.MineZhanLanActivity;
import com.lenovo.weart.uimine.activity.editor.PersonJianliActivity;
import com.lenovo.weart.uimine.activity.editor.PersonPerActivity;
import com.lenovo.weart.uimine.adapter.JiaoYuAdapter;
import com.lenovo.weart.uimine.adapter.MineGridImageAdapter;
import com.lenovo.weart.uimine.adapter.ZhanLanAdapter;
import com.lenovo.weart.utils.ConstantsUtils;
import com.lenovo.weart.utils.MyToastUtils;
import com.lenovo.weart.views.ActionSheetDialog;
import com.lenovo.weart.views.CustomDialog;
import com.lenovo.weart.views.LoadingDialog;
import com.lenovo.weart.views.PhotoDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MineResumeActivity extends BaseActivity {

    /**
     * ButterKnife fills these view fields in initView; they stay null until that bind has run.
     */
    @BindView(R.id.iv_mine_head)
    ImageView ivMineHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.iv_expan)
    ImageView ivExpan;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.iv_jiaoyu_add)
    ImageView ivJiaoyuAdd;
    @BindView(R.id.recycler_jiaoyu)
    RecyclerView recyclerJiaoyu;
    @BindView(R.id.tv_expan_zhanlan)
    TextView tvExpanZhanlan;
    @BindView(R.id.iv_expan_zhanlan)
    ImageView ivExpanZhanlan;
    @BindView(R.id.recycler_zhanlan)
    RecyclerView recyclerZhanlan;
    @BindView(R.id.iv_zhanlan_add)
    ImageView ivZhanlanAdd;
    @BindView(R.id.recycler_pic)
    RecyclerView recyclerPic;
    @BindView(R.id.iv_no_see)
    ImageView ivNoSee;
    @BindView(R.id.iv_bg)
    ImageView ivbg;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.iv_jiaoyu)
    ImageView ivJiaoyu;
    private String sexLabel;
    /**
     * Action sheet built in initIDPic, offering camera or gallery as the source of a new avatar.
     */
    private ActionSheetDialog dialog;
    /**
     * intent is reused for every launch from this screen, and each launch overwrites only the keys
     * it sets; intentGet is the intent that started this activity.
     */
    private Intent intent, intentGet;
    /**
     * The edus and shows item click handlers reassign these fields from adapter.getData(), so they
     * read whatever list the adapter holds at click time.
     */
    private ArrayList<ResumeModel.DataBean.EdusBean> edusBeans = new ArrayList<>();
    private ArrayList<ResumeModel.DataBean.ShowsBean> showsBeans = new ArrayList<>();
    private ArrayList<String> list;
    private ZhanLanAdapter zhanLanAdapter;
    private JiaoYuAdapter jiaoYuAdapter;
    /**
     * customDialog is the centred picture-source picker opened from the grid; moreDialog is the
     * bottom menu behind iv_more. Both are built in initData.
     */
    private CustomDialog customDialog, moreDialog;
    private Gson gson;
    /**
     * Path of the cropped image returned by the picker, read by uphead.
     */
    String headPath;
    /**
     * Comma-joined URLs of the pictures just uploaded, for example "u1,u2", consumed by upPic.
     */
    private String desPicHttp;
    private LoadingDialog.Builder builder;
    private LoadingDialog loadingDialog;//带进度的；
    /**
     * rePic holds the comma-separated picture URLs from the last successful requestData, and upPic
     * appends new URLs to it.
     */
    private String nickName, resumeId, resume,rePic;
    private ResumeModel.DataBean.ResumeBaseBean resumeBaseBean;
    private MineGridImageAdapter imageAdapter;
    /**
     * Visibility settings from the last load. An eduSetting of 0 shows the ivNoSee icon, and the
     * first three values are passed to PersonPerActivity.
     */
    private int eduSetting, showSetting, rePicSetting,showCheckResume;//隐藏设置参数
    private String userid;


    /**
     * Views must be bound before initNew, because initNew configures the bound RecyclerViews and
     * text views.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initNew();

    }

    /**
     * Reads the launch extras, registers for EventBus and sets up the three lists and the loading
     * dialog; no network request starts here.
     */
    private void initNew() {
        intent = new Intent();
        intentGet = getIntent();
        nickName = intentGet.getStringExtra("nickName");
        showCheckResume = intentGet.getIntExtra("showCheckResume", 0);
        userid = intentGet.getStringExtra("userId");
        tvName.setText(nickName);
        // Registration enables getListStr; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        swipeLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.BLUE);
        gson = new Gson();
        // With nested scrolling off, the list does not handle nested scroll gestures by itself.
        recyclerJiaoyu.setNestedScrollingEnabled(false);
        recyclerJiaoyu.setLayoutManager(new LinearLayoutManager(this));
        jiaoYuAdapter = new JiaoYuAdapter(R.layout.layout_mine_person, edusBeans);
        recyclerJiaoyu.setAdapter(jiaoYuAdapter);
        // Opens the edus editor in edit mode: isdel true, the entry id, resumeId from the last
        // load, and the entry's current field values to prefill.
        jiaoYuAdapter.setOnItemClickListener((adapter, view, i) -> {
            edusBeans = (ArrayList<ResumeModel.DataBean.EdusBean>) adapter.getData();
            intent.setClass(this, MineJiaoyuActivity.class);
            intent.putExtra("isdel", true);
            intent.putExtra("id", edusBeans.get(i).getId());//获取教育id，删除
            intent.putExtra("resumeId", resumeId);
            intent.putExtra("school", edusBeans.get(i).getSchool());//给school赋值
            intent.putExtra("qualification", edusBeans.get(i).getQualification());//给qualification赋值
            intent.putExtra("specialty", edusBeans.get(i).getSpecialty());//给specialty赋值
            intent.putExtra("startTime", edusBeans.get(i).getStartTime());//给startTime赋值
            intent.putExtra("endTime", edusBeans.get(i).getEndTime());//给endTime赋值
            startActivity(intent);
        });


        recyclerZhanlan.setNestedScrollingEnabled(false);
        recyclerZhanlan.setLayoutManager(new LinearLayoutManager(this));
        zhanLanAdapter = new ZhanLanAdapter(R.layout.layout_mine_person, showsBeans);
        recyclerZhanlan.setAdapter(zhanLanAdapter);
        // Same as the edus handler, for a shows entry: isdel true plus the entry's id, resumeId
        // and its title, location, description, picture and dates.
        zhanLanAdapter.setOnItemClickListener((adapter, view, i) -> {
            showsBeans = (ArrayList<ResumeModel.DataBean.ShowsBean>) adapter.getData();
            intent.setClass(this, MineZhanLanActivity.class);
            intent.putExtra("isdel", true);
            intent.putExtra("id", showsBeans.get(i).getId());//获取展览id
            intent.putExtra("resumeId", resumeId);
            intent.putExtra("title", showsBeans.get(i).getTitle());//给title赋值
            intent.putExtra("locate", showsBeans.get(i).getLocate());//给locate赋值
            intent.putExtra("description", showsBeans.get(i).getDescription());//给description赋值
            intent.putExtra("pic", showsBeans.get(i).getPic());//给pic赋值
            intent.putExtra("startTime", showsBeans.get(i).getStartTime());//给startTime赋值
            intent.putExtra("endTime", showsBeans.get(i).getEndTime());//给endTime赋值
            startActivity(intent);
        });
        recyclerPic.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerPic.setNestedScrollingEnabled(false);
        // The lambda opens customDialog when the adapter calls it; customDialog is only created in
        // initData, so that must have run first.
        imageAdapter = new MineGridImageAdapter(this, () -> customDialog.show());
        recyclerPic.setAdapter(imageAdapter);
        // Opens a PhotoDialog at the tapped index, with the full URL list so the user can page
        // through every picture.
        imageAdapter.setOnItemClickListener((view, i) -> {
            ArrayList<String> data = (ArrayList<String>) imageAdapter.getData();
            Bundle bundle = new Bundle();
            bundle.putInt("currentPostion", i);
            bundle.putBoolean("isMore", true);
            bundle.putStringArrayList("imageData", data);
            PhotoDialog photoDialog = new PhotoDialog();
            photoDialog.setArguments(bundle);
            photoDialog.show(getSupportFragmentManager(), "");
        });
        // Non-cancelable progress dialog for the multi-picture upload. On every path of that flow,
        // including both upPic outcomes, it is dismissed again.
        builder = new LoadingDialog.Builder(this).setMessage("上传中...").setCancelable(false);
        loadingDialog = builder.create();
    }

    /**
     * Runs on the main thread. It adds the URLs to the grid at once, joins them with commas
     * (["a","b"] gives "a,b"; a comma is added only before the second and later items) and saves
     * them through upPic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getListStr(MineListStrBean bean) {
        imageAdapter.addList(bean.list);
        imageAdapter.notifyDataSetChanged();
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < bean.list.size(); i++) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(bean.list.get(i));
        }
        desPicHttp = builder.toString();
        upPic();
    }

    @Override
    protected int initLayout() {
        return R.layout.mine_resume_activity;
    }


    /**
     * Starts the first load and builds the avatar sheet and both dialogs. Pull-to-refresh repeats
     * requestData, whose success and error callbacks both stop the spinner.
     */
    @Override
    protected void initData() {
        requestData();
        initIDPic();
        initPopu();
        initPopuMore();
        swipeLayout.setOnRefreshListener(() -> {
            requestData();
        });
    }

    /**
     * If the dialog is already showing, it is kept and not rebuilt; otherwise a fresh view and
     * listeners replace any earlier instance.
     */
    private void initPopu() {
        if (customDialog != null && customDialog.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_mine_person, null);
        customDialog = new CustomDialog(this, view, Gravity.CENTER);
        customDialog.setCancelable(true);
        initClickPopu(view);
    }

    private void initPopuMore() {
        if (moreDialog != null && moreDialog.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_mine_more, null);
        moreDialog = new CustomDialog(this, view, Gravity.BOTTOM);
        moreDialog.setCancelable(true);
        initClickPopuMore(view);
    }

    private void initClickPopuMore(View view) {
        TextView tv_perSet, tv_yuLan, tv_cancel;
        tv_perSet = view.findViewById(R.id.tv_quanxian);
        tv_yuLan = view.findViewById(R.id.tv_yulan);
        tv_cancel = view.findViewById(R.id.tv_cancel);

        // Passes the three settings as last loaded by requestData, so their values depend on a
        // load having finished.
        tv_perSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
                intent.setClass(MineResumeActivity.this, PersonPerActivity.class);
                intent.putExtra("eduSetting", eduSetting);
                intent.putExtra("showSetting", showSetting);
                intent.putExtra("rePicSetting", rePicSetting);
                startActivity(intent);
            }
        });
        // Opens the profile page in preview mode, using the userId this activity was launched
        // with.
        tv_yuLan.setOnClickListener(v -> {
            moreDialog.dismiss();
            intent.setClass(this, PersonHomeActivity.class);
            intent.putExtra("userid", userid);
            intent.putExtra("isPer", true);
            startActivity(intent);
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
            }
        });
    }

    /**
     * Wires the two picker options: one opens MineOrignActivity, the other picks local images and
     * uploads them.
     */
    private void initClickPopu(View view) {
        TextView tv_oriSel, tv_choPic;
        tv_oriSel = view.findViewById(R.id.tv_ori_select);
        tv_choPic = view.findViewById(R.id.tv_local);
        tv_oriSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                intent.setClass(MineResumeActivity.this, MineOrignActivity.class);
                startActivity(intent);
            }
        });
        tv_choPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // Multi-select of up to nine images with the camera enabled. Compression is on, so
                // each result's compressed path is the file that gets uploaded.
                PictureSelector.create(MineResumeActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_default_style)
                        .imageSpanCount(4)//每行的图片数量
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isPreviewImage(true)
                        .isCamera(true)//是否开启相机
                        .isCompress(true)
                        .isSingleDirectReturn(true)
                        .maxSelectNum(9)
                        .compressQuality(100)
                        .synOrAsy(true)
                        .minimumCompressSize(ConstantsUtils.PICSIZE)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // Replaces the list field with the compressed paths of this
                                // selection only.
                                list = new ArrayList<>();
                                for (int i = 0; i < result.size(); i++) {
                                    list.add(result.get(i).getCompressPath());
                                }
                                List<File> files = new ArrayList<>();
                                HttpParams params = new HttpParams();
                                for (int i = 0; i < list.size(); i++) {
                                    files.add(new File(list.get(i)));
                                    // Each file gets its own part name, so three images are sent
                                    // as file0, file1 and file2.
                                    params.put("file" + i, files.get(i));
                                }
                                if (loadingDialog != null && !loadingDialog.isShowing()) {
                                    loadingDialog.show();
                                }
                                // Inside this anonymous listener, tag(this) refers to the
                                // OnResultCallbackListener instance, not the activity.
                                PostRequest<String> post = OkGo.<String>post(HttpApi.multiFileUpload)
                                        .tag(this)
                                        .params(params)
                                        .isMultipart(true);
                                post.execute(new JsonCallback<String>(MineResumeActivity.this) {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        // A status of 1 means the upload worked, and getData()
                                        // holds one URL per stored file, which are comma-joined
                                        // like in getListStr.
                                        MultiModel model = gson.fromJson(response.body(), MultiModel.class);
                                        int status = model.status;
                                        String message = model.msg;
                                        if (status == 1) {
                                            StringBuilder builder = new StringBuilder();
                                            for (int i = 0; i < model.getData().size(); i++) {
                                                if (builder.length() > 0) {
                                                    builder.append(",");
                                                }
                                                builder.append(model.getData().get(i));
                                            }
                                            desPicHttp = builder.toString();
                                            // upPic is called only when at least one URL came
                                            // back; otherwise the dialog is closed here.
                                            if (!TextUtils.isEmpty(desPicHttp)) {
                                                upPic();
                                            } else {
                                                loadingDialog.dismiss();
                                            }
                                        } else {
                                            loadingDialog.dismiss();
                                            MyToastUtils.showCenter(message);
                                        }
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        loadingDialog.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                                // 取消
                            }
                        });
            }
        });
    }

    /**
     * Posts {"opType":"1","type":"1","resumeBase":{"rePic":...}} to HttpApi.resume. When rePic is
     * "a,b" and desPicHttp is "c", it sends "a,b,c". The existing pictures are kept only if
     * requestData has already loaded rePic.
     */
    private void upPic() {
        JSONObject object = new JSONObject();
        try {
            object.put("opType", "1");
            object.put("type", "1");
            JSONObject json_resumeBase = new JSONObject();
            if (TextUtils.isEmpty(rePic)) {
                json_resumeBase.put("rePic", desPicHttp);
            } else {
                json_resumeBase.put("rePic", rePic+","+desPicHttp);
            }
            object.put("resumeBase", json_resumeBase);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post(HttpApi.resume).upJson(object).execute(new JsonCallback<String>(this) {
            @Override
            public void onSuccess(Response<String> response) {
                BaseModel model = gson.fromJson(response.body(), BaseModel.class);
                // requestData fetches the saved list again, and its callback then resets the grid
                // and rePic from the server.
                list = new ArrayList<>();
                requestData();
                if (model.status == 1) {
                    loadingDialog.dismiss();
                    imageAdapter.addList(list);
                    imageAdapter.notifyDataSetChanged();
                } else {
                    loadingDialog.dismiss();
                    MyToastUtils.showCenter(model.msg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadingDialog.dismiss();
            }
        });
    }

    private void requestData() {
        // Fetches the whole resume with showNum 0. Success fills the header, summary, settings,
        // grid and both lists, and also ends the swipe refresh.
        OkGo.<BaseEntity<ResumeModel.DataBean>>get(HttpApi.resume).params("showNum", 0).execute(new JsonCallback<BaseEntity<ResumeModel.DataBean>>(this) {
            @Override
            public void onSuccess(Response<BaseEntity<ResumeModel.DataBean>> response) {
                swipeLayout.setRefreshing(false);

                resumeBaseBean = response.body().data.getResumeBase();
                Glide.with(MineResumeActivity.this)
                        .load(resumeBaseBean.getResumePic())
                        .placeholder(R.mipmap.iv_head_defult)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(ivMineHead);//头像

                resume = resumeBaseBean.getResume();//简介
                resumeId = response.body().data.getResumeId();
                eduSetting = resumeBaseBean.getEduSetting();
                if (eduSetting == 0) {
                    ivNoSee.setVisibility(View.VISIBLE);
                } else {
                    ivNoSee.setVisibility(View.GONE);
                }
                showSetting = resumeBaseBean.getShowSetting();
                rePicSetting = resumeBaseBean.getRePicSetting();

                // An empty summary leaves the text view's current content in place.
                if (!TextUtils.isEmpty(resume)) {
                    tvContent.setText(resume);
                }
                // The loaded text is measured once it is laid out, so a long one shows the arrow.
                tvContent.post(() -> {
                    if (exceedsThreeLines(tvContent)) {
                        ivExpan.setVisibility(View.VISIBLE);
                    } else {
                        ivExpan.setVisibility(View.GONE);
                    }
                });
                int sex = resumeBaseBean.getSex();
                String jobName = resumeBaseBean.getJobName();
                String location = resumeBaseBean.getLocation();
                // 1 and 2 select the two gender labels, and any other value, 0 included, selects
                // the undisclosed label.
                if (sex == 1) {
                    sexLabel = "男";
                } else if (sex == 2) {
                    sexLabel = "女";
                } else {
                    sexLabel = "保密";
                }
                tvDescription.setText(jobName + " " + sexLabel + " " + location);
                rePic = resumeBaseBean.getRePic();

                ArrayList<String> list = new ArrayList<>();
                if (!TextUtils.isEmpty(rePic)) {
                    // Splits on single commas, so "a,b,c" yields three URLs. The first one, a,
                    // also becomes the header background in ivbg.
                    String[] split = rePic.split("\\,");
                    for (int i = 0; i < split.length; i++) {
                        list.add(split[i]);
                    }
                    if (list.size() > 0) {
                        Glide.with(MineResumeActivity.this)
                                .load(list.get(0))
                                .placeholder(R.mipmap.iv_my_head_bg)
                                .into(ivbg);
                    }
                    imageAdapter.setList(list);
                    recyclerPic.setAdapter(imageAdapter);
                }
                jiaoYuAdapter.setList(response.body().data.getEdus());

                zhanLanAdapter.setList(response.body().data.getShows());
                // With more than six shows, only six are displayed (all while expanded) and the
                // expand controls appear. Example: nine shows give count 6, and expanding sets it to 9.
                if (response.body().data.getShows().size() > 6) {
                    ivExpanZhanlan.setVisibility(View.VISIBLE);
                    tvExpanZhanlan.setVisibility(View.VISIBLE);
                    // Reading isZhanlanExpanded here lets a refresh keep an expanded shows list
                    // expanded.
                    zhanLanAdapter.setCount(isZhanlanExpanded ? response.body().data.getShows().size() : 6);
                } else {
                    ivExpanZhanlan.setVisibility(View.GONE);
                    tvExpanZhanlan.setVisibility(View.GONE);
                    zhanLanAdapter.setCount(response.body().data.getShows().size());
                    zhanLanAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<BaseEntity<ResumeModel.DataBean>> response) {
                super.onError(response);
                swipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Measures the whole text as one unbroken run and compares it to three times the usable width,
     * so it estimates the line count rather than counting laid-out lines. Example: width 300 and
     * padding 10 on each side give 280, so the threshold is 840, and text measuring 900 returns
     * true.
     */
    private boolean exceedsThreeLines(TextView t) {
        TextPaint tp = t.getPaint();

        float textWidth = tp.measureText(t.getText().toString());

        float lineWidth = t.getWidth() - t.getPaddingRight() - t.getPaddingLeft();

        return textWidth > lineWidth * 3;
    }

    /**
     * Builds the avatar action sheet. The camera item crops freely with the toolbar colours from
     * options; the gallery item picks one image and starts its crop at 1:1 without those options.
     * Both items store the crop path and call uphead.
     */
    private void initIDPic() {
        dialog = new ActionSheetDialog(this);
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(Color.parseColor("#393A3E"));
        options.setStatusBarColor(Color.parseColor("#393A3E"));
        options.setToolbarWidgetColor(Color.WHITE);
        dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, i -> PictureSelector.create(MineResumeActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .isEnableCrop(true)
                .basicUCropConfig(options)
                .freeStyleCropEnabled(true)
                .compressQuality(100)
                .minimumCompressSize(ConstantsUtils.PICSIZE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        headPath = list.get(0).getCutPath();
                        uphead();
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                })).addSheetItem("从相册选取", ActionSheetDialog.SheetItemColor.Blue, i -> PictureSelector.create(MineResumeActivity.this)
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
                    public void onResult(List<LocalMedia> list) {
                        headPath = list.get(0).getCutPath();
                        uphead();
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                })).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true);


    }

    /**
     * Uploads headPath as one file and does nothing when it is empty. On success it shows the
     * local image in the avatar at once, before the resume update that saves the returned URL as
     * resumePic has answered, then shows a toast with the outcome.
     */
    final void uphead() {
        if (!TextUtils.isEmpty(headPath)) {
            File file = new File(headPath);
            PostRequest<BaseEntity<String>> request = OkGo.<BaseEntity<String>>post(HttpApi.singleFileUpload)
                    .tag(this)
                    .params("file", file)
                    .isMultipart(true);
            request.execute(new JsonCallback<BaseEntity<String>>(this) {
                @Override
                public void onSuccess(Response<BaseEntity<String>> response) {
                    String data = response.body().data;
                    Glide.with(MineResumeActivity.this)
                            .load(headPath)
                            .placeholder(R.mipmap.iv_head_defult)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(ivMineHead);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("opType", "1");
                        object.put("type", "1");
                        JSONObject json_resumeBase = new JSONObject();
                        json_resumeBase.put("resumePic", data);

                        object.put("resumeBase", json_resumeBase);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OkGo.<String>post(HttpApi.resume).upJson(object).execute(new JsonCallback<String>(MineResumeActivity.this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            BaseModel model = gson.fromJson(response.body(), BaseModel.class);
                            if (model.status == 1) {
                                MyToastUtils.showCenter("修改成功");
                            } else {
                                MyToastUtils.showCenter(model.msg);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Handles the static click targets; the expand controls and the add buttons use the shared
     * intent.
     */
    @OnClick({R.id.rl_contnet, R.id.iv_expan, R.id.iv_jiaoyu_add, R.id.tv_expan_zhanlan, R.id.iv_expan_zhanlan, R.id.iv_zhanlan_add, R.id.iv_mine_head, R.id.iv_back, R.id.iv_photo, R.id.iv_more, R.id.iv_jiaoyu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                moreDialog.show();
                break;
            case R.id.iv_expan:
                // 10000 lines means effectively unlimited. Collapsing returns to 3 lines, the same
                // threshold that exceedsThreeLines uses.
                if (!isContentExpanded) {
                    ivExpan.setImageResource(R.mipmap.iv_infomation_down_black);
                    tvContent.setMaxLines(10000);
                    isContentExpanded = true;
                } else {
                    ivExpan.setImageResource(R.mipmap.iv_infomation_up_black);
                    tvContent.setMaxLines(3);
                    isContentExpanded = false;
                }
                break;
            case R.id.iv_jiaoyu_add:
                // Launches the edus editor in add mode, where isdel false tells it to create a new
                // entry.
                intent.setClass(this, MineJiaoyuActivity.class);
                intent.putExtra("isdel", false);
                startActivity(intent);
                break;
            case R.id.tv_expan_zhanlan:
            case R.id.iv_expan_zhanlan:
                // The controls are visible only with more than six shows. Expanding sets the count
                // to every show in the adapter; collapsing sets it back to six.
                if (!isZhanlanExpanded) {
                    ivExpanZhanlan.setImageResource(R.mipmap.iv_infomation_up_black);
                    tvExpanZhanlan.setText("关闭展览经历");
                    zhanLanAdapter.setCount(zhanLanAdapter.getData().size());
                    zhanLanAdapter.notifyDataSetChanged();
                    isZhanlanExpanded = true;
                } else {
                    ivExpanZhanlan.setImageResource(R.mipmap.iv_infomation_down_black);
                    tvExpanZhanlan.setText("展开展览经历");
                    zhanLanAdapter.setCount(6);
                    zhanLanAdapter.notifyDataSetChanged();
                    isZhanlanExpanded = false;
                }
                break;
            case R.id.iv_zhanlan_add:
                intent.setClass(this, MineZhanLanActivity.class);
                intent.putExtra("isdel", false);
                startActivity(intent);
                break;
            // The avatar and the photo icon both open the same camera/gallery action sheet.
            case R.id.iv_mine_head:
            case R.id.iv_photo:
                dialog.show();
                break;
            case R.id.rl_contnet:
                // Passes the summary text as it is currently displayed to the editor.
                intent.setClass(this, PersonJianliActivity.class);
                intent.putExtra("content", tvContent.getText().toString());
                startActivity(intent);
                break;
        }
    }

    /**
     * Both sections start collapsed. requestData reads isZhanlanExpanded so a reload keeps the
     * state the user chose.
     */
    private boolean isContentExpanded = false, isZhanlanExpanded = false;

    /**
     * Reloads when the user returns, so changes saved in the editor screens launched from here
     * show up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initNew, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
