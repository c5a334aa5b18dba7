/*
 * Adds or edits one education entry of the user's resume. initData reads the "isdel" extra: false
 * opens an empty form in add mode (opType 2, delete hidden), true opens edit mode (opType 1),
 * fills the form from extras and builds the delete confirmation dialog. Start and end dates come
 * from a shared date picker that refuses an end date earlier than the start date. Confirm
 * validates every field and then commit() posts the entry; delete sends a DELETE request. Both
 * close the screen when the server answers status 1 and otherwise toast the server's message.
 */
package com.lenovo.weart.uimine.activity.editor;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.example.lenovo.weart.R;
import com.google.gson.Gson;
import com.lenovo.weart.base.BaseKeybordActivity;
import com.lenovo.weart.bean.BaseModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.utils.ConstantsUtils;
import com.lenovo.weart.utils.MyToastUtils;
import com.lenovo.weart.utils.SimpleDateFormatUtils;
import com.lenovo.weart.views.CancelDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 教育经历
 */
public class MineJiaoyuActivity extends BaseKeybordActivity {
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.et_xuewli)
    EditText etXuewli;
    @BindView(R.id.et_zhuanye)
    EditText etZhuanye;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Rebuilt on every tap on a date label; the custom layout's buttons reach the picker through
     * this field to return the data and dismiss.
     */
    private TimePickerView pvCustomTime;
    private CancelDialog cancelDialog;
    /**
     * True puts the screen in edit mode; it also decides whether cancelDialog is created.
     */
    private boolean isdel;
    /**
     * Entry id from the extras; it stays null in add mode. It is sent as "id" by commit() and as
     * "resourceId" by the delete request.
     */
    private String id;
    private String resumeId, school, qualification, specialty, startTime, endTime;
    private Gson gson;
    /**
     * Last picked or parsed dates, compared in the picker callback to keep start no later than
     * end.
     */
    private Date startDa, endDa;
    private Intent intentGet;
    private int opType = 0;      //1表示修改,2是添加


    @Override
    protected int initLayout() {
        return R.layout.mine_jiaoyu_jingli_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("教育经历");
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        ivConfirm.setImageResource(R.mipmap.iv_save_gone_black);


        gson = new Gson();

    }

    @Override
    protected void initData() {
        intentGet = getIntent();
        // A missing extra defaults to false, so the screen opens in add mode.
        isdel = intentGet.getBooleanExtra("isdel", false);
        if (!isdel) {
            tvDel.setVisibility(View.GONE);
            opType = 2;
        } else {
            opType = 1;
            tvDel.setVisibility(View.VISIBLE);
            id = intentGet.getStringExtra("id");
            resumeId = intentGet.getStringExtra("resumeId");
            school = intentGet.getStringExtra("school");
            qualification = intentGet.getStringExtra("qualification");
            specialty = intentGet.getStringExtra("specialty");
            startTime = intentGet.getStringExtra("startTime");
            endTime = intentGet.getStringExtra("endTime");
            etSchool.setText(school);
            etXuewli.setText(qualification);
            etZhuanye.setText(specialty);
            tvStart.setText(startTime);
            tvEnd.setText(endTime);

            // Gives the prefilled dates the same dark color the picker applies to a chosen date.
            tvStart.setTextColor(Color.parseColor("#353A3F"));
            tvEnd.setTextColor(Color.parseColor("#353A3F"));
            // Only edit mode creates the dialog, which matches the delete button being visible
            // only here.
            initDialog();
        }

    }

    private void initDialog() {
        cancelDialog = new CancelDialog(this);
        // The positive button ("取消") just dismisses, and the negative button ("删除") runs the
        // delete, as wired in onViewClicked.
        cancelDialog.setSingle(false).setPositive("取消").setNegtive("删除").setTitle("是否删除此段教育经历");
    }

    /**
     * 自定义布局文件
     */
    private void initCustomStartTimePicker(final TextView view, String timeText) {
        // Calendar的月份是从0-11的,所以调用Calendar的set方法设置时间时,月份的范围也要是从0-11
        Date time = null;
        try {
            // The text may still be the placeholder. Parsing then throws, time stays null and the
            // picker opens on today's date.
            time = SimpleDateFormatUtils.getDataByFormatString(ConstantsUtils.YYYY_MM_DD, timeText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar selectedDate;
        if (time != null) {
            selectedDate = Calendar.getInstance();
            selectedDate.setTime(time);//这里time是现在选中的也就是第二次进来显示的时间
        } else {
            selectedDate = Calendar.getInstance();
        }

        // The wheels are limited to the range from 1 Jan 1990 to 1 Dec 2030.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1990, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 1);


        //时间选择器
        pvCustomTime = new TimePickerBuilder(this, (date, v) -> {
            // The formatted text is what the label shows and what commit() later sends.
            String yyyy_mm_dd = SimpleDateFormatUtils.getFormatStrByPatternAndDate(ConstantsUtils.YYYY_MM_DD, date);
            int viewId = view.getId();
            // The label that opened the picker decides which bound gets checked against the other
            // label.
            if (viewId == tvEnd.getId()) {
                endDa = date;
                String startStr = tvStart.getText().toString();
                // While the start label still shows its placeholder there is nothing to compare
                // against, so any end date is accepted. Otherwise the start date is parsed back
                // from the label text.
                if (!"请选择入学时间".equals(startStr)) {
                    try {
                        startDa = SimpleDateFormatUtils.getDataByFormatString(ConstantsUtils.YYYY_MM_DD, startStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Equal dates pass, so start and end on the same day are allowed. A rejected
                    // choice leaves the label text unchanged and only shows a toast.
                    if (endDa.getTime() >= startDa.getTime()) {
                        view.setText(yyyy_mm_dd);
                        view.setTextColor(Color.parseColor("#353A3F"));
                    } else if (endDa.getTime() < startDa.getTime()) {
                        MyToastUtils.showCenter("毕业时间不能小于入学时间");
                    }
                } else {
                    view.setText(yyyy_mm_dd);
                    view.setTextColor(Color.parseColor("#353A3F"));
                }
            } else if (viewId == tvStart.getId()) {
                startDa = date;
                String endStr = tvEnd.getText().toString();
                // Mirror of the end-date branch: the new start is only checked when an end date
                // has already been chosen.
                if (!"请选择毕业时间".equals(endStr)) {
                    try {
                        endDa = SimpleDateFormatUtils.getDataByFormatString(ConstantsUtils.YYYY_MM_DD, endStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (endDa.getTime() >= startDa.getTime()) {
                        view.setText(yyyy_mm_dd);
                        view.setTextColor(Color.parseColor("#353A3F"));
                    } else if (endDa.getTime() < startDa.getTime()) {
                        MyToastUtils.showCenter("入学时间不能大于毕业时间");
                    }
                } else {
                    view.setText(yyyy_mm_dd);
                    view.setTextColor(Color.parseColor("#353A3F"));
                }
            }

        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    // The finish button calls returnData, which runs the selection callback above,
                    // and then closes the picker; cancel only closes it.
                    TextView tvSubmit = v.findViewById(R.id.tv_finish);
                    TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    tvSubmit.setOnClickListener(v1 -> {
                        pvCustomTime.returnData();
                        pvCustomTime.dismiss();
                    });
                    tvCancel.setOnClickListener(v12 -> pvCustomTime.dismiss());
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


    @OnClick({R.id.iv_cancel, R.id.iv_confirm, R.id.tv_del, R.id.tv_start, R.id.tv_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_del:
                // The listener is set again on each tap before the dialog is shown.
                cancelDialog.setOnClickBottomListener(new CancelDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        cancelDialog.dismiss();

                    }

                    @Override
                    public void onNegtiveClick() {
                        cancelDialog.dismiss();
                        Map<String, String> map = new HashMap<>();
                        // The body is JSON with type "1", the entry id as resourceId and the
                        // resume id; commit() sends type "2" instead.
                        map.put("type", "1");
                        map.put("resourceId", id);
                        map.put("resumeId", resumeId);
                        String jsonStr = gson.toJson(map);
                        OkGo.<String>delete(HttpApi.resume).upJson(jsonStr).execute(new JsonCallback<String>(MineJiaoyuActivity.this) {

                            @Override
                            public void onSuccess(Response<String> response) {
                                BaseModel baseModel = gson.fromJson(response.body(), BaseModel.class);
                                // Status 1 means success; any other status shows the server's msg
                                // and keeps the screen open.
                                if (baseModel.status == 1) {
                                    MyToastUtils.showCenter("删除成功");
                                    finish();
                                } else {
                                    MyToastUtils.showCenter(baseModel.msg);
                                }
                            }

                        });

                    }
                }).show();
                break;
            case R.id.tv_start:
                // The current label text is passed so the picker opens on the date already chosen;
                // placeholder text falls back to today.
                initCustomStartTimePicker(tvStart, tvStart.getText().toString());
                break;
            case R.id.tv_end:
                initCustomStartTimePicker(tvEnd, tvEnd.getText().toString());
                break;
            case R.id.iv_cancel:
                finish();
                break;

            case R.id.iv_confirm:
                // Reads the form into the same fields that commit() serializes.
                school = etSchool.getText().toString();
                qualification = etXuewli.getText().toString();
                specialty = etZhuanye.getText().toString();
                startTime = tvStart.getText().toString();
                endTime = tvEnd.getText().toString();
                // Checks run in order, and the first one that fails toasts and stops. The date
                // checks compare against the placeholder strings, which must match the ones tested
                // in the picker callback.
                if (TextUtils.isEmpty(school)) {
                    MyToastUtils.showCenter("请输入学校");
                    return;
                }
                if (TextUtils.isEmpty(qualification)) {
                    MyToastUtils.showCenter("请输入学历");
                    return;
                }
                if (TextUtils.isEmpty(specialty)) {
                    MyToastUtils.showCenter("请输入专业");
                    return;
                }
                if ("请选择入学时间".equals(startTime)) {
                    MyToastUtils.showCenter("请选择入学时间");
                    return;
                }
                if ("请选择毕业时间".equals(endTime)) {
                    MyToastUtils.showCenter("请选择毕业时间");
                    return;
                }
                commit();
                break;
        }
    }

    //支持修改和添加
    private void commit() {
        // Builds a body with opType (1 edit, 2 add), type "2" and an "edu" object that holds the
        // entry fields.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("opType", opType);
            jsonObject.put("type", "2");
            JSONObject map = new JSONObject();
            // In add mode id is null, and org.json's put with a null value removes the key, so
            // "edu" carries no "id".
            map.put("id", id);
            map.put("qualification", qualification);
            map.put("school", school);
            map.put("specialty", specialty);
            map.put("startTime", startTime);
            map.put("endTime", endTime);
            jsonObject.put("edu", map);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post(HttpApi.resume)
                .upJson(jsonObject)
                .execute(new JsonCallback<String>(this) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseModel baseModel = gson.fromJson(response.body(), BaseModel.class);
                        if (baseModel.status == 1) {
                            // The success toast text follows the mode the screen was opened in.
                            if (opType == 1)
                                MyToastUtils.showCenter("修改成功");
                            else MyToastUtils.showCenter("添加成功");
                            finish();
                        } else {
                            MyToastUtils.showCenter(baseModel.msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // No handling of its own; the error is left to JsonCallback.
                        super.onError(response);
                    }
                });
    }


}
