/*
 * Pages through HttpApi.fansList with pull-to-refresh and automatic load-more. refresh and
 * loadMore set pageIndex and call request, which replaces the rows for page 1 and appends them
 * after that. Tapping a row opens PersonHomeActivity for its userId. A child-view click changes
 * the row's follow state through follow. Rows with status 3 or 4 go straight to follow; any other
 * status asks first in a CancelDialog. On success, follow maps the row's status to its counterpart
 * and redraws the list.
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
import com.google.gson.Gson;
import com.lenovo.weart.base.BaseActivity;
import com.lenovo.weart.base.BaseEntity;
import com.lenovo.weart.bean.FensiModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uimes.adapter.FensiAdapter;
import com.lenovo.weart.uimine.activity.PersonHomeActivity;
import com.lenovo.weart.utils.ConstantsUtils;
import com.lenovo.weart.utils.MyToastUtils;
import com.lenovo.weart.views.CancelDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewAddFensiActivity extends BaseActivity {
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Page number of the latest request. A value of 1 replaces the rows, higher values append, and
     * only the error path steps it back.
     */
    private int pageIndex = 1;
    /**
     * Reassigned to each fetched page and to the adapter's data, so it is not the full list shown.
     */
    private List<FensiModel.DataBeanX.DataBean> beanList;
    private FensiAdapter fensiAdapter;
    private Intent intent;
    /**
     * One dialog is reused for every unfollow prompt. Its title, labels and listener are set anew
     * each time it is shown.
     */
    CancelDialog cancelDialog;
    private Gson gson=new Gson();


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        tvTitle.setText("新增粉丝");
        initNew();
    }

    private void initNew() {
        beanList = new ArrayList<>();
        intent = new Intent();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.BLUE);
        fensiAdapter = new FensiAdapter(R.layout.item_ui_mes_fensi, beanList);
        recycler.setAdapter(fensiAdapter);
        cancelDialog = new CancelDialog(this);
        fensiAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads the adapter's current data because beanList may hold only the last fetched
            // page.
            beanList = (List<FensiModel.DataBeanX.DataBean>) adapter.getData();
            intent.setClass(NewAddFensiActivity.this, PersonHomeActivity.class);
            intent.putExtra("userid", beanList.get(position).getUserId());
            startActivity(intent);
        });
        fensiAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            beanList = (List<FensiModel.DataBeanX.DataBean>) adapter.getData();
            String userId = beanList.get(position).getUserId();
            String nickName = beanList.get(position).getNickName();
            int status = beanList.get(position).getStatus();

            // Status 3 or 4 sends followFlag 1 without asking. Status 1, 2 or any other value asks
            // first and sends 0 only if the user confirms.
            if (status == 3 || status == 4) {
                follow(userId, status, 1, position);
            } else {
                cancelDialog.setSingle(false).setPositive("再想想").setNegtive("确定").setTitle("确定取消关注" + nickName + "吗？")
                        .setOnClickBottomListener(new CancelDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        cancelDialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        cancelDialog.dismiss();
                        follow(userId, status, 0, position);
                    }
                }).show();
            }
        });
    }

    /**
     * status is the row's value before the call, followFlag is the value sent, and position is
     * the row to update once the server replies.
     */
    final void follow(String userId, int status, int followFlag, int position) {
        // The body holds userId and the flag as text, such as {"userId":"…","status":"1"}. The
        // status key carries the flag being sent, not the row's current status.
        Map map = new HashMap<>();
        map.put("userId", userId);
        map.put("status", followFlag + "");
        OkGo.<BaseEntity>post(HttpApi.concren).upJson(gson.toJson(map)).execute(new JsonCallback<BaseEntity>(this) {
            @Override
            public void onSuccess(Response<BaseEntity> response) {
                String msg = response.body().msg;
                // Shows the server's message text in the center whatever the outcome it reports.
                MyToastUtils.showCenter(msg);
                // The new status comes from the status captured when the row was tapped, not from
                // what the row holds now. The mapping is 1 to 3, 2 to 4, 3 to 1 and 4 to 2, and
                // any other value is left as it is. For example, a status-3 row sends flag 1 and,
                // on success, becomes 1.
                if (status == 1) {
                    fensiAdapter.getData().get(position).setStatus(3);
                } else if (status == 2) {
                    fensiAdapter.getData().get(position).setStatus(4);
                } else if (status == 3) {
                    fensiAdapter.getData().get(position).setStatus(1);
                } else if (status == 4) {
                    fensiAdapter.getData().get(position).setStatus(2);
                }
                // Redraws the whole list so the changed row shows its new status.
                fensiAdapter.notifyDataSetChanged();
            }
        });
    }


    private void refresh() {
        // Load-more is switched off while page 1 reloads so a scroll cannot start loadMore at the
        // same time. The error path switches it back on.
        fensiAdapter.getLoadMoreModule().setEnableLoadMore(false);
        pageIndex = 1;
        request();
    }

    private void loadMore() {
        // Moves to the next page before request reads pageIndex.
        pageIndex++;
        request();
    }

    private void request() {
        // pageIndex is read when the reply arrives, so it reflects whichever of refresh or
        // loadMore set it last.
        OkGo.<BaseEntity<FensiModel.DataBeanX>>get(HttpApi.fansList)
                .params("pageNum", pageIndex + "")
                .params("pageSize", ConstantsUtils.PAGESIZE)
                .execute(new JsonCallback<BaseEntity<FensiModel.DataBeanX>>(this) {
                    @Override
                    public void onSuccess(Response<BaseEntity<FensiModel.DataBeanX>> response) {
                        // A refused request (a status other than 1, with no data) is handled as a
                        // failed one.
                        if (response.body().status != 1) {
                            onError(response);
                            return;
                        }
                        swipeLayout.setRefreshing(false);
                        beanList = response.body().data.getData();
                        if (pageIndex == 1) {
                            fensiAdapter.setList(beanList);
                        } else {
                            fensiAdapter.addData(beanList);
                        }
                        // A page of fewer than 20 rows ends load-more. For example, 12 rows ends
                        // it, while 20 lets the next scroll to the bottom ask for the following
                        // page.
                        if (beanList.size() < 20) {
                            fensiAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            fensiAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<FensiModel.DataBeanX>> response) {
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                        fensiAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        // loadMoreFail leaves the module in its failed state, from which the next
                        // load-more is started.
                        fensiAdapter.getLoadMoreModule().loadMoreFail();
                        // A page that failed is asked for again by the next load-more. A failed
                        // page 1 steps back to 0, so its retry asks for page 1 again and replaces
                        // the rows shown.
                        pageIndex--;
                    }
                });
    }

    @Override
    protected void initData() {
        // The first page is requested before the listeners below are attached, and its reply
        // arrives asynchronously after this method returns.
        refresh();
        fensiAdapter.setAnimationEnable(true);
        swipeLayout.setOnRefreshListener(() -> refresh());
        fensiAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        fensiAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // With this off, load-more does not fire while the rows do not fill the screen.
        fensiAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    @OnClick(R.id.iv_cancel)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int initLayout() {
        return R.layout.mess_fensi_activity;
    }
}
