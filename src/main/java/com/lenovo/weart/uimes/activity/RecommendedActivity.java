/*
 * Shows a paged list of recommendation rows from HttpApi.recommendCommentList with type 1, and
 * opens BaseDetailsActivity with the article id of a tapped row. Views are bound and the adapter
 * is built over an empty list in initView. initData asks for page 1 and then sets up refresh,
 * load-more and tap handling. Both refresh and loadMore go through request, which shares pageIndex
 * with them. On success, page 1 replaces the rows and later pages are appended; on failure,
 * pageIndex steps back.
 */
package com.lenovo.weart.uimes.activity;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.lenovo.weart.R;
import com.lenovo.weart.base.BaseActivity;
import com.lenovo.weart.base.BaseEntity;
import com.lenovo.weart.bean.MessContentModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uimes.adapter.RecommendAdapter;
import com.lenovo.weart.utils.ConstantsUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/*推荐*/
public class RecommendedActivity extends BaseActivity {
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;


    /**
     * Last page received from the server; the tap handler reassigns it to the adapter's whole list
     * before reading a row.
     */
    private List<MessContentModel.DataBeanX.DataBean> dataBeanList;
    private RecommendAdapter recommendAdapter;
    /**
     * Starts at 1; refresh resets it, loadMore raises it before the request, and onError lowers it
     * again.
     */
    private int pageIndex = 1;
    /**
     * Shared Intent whose class and extras are set anew on every tap before it is started.
     */
    private Intent intent;
    private Intent intentGet;
    /**
     * Read once from the launching Intent in initNew; null when no token extra was given.
     */
    private String token;

    @Override
    protected int initLayout() {
        return R.layout.mess_recomm_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        tvTitle.setText("推荐");
        initNew();
    }

    /**
     * Runs after ButterKnife.bind, because it uses the bound views; the adapter begins with the
     * empty list created here.
     */
    private void initNew() {
        dataBeanList = new ArrayList<>();
        intent = new Intent();
        intentGet = getIntent();
        token = intentGet.getStringExtra("token");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.BLUE);
        recommendAdapter = new RecommendAdapter(R.layout.item_ui_mes_tuijian, dataBeanList);
        recycler.setAdapter(recommendAdapter);
    }

    /**
     * Switches load-more off during the page-1 fetch so that no next-page request overlaps it.
     */
    private void refresh() {
        recommendAdapter.getLoadMoreModule().setEnableLoadMore(false);
        pageIndex = 1;
        request();
    }

    /**
     * pageIndex goes up first, so from page 1 this asks for page 2.
     */
    private void loadMore() {
        pageIndex++;
        request();
    }

    private void request() {
        OkGo.<BaseEntity<MessContentModel.DataBeanX>>get(HttpApi.recommendCommentList)
                .params("pageNum", pageIndex + "")
                .params("type", "1")
                .params("pageSize", ConstantsUtils.PAGESIZE)
                .execute(new JsonCallback<BaseEntity<MessContentModel.DataBeanX>>(this) {
                    @Override
                    public void onSuccess(Response<BaseEntity<MessContentModel.DataBeanX>> response) {
                        // A refused request (a status other than 1, with no data) is handled as a
                        // failed one.
                        if (response.body().status != 1) {
                            onError(response);
                            return;
                        }
                        swipeLayout.setRefreshing(false);
                        dataBeanList = response.body().data.getData();
                        // Only page 1 clears what is shown; any later page adds to the end.
                        if (pageIndex == 1) {
                            recommendAdapter.setList(dataBeanList);
                        } else {
                            recommendAdapter.addData(dataBeanList);
                        }
                        // A page under 5 rows ends load-more: for example 4 rows shows the end
                        // state, while 5 or more leaves load-more ready for the next page.
                        if (dataBeanList.size() < 5) {
                            recommendAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            recommendAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<MessContentModel.DataBeanX>> response) {
                        // The spinner stops and load-more is re-enabled, undoing a refresh's
                        // switch-off, then the failed state is shown.
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                        recommendAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        recommendAdapter.getLoadMoreModule().loadMoreFail();
                        // A page that failed is asked for again by the next load-more. A failed
                        // page 1 steps back to 0, so its retry asks for page 1 again and replaces
                        // the rows shown.
                        pageIndex--;
                    }
                });
    }

    @Override
    protected void initData() {
        // Page 1 is requested before the handlers below are attached.
        refresh();
        recommendAdapter.setAnimationEnable(true);
        // Pulling down reloads from page 1.
        swipeLayout.setOnRefreshListener(() -> {
            refresh();
        });
        recommendAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Load-more runs automatically at the end of the list, but not when the rows don't fill
        // the screen.
        recommendAdapter.getLoadMoreModule().setAutoLoadMore(true);
        recommendAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // Taps reach here from the child views registered by RecommendAdapter; the row at position
        // in the adapter's data supplies the article id sent on.
        recommendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            dataBeanList = (List<MessContentModel.DataBeanX.DataBean>) adapter.getData();
            String articleId = dataBeanList.get(position).getArticleId();
            intent.setClass(RecommendedActivity.this, BaseDetailsActivity.class);
            intent.putExtra("artid", articleId);
            intent.putExtra("token", token);
            startActivity(intent);
        });
    }


    /**
     * The back arrow closes the screen.
     */
    @OnClick(R.id.iv_cancel)
    public void onViewClicked() {
        finish();
    }
}
