/*
 * Edits a draft of project information: text fields, start and end dates, a project type, a size
 * range and a multi-choice service range, all kept in the private SharedPreferences file
 * "project". initView binds the views, and initNew loads the type and service options from the
 * cached JSON under "all_json". initData then builds the pickers and the service dialog and
 * restores the draft into them, so it depends on fields that initNew sets. Pickers change only the
 * labels and startDa/endDa, and the draft is written on confirm. The one exception is the checked
 * service titles, which the dialog's finish button stores at once under "serList". Back and cancel
 * leave at once when the form is untouched, and otherwise ask whether to discard, which clears the
 * whole file.
 */
package com.lenovo.weart.uifabu.collect.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.google.gson.reflect.TypeToken;
import com.lenovo.weart.base.BaseKeybordActivity;
import com.lenovo.weart.bean.AllCommonModel;
import com.lenovo.weart.uifabu.collect.adapter.TypeAdapter;
import com.lenovo.weart.uifabu.collect.bean.TypeBean;
import com.lenovo.weart.utils.ConstantsUtils;
import com.lenovo.weart.utils.MyToastUtils;
import com.lenovo.weart.utils.SharedPreferencesUtil;
import com.lenovo.weart.utils.SimpleDateFormatUtils;
import com.lenovo.weart.views.CancelDialog;
import com.lenovo.weart.views.CustomDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProJectMessageActivity extends BaseKeybordActivity {
    @BindView(R.id.tv_chose_project_type)
    TextView tvChoseProjectType;
    @BindView(R.id.tv_project_type)
    TextView tvProjectType;
    @BindView(R.id.tv_manner_view)
    TextView tvMannerView;
    @BindView(R.id.tv_pro_name)
    TextView tvProName;
    @BindView(R.id.et_project_name)
    EditText etProjectName;
    @BindView(R.id.tv_yezhu)
    TextView tvYezhu;
    @BindView(R.id.et_yezhu)
    EditText etYezhu;
    @BindView(R.id.tv_zuo_desc_end)
    TextView tvZuoDescEnd;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_project_start)
    TextView tvProjectStart;
    @BindView(R.id.tv_project_end)
    TextView tvProjectEnd;
    @BindView(R.id.iv_art_yaoq)
    ImageView ivArtYaoq;
    @BindView(R.id.tv_ject_name)
    TextView tvJectName;
    @BindView(R.id.tv_project_layge)
    TextView tvProjectLayge;
    @BindView(R.id.iv_art_end)
    ImageView ivArtEnd;
    @BindView(R.id.et_manner)
    EditText etManner;
    @BindView(R.id.tv_phone_view)
    TextView tvPhoneView;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_s_view)
    TextView tvSView;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_design_view)
    TextView tvDesignView;
    @BindView(R.id.et_design)
    EditText etDesign;
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    @BindView(R.id.tv_service_view)
    TextView tvServiceView;
    @BindView(R.id.tv_chos_type_view)
    TextView tvChosTypeView;
    @BindView(R.id.tv_chose_type)
    TextView tvChoseType;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_project_address)
    TextView tvProjectAddress;
    @BindView(R.id.tv_s)
    TextView tvS;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_yezhu_view)
    TextView tvYezhuView;
    @BindView(com.chad.library.R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.layout_content)
    RelativeLayout layout_content;
    /**
     * Date pickers with only the year, month and day wheels. They are built in initData and shown
     * from onViewClicked.
     */
    private TimePickerView pvCustomStartTime;
    private TimePickerView pvCustomEndTime;
    /**
     * Project type options taken from the "seven" list of the cached JSON. The list stays empty
     * when no JSON is cached, so the type picker then has no rows.
     */
    private List<AllCommonModel.DataBean.sevenBean> sevenBeanList = new ArrayList<>();
    private OptionsPickerView pvTypeOptions;
    private OptionsPickerView pvGuiMoOptions;
    private CustomDialog customDialog;
    private TypeAdapter typeAdapter;
    /**
     * Service range choices built from the "four" list, each with its position as id and
     * unchecked. The list is handed to typeAdapter, and the dialog's finish button reads the check
     * states from it.
     */
    private List<TypeBean> typeBeans;
    /**
     * Fixed size ranges filled by addTypeMo. Confirm saves the picked string itself as
     * projectSize, and initGuiGeMoOption matches it back by string equality.
     */
    private ArrayList<String> listGuiMo = new ArrayList<>();
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Raw cached JSON, read once in initNew. When it is empty, no type or service options are
     * loaded.
     */
    private String json;
    private Gson gson;
    /**
     * Draft storage. The editor is shared by confirm, the service dialog and discard, and each of
     * these paths calls apply itself.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * Dates shown on the start and end labels, seeded from the draft by the picker builders and
     * replaced by accepted picks. Each picker compares against the other one. A field is null when
     * nothing is set or when parsing the saved text threw.
     */
    private Date startDa;
    private Date endDa;


    @Override
    protected int initLayout() {
        return R.layout.fabu_collect_project_mes_activity;
    }

    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    private CancelDialog cancelDialog;

    @Override
    protected void initView() {
        // Binding must come first because initNew and the title line already use bound views.
        ButterKnife.bind(this);
        tvTitle.setText("项目信息");
        initNew();
    }


    private void initNew() {
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        ivConfirm.setImageResource(R.mipmap.iv_save_gone_black);
        typeBeans = new ArrayList<>();
        gson = new Gson();
        KeyboardUtils.fixAndroidBug5497(ProJectMessageActivity.this);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(ProJectMessageActivity.this);
        json = sharedPreferencesUtil.getSP("all_json");
        cancelDialog = new CancelDialog(ProJectMessageActivity.this);
        // Configured once here. The positive button keeps editing and the negative one exits; the
        // click listeners are attached later in initCancle.
        cancelDialog.setSingle(false).setPositive("继续填写").setNegtive("退出").setTitle("退出后将删除当前信息");
        // sp and editor are created before the empty-JSON return, so the restore, confirm and
        // discard paths have them even when no options are cached.
        sp = getSharedPreferences("project", MODE_PRIVATE);
        editor = sp.edit();
        // Without cached JSON, typeBeans and sevenBeanList stay empty, and the pickers and the
        // dialog are still built over these empty lists.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        AllCommonModel allCommonModel = gson.fromJson(json, AllCommonModel.class);
        List<AllCommonModel.DataBean.fourBean> four = allCommonModel.getData().getFour();
        for (int i = 0; i < four.size(); i++) {
            // Checks saved in the draft are applied later, in initShare, once typeAdapter exists.
            typeBeans.add(new TypeBean(i, four.get(i).getValueName(), false));
        }
        sevenBeanList = allCommonModel.getData().getSeven();
    }

    @Override
    protected void initData() {
        // The order matters. addTypeMo fills listGuiMo before initGuiGeMoOption looks up the saved
        // size, and initPopu creates typeAdapter before initShare walks its data. The two date
        // builders also seed startDa and endDa, which each picker's callback compares against.
        addTypeMo();
        initCustomStartTimePicker();
        initCustomEndTimePicker();
        initTypeOption();
        initGuiGeMoOption();
        initPopu();
        initShare();
    }

    private void initShare() {
        // Plain text fields are set even when the saved value is empty. Labels change only when a
        // value was saved; otherwise they keep their placeholder text and color.
        etContent.setText(sp.getString("content", ""));
        if (!TextUtils.isEmpty(sp.getString("startTime", ""))) {
            tvProjectStart.setText(sp.getString("startTime", ""));
            tvProjectStart.setTextColor(Color.parseColor("#353A3F"));
        }
        if (!TextUtils.isEmpty(sp.getString("endTime", ""))) {
            tvProjectEnd.setText(sp.getString("endTime", ""));
            tvProjectEnd.setTextColor(Color.parseColor("#353A3F"));
        }
        etProjectName.setText(sp.getString("nameLoction", ""));
        etYezhu.setText(sp.getString("yezhu", ""));
        if (!TextUtils.isEmpty(sp.getString("projectType", ""))) {
            tvChoseProjectType.setText(sp.getString("projectType", ""));
            tvChoseProjectType.setTextColor(Color.parseColor("#353A3F"));
        }
        if (!TextUtils.isEmpty(sp.getString("projectSize", ""))) {
            tvProjectType.setText(sp.getString("projectSize", ""));
            tvProjectType.setTextColor(Color.parseColor("#353A3F"));
        }
        if (!TextUtils.isEmpty(sp.getString("serviceType", ""))) {
            tvServiceType.setText(sp.getString("serviceType", ""));
            tvServiceType.setTextColor(Color.parseColor("#353A3F"));
        }
        etDesign.setText(sp.getString("deisn", ""));
        etManner.setText(sp.getString("manner", ""));
        etPhone.setText(sp.getString("phone", ""));
        etMoney.setText(sp.getString("money", ""));

        // serList is a JSON string array of checked service titles. Each adapter item whose title
        // equals one of them is checked; for example, saved ["A","C"] over items A, B, C checks A
        // and C. The label text comes from serviceType, not from this list.
        String list1 = sp.getString("serList", "");
        if (!TextUtils.isEmpty(list1)) {
            List<String> list = gson.fromJson(list1, new TypeToken<List<String>>() {
            }.getType());
            for (int i = 0; i < typeAdapter.getData().size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (typeAdapter.getData().get(i).getTitle().equals(list.get(j))) {
                        typeAdapter.getData().get(i).setCheck(true);
                        typeAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    private void addTypeMo() {

        listGuiMo.add("0～500㎡");
        listGuiMo.add("501～3000㎡");
        listGuiMo.add("3001～10000㎡");
        listGuiMo.add("10001～100000㎡");
        listGuiMo.add("100000㎡以上");
    }

    //规模
    private void initGuiGeMoOption() {
        // Preselects the wheel on the saved size. The index stays 0, the first range, when nothing
        // is saved or no entry matches; a saved "501～3000㎡" gives 1.
        int selectOption = 0;
        for (int j = 0; j < listGuiMo.size(); j++) {
            if (!TextUtils.isEmpty(sp.getString("projectSize", ""))) {
                if (listGuiMo.get(j).equals(sp.getString("projectSize", ""))) {
                    selectOption = j;
                }
            }
        }
        //规模选择器
        pvGuiMoOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            tvProjectType.setText(listGuiMo.get(options1));
            tvProjectType.setTextColor(Color.parseColor("#353A3F"));
        }).setLayoutRes(R.layout.pickerview_custom_type, v -> {
            TextView tvFinish = v.findViewById(R.id.tv_finish);
            TextView tvCancel = v.findViewById(R.id.tv_cancel);
            tvFinish.setOnClickListener(v1 -> {
                pvGuiMoOptions.returnData();
                pvGuiMoOptions.dismiss();
            });
            tvCancel.setOnClickListener(v12 -> pvGuiMoOptions.dismiss());


        }).setDividerColor(Color.parseColor("#f2f2f2"))
                .setDividerType(WheelView.DividerType.WRAP)
                .setContentTextSize(16)
                .setSelectOptions(selectOption)
                .build();

        pvGuiMoOptions.setPicker(listGuiMo);//一级选择器
    }

    //项目类型
    private void initTypeOption() {
        // Same preselection as for the size, matched against each option's valueName. An empty
        // option list leaves the index at 0.
        int selectOption = 0;
        for (int j = 0; j < sevenBeanList.size(); j++) {
            if (!TextUtils.isEmpty(sp.getString("projectType", ""))) {
                if (sevenBeanList.get(j).getValueName().equals(sp.getString("projectType", ""))) {
                    selectOption = j;
                }
            }
        }
        //项目类型选择器
        pvTypeOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            // options1 indexes sevenBeanList, which is the same list passed to setPicker below.
            // Without option JSON that list is empty and there is nothing to take.
            if (sevenBeanList.isEmpty()) {
                return;
            }
            String valueName = sevenBeanList.get(options1).getValueName();
            tvChoseProjectType.setText(valueName);
            tvChoseProjectType.setTextColor(Color.parseColor("#353A3F"));
        }).setLayoutRes(R.layout.pickerview_custom_type, v -> {
            TextView tvFinish = v.findViewById(R.id.tv_finish);
            TextView tvCancel = v.findViewById(R.id.tv_cancel);
            tvFinish.setOnClickListener(v1 -> {
                pvTypeOptions.returnData();
                pvTypeOptions.dismiss();
            });
            tvCancel.setOnClickListener(v12 -> pvTypeOptions.dismiss());
        }).setDividerColor(Color.parseColor("#f2f2f2"))
                .setDividerType(WheelView.DividerType.WRAP)
                .setContentTextSize(16)
                .setSelectOptions(selectOption)
                .build();

        pvTypeOptions.setPicker(sevenBeanList);//一级选择器
    }


    /**
     * 项目结束时间
     */
    private void initCustomEndTimePicker() {

        // endTime is the label text that confirm saved in ConstantsUtils.YYYY_MM_DD form. When
        // parsing throws ParseException, the catch leaves date null.
        String endTime = sp.getString("endTime", "");

        Date date;
        try {
            date = SimpleDateFormatUtils.getDataByFormatString(ConstantsUtils.YYYY_MM_DD, endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        // Seeding endDa here lets the start picker check a restored end date even if the end
        // picker is never opened.
        endDa = date;

        // 初始选中日期，无已保存日期时为当前时间
        Calendar calendar;
        // The wheel opens on the saved date, or on the current date when there is none.
        if (date != null) {
            calendar = Calendar.getInstance();
            calendar.setTime(date);

        } else {
            calendar = Calendar.getInstance();
        }

        // 设置时间可选范围
        Calendar startDate = Calendar.getInstance();
        // Only year, month and day are set, so both bounds keep the current time of day. The
        // selectable range runs from 1 January 2000 to 1 December 2030.
        startDate.set(2000, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 1);//注意 月份calendar 月份中，0表示1月份

        pvCustomEndTime = new TimePickerBuilder(this, (date1, v) -> {//选中事件回调

            // startDa is the start date shown, picked or restored from the draft, and null until
            // there is one. Without it the end date is accepted without comparison. Only an
            // accepted date becomes endDa.
            if (startDa != null) {
                // The comparison is in milliseconds, so an end equal to the start passes. An
                // earlier end shows a toast and leaves the label unchanged.
                if (date1.getTime() >= startDa.getTime()) {
                    endDa = date1;
                    tvProjectEnd.setText(SimpleDateFormatUtils.getFormatStrByPatternAndDate(ConstantsUtils.YYYY_MM_DD, date1));
                    tvProjectEnd.setTextColor(Color.parseColor("#353A3F"));

                } else if (date1.getTime() < startDa.getTime()) {
                    MyToastUtils.showCenter("结束时间不能小于开始时间");
                }

            } else {
                endDa = date1;
                tvProjectEnd.setText(SimpleDateFormatUtils.getFormatStrByPatternAndDate(ConstantsUtils.YYYY_MM_DD, date1));
                tvProjectEnd.setTextColor(Color.parseColor("#353A3F"));
            }


        })
                .setDate(calendar)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    TextView tvFinish = v.findViewById(R.id.tv_finish);
                    TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    tvFinish.setOnClickListener(v12 -> {
                        pvCustomEndTime.returnData();
                        pvCustomEndTime.dismiss();
                    });
                    tvCancel.setOnClickListener(v1 -> pvCustomEndTime.dismiss());
                })
                .setContentTextSize(16)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDividerColor(Color.parseColor("#f2f2f2"))
                .setDividerType(WheelView.DividerType.WRAP)
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
    }


    /**
     * 项目开始时间
     */
    private void initCustomStartTimePicker() {


        // Mirrors the end picker. The saved startTime is parsed with the same pattern, and a parse
        // failure leaves date null.
        String startTime = sp.getString("startTime", "");

        Date date;
        try {
            date = SimpleDateFormatUtils.getDataByFormatString(ConstantsUtils.YYYY_MM_DD, startTime);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        // Seeding startDa here lets the end picker check a restored start date even if the start
        // picker is never opened.
        startDa = date;

        // 初始选中日期，无已保存日期时为当前时间
        Calendar calendar;
        if (date != null) {
            calendar = Calendar.getInstance();
            calendar.setTime(date);

        } else {
            calendar = Calendar.getInstance();
        }

        // 设置时间可选范围
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 1);//注意 月份calendar 月份中，0表示1月份

        pvCustomStartTime = new TimePickerBuilder(this, (date1, v) -> {//选中事件回调

            // endDa is the end date shown, picked or restored from the draft. Only an accepted
            // date becomes startDa.
            if (endDa != null) {

                // Equal dates pass. A start later than endDa shows a toast and leaves both startDa
                // and the label as they were.
                if (endDa.getTime() >= date1.getTime()) {
                    startDa = date1;
                    tvProjectStart.setText(SimpleDateFormatUtils.getFormatStrByPatternAndDate(ConstantsUtils.YYYY_MM_DD, date1));
                    tvProjectStart.setTextColor(Color.parseColor("#353A3F"));

                } else if (endDa.getTime() < date1.getTime()) {
                    MyToastUtils.showCenter("开始时间不能大于结束时间");
                }

            } else {
                startDa = date1;
                tvProjectStart.setText(SimpleDateFormatUtils.getFormatStrByPatternAndDate(ConstantsUtils.YYYY_MM_DD, date1));
                tvProjectStart.setTextColor(Color.parseColor("#353A3F"));
            }


        })
                .setDate(calendar)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    TextView tvFinish = v.findViewById(R.id.tv_finish);
                    TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    tvFinish.setOnClickListener(v12 -> {
                        pvCustomStartTime.returnData();
                        pvCustomStartTime.dismiss();
                    });
                    tvCancel.setOnClickListener(v1 -> pvCustomStartTime.dismiss());
                })
                .setContentTextSize(16)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDividerColor(Color.parseColor("#f2f2f2"))
                .setDividerType(WheelView.DividerType.WRAP)
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
    }


    /**
     * 项目名称字数
     */
    public void editTextTitleChange(Editable s) {
        // The counter shows the length out of 40; for example, 12 characters give "12/40". The
        // first two characters are colored red at exactly 40 and gray otherwise, so for "40/40"
        // the red span covers "40".
        final int slength = s.length();
        tvProjectLayge.setText(slength + "/40");
        SpannableString spannableString = new SpannableString(tvProjectLayge.getText().toString());
        if (slength == 40) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F15454")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B8C1C9")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvProjectLayge.setText(spannableString);
    }


    /**
     * 预期酬金，不允许以0开头
     */
    public void editmoneyChange(Editable s) {

        // Only a field holding exactly "0" is cleared. Typing 0 into an empty field empties it
        // again, while "10" is kept.
        String str = s.toString();
        if (s.toString().length() == 1 && "0".equals(str)) {
            s.clear();
        }
    }

    @OnClick({R.id.iv_cancel, R.id.iv_confirm, R.id.tv_chose_project_type,
            R.id.tv_project_start, R.id.tv_project_end, R.id.tv_project_type,
            R.id.tv_service_type
    })
    public void onViewClicked(View view) {
        // Dispatches the clicks registered by the OnClick annotation above.
        switch (view.getId()) {
            case R.id.iv_cancel:
                initCancle();
                break;
            case R.id.iv_confirm:
                // Validation reads the labels, so the date checks rely on the labels still holding
                // these exact placeholder texts until a date is picked.
                String content = etContent.getText().toString();
                String start_time = tvProjectStart.getText().toString();
                String end_time = tvProjectEnd.getText().toString();
                String etProjectName1 = etProjectName.getText().toString();
                String type = tvChoseProjectType.getText().toString();
                String projectSize = tvProjectType.getText().toString();
                String serviceType = tvServiceType.getText().toString();
                String yezhu = etYezhu.getText().toString();
                String deisn = etDesign.getText().toString();
                String manner = etManner.getText().toString();
                String phone = etPhone.getText().toString();
                String money = etMoney.getText().toString();

                // The checks run in this order and stop at the first failure, showing one toast.
                // Type, size, service and the last four text fields are optional.
                if (TextUtils.isEmpty(content)) {
                    MyToastUtils.showCenter("请输入项目名称");
                } else if ("请选择项目开始时间".equals(start_time)) {
                    MyToastUtils.showCenter("请选择项目开始时间");
                } else if ("请选择项目结束时间".equals(end_time)) {
                    MyToastUtils.showCenter("请选择项目结束时间");
                } else if (TextUtils.isEmpty(etProjectName1)) {
                    MyToastUtils.showCenter("请输入项目地点");
                } else if (TextUtils.isEmpty(yezhu)) {
                    MyToastUtils.showCenter("请输入业主方");
                } else {
                    // All writes go through the shared editor and take effect at apply. finish
                    // follows, and initShare reads the values back the next time this screen
                    // opens.
                    editor.putString("content", content);
                    editor.putString("startTime", start_time);
                    editor.putString("endTime", end_time);
                    editor.putString("nameLoction", etProjectName1);
                    editor.putString("yezhu", yezhu);

                    // A placeholder is not written. A type or scale saved by an earlier confirm
                    // stays in the draft; a service range unchecked since is removed from it.
                    if (!"请选择项目类型".equals(type)) {
                        editor.putString("projectType", type);
                    }
                    if (!"请选择项目规模".equals(projectSize)) {
                        editor.putString("projectSize", projectSize);
                    }
                    if (!"请选择服务范围".equals(serviceType)) {
                        editor.putString("serviceType", serviceType);
                    } else {
                        editor.remove("serviceType");
                    }
                    editor.putString("deisn", deisn);
                    editor.putString("manner", manner);
                    editor.putString("phone", phone);
                    editor.putString("money", money);
                    editor.apply();
                    finish();
                }
                break;
            case R.id.tv_chose_project_type:
                //业态类型
                if (pvTypeOptions != null) {
                    pvTypeOptions.show();
                }
                break;
            case R.id.tv_project_start: //项目开始时间
                if (pvCustomStartTime != null) {
                    pvCustomStartTime.show();
                }
                break;
            case R.id.tv_project_end://项目结束时间
                if (pvCustomEndTime != null) {
                    pvCustomEndTime.show();
                }
                break;
            case R.id.tv_project_type://规模
                if (pvGuiMoOptions != null) {
                    pvGuiMoOptions.show();
                }
                break;

            case R.id.tv_service_type:
                // customDialog is created by initPopu during initData, so it is not checked for
                // null here.
                customDialog.show();
                break;
        }
    }


    private void initPopu() {
        // Rebuilding is skipped while the dialog is showing. Otherwise a new dialog and a new
        // typeAdapter are created over typeBeans.
        if (customDialog != null) {
            if (customDialog.isShowing()) {
                return;
            }
        }
        View popuView = LayoutInflater.from(ProJectMessageActivity.this).inflate(R.layout.popu_fabu_collect, null);
        customDialog = new CustomDialog(ProJectMessageActivity.this, popuView, Gravity.BOTTOM);
        customDialog.setCancelable(true);
        initClickPopu(popuView);
    }


    private void initClickPopu(View popuView) {
        RecyclerView recyclerView = popuView.findViewById(R.id.recycler_dialog);
        // Service choices are laid out in three vertical columns.
        recyclerView.setLayoutManager(new GridLayoutManager(ProJectMessageActivity.this, 3, RecyclerView.VERTICAL, false));
        typeAdapter = new TypeAdapter(R.layout.item_fabu_collect_dialog, typeBeans);
        recyclerView.setAdapter(typeAdapter);
        TextView tvFinish = popuView.findViewById(R.id.tv_finish);
        TextView tvCancel = popuView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> {
            if (customDialog != null) {
                customDialog.dismiss();
            }
        });
        tvFinish.setOnClickListener(v -> {

            // Checked titles are collected in list order and then joined with commas. With B and C
            // checked among A, B, C, the label reads "B,C" and serList becomes ["B","C"].
            List<String> lista = new ArrayList<>();
            StringBuilder stringBuffer = new StringBuilder();
            for (int j = 0; j < typeBeans.size(); j++) {
                if (typeBeans.get(j).isCheck()) {
                    lista.add(typeBeans.get(j).getTitle());
                }
            }
            for (int j = 0; j < lista.size(); j++) {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(",");
                }
                stringBuffer.append(lista.get(j));
            }

            // Stored at once with its own apply, independent of confirm. An empty selection stores
            // "[]".
            editor.putString("serList", gson.toJson(lista)).apply();

            // With no checks, the label goes back to the placeholder and its gray color. Confirm
            // then treats this as not chosen and removes serviceType from the draft.
            if (!TextUtils.isEmpty(stringBuffer)) {
                tvServiceType.setText(stringBuffer.toString());
                tvServiceType.setTextColor(Color.parseColor("#353A3F"));
            } else {
                tvServiceType.setText("请选择服务范围");
                tvServiceType.setTextColor(Color.parseColor("#B1C1C6"));
            }

            if (customDialog != null) {
                customDialog.dismiss();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the same exit check as the cancel icon. Other keys fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initCancle();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void initCancle() {
        // Reads the same fields as confirm, to decide whether anything has been entered.
        String content = etContent.getText().toString();
        String start_time = tvProjectStart.getText().toString();
        String end_time = tvProjectEnd.getText().toString();
        String etProjectName1 = etProjectName.getText().toString();
        String type = tvChoseProjectType.getText().toString();
        String projectSize = tvProjectType.getText().toString();
        String serviceType = tvServiceType.getText().toString();
        String yezhu = etYezhu.getText().toString();
        String deisn = etDesign.getText().toString();
        String manner = etManner.getText().toString();
        String phone = etPhone.getText().toString();
        String money = etMoney.getText().toString();

        // Leaves without asking only when every field is empty or shows its placeholder. In that
        // case the draft file is left as it is.
        if (TextUtils.isEmpty(content) && "请选择项目开始时间".equals(start_time) && "请选择项目结束时间".equals(end_time)
                && TextUtils.isEmpty(etProjectName1) && "请选择项目类型".equals(type) && "请选择项目规模".equals(projectSize)
                && "请选择服务范围".equals(serviceType) && TextUtils.isEmpty(yezhu)
                && TextUtils.isEmpty(deisn)
                && TextUtils.isEmpty(phone)
                && TextUtils.isEmpty(manner)
                && TextUtils.isEmpty(money)) {
            finish();
        } else {
            // The listener is set anew on each call. Continuing only closes the dialog, while
            // exiting clears every key in the "project" file, serList included, before finishing.
            cancelDialog.setOnClickBottomListener(new CancelDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    cancelDialog.dismiss();
                }

                @Override
                public void onNegtiveClick() {
                    cancelDialog.dismiss();
                    editor.clear().apply();
                    finish();
                }
            }).show();
        }
    }
}
