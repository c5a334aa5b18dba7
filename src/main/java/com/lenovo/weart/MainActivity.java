/*
 * Hosts four tab fragments in the fl_layout container above a bottom bar (lin) and switches
 * between them by hiding every tab created so far and then showing, or lazily adding, the chosen
 * one in a single transaction. initView binds the views, registers for EventBus, fetches two JSON
 * documents into shared preferences and wires the publish button. The publish button opens a popup
 * when a token is stored and otherwise asks the user to log in. initData shows the home tab and
 * relies on the views bound in initView. MainStateBean events show or hide the bar and can force
 * the home tab, and Back pressed twice within 2000 ms exits.
 */
package com.lenovo.weart;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.lenovo.weart.R;
import com.lenovo.weart.base.BaseActivity;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.eventbean.MainStateBean;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.login.LoginWebActivity;
import com.lenovo.weart.tabfragments.FindFragment;
import com.lenovo.weart.tabfragments.HomeFragment;
import com.lenovo.weart.tabfragments.MessFragment;
import com.lenovo.weart.tabfragments.MineFragment;
import com.lenovo.weart.utils.PopupFabuUtil;
import com.lenovo.weart.utils.SharedPreferencesUtil;
import com.lenovo.weart.views.CancelDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    @BindView(R.id.iv_tab_home)
    ImageView ivTabHome;
    @BindView(R.id.tv_tab_home)
    TextView tvTabHome;
    @BindView(R.id.ll_tab_home)
    LinearLayout llTabHome;
    @BindView(R.id.iv_tab_find)
    ImageView ivTabFind;
    @BindView(R.id.tv_tab_find)
    TextView tvTabFind;
    @BindView(R.id.ll_tab_find)
    LinearLayout llTabFind;
    @BindView(R.id.iv_tab_fabu)
    ImageView ivTabFabu;
    @BindView(R.id.ll_tab_fabu)
    LinearLayout llTabFabu;
    @BindView(R.id.iv_tab_mess)
    ImageView ivTabMess;
    @BindView(R.id.iv_red_hot)
    ImageView ivRedHot;
    @BindView(R.id.tv_tab_mess)
    TextView tvTabMess;
    @BindView(R.id.ll_tab_mess)
    LinearLayout llTabMess;
    @BindView(R.id.iv_tab_mine)
    ImageView ivTabMine;
    @BindView(R.id.tv_tab_mine)
    TextView tvTabMine;
    @BindView(R.id.ll_tab_mine)
    LinearLayout llTabMine;
    @BindView(R.id.lin)
    LinearLayout lin;
    /**
     * Reused by login() for every launch of the login screen.
     */
    private Intent intent;

    private HomeFragment homeFragment;
    private FindFragment findFragment;
    private MessFragment messFragment;
    private MineFragment mineFragment;

    private FragmentTransaction transaction;
    private FragmentManager supportFragmentManager;
    /**
     * Time of the last Back press that showed the toast; starting at 0 makes the first press
     * always show the toast, because the current time is far more than 2000 ms past 0.
     */
    private long mExitTime = 0;
    /**
     * Index shared by imageList, text, seIds and noseIds: 0 home, 1 find, 2 mess, 3 mine.
     */
    private int curIndex = 0;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private ImageView[] imageList;
    private TextView[] text;
    private String token;
    /**
     * Selected icons; their order must match imageList, and noseIds holds the unselected icons in
     * the same order.
     */
    private int[] seIds = {R.mipmap.iv_home_bottom_select, R.mipmap.iv_find_bottom_select,
            R.mipmap.iv_message_bottom_select, R.mipmap.iv_mine_bottom_select};

    private int[] noseIds = {R.mipmap.iv_home_bottom_unselect, R.mipmap.iv_find_bottom_unselect,
            R.mipmap.iv_message_bottom_unselect, R.mipmap.iv_mine_bottom_unselect};


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Built in tab order home, find, mess, mine; the publish button is left out because it is
        // not a tab and has no index.
        imageList = new ImageView[]{ivTabHome, ivTabFind, ivTabMess, ivTabMine};
        text = new TextView[]{tvTabHome, tvTabFind, tvTabMess, tvTabMine};
        // Needed for getEv to receive events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        intent = new Intent();
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        initClick();
        getUrl();
        initDialog();
    }

    /**
     * Configured once in initDialog; its click listener is replaced on every tap of the publish
     * button.
     */
    CancelDialog cancelDialog;

    private void initDialog() {
        cancelDialog = new CancelDialog(this);
        cancelDialog.setSingle(false).setPositive("去登录").setNegtive("取消")
                .setTitle("请先登录才可使用此功能");
    }

    private void getUrl() {
        // The two requests run independently; each stores its body under its own key, "all_json"
        // or "city_json". On error nothing is written, so any earlier value stays.
        OkGo.<String>get(HttpApi.allCommon).tag(this)
                .execute(new JsonCallback<String>(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        sharedPreferencesUtil.putSP("all_json", json);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
        OkGo.<String>get(HttpApi.disGao).tag(this)
                .execute(new JsonCallback<String>(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        sharedPreferencesUtil.putSP("city_json", json);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    protected void initData() {
        supportFragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager has restored the tabs already added: take them
        // back, so they are hidden and shown, not added again.
        for (Fragment fragment : supportFragmentManager.getFragments()) {
            if (fragment instanceof HomeFragment) homeFragment = (HomeFragment) fragment;
            if (fragment instanceof FindFragment) findFragment = (FindFragment) fragment;
            if (fragment instanceof MessFragment) messFragment = (MessFragment) fragment;
            if (fragment instanceof MineFragment) mineFragment = (MineFragment) fragment;
        }
        //获取Fragment事物
        transaction = supportFragmentManager.beginTransaction();
        //隐藏事物
        hideFragment(transaction);
        // Only created and added when no restored instance was found; otherwise a second copy
        // would be stacked in fl_layout.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            //将fragment添加到界面中
            transaction.add(R.id.fl_layout, homeFragment);
        }
        transaction.show(homeFragment);
        transaction.commit();
        ivTabHome.setImageResource(R.mipmap.iv_home_bottom_select);
        tvTabHome.setTextColor(Color.parseColor("#353A3F"));


    }

    private void initClick() {
        ivTabFabu.setOnClickListener(view -> {
            // Read on every tap rather than cached, so a login made elsewhere takes effect without
            // restarting this screen.
            token = sharedPreferencesUtil.getSP("token");
            if (!TextUtils.isEmpty(token)) {
                String identityType = sharedPreferencesUtil.getSP("identityType");
                // A substring test, so "1", "21" or "10" all pick popup type 1, while for example
                // "0" picks type 0.
                if (identityType.contains("1")) {
                    PopupFabuUtil fabuUtil = PopupFabuUtil.getInstance(1);
                    fabuUtil.show(this, ivTabFabu);
                } else {
                    PopupFabuUtil fabuUtil = PopupFabuUtil.getInstance(0);
                    fabuUtil.show(this, ivTabFabu);
                }

                // The bar stays hidden until a MainStateBean event in getEv makes it visible
                // again.
                lin.setVisibility(View.GONE);
            } else {
                // The listener is set again on each tap; on positive the dialog closes before the
                // login screen opens.
                cancelDialog.setOnClickBottomListener(new CancelDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        cancelDialog.dismiss();
                        login();
                    }

                    @Override
                    public void onNegtiveClick() {
                        cancelDialog.dismiss();
                    }
                }).show();
            }
        });
    }

    final void login() {
        intent.setClass(this, LoginWebActivity.class);
        startActivity(intent);
    }

    /**
     * 接收底部栏显示状态的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEv(MainStateBean bean) {
        // Empty or null shows the bar. "1" shows it and returns to home only when isBackHome is
        // non-empty. "2" hides it. "0" shows it and always returns to home. Any other value
        // changes nothing.
        String isClose = bean.isClose;
        if (TextUtils.isEmpty(isClose)) {
            lin.setVisibility(View.VISIBLE);
        } else {
            if ("1".equals(isClose)) {
                lin.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.isBackHome)) {
                    selecthome();
                }
            } else if ("2".equals(isClose)) {
                lin.setVisibility(View.GONE);
            } else if ("0".equals(isClose)) {
                lin.setVisibility(View.VISIBLE);
                selecthome();
            }
        }

    }

    private void selecthome() {
        //获取Fragment管理器
        supportFragmentManager = getSupportFragmentManager();
        //获取Fragment事物
        transaction = supportFragmentManager.beginTransaction();
        //隐藏事物
        hideFragment(transaction);
        // Reset here so the icon loop below highlights home.
        curIndex = 0;

        if (homeFragment == null) {
            homeFragment = new HomeFragment();

            //将fragment添加到界面中
            transaction.add(R.id.fl_layout, homeFragment);

        } else {
            transaction.show(homeFragment);
        }
        // Events can arrive after the activity has saved its state, where commit() would throw
        // IllegalStateException; this variant applies the change and accepts that it may be lost
        // on restore.
        transaction.commitAllowingStateLoss();

        // Every tab is first set to its unselected icon and grey text, then only index curIndex
        // gets the selected icon and dark text; with curIndex 0, only home is highlighted.
        for (int i = 0; i < imageList.length; i++) {
            ImageView imageView = imageList[i];
            imageView.setImageResource(noseIds[i]);
            TextView textView = text[i];
            textView.setTextColor(Color.parseColor("#B8B8B8"));
            if (i == curIndex) {
                imageView.setImageResource(seIds[i]);
                textView.setTextColor(Color.parseColor("#353A3F"));
            }
        }
    }


    /**
     * Tapping the tab already showing hides and re-shows it in the same transaction, so it stays
     * visible and is not re-added.
     */
    @OnClick({R.id.ll_tab_home, R.id.ll_tab_find, R.id.ll_tab_mess, R.id.ll_tab_mine})
    public void onViewClicked(View view) {

        //获取Fragment管理器
        supportFragmentManager = getSupportFragmentManager();
        //获取Fragment事物
        transaction = supportFragmentManager.beginTransaction();
        //隐藏事物
        hideFragment(transaction);

        switch (view.getId()) {

            case R.id.ll_tab_home:
                curIndex = 0;
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    //将fragment添加到界面中
                    transaction.add(R.id.fl_layout, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;

            case R.id.ll_tab_find:
                curIndex = 1;
                if (findFragment == null) {
                    findFragment = new FindFragment();
                    //将fragment添加到界面中
                    transaction.add(R.id.fl_layout, findFragment);
                } else {
                    transaction.show(findFragment);
                }
                break;

            case R.id.ll_tab_mess:
                curIndex = 2;
                if (messFragment == null) {
                    messFragment = new MessFragment();
                    //将fragment添加到界面中
                    transaction.add(R.id.fl_layout, messFragment);
                } else {
                    transaction.show(messFragment);
                }
                break;


            case R.id.ll_tab_mine:
                curIndex = 3;
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    //将fragment添加到界面中
                    transaction.add(R.id.fl_layout, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;


        }
        // Unlike selecthome, a plain commit is used, which throws if it runs after the state was
        // saved.
        transaction.commit();
        for (int i = 0; i < imageList.length; i++) {
            ImageView imageView = imageList[i];
            imageView.setImageResource(noseIds[i]);
            TextView textView = text[i];
            textView.setTextColor(Color.parseColor("#B8B8B8"));
            if (i == curIndex) {
                imageView.setImageResource(seIds[i]);
                textView.setTextColor(Color.parseColor("#353A3F"));
            }
        }

    }

    /**
     * 隐藏事物内的页面
     */
    private void hideFragment(FragmentTransaction transaction) {

        // Tabs never opened are still null and are skipped, so only fragments already added are
        // hidden.
        if (homeFragment != null) transaction.hide(homeFragment);
        if (findFragment != null) transaction.hide(findFragment);
        if (messFragment != null) transaction.hide(messFragment);
        if (mineFragment != null) transaction.hide(mineFragment);

    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the initial press counts, so holding Back cannot count as
        // the second press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitApp() {
        // Example: with mExitTime 0, a press at 10000 ms shows the toast and stores 10000. A
        // second press at 11500 is 1500 ms later, not more than 2000, so the app exits. A press at
        // 12500 instead would show the toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            // Ends the whole process after finishing this activity, not just this screen.
            System.exit(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int initLayout() {
        // Layout that must contain every view id bound by MainActivity_ViewBinding.
        return R.layout.activity_main;
    }
}
