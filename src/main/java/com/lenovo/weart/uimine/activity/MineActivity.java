/*
 * Lists the activities of the user whose id arrives in the userId extra, filtered by type and
 * keyword and paged through JSON POST requests. The list has pull-to-refresh and automatic
 * load-more. A popup of two types sets typeSelect to 1 or 2 and reloads from page 1. The search
 * box reloads on the search action, or when the keyboard hides with text in it. Tapping a row
 * opens ActivityDetialActivity with that row's title and id plus the stored token.
 */
package com.lenovo.weart.uimine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.example.lenovo.weart.R;
import com.google.gson.Gson;
import com.lenovo.weart.base.BaseEntity;
import com.lenovo.weart.base.BaseKeybordActivity;
import com.lenovo.weart.bean.MineActivityModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uimine.adapter.MineActivityAdapter;
import com.lenovo.weart.uimine.adapter.SelectPopuAdapter;
import com.lenovo.weart.utils.ConstantsUtils;
import com.lenovo.weart.utils.SharedPreferencesUtil;
import com.lenovo.weart.views.PopupwindowHelpher;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineActivity extends BaseKeybordActivity {
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_select_type)
    TextView tvSelectType;
    /**
     * 1-based page to fetch next. refresh resets it to 1, loadMore increments it, and a failed
     * request steps it back.
     */
    private int pageIndex = 1;
    /**
     * Reassigned to each page the server returns, so after a load-more it holds only the last
     * page. For that reason the click handler rereads the adapter's data.
     */
    private List<MineActivityModel.DataBeanX.DataBean> beanList;
    private MineActivityAdapter mineActivityAdapter;
    private PopupwindowHelpher popupwindowHelpher;
    private View selectView;
    private SelectPopuAdapter selectPopuAdapter;
    private Gson gson = new Gson();
    /**
     * Popup entries, filled in initData before initPopu builds its adapter over this list.
     * Position 0 maps to type "1" and position 1 to "2".
     */
    private List<String> listSeleType = new ArrayList<>();
    /**
     * Request body reused across calls. All five keys are overwritten in request before
     * serialization.
     */
    private Map<String, String> map = new HashMap<>();
    private SharedPreferencesUtil util;
    /**
     * One Intent reused for every row tap. Each tap sets the same class and extras again,
     * replacing the previous values.
     */
    private Intent intent;
    /**
     * Type sent to the server. It starts at "1", the first popup entry.
     */
    private String typeSelect = "1", userId;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        tvTitle.setText("我的活动");
        // Null if the extra is absent. It is put into the request body as it is.
        userId = getIntent().getStringExtra("userId");
        initNew();
        initKeyBord();
    }

    private void initKeyBord() {
        etTitle.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refresh();
                KeyboardUtils.hideSoftInput(MineActivity.this);
                etTitle.clearFocus();
            }
            return false;
        });
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (height == 0) {
                    if (!TextUtils.isEmpty(etTitle.getText())) {
                        refresh();
                    }
                    etTitle.clearFocus();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void initNew() {
        intent = new Intent();
        beanList = new ArrayList<>();
        util = SharedPreferencesUtil.getInstance(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.BLUE);
        mineActivityAdapter = new MineActivityAdapter(R.layout.item_mine_fabu, beanList);
        recycler.setAdapter(mineActivityAdapter);
        mineActivityAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads the adapter's full list so that position indexes the row tapped, not the last
            // fetched page.
            beanList = (List<MineActivityModel.DataBeanX.DataBean>) adapter.getData();
            intent.setClass(this, ActivityDetialActivity.class);
            intent.putExtra("title", beanList.get(position).getTitle());
            // The token is read from SharedPreferences at tap time, and the activity id is passed
            // as a string.
            intent.putExtra("token", util.getSP("token"));
            intent.putExtra("activityId", beanList.get(position).getActivityId() + "");
            startActivity(intent);
        });
    }

    private void request() {
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", ConstantsUtils.PAGESIZE);
        map.put("type", typeSelect);
        map.put("userId", userId);
        // The keyword is the raw search text, sent empty when nothing was typed.
        map.put("keyword", etTitle.getText().toString());
        OkGo.<BaseEntity<MineActivityModel.DataBeanX>>post(HttpApi.getMineActivity)
                .upJson(gson.toJson(map))
                .execute(new JsonCallback<BaseEntity<MineActivityModel.DataBeanX>>(MineActivity.this) {
                    @Override
                    public void onSuccess(Response<BaseEntity<MineActivityModel.DataBeanX>> response) {
                        // A refused request (a status other than 1, with no data) is handled as a
                        // failed one.
                        if (response.body().status != 1) {
                            onError(response);
                            return;
                        }
                        swipeLayout.setRefreshing(false);
                        beanList = response.body().data.getData();
                        if (pageIndex == 1) {
                            mineActivityAdapter.setList(beanList);
                        } else {
                            mineActivityAdapter.addData(beanList);
                        }
                        // A page with fewer than 20 rows ends loading. For example, 12 rows means
                        // no more pages are asked for, while 20 keeps load-more open.
                        if (beanList.size() < 20) {
                            mineActivityAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mineActivityAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<MineActivityModel.DataBeanX>> response) {
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                        // Load-more is turned back on because refresh switched it off before the
                        // first-page request.
                        mineActivityAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        mineActivityAdapter.getLoadMoreModule().loadMoreFail();
                        // A page that failed is asked for again by the next load-more. A failed
                        // page 1 steps back to 0, so its retry asks for page 1 again and replaces
                        // the rows shown.
                        pageIndex--;
                    }
                });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_mine_activity;
    }

    @Override
    protected void initData() {
        // Filled before initPopu so the popup adapter starts with both entries.
        listSeleType.add("征集作品");
        listSeleType.add("其他活动");
        initPopu();
        // The first page is requested before the listeners are set. Load-more then runs on its own
        // near the list end, but not when the rows do not fill the screen.
        refresh();
        mineActivityAdapter.setAnimationEnable(true);
        swipeLayout.setOnRefreshListener(() -> refresh());
        mineActivityAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        mineActivityAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mineActivityAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void refresh() {
        // Load-more stays off while page 1 is fetched; onError turns it back on.
        mineActivityAdapter.getLoadMoreModule().setEnableLoadMore(false);
        pageIndex = 1;
        request();
    }

    private void loadMore() {
        // Advanced before the request. A failure steps it back, so the next attempt asks for the
        // same page.
        pageIndex = pageIndex + 1;
        request();
    }


    private void initPopu() {
        // Inflated once; the helper shows this same view each time the selector is tapped.
        selectView = LayoutInflater.from(this).inflate(R.layout.popu_seletc_type, null);
        popupwindowHelpher = new PopupwindowHelpher(this, selectView);
        initPopViewListener(popupwindowHelpher, selectView);
    }

    private void initPopViewListener(PopupwindowHelpher popupwindowHelpher, View selectView) {
        RecyclerView popuRecycler = selectView.findViewById(R.id.recycler);
        popuRecycler.setLayoutManager(new LinearLayoutManager(this));
        selectPopuAdapter = new SelectPopuAdapter(R.layout.item_select_type, listSeleType);
        popuRecycler.setAdapter(selectPopuAdapter);
        selectPopuAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Positions are 0-based and types 1-based, so tapping the second entry sends type "2".
            // The list reloads from page 1, then the label updates and the popup closes.
            typeSelect = (position + 1) + "";
            refresh();
            String name = adapter.getData().get(position).toString();
            tvSelectType.setText(name);
            popupwindowHelpher.dismiss();
        });
    }

    @OnClick({R.id.iv_cancel, R.id.select_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.select_view:
                // Opens the type popup below the tapped selector.
                popupwindowHelpher.showAsDropDown(view, 0, 0, 0.5f);
                break;
        }
    }
}
