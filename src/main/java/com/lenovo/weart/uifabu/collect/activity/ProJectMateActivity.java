/*
 * Collects project material for a draft: two image grids capped at ten pictures each and one
 * optional video, all kept between visits in shared preferences. Pictures come from
 * PictureSelector into two GridImageAdapter lists, and the video path comes from an action sheet
 * that offers recording or picking. initView builds the helpers and initData builds the grids,
 * then restores the saved draft. The confirm button writes the lists as Gson JSON under phePic and
 * desPic and the path under videoPath. Cancel and back share a prompt that may wipe those keys.
 */
package com.lenovo.weart.uifabu.collect.activity;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.lenovo.weart.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lenovo.weart.base.BaseActivity;
import com.lenovo.weart.uifabu.GlideEngine;
import com.lenovo.weart.uifabu.GridImageAdapter;
import com.lenovo.weart.utils.ConstantsUtils;
import com.lenovo.weart.utils.SharedPreferencesUtil;
import com.lenovo.weart.views.ActionSheetDialog;
import com.lenovo.weart.views.CancelDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class ProJectMateActivity extends BaseActivity {

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.tv_phe)
    TextView tvPhe;
    @BindView(R.id.recycler_phe)
    RecyclerView recyclerPhe;
    @BindView(R.id.tv_phe_view)
    TextView tvPheView;
    @BindView(R.id.tv_design)
    TextView tvDesign;
    @BindView(R.id.recycler_design)
    RecyclerView recyclerDesign;
    @BindView(R.id.tv_cad)
    TextView tvCad;
    @BindView(R.id.tv_cad_view)
    TextView tvCadView;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.iv_add_video)
    ImageView ivAddVideo;
    @BindView(R.id.tv_phe_num)
    TextView tvPheNum;
    @BindView(R.id.tv_des_num)
    TextView tvDesNum;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    /**
     * Action sheet with a record item and a gallery item, filled in initDialog; it is shown only
     * when iv_add_video is tapped while no video is set.
     */
    private ActionSheetDialog dialog;//底部选择
    /**
     * Empty or null means no video; set by either picker callback or by restore, cleared by the
     * delete button, and written to storage only on confirm.
     */
    String videoPath;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private Gson gson;
    private CancelDialog cancelDialog;

    @Override
    protected int initLayout() {
        return R.layout.fabu_project_mate_activity;
    }

    @Override
    protected void initView() {
        // Must run before any bound view field is touched; the binding class assigns every view
        // field here.
        ButterKnife.bind(this);
        tvTitle.setText("项目材料");
        // Placeholders only; initData replaces both with the adapters' own data lists.
        selectListPhe = new ArrayList<>();
        selectListDes = new ArrayList<>();
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        ivConfirm.setImageResource(R.mipmap.iv_save_gone_black);
        dialog = new ActionSheetDialog(this);
        cancelDialog = new CancelDialog(this);
        gson = new Gson();
        // gson and sharedPreferencesUtil must be set here before initData, because initGetSp uses
        // both.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        initDialog();
    }

    /**
     * Restores a draft saved by confirm, so it needs both adapters to exist and is called last in
     * initData. For example, a phePic value holding four serialized items appends four entries to
     * the grid and sets the counter to "4/10".
     */
    private void initGetSp() {
        //装配图
        String spPhe = sharedPreferencesUtil.getSP("phePic");
        //设计
        String spDes = sharedPreferencesUtil.getSP("desPic");
        //视频
        videoPath = sharedPreferencesUtil.getSP("videoPath");
        // A missing or empty key skips the restore, and the counter keeps its layout text.
        if (!TextUtils.isEmpty(spPhe)) {
            List<LocalMedia> peList = gson.fromJson(spPhe, new TypeToken<List<LocalMedia>>() {
            }.getType());
            tvPheNum.setText(peList.size()+"/10");
            mAdapterPhe.addList(peList);
        }
        if (!TextUtils.isEmpty(spDes)) {
            List<LocalMedia> desList = gson.fromJson(spDes, new TypeToken<List<LocalMedia>>() {
            }.getType());
            tvDesNum.setText(desList.size()+"/10");
            mAdapterDes.addList(desList);
        }
        // A restored video shows its thumbnail and reveals the delete icon, the same as after a
        // fresh pick.
        if (!TextUtils.isEmpty(videoPath)) {
            Glide.with(this).load(videoPath).
                    placeholder(R.mipmap.iv_add_big).
                    into(ivAddVideo);
            ivDel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both sheet items end the same way: they take the first returned media as the video, load its
     * thumbnail and reveal the delete icon. Recording opens the camera in video mode; the gallery
     * item picks one video with preview and hides its camera entry.
     */
    private void initDialog() {
        dialog.addSheetItem("录制", ActionSheetDialog.SheetItemColor.Blue,
                i -> PictureSelector.create(ProJectMateActivity.this)
                        .openCamera(PictureMimeType.ofVideo())//拍视频
                        .theme(R.style.picture_default_style)//风格
                        .imageEngine(GlideEngine.createGlideEngine())//加载引擎
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // Only the first result is used, so a new pick replaces any
                                // earlier video.
                                videoPath = result.get(0).getPath();
                                Glide.with(ProJectMateActivity.this).load(videoPath).
                                        placeholder(R.mipmap.iv_add_big).
                                        into(ivAddVideo);
                                ivDel.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onCancel() {
                            }
                        })).
                addSheetItem("从相册选取", ActionSheetDialog.SheetItemColor.Blue,
                        i -> PictureSelector.create(ProJectMateActivity.this).
                                openGallery(PictureMimeType.ofVideo())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .theme(R.style.picture_default_style)
                                .selectionMode(PictureConfig.SINGLE)
                                .recordVideoSecond(15)
                                .isPreviewVideo(true)
                                .isCamera(false)//拍摄
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        videoPath = result.get(0).getPath();
                                        Glide.with(ProJectMateActivity.this).load(videoPath).
                                                placeholder(R.mipmap.iv_add_big).
                                                into(ivAddVideo);
                                        ivDel.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                })).builder().setCancelable(true).setCanceledOnTouchOutside(true);
    }

    /**
     * Per-grid cap, passed to both adapters and used to work out how many more pictures the picker
     * may return.
     */
    private int maxSelectNum = 10;
    //装配图图片
    private GridImageAdapter.onAddPicClickListener onAddPicClickListenePhe = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(ProJectMateActivity.this).
                    openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_default_style)
                    .minSelectNum(1)
                    .maxSelectNum(maxSelectNum - mAdapterPhe.getData().size())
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
                            // The adapter is refreshed by hand, and the counter is read back from
                            // the adapter so it counts old and new pictures.
                            mAdapterPhe.addList(result);
                            mAdapterPhe.notifyDataSetChanged();
                            tvPheNum.setText(mAdapterPhe.getData().size()+"/10");
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    };
    //项目设计
    private GridImageAdapter.onAddPicClickListener onAddPicClickListenerDes = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(ProJectMateActivity.this).
                    openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_default_style)
                    .minSelectNum(1)
                    .maxSelectNum(maxSelectNum - mAdapterDes.getData().size())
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
                            mAdapterDes.addList(result);
                            mAdapterDes.notifyDataSetChanged();
                            tvDesNum.setText(mAdapterDes.getData().size()+"/10");
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    };


    @Override
    protected void initData() {
        // Each grid gets its own three-column vertical layout manager; one manager cannot be
        // shared by two RecyclerViews.
        GridLayoutManager managerPhe = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerPhe.setLayoutManager(managerPhe);
        GridLayoutManager managerDes = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerDesign.setLayoutManager(managerDes);
        //装配图
        mAdapterPhe = new GridImageAdapter(this, onAddPicClickListenePhe);
        //设计图
        mAdapterDes = new GridImageAdapter(this, onAddPicClickListenerDes);
        // Both adapters get the same cap that the add listeners use for their remaining-slot sum.
        mAdapterPhe.setSelectMax(maxSelectNum);
        mAdapterDes.setSelectMax(maxSelectNum);
        recyclerPhe.setAdapter(mAdapterPhe);
        recyclerDesign.setAdapter(mAdapterDes);
        // Taken from the adapters; each click handler below fetches the list again before
        // previewing.
        selectListPhe = mAdapterPhe.getData();
        selectListDes = mAdapterDes.getData();
        //装配图查看选中
        mAdapterPhe.setOnItemClickListener((v, position) -> {
            selectListPhe = mAdapterPhe.getData();
            if (selectListPhe.size() > 0) {
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style) // 主题样式设置
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) // 屏幕方向
                        .isNotPreviewDownload(true)// 预览图片长按或者左上角圆圈点击是否可以下载
                        .imageEngine(GlideEngine.createGlideEngine())//图片引擎
                        .openExternalPreview(position, selectListPhe);// 可左右滑动，当前position，图片集合
            }
        });
        //项目设计图查看选中
        mAdapterDes.setOnItemClickListener((v, position) -> {
            selectListDes = mAdapterDes.getData();
            if (selectListDes.size() > 0) {
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style) // 主题样式设置
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) // 屏幕方向
                        .isNotPreviewDownload(true)// 预览图片长按或者左上角圆圈点击是否可以下载
                        .imageEngine(GlideEngine.createGlideEngine())//图片引擎
                        .openExternalPreview(position, selectListDes);// 可左右滑动，当前position，图片集合
            }
        });
        // Runs only after both adapters exist, because the restore appends into them.
        initGetSp();
    }

    // 返回的图片数据
    private GridImageAdapter mAdapterPhe;
    private List<LocalMedia> selectListPhe;
    private List<LocalMedia> selectListDes;
    private GridImageAdapter mAdapterDes;//用于存储设计图片的Adapter

    /**
     * Single handler for the four views that the binding class wires with click listeners.
     */
    @OnClick({R.id.iv_add_video, R.id.iv_cancel, R.id.iv_confirm,R.id.iv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_video:
                // With a video set, a tap plays it; without one, it opens the source choice sheet.
                if (!TextUtils.isEmpty(videoPath)) {
                    PictureSelector.create(this).themeStyle(R.style.picture_default_style)
                            .externalPictureVideo(videoPath);
                } else {
                    dialog.show();
                }
                break;
            case R.id.iv_cancel:
                initCancle();
                break;
            case R.id.iv_confirm:
                //保存并返回
                if(mAdapterPhe.getData().size()>0){
                    sharedPreferencesUtil.putSP("phePic", gson.toJson(mAdapterPhe.getData()));
                } else {
                    sharedPreferencesUtil.removeSP("phePic");
                }
                if(mAdapterDes.getData().size()>0){
                    sharedPreferencesUtil.putSP("desPic", gson.toJson(mAdapterDes.getData()));
                } else {
                    sharedPreferencesUtil.removeSP("desPic");
                }
                // No removal is needed here: the delete branch already removed videoPath from
                // storage at once.
                if (!TextUtils.isEmpty(videoPath)) {
                    sharedPreferencesUtil.putSP("videoPath", videoPath);
                }
                finish();
                break;
                // Deleting takes effect in storage right away, before any confirm, and it resets
                // the tile to the add image.
                case R.id.iv_del:
                //删除视频
                videoPath = "";
                sharedPreferencesUtil.removeSP("videoPath");
                Glide.with(this).load(R.mipmap.iv_add_big).into(ivAddVideo);
                ivDel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same exit prompt, and returning true consumes it so the
        // default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initCancle();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Prompts only when any grid or the video holds content. "Continue" just closes the dialog.
     * "Exit" clears all three stored keys and finishes, so a draft saved on an earlier visit is
     * wiped as well. With nothing entered it finishes without touching storage.
     */
    private void initCancle() {
        if (mAdapterDes.getData().size() > 0 || mAdapterPhe.getData().size() > 0 || !TextUtils.isEmpty(videoPath)) {
            cancelDialog.setSingle(false)
                    .setPositive("继续填写")
                    .setNegtive("退出")
                    .setTitle("退出后将删除当前信息")
                    .setOnClickBottomListener(new CancelDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            cancelDialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick() {
                            cancelDialog.dismiss();
                            clearSp();
                            finish();
                        }
                    })
                    .show();
        } else {
            finish();
        }
    }

    /**
     * Removes exactly the three keys that initGetSp reads and confirm writes.
     */
    private void clearSp() {
        sharedPreferencesUtil.removeSP("phePic");
        sharedPreferencesUtil.removeSP("desPic");
        sharedPreferencesUtil.removeSP("videoPath");
    }
}
