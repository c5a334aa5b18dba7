/*
 * Shows the user's favorites as a paged list that a keyword typed in the title field can narrow.
 * refresh resets the page to 1 and loadMore raises it, and both call request, which posts the
 * page, size and keyword as JSON. The callback replaces the rows for page 1, appends later pages,
 * and ends or re-arms load-more from the row count. The search key, closing the keyboard over a
 * keyword and a pull-down all refresh. Tapping a row opens the detail screen with the item's id
 * and the token read once at start.
 */
package com.lenovo.weart.uimine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.lenovo.weart.bean.FavoriteModle;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uimes.activity.BaseDetailsActivity;
import com.lenovo.weart.uimine.adapter.FavoriteAdapter;
import com.lenovo.weart.utils.ConstantsUtils;
import com.lenovo.weart.utils.SharedPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏
 */
public class MineFavoriteActivity extends BaseKeybordActivity {

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private FavoriteAdapter favoriteAdapter;
    /**
     * Holds either the latest page from onSuccess or the adapter's data after a tap, so it is not
     * always the whole list on screen.
     */
    private List<FavoriteModle.DataBeanX.DataBean> beanList;
    private Intent intent;
    /**
     * The token is read from preferences once in initNew, so every tap passes the same value.
     */
    private String token;

    private int pageIndex = 1;
    /**
     * The request body is reused, and each request overwrites its three keys.
     */
    private HashMap<String, String> map = new HashMap<>();
    private Gson gson = new Gson();

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        tvTitle.setText("我的收藏");

        initNew();
        initKeyBord();
    }

    @Override
    protected void initData() {

        // The first load uses the adapter built in initView, so initView must have run before
        // this.
        refresh();
        favoriteAdapter.setAnimationEnable(true);
        swipeLayout.setOnRefreshListener(() -> {
            refresh();
        });

        favoriteAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadMore();
        });

        favoriteAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Do not show loading more when the data is not full of one page
        favoriteAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

    }

    /**
     * 初始数据
     */
    private void initNew() {
        beanList = new ArrayList<>();
        intent = new Intent();
        token = SharedPreferencesUtil.getInstance(this).getSP("token");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.BLUE);

        // The adapter starts on the empty beanList and is filled by request.
        favoriteAdapter = new FavoriteAdapter(R.layout.item_mine_favorite, beanList);
        recycler.setAdapter(favoriteAdapter);

        favoriteAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The adapter's data is read again because after a load-more beanList holds only the
            // last page. For example, with 20 + 5 rows, position 22 exists only in the adapter's
            // list.
            beanList = (List) adapter.getData();
            String artId = beanList.get(position).getArtId();
            intent.setClass(this, BaseDetailsActivity.class);
            intent.putExtra("artid", artId);
            intent.putExtra("token", token);
            startActivity(intent);
        });
    }

    /**
     * 软键盘
     */
    private void initKeyBord() {
        // The search key refreshes from page 1 and then hides the keyboard; returning false lets
        // the default handling of the action run too.
        etTitle.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refresh();

                KeyboardUtils.hideSoftInput(MineFavoriteActivity.this);
                etTitle.clearFocus();
            }
            return false;
        });

        // A height of 0 means the keyboard has closed. Only a non-empty keyword triggers a
        // refresh, so closing over an empty field leaves the rows as they are.
        KeyboardUtils.registerSoftInputChangedListener(this, height -> {
            if (height == 0) {
                if (!TextUtils.isEmpty(etTitle.getText())) {
                    refresh();
                }
                etTitle.clearFocus();
            }
        });
    }

    private void refresh() {
        // Load-more is off while page 1 loads, so no further page is requested during a refresh.
        favoriteAdapter.getLoadMoreModule().setEnableLoadMore(false);
        pageIndex = 1;
        request();
    }

    private void loadMore() {
        pageIndex++;
        request();
    }

    /**
     * 请求
     */
    private void request() {
        map.put("pageNum", "" + pageIndex);
        map.put("pageSize", ConstantsUtils.PAGESIZE);
        // The keyword is taken from the field at each call, so a load-more sends the text now
        // present, searched or not.
        map.put("keyword", etTitle.getText().toString());
        OkGo.<BaseEntity<FavoriteModle.DataBeanX>>post(HttpApi.getMineCollect)
                .upJson(gson.toJson(map))
                .execute(new JsonCallback<BaseEntity<FavoriteModle.DataBeanX>>(this) {

                    @Override
                    public void onSuccess(Response<BaseEntity<FavoriteModle.DataBeanX>> response) {
                        // A refused request (a status other than 1, with no data) is handled as a
                        // failed one.
                        if (response.body().status != 1) {
                            onError(response);
                            return;
                        }
                        swipeLayout.setRefreshing(false);
                        beanList = response.body().data.getData();
                        // Page 1 replaces the rows, and any later page is appended.
                        if (pageIndex == 1) {
                            favoriteAdapter.setList(beanList);
                        } else {
                            favoriteAdapter.addData(beanList);
                        }

                        // A page with fewer than 20 rows ends load-more. For example, 7 rows mark
                        // the list finished, while 20 rows mark the page complete and allow the
                        // next scroll to load more.
                        if (beanList.size() < 20) {
                            favoriteAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            favoriteAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<FavoriteModle.DataBeanX>> response) {
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                        // Load-more is enabled again because refresh turned it off, so the failed
                        // footer can retry.
                        favoriteAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        favoriteAdapter.getLoadMoreModule().loadMoreFail();
                        // A page that failed is asked for again by the next load-more. A failed
                        // page 1 steps back to 0, so its retry asks for page 1 again and replaces
                        // the rows shown.
                        pageIndex--;
                    }
                });

    }

    @OnClick(R.id.iv_cancel)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int initLayout() {
        return R.layout.mine_favorite_activity;
    }

}
