/*
 * Lets the user add a new exhibition entry to their resume, or edit or delete an existing one. The
 * isdel extra picks the mode. When it is true, the fields are filled from the intent extras, the
 * delete button shows and opType is 1; when it is false, the form starts empty and opType is 2.
 * Pictures live in the grid adapter, which is seeded from the comma-joined pic extra and extended
 * by the gallery picker. The picker's ImageResultListener and ImageUploadCallback share
 * imageAdapter, loadingDialog and gson with this class. Confirm checks the start time and title,
 * then upPic posts the entry; delete sends a DELETE for it.
 */
package com.lenovo.weart.uimine.activity.editor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.example.lenovo.weart.R;
import com.google.gson.Gson;
import com.lenovo.weart.base.BaseKeybordActivity;
import com.lenovo.weart.bean.BaseModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uifabu.GlideEngine;
import com.lenovo.weart.uimine.adapter.MineGridImageAdapter;
import com.lenovo.weart.utils.ConstantsUtils;
import com.lenovo.weart.utils.LogUtils;
import com.lenovo.weart.utils.MyToastUtils;
import com.lenovo.weart.utils.SimpleDateFormatUtils;
import com.lenovo.weart.views.CancelDialog;
import com.lenovo.weart.views.LoadingDialog;
import com.lenovo.weart.views.PhotoDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineZhanLanActivity extends BaseKeybordActivity {
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_ed_cotent_num)
    TextView tvCotentnum;
    @BindView(R.id.tv_pic)
    TextView tvPic;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_del)
    TextView tvDel;
    private Intent intentGet;
    /**
     * Dates parsed from the two fields, compared in the picker callback so that an end before the
     * start is refused.
     */
    private Date startDa;
    private Date endDa;
    /**
     * Kept in a field because the picker's own finish and cancel buttons, wired inside the
     * builder, need the built instance; they read it on click, after build() has stored it.
     */
    private TimePickerView pvCustomTime;
    /**
     * True when editing an existing entry; false, the default when the extra is missing, means
     * adding one.
     */
    private boolean isdel;
    private CancelDialog cancelDialog;
    private String id;
    private String resumeId;
    private String title;
    private String locate;
    private String description;
    private String pic;
    private String startTime;
    private String endTime;
    /**
     * Package-visible so ImageResultListener and ImageUploadCallback can reach these; gson is
     * created in initData.
     */
    Gson gson;
    String desPicHttp;
    MineGridImageAdapter imageAdapter;
    LoadingDialog loadingDialog;
    private LoadingDialog.Builder builder;
    private ArrayList<String> picList = new ArrayList<>();
    /**
     * 1 means edit and 2 means add, set in initData before any request; it is sent as opType and
     * chooses the success toast.
     */
    private int opType = 0;

    @Override
    protected int initLayout() {
        return R.layout.mine_person_zhanlan_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("展览经历");
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        ivConfirm.setImageResource(R.mipmap.iv_save_gone_black);
        // Not cancelable, so the user can't close it while a picture upload runs;
        // ImageUploadCallback dismisses it.
        builder = new LoadingDialog.Builder(this)
                .setMessage("上传中...")
                .setCancelable(false);
        loadingDialog = builder.create();
    }

    @Override
    protected void initData() {
        intentGet = getIntent();
        gson = new Gson();
        isdel = intentGet.getBooleanExtra("isdel", false);
        if (!isdel) {
            tvDel.setVisibility(View.GONE);
            opType = 2;
        } else {
            opType = 1;
            tvDel.setVisibility(View.VISIBLE);
            // Prefilled dates get the same dark text colour that a date picked by hand gets.
            tvStart.setTextColor(Color.parseColor("#353A3F"));
            id = intentGet.getStringExtra("id");
            resumeId = intentGet.getStringExtra("resumeId");
            title = intentGet.getStringExtra("title");
            locate = intentGet.getStringExtra("locate");
            description = intentGet.getStringExtra("description");
            pic = intentGet.getStringExtra("pic");
            startTime = intentGet.getStringExtra("startTime");
            endTime = intentGet.getStringExtra("endTime");
            // End time is optional: when it is empty, tvEnd keeps the layout's text, which the
            // picker and upPic compare against the end-time prompt string.
            if (!TextUtils.isEmpty(endTime)) {
                tvEnd.setTextColor(Color.parseColor("#353A3F"));
            }

            tvStart.setText(startTime);
            etTitle.setText(title);
            if (!TextUtils.isEmpty(endTime)) {
                tvEnd.setText(endTime);
            }
            if (!TextUtils.isEmpty(description)) {
                etContent.setText(description);
            }
            if (!TextUtils.isEmpty(locate)) {
                etAddress.setText(locate);
            }
            // tvDel is visible only in edit mode, so cancelDialog exists whenever tv_del can be
            // clicked.
            initDialog();
        }
        // Three-column picture grid with nested scrolling turned off.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setNestedScrollingEnabled(false);
        // The adapter's add action opens the gallery for 1 to 9 images, with the camera allowed,
        // compression at quality 100 and no crop; ImageResultListener receives the picks.
        imageAdapter = new MineGridImageAdapter(this, () -> PictureSelector.create(MineZhanLanActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .minSelectNum(1)
                .maxSelectNum(9)
                .imageSpanCount(4)
                .isSingleDirectReturn(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isCamera(true)
                .isCompress(true)
                .compressQuality(100)
                .synOrAsy(true)//同步true或异步false 压缩
                .isEnableCrop(false)
                .minimumCompressSize(ConstantsUtils.PICSIZE)//小于该大小的图片不压缩
                .forResult(new ImageResultListener(this)));
        //设置已有的照片
        ArrayList<String> rePicList = new ArrayList<>();


        // pic is null in add mode, so the grid starts empty; in edit mode "u1,u2" becomes
        // ["u1","u2"]. split drops trailing empty strings, so "u1," gives just ["u1"].
        if (!TextUtils.isEmpty(pic)) {
            String[] rePic = pic.split("\\,");
            for (int i = 0; i < rePic.length; i++) {
                rePicList.add(rePic[i]);
            }
        }

        LogUtils.e(">>rePicList" + rePicList.size());
        recycler.setAdapter(imageAdapter);
        imageAdapter.setList(rePicList);
        // Tapping a picture opens PhotoDialog on the whole list at the tapped position;
        // putStringArrayList needs an ArrayList, hence the cast of getData().
        imageAdapter.setOnItemClickListener((view, position) -> {
            //点击查看图片
            ArrayList<String> urls = (ArrayList<String>) imageAdapter.getData();
            Bundle bundle = new Bundle();
            bundle.putInt("currentPostion", position);
            bundle.putBoolean("isMore", true);
            bundle.putStringArrayList("imageData", urls);
            PhotoDialog photoDialog = new PhotoDialog();
            photoDialog.setArguments(bundle);
            photoDialog.show(getSupportFragmentManager(), "");
        });

    }

    private void initDialog() {
        cancelDialog = new CancelDialog(this);
        // The positive button only closes the dialog; the negative one deletes, through the
        // listener onViewClicked attaches before showing it.
        cancelDialog.setSingle(false).setPositive("取消").setNegtive("删除").setTitle("是否删除此段展览经历");
    }

    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editattrContentChange(Editable editable) {
        // The counter shows length/250; for example, 12 characters give "12/250". The span covers
        // the first three characters, which is the whole number only for three-digit lengths:
        // "12/" here, "250" at the limit.
        int contentlen = editable.length();
        tvCotentnum.setText(contentlen + "/250");
        SpannableString string = new SpannableString(tvCotentnum.getText().toString());
        // Red only at exactly 250; any other length gets the grey colour.
        if (contentlen == 250) { //达到最大字数改变字体颜色
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#F15454")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#B8C1C9")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvCotentnum.setText(string);
    }

    @OnClick({R.id.iv_cancel, R.id.iv_confirm, R.id.tv_del, R.id.tv_start, R.id.tv_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.tv_start:
                // The current text is the picker's initial date; prompt text fails to parse, so
                // the picker then opens on today.
                initCustomStartTimePicker(tvStart, tvStart.getText().toString());
                break;
            case R.id.tv_end:
                initCustomStartTimePicker(tvEnd, tvEnd.getText().toString());
                break;
            case R.id.iv_confirm:
                // Copies the form into the fields that upPic serialises.
                startTime = tvStart.getText().toString();
                endTime = tvEnd.getText().toString();

                title = etTitle.getText().toString();
                description = etContent.getText().toString();
                locate = etAddress.getText().toString();

                // Only the start time and title are required; the end time, description and
                // address may stay empty.
                if ("请选择展览开始时间".equals(startTime)) {
                    MyToastUtils.showCenter("请选择展览开始时间");
                } else if (TextUtils.isEmpty(etTitle.getText())) {
                    MyToastUtils.showCenter("请输入展览标题");
                } else {
                    upPic();
                }
                break;
            case R.id.tv_del:
                // The listener is set again on each click; only the negative, delete, button sends
                // a request.
                cancelDialog.setOnClickBottomListener(new CancelDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        cancelDialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        cancelDialog.dismiss();
                        // id and resumeId come from the intent and are read only in edit mode, the
                        // only mode in which this button shows.
                        Map<String, String> map = new HashMap<>();
                        map.put("type", "2");
                        map.put("resourceId", id);
                        map.put("resumeId", resumeId);
                        String json = gson.toJson(map);
                        OkGo.<String>delete(HttpApi.resume)//
                                .upJson(json)
                                .execute(new JsonCallback<String>(MineZhanLanActivity.this) {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        BaseModel baseModel = gson.fromJson(response.body(), BaseModel.class);
                                        // Status 1 means success and closes the screen; anything
                                        // else shows the server's message and keeps the screen
                                        // open.
                                        if (baseModel.status == 1) {
                                            MyToastUtils.showCenter("删除成功");
                                            finish();
                                        } else {
                                            MyToastUtils.showCenter(baseModel.msg);
                                        }
                                    }
                                });
                    }
                })
                        .show();
                break;
        }
    }


    private void initCustomStartTimePicker(TextView tv, String timeS) {
        // time stays null if timeS is not in the ConstantsUtils.YYYY_MM_DD format, because the
        // ParseException is caught; the picker then opens on today.
        Date time = null;
        try {
            time = SimpleDateFormatUtils.getDataByFormatString(ConstantsUtils.YYYY_MM_DD, timeS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar selectedDate = null;
        if (time != null) {
            selectedDate = Calendar.getInstance();
            selectedDate.setTime(time);
        } else {
            selectedDate = Calendar.getInstance();
        }
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so the selectable range runs from 1 January 1990 to 1
        // December 2030; the time of day from getInstance is kept.
        startDate.set(1990, 0, 1);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 1);
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, (date, v) -> {
            // Runs when the finish button calls returnData. One builder serves both fields, and tv
            // tells which one was tapped.
            String dateText = SimpleDateFormatUtils.getFormatStrByPatternAndDate(ConstantsUtils.YYYY_MM_DD, date);
            // An end date is accepted only if it is on or after the start. For example, a start of
            // 2020-05-10 with an end of 2020-05-09 shows the error toast and leaves tvEnd
            // unchanged, while the same day is accepted. While no start has been chosen, any end
            // is taken.
            if (tv.getId() == tvEnd.getId()) {//结束时间
                endDa = date;
                String startStr = tvStart.getText().toString();
                if (!"请选择展览开始时间".equals(startStr)) {
                    try {
                        startDa = SimpleDateFormatUtils.getDataByFormatString(ConstantsUtils.YYYY_MM_DD, startStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (endDa.getTime() >= startDa.getTime()) {
                        tv.setText(dateText);
                        tv.setTextColor(Color.parseColor("#353A3F"));
                    } else if (endDa.getTime() < startDa.getTime()) {
                        MyToastUtils.showCenter("结束时间不能小于开始时间");
                    }
                } else {
                    tv.setText(dateText);
                    tv.setTextColor(Color.parseColor("#353A3F"));
                }

            } else if (tv.getId() == tvStart.getId()) {//开始时间
                startDa = date;
                String endStr = tvEnd.getText().toString();
                // Mirror of the end-date rule: a start after a chosen end is refused, and any
                // start is taken while the end still shows the prompt text.
                if (!"请选择展览结束时间".equals(endStr)) {
                    try {
                        endDa = SimpleDateFormatUtils.getDataByFormatString(ConstantsUtils.YYYY_MM_DD, endStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (endDa.getTime() >= startDa.getTime()) {
                        tv.setText(dateText);
                        tv.setTextColor(Color.parseColor("#353A3F"));
                    } else if (endDa.getTime() < startDa.getTime()) {
                        MyToastUtils.showCenter("开始时间不能大于结束时间");
                    }
                } else {
                    tv.setText(dateText);
                    tv.setTextColor(Color.parseColor("#353A3F"));
                }

            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    TextView tvSubmit = v.findViewById(R.id.tv_finish);
                    TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    tvSubmit.setOnClickListener(v12 -> {
                        // returnData hands the wheel date to the select callback above; cancel
                        // only dismisses and leaves the text as it was.
                        pvCustomTime.returnData();
                        pvCustomTime.dismiss();
                    });
                    tvCancel.setOnClickListener(v1 -> {
                        pvCustomTime.dismiss();
                    });
                })
                .setContentTextSize(16)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDividerColor(Color.parseColor("#f2f2f2"))
                .setDividerType(WheelView.DividerType.WRAP)
                .setItemVisibleCount(6)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        // Only the year, month and day wheels are shown, as setType asks, and a new picker is
        // built on every tap.
        pvCustomTime.show();
    }

    /**
     * Joins the adapter's entries with commas, e.g. ["a","b"] becomes "a,b". The adapter holds the
     * urls loaded from the intent plus the urls of the uploaded pictures (ImageUploadCallback puts
     * them in place of the picked paths).
     */
    private void upPic() {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < imageAdapter.getData().size(); i++) {
            if (joined.length() > 0) {
                joined.append(",");
            }
            joined.append(imageAdapter.getData().get(i));
        }
        pic = joined.toString();

        // The body has the shape {"opType":1 or 2,"type":"3","show":{title, id and the optional
        // fields}}.
        JSONObject map = new JSONObject();
        try {
            map.put("opType", opType);
            map.put("type", "3");
            JSONObject showInfo = new JSONObject();

            // A field equal to its prompt string is left out of show.
            if (!"请输入展览说明".equals(description)) {
                showInfo.put("description", description);
            }
            showInfo.put("title", title);
            if (!"请输入展览地址".equals(locate)) {
                showInfo.put("locate", locate);
            }
            // In add mode id is null, and org.json's put with a null value removes the key, so no
            // id is sent.
            showInfo.put("id", id);
            // An empty grid joins to "", so pic is then left out.
            if (!TextUtils.isEmpty(pic)) {
                showInfo.put("pic", pic);
            }

            if (!"请选择展览开始时间".equals(startTime)) {
                showInfo.put("startTime", startTime);
            }
            // The end time is sent only if one was picked.
            if (!"请选择展览结束时间".equals(endTime)) {
                showInfo.put("endTime", endTime);
            }

            map.put("show", showInfo);

        } catch (JSONException e) {
            // On a JSONException the request still goes out with whatever was put before the
            // failure.
            e.printStackTrace();
        }

        OkGo.<String>post(HttpApi.resume)//
                .upJson(map)
                .execute(new JsonCallback<String>(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseModel baseModel = gson.fromJson(response.body(), BaseModel.class);
                        if (baseModel.status == 1) {
                            // opType 1, edit, gets the modified toast and opType 2, add, the added
                            // toast; both then close the screen.
                            if (opType == 1) {
                                MyToastUtils.showCenter("修改成功");
                            } else {
                                MyToastUtils.showCenter("添加成功");
                            }
                            finish();
                        } else {
                            MyToastUtils.showCenter(baseModel.msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // loadingDialog is the one ImageResultListener shows for uploads; it is
                        // dismissed here when the save fails.
                        loadingDialog.dismiss();
                    }
                });
    }

}
