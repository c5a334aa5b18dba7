/*
 * Runs the screen for publishing an original-work post: a title, a description, a two-level type
 * read from cached JSON, an optional cover path delivered over EventBus, and one to three work
 * rows, each with name, description, dimensions, date and an image grid. Rows are inflated into
 * llAddView, and sortHotelViewItem re-wires numbering, counters, delete and collapse handlers
 * across all of them. On confirm, collectMess validates the rows and fills mapYcUp. The request
 * chain then goes multiPic, multiPic2, multiPic3 and ycFabu, each step starting only from the one
 * before and adding its result to the same map. The JSON post at the end closes the screen when
 * the server returns status 1.
 */
package com.lenovo.weart.uifabu.origina;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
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
import com.lenovo.weart.uifabu.base.ChoseFaceActivity;
import com.lenovo.weart.uifabu.origina.adapter.ImageAdapter;
import com.lenovo.weart.uifabu.origina.bean.ProjectBean;
import com.lenovo.weart.utils.ConstantsUtils;
import com.lenovo.weart.utils.LogUtils;
import com.lenovo.weart.utils.MyToastUtils;
import com.lenovo.weart.utils.SharedPreferencesUtil;
import com.lenovo.weart.utils.SimpleDateFormatUtils;
import com.lenovo.weart.views.CancelDialog;
import com.lenovo.weart.views.LoadingDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OriginaArtActivity extends BaseKeybordActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_ed_title_num)
    TextView tvEdTitleNum;
    @BindView(R.id.et_yc_title)
    EditText etYcTitle;
    @BindView(R.id.et_yc_content)
    EditText etYcContent;
    @BindView(R.id.tv_ed_cotent_num)
    TextView tvEdCotentNum;
    @BindView(R.id.tv_view_content)
    TextView tvViewContent;
    @BindView(R.id.tv_chose_face)
    TextView tvChoseFace;
    @BindView(R.id.tv_chose_leixing)
    TextView tvChoseLeixing;
    @BindView(R.id.ll_addView)
    LinearLayout llAddView;
    @BindView(R.id.layout_content)
    RelativeLayout layout_content;
    /**
     * The id comes from another library's R class; ButterKnife treats the binding as required, so
     * bind fails if the inflated layout has no view with that id.
     */
    @BindView(com.chad.library.R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Reused for every launch of the cover chooser; putExtras writes the same keys each time, so
     * the newer values replace the older ones.
     */
    private Intent intent;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private Gson gson;
    /**
     * Shared by the exit confirmation and by row deletion; each use sets title, buttons and
     * listener again before show, so no earlier setup carries over.
     */
    CancelDialog dialog;
    /**
     * Rebuilt on every date tap; the finish and cancel buttons read this field, so they act on the
     * picker that was built last.
     */
    private TimePickerView pvCustomTime;
    /**
     * Stays null when no cached category JSON exists, which is why the type click checks it before
     * show.
     */
    private OptionsPickerView pvCustomOptions;//选择分类
    private LoadingDialog.Builder builder;
    private LoadingDialog dialogFabu;
    /**
     * The three fields are first set by addViewOne, addViewTwo and addViewThree. Before uploading,
     * collectMess points them at rows one to three in their current order. The cover chooser also
     * reads them.
     */
    ImageAdapter mAdapter;
    ImageAdapter mAdapter2;
    ImageAdapter mAdapter3;
    /**
     * Rows gathered by the last confirm attempt; its size decides whether multiPic2 and multiPic3
     * run.
     */
    private List<ProjectBean> listDate;
    private String childTypeCode = "";
    private String childTypeName;
    private String typeCode;//分类的code
    private String typeName;
    /**
     * Read only when a row is created: "2" hides the height field and "3" shows it. It starts
     * empty, so the first row, built in initNew before any type is picked, keeps the layout's own
     * height visibility.
     */
    private String businessField = "";
    private String coverPic;//选择封面
    private int exPand = 0;//0展开，1是收起
    /**
     * One map is shared by the async callbacks: each upload step adds its pic key and ycFabu sends
     * the whole map.
     */
    private Map<String, String> mapYcUp = new HashMap<>();//发布原创作品的内容
    /**
     * Each holds the comma-joined paths the server returned for one row's images.
     */
    private String picOne;
    private String picTwo;
    private String picThree;

    @Override
    protected int initLayout() {
        return R.layout.fabu_yuanc_activity;
    }

    @Override
    protected void initView() {
        // Binding must come before initNew, which reads llAddView. It must also come before
        // register, since a pending sticky cover event is delivered during register and its
        // handler writes tvChoseFace.
        ButterKnife.bind(this);
        tvTitle.setText("原创作品");
        ivConfirm.setImageResource(R.mipmap.iv_fabu_confirm);
        ivCancel.setImageResource(R.mipmap.iv_x_black_cancel);
        KeyboardUtils.fixAndroidBug5497(this);

        // initNew also creates gson and the preferences helper, which initCustomOptionPicker uses
        // from initData.
        initNew();
        EventBus.getDefault().register(this);
        dialog = new CancelDialog(this);
    }

    /**
     * 标题动态编辑输入框
     *
     * @param s
     */
    @SuppressLint("SetTextI18n")
    @OnTextChanged(value = R.id.et_yc_title, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextTitleChange(Editable s) {
        // The counter only labels the length, for example 12 characters show "12/50"; nothing here
        // limits the input.
        int len = s.length();
        tvEdTitleNum.setText(len + "/50");
    }

    /**
     * 描述字段编辑框
     *
     * @param s
     */
    @SuppressLint("SetTextI18n")
    @OnTextChanged(value = R.id.et_yc_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange(Editable s) {
        // Same counting as the title: 80 characters show "80/250".
        int len = s.length();
        tvEdCotentNum.setText(len + "/250");
    }

    private void initNew() {
        intent = new Intent();
        gson = new Gson();
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        //初始加载一份
        if (llAddView.getChildCount() == 0) {
            // This first row is built here and gets mAdapter; sortHotelViewItem then labels it and
            // attaches its handlers.
            addViewOne();
            sortHotelViewItem();
        }
    }

    @Override
    protected void initData() {
        // Depends on initView having run first, because gson and sharedPreferencesUtil are created
        // in initNew.
        initCustomOptionPicker();
    }

    /**
     * Sticky, so a cover path posted before this screen registered is still delivered on
     * registration; it is then removed, so a later screen doesn't take it. Only a non-empty path
     * changes the label.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getPicPath(FilePathBean filePathBean) {
        //作品封面
        coverPic = filePathBean.path;
        EventBus.getDefault().removeStickyEvent(filePathBean);
        if (!TextUtils.isEmpty(coverPic)) {
            tvChoseFace.setText("已选择");
            tvChoseFace.setTextColor(Color.parseColor("#353A3F"));
        }
    }

    //选择作品类型
    private void initCustomOptionPicker() {
        // An empty or missing cache returns early and leaves pvCustomOptions null, so tapping the
        // type label does nothing.
        String all_json = sharedPreferencesUtil.getSP("all_json");
        if (TextUtils.isEmpty(all_json)) {
            return;
        }
        // Gson maps the cached text onto AllCommonModel; the loops below expect data.one to be a
        // list whose entries carry code, name, business field and a children list.
        AllCommonModel allCommonModel = gson.fromJson(all_json, AllCommonModel.class);
        ArrayList<ChoseTypeModel> leixingBeans = new ArrayList<>();
        ArrayList<ArrayList<ChoseTypeModel>> options2Items = new ArrayList<>();
        List<AllCommonModel.DataBean.oneBean> one = allCommonModel.getData().getOne();
        // leixingBeans and options2Items are built as parallel lists: index i in both describes
        // the same first-level entry, which the picker's two wheels rely on.
        for (int i = 0; i < one.size(); i++) {
            leixingBeans.add(new ChoseTypeModel(one.get(i).getValueCode(), one.get(i).getValueName(), one.get(i).getBusinessField()));
            ArrayList<ChoseTypeModel> options2 = new ArrayList<>();
            for (int j = 0; j < one.get(i).getChildren().size(); j++) {
                options2.add(new ChoseTypeModel(one.get(i).getChildren().get(j).getValueCode(), one.get(i).getChildren().get(j).getValueName(),
                        one.get(i).getChildren().get(j).getBusinessField()));
            }
            // A first-level entry without children gets one placeholder, so the second wheel
            // always has an item 0 and get(option2) finds an entry.
            if (options2.size() == 0) {
                options2.add(new ChoseTypeModel("", ""));
            }
            options2Items.add(options2);
        }
        //条件选择器
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                typeCode = leixingBeans.get(options1).getValueCode();
                typeName = leixingBeans.get(options1).getValueName();
                if (options2Items != null) {
                    childTypeCode = options2Items.get(options1).get(option2).getValueCode();
                    childTypeName = options2Items.get(options1).get(option2).getValueName();
                    // Taken from the chosen child; only rows created after this choice pick it up,
                    // and rows already shown keep their height visibility.
                    businessField = options2Items.get(options1).get(option2).getBusinessField();
                }
                // The two names are joined with no separator, so first level "A" with child "B"
                // shows "AB"; changing the label also satisfies the confirm check.
                tvChoseLeixing.setText(typeName + childTypeName);
                tvChoseLeixing.setTextColor(Color.parseColor("#353A3F"));
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_type, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own buttons: finish calls returnData,
                        // which hands the current wheel positions to onOptionsSelect, and then
                        // closes the picker; cancel only closes it.
                        TextView tv_finish = v.findViewById(R.id.tv_finish);
                        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                        tv_finish.setOnClickListener(v1 -> {
                            pvCustomOptions.returnData();
                            pvCustomOptions.dismiss();
                        });
                        tv_cancel.setOnClickListener(v12 -> pvCustomOptions.dismiss());
                    }
                })
                .setDividerColor(Color.parseColor("#f2f2f2"))
                .setDividerType(WheelView.DividerType.WRAP)
                .setContentTextSize(16)
                .isCenterLabel(true) //是否只显示中间选中项的label文字
                .isRestoreItem(true)
                .build();

        pvCustomOptions.setPicker(leixingBeans, options2Items);//添加数据源
    }

    @OnClick({R.id.iv_confirm, R.id.iv_cancel, R.id.iv_add_project, R.id.tv_chose_face, R.id.tv_chose_leixing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_confirm:
                //确定
                if (TextUtils.isEmpty(etYcTitle.getText())) {
                    MyToastUtils.showCenter("请输入标题");
                } else if (TextUtils.isEmpty(etYcContent.getText())) {
                    MyToastUtils.showCenter("请输入作品说明");
                } else if ("选择类型".equals(tvChoseLeixing.getText())) {
                    MyToastUtils.showCenter("请选择作品类型");
                } else {
                    collectMess();
                }
                break;
            case R.id.iv_cancel:
                //取消
                initCancle();
                break;
            case R.id.iv_add_project:
                //添加作品
                addViewItem();
                break;
            case R.id.tv_chose_face:
                // The chooser gets the current images of the three adapter fields. A null field
                // sends an empty list, so all three keys are always present.
                intent.setClass(this, ChoseFaceActivity.class);
                Bundle bundle = new Bundle();
                if (mAdapter != null) {
                    bundle.putParcelableArrayList("picList", (ArrayList<LocalMedia>) mAdapter.getData());
                } else {
                    bundle.putParcelableArrayList("picList", new ArrayList<LocalMedia>());
                }
                if (mAdapter2 != null) {
                    bundle.putParcelableArrayList("picListTwo", (ArrayList<LocalMedia>) mAdapter2.getData());
                } else {
                    bundle.putParcelableArrayList("picListTwo", new ArrayList<LocalMedia>());
                }
                if (mAdapter3 != null) {
                    bundle.putParcelableArrayList("picListThree", (ArrayList<LocalMedia>) mAdapter3.getData());
                } else {
                    bundle.putParcelableArrayList("picListThree", new ArrayList<LocalMedia>());
                }
                // May be null before any cover was chosen. startActivity is used, so no result
                // comes back through this call; getPicPath updates the cover instead.
                bundle.putString("coverPic", coverPic);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_chose_leixing:
                //选择分类
                if (pvCustomOptions != null) {
                    pvCustomOptions.show();
                }
                break;
        }
    }

    private void initCancle() {
        // Only title and description decide here; text in the work rows does not count, and with
        // both fields empty the screen closes without asking.
        if (TextUtils.isEmpty(etYcTitle.getText()) && TextUtils.isEmpty(etYcContent.getText())) {
            finish();
        } else {
            // The positive button keeps the user on the screen; the negative button finishes the
            // activity and drops everything entered.
            dialog.setSingle(false).setPositive("继续填写").setNegtive("删除").setTitle("退出后将删除当前信息").setOnClickBottomListener(new CancelDialog.OnClickBottomListener() {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same confirmation; returning true consumes the key, so the default
        // back handling does not close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出
            initCancle();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rows are added by current count, at most three. Each count has its own builder, so that
     * builder decides which adapter field keeps the new row's adapter; the row's images always go
     * to the adapter of its own list.
     */
    private void addViewItem() {
        // At three rows only the toast shows; sortHotelViewItem below still runs over the existing
        // rows.
        if (llAddView.getChildCount() == 3) {
            MyToastUtils.showCenter("最多上传三份作品");
        } else if (llAddView.getChildCount() == 0) {
            addViewOne();
        } else if (llAddView.getChildCount() == 1) {
            addViewTwo();
        } else if (llAddView.getChildCount() == 2) {
            addViewThree();
        }
        // Runs after every add so the new row gets its number, counters, delete and collapse
        // handlers.
        sortHotelViewItem();
    }

    private void collectMess() {
        // A new list for each attempt, so rows from a failed earlier attempt are not counted
        // again.
        listDate = new ArrayList<>();
        //作品内容的收集
        for (int i = 0; i < llAddView.getChildCount(); i++) {
            View view = llAddView.getChildAt(i);
            EditText et_zuo_name = view.findViewById(R.id.et_zuo_name);
            EditText et_zuo_desc = view.findViewById(R.id.et_zuo_desc);
            EditText et_chang = view.findViewById(R.id.et_chang);
            EditText et_kuan = view.findViewById(R.id.et_kuan);
            EditText et_height = view.findViewById(R.id.et_height);
            TextView tv_chose_creat_timep = view.findViewById(R.id.tv_chose_creat_timep);
            RecyclerView recyclerView = view.findViewById(R.id.recycler_first);
            String proName = et_zuo_name.getText().toString();
            String proDesc = et_zuo_desc.getText().toString();
            String longSize = et_chang.getText().toString();
            String wideSize = et_kuan.getText().toString();
            String heightSize = et_height.getText().toString();
            String creatTime = tv_chose_creat_timep.getText().toString();
            // The row's own adapter is kept in the bean, so the uploads later send the images of
            // exactly this row.
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // A row without a name shows a toast with its number, for example the second row shows
            // "第2份…", and is left out of listDate.
            if (TextUtils.isEmpty(proName)) {
                MyToastUtils.showCenter("第" + (i + 1) + "份作品名不能为空");
            } else {
                listDate.add(new ProjectBean(proName, proDesc, longSize, wideSize, heightSize, creatTime, adapter));
            }
        }
        // The sizes match only if every row had a name. With three rows and the second unnamed, 2
        // is not equal to 3, so no dialog and no request follow.
        if (listDate.size() == llAddView.getChildCount()) {
            //内容都填好了
            initDialog("发布中");
            // Filled afresh for each publish, so nothing of an earlier attempt, such as a work
            // deleted since, is sent again.
            mapYcUp.clear();
            String desAll = etYcContent.getText().toString();
            String title = etYcTitle.getText().toString();
            // listDate holds one to three beans here, because deletion keeps at least one row and
            // addViewItem stops at three.
            if (listDate.size() == 1) {
                // Reassigning from the row list makes the upload chain follow the current order,
                // even after a row was deleted and another added.
                mAdapter = (ImageAdapter) listDate.get(0).getAdapter();
                String creatTime = listDate.get(0).getCreatTime();
                String proName = listDate.get(0).getProjectName();
                String proDesc = listDate.get(0).getProjectDesc();
                // Joined with commas even when a field is empty: length "30", width "20" and an
                // empty height give "30,20,".
                String size = listDate.get(0).getLongSize() + "," + listDate.get(0).getWideSize() + "," + listDate.get(0).getHeightSize();
                mapYcUp.put("artTimeOne", creatTime);
                mapYcUp.put("nameOne", proName);
                mapYcUp.put("desOne", proDesc);
                mapYcUp.put("sizeOne", size);
                //只要一个recycler的内容
            } else if (listDate.size() == 2) {
                //要两个recycler的内容
                mAdapter = (ImageAdapter) listDate.get(0).getAdapter();
                mAdapter2 = (ImageAdapter) listDate.get(1).getAdapter();
                String creatTime1 = listDate.get(0).getCreatTime();
                String creatTime2 = listDate.get(1).getCreatTime();
                String proName1 = listDate.get(0).getProjectName();
                String proName2 = listDate.get(1).getProjectName();
                String proDesc1 = listDate.get(0).getProjectDesc();
                String proDesc2 = listDate.get(1).getProjectDesc();
                String size1 = listDate.get(0).getLongSize() + "," + listDate.get(0).getWideSize() + "," + listDate.get(0).getHeightSize();
                String size2 = listDate.get(1).getLongSize() + "," + listDate.get(1).getWideSize() + "," + listDate.get(1).getHeightSize();
                mapYcUp.put("artTimeOne", creatTime1);
                mapYcUp.put("artTimeTwo", creatTime2);
                mapYcUp.put("nameOne", proName1);
                mapYcUp.put("nameTwo", proName2);
                mapYcUp.put("desOne", proDesc1);
                mapYcUp.put("desTwo", proDesc2);
                mapYcUp.put("sizeOne", size1);
                mapYcUp.put("sizeTwo", size2);
            } else if (listDate.size() == 3) {
                //要三个recycler的内容
                mAdapter = (ImageAdapter) listDate.get(0).getAdapter();
                mAdapter2 = (ImageAdapter) listDate.get(1).getAdapter();
                mAdapter3 = (ImageAdapter) listDate.get(2).getAdapter();
                String creatTime1 = listDate.get(0).getCreatTime();
                String creatTime2 = listDate.get(1).getCreatTime();
                String creatTime3 = listDate.get(2).getCreatTime();
                String proName1 = listDate.get(0).getProjectName();
                String proName2 = listDate.get(1).getProjectName();
                String proName3 = listDate.get(2).getProjectName();
                String proDesc1 = listDate.get(0).getProjectDesc();
                String proDesc2 = listDate.get(1).getProjectDesc();
                String proDesc3 = listDate.get(2).getProjectDesc();
                String size1 = listDate.get(0).getLongSize() + "," + listDate.get(0).getWideSize() + "," + listDate.get(0).getHeightSize();
                String size2 = listDate.get(1).getLongSize() + "," + listDate.get(1).getWideSize() + "," + listDate.get(1).getHeightSize();
                String size3 = listDate.get(2).getLongSize() + "," + listDate.get(2).getWideSize() + "," + listDate.get(2).getHeightSize();
                mapYcUp.put("artTimeOne", creatTime1);
                mapYcUp.put("artTimeTwo", creatTime2);
                mapYcUp.put("artTimeThree", creatTime3);
                mapYcUp.put("nameOne", proName1);
                mapYcUp.put("nameTwo", proName2);
                mapYcUp.put("nameThree", proName3);
                mapYcUp.put("desOne", proDesc1);
                mapYcUp.put("desTwo", proDesc2);
                mapYcUp.put("desThree", proDesc3);
                mapYcUp.put("sizeOne", size1);
                mapYcUp.put("sizeTwo", size2);
                mapYcUp.put("sizeThree", size3);
            }
            // The cover key is only sent when a cover path is set; the other keys below are always
            // written.
            if (!TextUtils.isEmpty(coverPic)) {
                mapYcUp.put("coverPic", coverPic);
            }
            //原创作品
            mapYcUp.put("original", "1");
            mapYcUp.put("title", title);
            mapYcUp.put("desAll", desAll);
            mapYcUp.put("showType", "1");
            // The type codes and names are set only by the picker's select callback; the confirm
            // check guarantees the label was changed first.
            mapYcUp.put("typeOneCode", typeCode);
            mapYcUp.put("typeOneName", typeName);
            mapYcUp.put("typeTwoCode", childTypeCode);
            mapYcUp.put("typeTwoName", childTypeName);
            // The chain starts with the first work's images once the map is complete, since a
            // work without images moves on at once.
            multiPic(mAdapter);
        }
    }

    /**
     * Last upload step, for mAdapter3. It writes "picThree" and publishes once the upload is
     * accepted.
     */
    private void multiPic3(ImageAdapter imageAdapter) {
        // A row with no images sends no request and goes straight to publishing.
        if (imageAdapter.getData().size() > 0) {
            List<File> files = new ArrayList<>();
            HttpParams params = new HttpParams();
            for (int i = 0; i < imageAdapter.getData().size(); i++) {
                // Uploads the compressed copy of each image, sent as parts named file0, file1 and
                // so on, in adapter order.
                File file = new File(imageAdapter.getData().get(i).getCompressPath());
                files.add(file);
                params.put("file" + i, files.get(i));
            }
            // Multipart POST to the upload endpoint, tagged with this activity like every request
            // on the screen.
            OkGo.<String>post(HttpApi.multiFileUpload)
                    .tag(this)
                    .params(params)
                    .isMultipart(true)
                    .execute(new JsonCallback<String>(this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The reply is read as MultiModel, where status 1 means the files were
                            // accepted and data lists the stored paths.
                            MultiModel multiModel = gson.fromJson(response.body(), MultiModel.class);
                            int status = multiModel.status;
                            String msg = multiModel.msg;
                            if (status == 1) {
                                // A comma is added only before the second and later entries, so
                                // ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg".
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < multiModel.getData().size(); i++) {
                                    if (stringBuilder.length() > 0) {
                                        stringBuilder.append(",");
                                    }
                                    stringBuilder.append(multiModel.getData().get(i));
                                }
                                picThree = stringBuilder.toString();
                                mapYcUp.put("picThree", picThree);
                            } else {
                                // A rejection closes the loading dialog, shows the server's
                                // message and returns before ycFabu, so the post is not sent.
                                dialogFabu.dismiss();
                                MyToastUtils.showCenter(msg);
                                return;
                            }
                            ycFabu();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // A network or parse failure also ends the chain: the dialog closes, a
                            // toast shows and nothing is published.
                            super.onError(response);
                            dialogFabu.dismiss();
                            MyToastUtils.showCenter("上传图片失败");
                        }
                    });
        } else {
            ycFabu();
        }
    }

    private void ycFabu() {
        // Every value in the map is a string, so the body is a flat JSON object of string fields;
        // it is logged before sending.
        String ycJson = gson.toJson(mapYcUp);
        LogUtils.e(ycJson);
        // Posted as a raw JSON body to the article endpoint.
        OkGo.<String>post(HttpApi.article)
                .tag(this)
                .upJson(ycJson)
                .execute(new JsonCallback<String>(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(response.body());
                        // The dialog closes before the reply is parsed, so it goes away on any
                        // successful response.
                        dialogFabu.dismiss();
                        BaseModel ycfabuModel = gson.fromJson(response.body(), BaseModel.class);
                        int code = ycfabuModel.status;
                        String msg = ycfabuModel.msg;
                        // The server's message is shown for every status. The screen closes only
                        // on status 1; otherwise it stays open and a new confirm runs the whole
                        // chain again, uploads included.
                        MyToastUtils.showCenter(msg);
                        if(code==1){
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a failed request the dialog closes and the body is only logged,
                        // without a toast.
                        dialogFabu.dismiss();
                        LogUtils.e("发布失败" + response.body());
                    }
                });
    }

    /**
     * Second step of the chain, for mAdapter2: it writes "picTwo", then moves to the third row if
     * there is one, or publishes.
     */
    private void multiPic2(ImageAdapter imageAdapter) {
        if (imageAdapter.getData().size() > 0) {
            List<File> files = new ArrayList<>();
            HttpParams params = new HttpParams();
            for (int i = 0; i < imageAdapter.getData().size(); i++) {
                File file = new File(imageAdapter.getData().get(i).getCompressPath());
                files.add(file);
                params.put("file" + i, files.get(i));
            }
            OkGo.<String>post(HttpApi.multiFileUpload)
                    .tag(this)
                    .params(params)
                    .isMultipart(true)
                    .execute(new JsonCallback<String>(this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            MultiModel multiModel = gson.fromJson(response.body(), MultiModel.class);
                            int status = multiModel.status;
                            String msg = multiModel.msg;
                            if (status == 1) {
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < multiModel.getData().size(); i++) {
                                    if (stringBuilder.length() > 0) {
                                        stringBuilder.append(",");
                                    }
                                    stringBuilder.append(multiModel.getData().get(i));
                                }
                                picTwo = stringBuilder.toString();
                                mapYcUp.put("picTwo", picTwo);
                            } else {
                                dialogFabu.dismiss();
                                MyToastUtils.showCenter(msg);
                                return;
                            }
                            // More than two rows means a third row exists and its images still
                            // need uploading.
                            if (listDate.size() > 2) {
                                multiPic3(mAdapter3);
                            } else {
                                ycFabu();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            dialogFabu.dismiss();
                            MyToastUtils.showCenter("上传图片失败");
                        }
                    });
        } else if (listDate.size() > 2) {
            multiPic3(mAdapter3);
        } else {
            ycFabu();
        }
    }

    /**
     * First step of the upload chain: it uploads the first work's images, then the second's and
     * third's, and only then publishes. Each step starts only from the previous step's success
     * callback. If this adapter holds no images, no request is sent and the chain moves on.
     */
    private void multiPic(ImageAdapter imageAdapter) {
        if (imageAdapter.getData().size() > 0) {
            List<File> files = new ArrayList<>();
            HttpParams params = new HttpParams();
            for (int i = 0; i < imageAdapter.getData().size(); i++) {
                File file = new File(imageAdapter.getData().get(i).getCompressPath());
                files.add(file);
                // Part names depend only on the index, so each request holds the files of one row
                // under file0, file1 and so on.
                params.put("file" + i, files.get(i));
            }
            OkGo.<String>post(HttpApi.multiFileUpload)
                    .tag(this)
                    .params(params)
                    .isMultipart(true)
                    .execute(new JsonCallback<String>(this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            MultiModel multiModel = gson.fromJson(response.body(), MultiModel.class);
                            int status = multiModel.status;
                            String msg = multiModel.msg;
                            if (status == 1) {
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < multiModel.getData().size(); i++) {
                                    if (stringBuilder.length() > 0) {
                                        stringBuilder.append(",");
                                    }
                                    stringBuilder.append(multiModel.getData().get(i));
                                }
                                picOne = stringBuilder.toString();
                                mapYcUp.put("picOne", picOne);
                            } else {
                                // With a non-1 status the message is shown and the chain stops
                                // here, so nothing is published without the work's images.
                                dialogFabu.dismiss();
                                MyToastUtils.showCenter(msg);
                                return;
                            }
                            // With more than one row the second row's images follow; a single row
                            // publishes right away.
                            if (listDate.size() > 1) {
                                multiPic2(mAdapter2);
                            } else {
                                ycFabu();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            dialogFabu.dismiss();
                            MyToastUtils.showCenter("上传图片失败");
                        }
                    });
        } else if (listDate.size() > 1) {
            multiPic2(mAdapter2);
        } else {
            ycFabu();
        }
    }

    /**
     * The loading dialog is not cancellable, so only the upload callbacks, on an error or a
     * rejection, or the publish callbacks close it.
     */
    private void initDialog(String msg) {
        // A new builder and dialog are made for each publish attempt, and dialogFabu always points
        // at the one being shown.
        builder = new LoadingDialog.Builder(OriginaArtActivity.this)
                .setMessage(msg + "...")
                .setCancelable(false);
        dialogFabu = builder.create();
        dialogFabu.show();
    }

    private void addViewThree() {
        //新增作品
        View nestView = View.inflate(this, R.layout.layout_project, null);
        llAddView.addView(nestView);
        TextView tv_x2 = nestView.findViewById(R.id.tv_x2);
        TextView et_height = nestView.findViewById(R.id.et_height);
        // Uses businessField as it is when the row is made; other values leave the height field as
        // the layout defines it.
        if ("2".equals(businessField)) {
            tv_x2.setVisibility(View.GONE);
            et_height.setVisibility(View.GONE);
        }else if("3".equals(businessField)){
            //高度显示
            tv_x2.setVisibility(View.VISIBLE);
            et_height.setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = nestView.findViewById(R.id.recycler_first);
        // Images show in a three-column vertical grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        // With nested scrolling off, the grid does not scroll on its own, and the page's
        // NestedScrollView moves it with the rest of the form.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // The callback handed to ImageAdapter opens the gallery for this row.
        mAdapter3 = new ImageAdapter(this, () -> {
            // Reads the adapter from this row's RecyclerView rather than from mAdapter3, because
            // collectMess can later point that field at a different row.
            ImageAdapter adapter = (ImageAdapter) recyclerView.getAdapter();
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_default_style)
                    .minSelectNum(1)//最小选择
                    .maxSelectNum(9 - adapter.getData().size())
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isPreviewImage(true)
                    .isCamera(true)
                    .isCompress(true)
                    .compressQuality(100)
                    .isEnableCrop(false)
                    .minimumCompressSize(ConstantsUtils.PICSIZE)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            //最终选择的结果
                            adapter.addList(result);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        });
        recyclerView.setAdapter(mAdapter3);
        // Tapping an image opens a full-screen preview of all this row's images, starting at the
        // tapped position; with no images nothing opens.
        mAdapter3.setOnItemClickListener((v, position) -> {
            ImageAdapter adapter = (ImageAdapter) recyclerView.getAdapter();
            if (adapter.getData().size() > 0) {
                PictureSelector.create(OriginaArtActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, adapter.getData());
            }
        });

        //创作时间
        TextView tv_chose_creat_timep = nestView.findViewById(R.id.tv_chose_creat_timep);
        // The picker opens on the date already in this row's label, or on today when that text
        // does not parse.
        tv_chose_creat_timep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCustomTimePicker(tv_chose_creat_timep, tv_chose_creat_timep.getText().toString());
            }
        });
    }

    private void addViewTwo() {
        //新增作品
        View nestView = View.inflate(this, R.layout.layout_project, null);
        // Appended as the second row when addViewItem finds exactly one.
        llAddView.addView(nestView);
        TextView tv_x2 = nestView.findViewById(R.id.tv_x2);
        TextView et_height = nestView.findViewById(R.id.et_height);
        if ("2".equals(businessField)) {
            tv_x2.setVisibility(View.GONE);
            et_height.setVisibility(View.GONE);
        }else if("3".equals(businessField)){
            //高度显示
            tv_x2.setVisibility(View.VISIBLE);
            et_height.setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = nestView.findViewById(R.id.recycler_first);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);

        // Same row setup as addViewThree, but the adapter is kept in mAdapter2.
        mAdapter2 = new ImageAdapter(this, () -> {
            ImageAdapter adapter = (ImageAdapter) recyclerView.getAdapter();
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_default_style)
                    .minSelectNum(1)//最小选择
                    .maxSelectNum(9 - adapter.getData().size())
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isPreviewImage(true)
                    .isCamera(true)
                    .isCompress(true)
                    .compressQuality(100)
                    .isEnableCrop(false)
                    .minimumCompressSize(ConstantsUtils.PICSIZE)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            //最终选择的结果
                            adapter.addList(result);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        });
        recyclerView.setAdapter(mAdapter2);
        mAdapter2.setOnItemClickListener((v, position) -> {
            ImageAdapter adapter = (ImageAdapter) recyclerView.getAdapter();
            if (adapter.getData().size() > 0) {
                PictureSelector.create(OriginaArtActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, adapter.getData());
            }
        });

        //创作时间
        TextView tv_chose_creat_timep = nestView.findViewById(R.id.tv_chose_creat_timep);
        tv_chose_creat_timep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCustomTimePicker(tv_chose_creat_timep, tv_chose_creat_timep.getText().toString());
            }
        });
    }

    private void addViewOne() {
        //新增作品
        View nestView = View.inflate(this, R.layout.layout_project, null);
        // Called from initNew for the initial row and from addViewItem when the container is
        // empty.
        llAddView.addView(nestView);
        TextView tv_x2 = nestView.findViewById(R.id.tv_x2);
        TextView et_height = nestView.findViewById(R.id.et_height);
        if ("2".equals(businessField)) {
            tv_x2.setVisibility(View.GONE);
            et_height.setVisibility(View.GONE);
        }else if("3".equals(businessField)){
            //高度显示
            tv_x2.setVisibility(View.VISIBLE);
            et_height.setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = nestView.findViewById(R.id.recycler_first);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // Same row setup as addViewThree, but the adapter is kept in mAdapter.
        mAdapter = new ImageAdapter(this, () -> {
            ImageAdapter adapter = (ImageAdapter) recyclerView.getAdapter();
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_default_style)
                    .minSelectNum(1)//最小选择
                    .maxSelectNum(9 - adapter.getData().size())
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isPreviewImage(true)
                    .isCamera(true)
                    .isCompress(true)
                    .compressQuality(100)
                    .isEnableCrop(false)
                    .minimumCompressSize(ConstantsUtils.PICSIZE)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            //最终选择的结果
                            adapter.addList(result);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        });
        recyclerView.setAdapter(mAdapter);
        // Same preview as in addViewThree, using this row's own adapter.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ImageAdapter adapter = (ImageAdapter) recyclerView.getAdapter();
                if (adapter.getData().size() > 0) {
                    PictureSelector.create(OriginaArtActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, adapter.getData());
                }
            }
        });

        //创作时间
        TextView tv_chose_creat_timep = nestView.findViewById(R.id.tv_chose_creat_timep);
        tv_chose_creat_timep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCustomTimePicker(tv_chose_creat_timep, tv_chose_creat_timep.getText().toString());
            }
        });

    }

    /**
     * Walks every row on each call: it sets the numbered label and attaches the name and
     * description counters, the delete handler and the collapse toggle.
     */
    private void sortHotelViewItem() {
        for (int i = 0; i < llAddView.getChildCount(); i++) {
            View view = llAddView.getChildAt(i);
            // The label text is reused in the delete dialog's title, so that title names the row
            // as currently numbered.
            final TextView tv = view.findViewById(R.id.tv_first);
            EditText et_zuo_name = view.findViewById(R.id.et_zuo_name);
            EditText et_zuo_desc = view.findViewById(R.id.et_zuo_desc);
            TextView tv_ed_attrtitle_num = view.findViewById(R.id.tv_ed_attrtitle_num);
            TextView tv_ed_attrdesc_num_one = view.findViewById(R.id.tv_ed_attrdesc_num_one);
            //标题
            et_zuo_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void afterTextChanged(Editable s) {
                    // Shows the name length out of 50, then recolours the start of that label.
                    int len = s.length();
                    tv_ed_attrtitle_num.setText(len + "/50");
                    SpannableString spannableString = new SpannableString(tv_ed_attrtitle_num.getText().toString());
                    // The span always covers the first two characters: at 50 that is exactly "50"
                    // in the red colour, while at 7 it covers "7/" in the grey one.
                    if (len == 50) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F15454")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B8C1C9")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_ed_attrtitle_num.setText(spannableString);
                }
            });
            //描述字段
            et_zuo_desc.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void afterTextChanged(Editable s) {
                    int len = s.length();
                    tv_ed_attrdesc_num_one.setText(len + "/250");
                    SpannableString spannableString = new SpannableString(tv_ed_attrdesc_num_one.getText().toString());
                    // Same idea with three characters: at 250 the span covers "250", while at 5 it
                    // covers "5/2".
                    if (len == 250) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F15454")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B8C1C9")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_ed_attrdesc_num_one.setText(spannableString);
                }
            });
            // Numbers come from the current position, so labels follow the on-screen order.
            tv.setText("第" + (i + 1) + "份作品");
            ImageView iv_delete = view.findViewById(R.id.iv_delete);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last remaining row cannot be deleted, so a post always keeps at least
                    // one work.
                    if (llAddView.getChildCount() > 1) {
                        // Here the positive button is the cancel action and only closes the
                        // dialog; the negative button deletes the row.
                        dialog.setTitle("是否删除" + tv.getText() + "?").setSingle(false).setPositive("取消").setNegtive("删除").setOnClickBottomListener(new CancelDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                                // Removes this row's view. The adapter fields are left unchanged;
                                // collectMess later reassigns them from the rows that remain.
                                llAddView.removeView(view);
                                //重新编号剩余的作品
                                for (int i = 0; i < llAddView.getChildCount(); i++) {
                                    View view = llAddView.getChildAt(i);
                                    TextView tv_title = view.findViewById(R.id.tv_first);
                                    tv_title.setText("第" + (i + 1) + "份作品");
                                }
                            }
                        }).show();
                    } else {
                        MyToastUtils.showCenter("至少要上传一份作品");
                    }
                }
            });

            //收起
            RelativeLayout rl_project = view.findViewById(R.id.rl_project);
            ImageView iv_expand = view.findViewById(R.id.iv_expand);
            iv_expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row toggles by its own body's visibility.
                    if (rl_project.getVisibility() == View.VISIBLE) {
                        rl_project.setVisibility(View.GONE);
                        iv_expand.setImageResource(R.mipmap.iv_infomation_down_black);
                        exPand = 1;
                    } else {
                        rl_project.setVisibility(View.VISIBLE);
                        iv_expand.setImageResource(R.mipmap.iv_infomation_up_black);
                        exPand = 0;
                    }
                }
            });
        }

    }

    /**
     * 选择日期
     */

    private void initCustomTimePicker(TextView tv_chose_creat_timep, String inputDate) {
        Date paresDate = null;
        try {
            // Parses the label with the app's year-month-day pattern; placeholder text or other
            // text that does not match throws, and the exception is only printed.
            paresDate = SimpleDateFormatUtils.getDataByFormatString(ConstantsUtils.YYYY_MM_DD, inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //初始化时间，如果获取到前台的时间，用前台的，如果没有，则用当前时间
        Calendar selectedDate;
        // A parsed date seeds the wheels; otherwise the picker starts on today.
        if (paresDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(paresDate);
            selectedDate = calendar;
        } else {
            //当前时间
            selectedDate = Calendar.getInstance();
        }
        //起始时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so the earliest date is 23 January 2000; endDate is the
        // current moment, so no future date can be chosen.
        startDate.set(2000, 0, 23);
        //结束时间
        Calendar endDate = Calendar.getInstance();

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is written back in the same pattern, so the next opening parses
                // it and collectMess sends it as the artTime value.
                tv_chose_creat_timep.setText(SimpleDateFormatUtils.getFormatStrByPatternAndDate(ConstantsUtils.YYYY_MM_DD, date));
                tv_chose_creat_timep.setTextColor(Color.parseColor("#353A3F"));
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tv_finish = v.findViewById(R.id.tv_finish);
                        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheels' current date to onTimeSelect before
                                // the picker closes.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(16)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDividerColor(Color.parseColor("#f2f2f2"))
                .setDividerType(WheelView.DividerType.WRAP)
                .setItemVisibleCount(6)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        pvCustomTime.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so getPicPath receives no events once the
        // screen is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
