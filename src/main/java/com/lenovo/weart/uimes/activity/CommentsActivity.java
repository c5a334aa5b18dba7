/*
 * Lists comments fetched page by page from HttpApi.recommendCommentList with type 2, with
 * pull-to-refresh and automatic load-more at the end of the list. refresh and loadMore each set
 * pageIndex and then call request. request's callback replaces the rows for page 1, appends them
 * for later pages, and tells the load-more module whether another page may follow. A child-view
 * click on a row opens BaseDetailsActivity for that row's article and passes along the token this
 * screen received.
 */
package com.lenovo.weart.uimes.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.lenovo.weart.R;
import com.lenovo.weart.base.BaseActivity;
import com.lenovo.weart.base.BaseEntity;
import com.lenovo.weart.bean.MessContentModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uimes.adapter.CommentsAdapter;
import com.lenovo.weart.utils.ConstantsUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class CommentsActivity extends BaseActivity {
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Page number of the latest request. A value of 1 makes the reply replace the rows, and
     * anything higher appends. Only the error path steps it back.
     */
    private int pageIndex = 1;
    /**
     * Starts as the adapter's backing list but is later reassigned to each fetched page and to the
     * adapter's data, so after paging it holds only the newest page.
     */
    private List<MessContentModel.DataBeanX.DataBean> dataBeanList;
    private CommentsAdapter commentsAdapter;
    /**
     * intent is reused for every article opened. intentGet is the Intent that started this screen.
     */
    private Intent intent, intentGet;
    private String token;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        tvTitle.setText("评论");
        initNew();
    }

    private void initNew() {
        dataBeanList = new ArrayList<>();
        intent = new Intent();
        intentGet = getIntent();
        token = intentGet.getStringExtra("token");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.BLUE);
        commentsAdapter = new CommentsAdapter(R.layout.item_ui_mes_comments, dataBeanList);
        recycler.setAdapter(commentsAdapter);
    }

    private void refresh() {
        // Load-more is switched off while page 1 reloads so a scroll cannot start loadMore at the
        // same time. The error path switches it back on, so a failed refresh does not leave it
        // off.
        commentsAdapter.getLoadMoreModule().setEnableLoadMore(false);
        pageIndex = 1;
        request();
    }

    private void loadMore() {
        // Moves to the next page before request reads pageIndex.
        pageIndex++;
        request();
    }

    private void request() {
        // Sends pageNum, type and the shared page size as query parameters. The callback reads
        // pageIndex when the reply arrives, so it follows whichever of refresh or loadMore set it
        // last.
        OkGo.<BaseEntity<MessContentModel.DataBeanX>>get(HttpApi.recommendCommentList)
                .params("pageNum", pageIndex + "").params("type", "2")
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
                        // Stops the pull-to-refresh spinner whether refresh or loadMore started
                        // the request.
                        swipeLayout.setRefreshing(false);
                        dataBeanList = response.body().data.getData();
                        if (pageIndex == 1) {
                            commentsAdapter.setList(dataBeanList);
                        } else {
                            commentsAdapter.addData(dataBeanList);
                        }
                        // A page of fewer than 5 rows is taken as the last one and ends load-more.
                        // For example, 3 rows ends it, while 5 or more lets the next scroll to the
                        // bottom ask for pageIndex + 1.
                        if (dataBeanList.size() < 5) {
                            commentsAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            commentsAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<MessContentModel.DataBeanX>> response) {
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                        commentsAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        // loadMoreFail puts the module into its failed state, from which the next
                        // load-more is started.
                        commentsAdapter.getLoadMoreModule().loadMoreFail();
                        // A page that failed is asked for again by the next load-more. A failed
                        // page 1 steps back to 0, so its retry asks for page 1 again and replaces
                        // the rows shown.
                        pageIndex--;
                    }
                });
    }

    @Override
    protected void initData() {
        // The first page is requested before the listeners below are attached. The reply arrives
        // asynchronously after this method returns.
        refresh();
        commentsAdapter.setAnimationEnable(true);
        swipeLayout.setOnRefreshListener(() -> refresh());
        commentsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        commentsAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // With this off, load-more does not fire while the fetched rows do not fill the screen.
        commentsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        commentsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The row is read from the adapter's current data because dataBeanList holds only
                // the last fetched page and would give the wrong row after paging.
                dataBeanList = adapter.getData();
                String artid = dataBeanList.get(position).getArticleId();
                intent.setClass(CommentsActivity.this, BaseDetailsActivity.class);
                intent.putExtra("artid", artid);
                intent.putExtra("token", token);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.iv_cancel)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int initLayout() {
        return R.layout.mess_comments_activity;
    }
}
