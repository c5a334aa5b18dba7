/*
 * Shows the signed-in user's profile tab: it reads a token from shared preferences, fetches the
 * profile from the mine-info endpoint, fills the header views and counters, and sends clicks on
 * menu rows to other screens. The pull-to-refresh listener, initData and showFront all run the
 * same gate: a non-empty token calls requestData, and an empty one shows the login dialog. In that
 * dialog the positive button opens the login screen and the negative one posts a MainStateBean
 * with "0" on EventBus. Profile fields saved by the success callback are the state that
 * onViewClicked later passes on as extras. One Intent is reused for every navigation, so extras
 * put by one click stay on it for later launches.
 */
package com.lenovo.weart.tabfragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.lenovo.weart.R;
import com.lenovo.weart.base.BaseEntity;
import com.lenovo.weart.base.BaseFragment;
import com.lenovo.weart.bean.UserInfoModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.eventbean.MainStateBean;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.login.LoginWebActivity;
import com.lenovo.weart.uimine.activity.AttentionandFansActivity;
import com.lenovo.weart.uimine.activity.AuthCardActivity;
import com.lenovo.weart.uimine.activity.BasicInfoActivity;
import com.lenovo.weart.uimine.activity.FeedbackActivity;
import com.lenovo.weart.uimine.activity.GalleryActivity;
import com.lenovo.weart.uimine.activity.MineActivity;
import com.lenovo.weart.uimine.activity.MineFabuActivity;
import com.lenovo.weart.uimine.activity.MineFavoriteActivity;
import com.lenovo.weart.uimine.activity.MineRecommendActivity;
import com.lenovo.weart.uimine.activity.MineResumeActivity;
import com.lenovo.weart.uimine.activity.MinesystemActivity;
import com.lenovo.weart.utils.MyToastUtils;
import com.lenovo.weart.utils.SharedPreferencesUtil;
import com.lenovo.weart.views.CancelDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Every profile field below keeps its Java default (null, 0 or false) until the first successful
 * response, so a click before then passes those defaults as extras.
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_editor)
    ImageView ivEditor;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    @BindView(R.id.iv_mine_head)
    ImageView ivMineHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_renzheng)
    ImageView ivRenzheng;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.iv_auth)
    ImageView ivAuth;
    @BindView(R.id.tv_auth_other)
    TextView tvAuthOther;
    @BindView(R.id.rl_auth)
    RelativeLayout rlAuth;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_hot_num)
    TextView tvHotNum;
    @BindView(R.id.ll_hot)
    RelativeLayout llHot;
    @BindView(R.id.tv_fensi_num)
    TextView tvFensiNum;
    @BindView(R.id.ll_fensi)
    LinearLayout llFensi;
    @BindView(R.id.tv_collect_num)
    TextView tvCollectNum;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.tv_zuoping_num)
    TextView tvZuopingNum;
    @BindView(R.id.ll_zuoping)
    LinearLayout llZuoping;
    @BindView(R.id.rl_num)
    RelativeLayout rlNum;
    @BindView(R.id.rl_fensi)
    RelativeLayout rlFensi;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.rl_mine_fabu)
    RelativeLayout rlMineFabu;
    @BindView(R.id.rl_activity)
    RelativeLayout rlActivity;
    @BindView(R.id.rl_person_lvli)
    RelativeLayout rlPersonLvli;
    @BindView(R.id.rl_zuo_name)
    RelativeLayout rlZuoName;
    @BindView(R.id.rl_tuijian)
    RelativeLayout rlTuijian;
    @BindView(R.id.rl_fankui)
    RelativeLayout rlFankui;
    @BindView(R.id.rl_set)
    RelativeLayout rlSet;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * setClass only changes the target, so extras pile up across clicks; after a click on rl_set,
     * for example, "phone" still rides along when rl_fankui is opened.
     */
    private Intent intent;

    private String token;
    private String headUrl;
    private String nickName;
    private String realName;
    private boolean artist;
    private int sex;
    /**
     * Label built from sex; if sex is outside 0 to 2 it keeps the label from an earlier load, or
     * null if there was none.
     */
    private String sexN;

    private int jobCode;
    private String jobName;
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    private String provinceName;
    private String cityName;
    private String countyName;

    /**
     * Read by the iv_auth click: 0 opens the card screen, 1 shows a toast, and any other value
     * does nothing.
     */
    private int applyStatus;
    private String userId;
    private UserInfoModel.DataBean dataBean;

    private SharedPreferencesUtil sharedPreferencesUtil;
    private CancelDialog cancelDialog;
    /**
     * Passed unchanged to the resume screen as an int extra.
     */
    private int showCheckResume;
    private String phone;

    @Override
    protected void initView(View view) {
        // Must run before any @BindView field is used; mSwipeRefresh is configured just below.
        ButterKnife.bind(this, view);
        intent = new Intent();

        Glide.with(this).load(R.mipmap.iv_mine_gif).into(ivGif);

        // Every token check in this class reads through this instance.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getContext());

        mSwipeRefresh.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.BLUE);
        // The token is read again on every pull, so a login or logout made elsewhere is seen
        // without recreating the view.
        mSwipeRefresh.setOnRefreshListener(() -> {
            token = sharedPreferencesUtil.getSP("token");
            if (!TextUtils.isEmpty(token)) {
                requestData();
            } else {
                initDialogClick();
            }
        });

        // initDialogClick dereferences cancelDialog, so the dialog must exist before any gate
        // finds an empty token.
        initDialog();
    }

    private void initDialog() {
        cancelDialog = new CancelDialog(getContext());

        cancelDialog.setSingle(false).setPositive("去登录").setNegtive("取消").setTitle("请先登录才可使用此功能");

    }

    @Override
    protected void initData(Context mContext) {
        token = sharedPreferencesUtil.getSP("token");
        if (!TextUtils.isEmpty(token)) {
            requestData();
        } else {
            initDialogClick();
        }
    }

    private void initDialogClick() {
        // Each call installs a fresh listener and shows the dialog again, replacing the listener
        // from any earlier call.
        cancelDialog.setOnClickBottomListener(new CancelDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                cancelDialog.dismiss();
                login();
            }

            @Override
            public void onNegtiveClick() {
                cancelDialog.dismiss();
                // Any EventBus subscriber for MainStateBean receives the value "0" when login is
                // declined.
                EventBus.getDefault().post(new MainStateBean("0"));
            }
        }).show();
    }

    /**
     * 登录
     */
    private void login() {
        // Uses the shared intent, so extras left by earlier clicks are also delivered to the login
        // screen.
        intent.setClass(getContext(), LoginWebActivity.class);
        startActivity(intent);
    }

    @Override
    protected void showFront() {
        // Same gate as initData, so each time the tab comes to the front the profile is reloaded
        // or the dialog is shown again.
        token = sharedPreferencesUtil.getSP("token");
        if (!TextUtils.isEmpty(token)) {
            requestData();
        } else {
            initDialogClick();
        }
    }

    private void requestData() {
        // With no bound refresh view, no request is sent at all.
        if ( null!= mSwipeRefresh) {
            // The spinner stays on for the whole request and is cleared in both onSuccess and
            // onError.
            mSwipeRefresh.setRefreshing(true);
            OkGo.<BaseEntity<UserInfoModel.DataBean>>get(HttpApi.mineInfo)
                    .execute(new JsonCallback<BaseEntity<UserInfoModel.DataBean>>(getContext()) {
                        @Override
                        public void onSuccess(Response<BaseEntity<UserInfoModel.DataBean>> response) {
                            if ( null!= mSwipeRefresh) {
                                mSwipeRefresh.setRefreshing(false);
                            }
                            dataBean = response.body().data;
                            // When data is null, or the fragment has left its activity before the
                            // answer (getContext() is null then), every field and view keeps its
                            // previous value.
                            if (null != dataBean && null != getContext()) {
                                headUrl = dataBean.getHeadPic();
                                // The default head image shows until the URL loads, and CircleCrop
                                // crops the picture to a circle.
                                Glide.with(getContext()).load(headUrl).placeholder(R.mipmap.iv_head_defult)
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivMineHead);
                                nickName = dataBean.getNickName();
                                realName = dataBean.getRealName();
                                tvName.setText(nickName);
                                sex = dataBean.getSex();
                                // Maps sex to a label, e.g. 1 gives "男" and 2 gives "女"; the label
                                // is shown in the description and passed to the info screen.
                                if (sex == 0) {
                                    sexN = "保密";
                                } else if (sex == 1) {
                                    sexN = "男";
                                } else if (sex == 2) {
                                    sexN = "女";
                                }
                                // The hot value is fixed text and is not taken from the response.
                                tvHotNum.setText("80");

                                jobCode = dataBean.getJobCode();
                                jobName = dataBean.getJobName();
                                provinceName = dataBean.getProvinceName();
                                cityName = dataBean.getCityName();
                                countyName = dataBean.getCountyName();
                                provinceCode = dataBean.getProvinceCode();
                                cityCode = dataBean.getCityCode();
                                countyCode = dataBean.getCountyCode();

                                // Falls back to the province when the city is empty, e.g. job "A",
                                // sex 2, empty city and province "B" give "A  女  B".
                                if (TextUtils.isEmpty(cityName)) {
                                    cityName = provinceName;
                                }
                                tvDescription.setText(jobName + "  " + sexN + "  " + cityName);

                                artist = dataBean.isArtist();
                                // Artists see the auth row, the resume and signed-works rows and
                                // the badge, with the auth icon hidden; non-artists get the
                                // reverse.
                                if (artist) {
                                    rlAuth.setVisibility(View.VISIBLE);
                                    ivAuth.setVisibility(View.GONE);
                                    rlPersonLvli.setVisibility(View.VISIBLE);
                                    rlZuoName.setVisibility(View.VISIBLE);
                                    ivRenzheng.setVisibility(View.VISIBLE);
                                } else {
                                    rlAuth.setVisibility(View.GONE);
                                    ivAuth.setVisibility(View.VISIBLE);
                                    rlPersonLvli.setVisibility(View.GONE);
                                    rlZuoName.setVisibility(View.GONE);
                                    ivRenzheng.setVisibility(View.GONE);

                                }


                                // Concatenating with "" turns the int counts into text for
                                // setText.
                                tvFensiNum.setText("" + dataBean.getFansNum());
                                tvCollectNum.setText("" + dataBean.getConcernNum());

                                // The works tile shows the sum of two counts, e.g. 3 mood posts
                                // and 5 originals show "8".
                                tvZuopingNum.setText("" + (dataBean.getMoodNum() + dataBean.getOriginalNum()));
                                applyStatus = dataBean.getApplyStatus();
                                showCheckResume = dataBean.getShowCheckResume();
                                phone = dataBean.getPhone();
                                // Kept as a string because it is passed as a string extra to the
                                // activity and resume screens.
                                userId = dataBean.getUid() + "";
                            }

                        }

                        @Override
                        public void onError(Response<BaseEntity<UserInfoModel.DataBean>> response) {
                            // The base callback's error handling runs before the spinner is
                            // cleared.
                            super.onError(response);
                            if ( null!= mSwipeRefresh) {
                                mSwipeRefresh.setRefreshing(false);
                            }
                        }
                    });

        }

    }

    @Override
    protected int initLayout() {
        // Layout resource that the base fragment inflates for this tab.
        return R.layout.mine_fragment_home;
    }

    /**
     * R.id.tv_space and R.id.rl_num have no case in the switch below, so a click on them only
     * runs the token check and opens the login dialog when the token is empty.
     */
    @OnClick({R.id.iv_editor, R.id.ll_hot, R.id.ll_fensi, R.id.ll_collect, R.id.ll_zuoping, R.id.rl_num, R.id.rl_fensi, R.id.rl_collect, R.id.rl_mine_fabu, R.id.rl_activity, R.id.rl_person_lvli, R.id.rl_zuo_name, R.id.rl_tuijian, R.id.rl_fankui, R.id.rl_set,R.id.rl_info,R.id.iv_auth, R.id.tv_space})
    public void onViewClicked(View view) {
        // The token is read again on every click, so nothing is opened once it has been cleared.
        token = sharedPreferencesUtil.getSP("token");
        if (TextUtils.isEmpty(token)) {
            initDialogClick();
        } else {
            switch (view.getId()) {
                case R.id.iv_editor:
                // The editor icon and the info row both open the basic-info screen, filled from
                // the last loaded profile.
                case R.id.rl_info:
                    //基本信息
                    intent.setClass(getContext(), BasicInfoActivity.class);
                    intent.putExtra("headUrl",headUrl);
                    intent.putExtra("nickName",nickName);
                    intent.putExtra("artist",artist);
                    intent.putExtra("realName",realName);
                    intent.putExtra("sex",sexN);
                    // Sex is sent twice: as its label and as its number in text, e.g. 2 gives "女"
                    // and "2".
                    intent.putExtra("sexint",sex+"");
                    // Empty names become "" and empty codes become "0", e.g. a null provinceCode
                    // is sent as "0"; the fields themselves are overwritten, so these values last
                    // until the next successful load.
                    provinceName = TextUtils.isEmpty(provinceName) ? "" : provinceName;
                    intent.putExtra("provinceName",provinceName);
                    cityName = TextUtils.isEmpty(cityName) ? "" : cityName;
                    intent.putExtra("cityName",cityName);
                    countyName = TextUtils.isEmpty(countyName) ? "" : countyName;
                    intent.putExtra("countyName",countyName);
                    provinceCode = TextUtils.isEmpty(provinceCode) ? "0" : provinceCode;
                    intent.putExtra("provinceCode",provinceCode);
                    cityCode = TextUtils.isEmpty(cityCode) ? "0" : cityCode;
                    intent.putExtra("cityCode",cityCode);
                    countyCode = TextUtils.isEmpty(countyCode) ? "0" : countyCode;
                    intent.putExtra("countyCode",countyCode);
                    intent.putExtra("jobName",jobName);
                    // Sent as text, while showCheckResume below is sent as an int.
                    intent.putExtra("jobCode",jobCode+"");
                    startActivity(intent);
                    break;

                case R.id.iv_auth:
                    //认证申请
                    if (applyStatus == 0) {
                        intent.setClass(getContext(), AuthCardActivity.class);
                        startActivity(intent);
                    } else if (applyStatus == 1) {
                        MyToastUtils.showCenter("审核中");
                    }
                    break;

                case R.id.ll_hot:
                    //热力值
                    MyToastUtils.showCenter("功能暂未开放");
                    break;

                case R.id.ll_fensi:
                    //被人关注
                    intent.setClass(getContext(), AttentionandFansActivity.class);
                    // The fans row sends seleType "2" and the collect row sends "1" to the same
                    // screen.
                    intent.putExtra("seleType","2");
                    startActivity(intent);
                    break;

                // The "seleType" an earlier click on ll_fensi or ll_collect left on the shared
                // intent is removed, so the target opens with no type, as before any such click.
                case R.id.rl_fensi:
                    //关注的人,被人关注
                    intent.setClass(getContext(), AttentionandFansActivity.class);
                    intent.removeExtra("seleType");
                    startActivity(intent);
                    break;

                case R.id.ll_collect:
                    //关注的人
                    intent.setClass(getContext(), AttentionandFansActivity.class);
                    intent.putExtra("seleType","1");
                    startActivity(intent);
                    break;

                case R.id.ll_zuoping:
                case R.id.rl_mine_fabu:
                    //发布作品
                    intent.setClass(getContext(), MineFabuActivity.class);
                    startActivity(intent);
                    break;

                case R.id.rl_collect:
                    //收藏
                    intent.setClass(getContext(), MineFavoriteActivity.class);
                    startActivity(intent);
                    break;

                case R.id.rl_activity:
                    //我的活动
                    intent.setClass(getContext(), MineActivity.class);
                    // userId stays null until the first successful load sets it.
                    intent.putExtra("userId",userId);
                    startActivity(intent);
                    break;

                case R.id.rl_person_lvli:
                    //个人简历
                    intent.setClass(getContext(), MineResumeActivity.class);
                    intent.putExtra("nickName",nickName);
                    intent.putExtra("userId",userId);
                    // Sent as an int extra.
                    intent.putExtra("showCheckResume",showCheckResume);
                    startActivity(intent);
                    break;

                case R.id.rl_zuo_name:
                    //署名作品
                    intent.setClass(getContext(), GalleryActivity.class);
                    startActivity(intent);
                    break;

                case R.id.rl_tuijian:
                    //推荐
                    intent.setClass(getContext(), MineRecommendActivity.class);
                    startActivity(intent);
                    break;

                case R.id.rl_fankui:
                    //意见反馈
                    intent.setClass(getContext(), FeedbackActivity.class);
                    startActivity(intent);
                    break;

                case R.id.rl_set:
                    //系统设置
                    intent.setClass(getContext(), MinesystemActivity.class);
                    // Phone from the last load, or null before any load.
                    intent.putExtra("phone",phone);
                    startActivity(intent);
                    break;
            }
        }

    }

    @Override
    public void onDestroy() {
        // Only delegates to the base class; no request or listener is released here.
        super.onDestroy();
    }
}
