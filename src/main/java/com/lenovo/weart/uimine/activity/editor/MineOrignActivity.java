/*
 * Lists the user's original works with their pictures, filtered by the keyword in the search box
 * and loaded 50 rows per page. refresh() resets to page 1 and load-more moves to the next page;
 * both go through request(), which replaces the list on page 1 and appends on later pages. The
 * activity subscribes to EventBus from initView until onDestroy, and a PicListBean event opens a
 * photo viewer. Confirm gathers every ticked picture across all loaded rows, posts the paths as a
 * MineListStrBean and closes the screen.
 */
package com.lenovo.weart.uimine.activity.editor;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.lenovo.weart.base.BaseActivity;
import com.lenovo.weart.base.BaseEntity;
import com.lenovo.weart.bean.MineOrignModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.eventbean.MineListStrBean;
import com.lenovo.weart.eventbean.PicListBean;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uimine.adapter.OrignAdapter;
import com.lenovo.weart.views.PhotoDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 选择原创
 */
public class MineOrignActivity extends BaseActivity {

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Page number sent as pageNum, starting at 1; on failure onError steps it back.
     */
    private int pageIndex = 1;
    /**
     * Starts as the adapter's backing list, then is overwritten by each response page and by
     * getData() on confirm.
     */
    private List<MineOrignModel.DataBeanX.DataBean> dataBeanXList;
    private OrignAdapter orignAdapter;


    @Override
    protected int initLayout() {
        return R.layout.mine_orign_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        ivConfirm.setImageResource(R.mipmap.iv_save_gone_black);
        initNew();
        initKeyBord();
        // The subscriber is sticky, so registering delivers any pending PicListBean at once and
        // opens the viewer.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        refresh();
        orignAdapter.setAnimationEnable(true);
        swipeLayout.setOnRefreshListener(this::refresh);
        orignAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        // Load-more runs automatically at the list end, but not when the first page does not fill
        // the screen.
        orignAdapter.getLoadMoreModule().setAutoLoadMore(true);
        orignAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void refresh() {
        // Load-more is switched off while page 1 is requested, so a scroll can't start a later
        // page at the same time.
        orignAdapter.getLoadMoreModule().setEnableLoadMore(false);
        pageIndex = 1;
        request();
    }


    /**
     * 打开软键盘后点击搜索键的监听
     */
    private void initKeyBord() {
        etTitle.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refresh();
                KeyboardUtils.hideSoftInput(MineOrignActivity.this);
                etTitle.clearFocus();
            }
            // Returning false leaves the editor action unconsumed.
            return false;
        });
        /**
         *  软键盘的监听变化
         */
        KeyboardUtils.registerSoftInputChangedListener(this, height -> {
            // A height of 0 means the keyboard has closed; the list only reloads if the keyword is
            // non-empty, so clearing the box and closing the keyboard keeps the old results.
            if (height == 0) {
                if (!TextUtils.isEmpty(etTitle.getText())) {
                    refresh();
                }
                etTitle.clearFocus();
            }
        });
    }


    private void loadMore() {
        pageIndex++;
        request();
    }

    private void initNew() {
        dataBeanXList = new ArrayList<>();
        LinearLayoutManager mSearchLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(mSearchLayoutManager);
        orignAdapter = new OrignAdapter(R.layout.item_mine_orign, dataBeanXList);
        recycler.setAdapter(orignAdapter);
    }

    private void request() {
        OkGo.<BaseEntity<MineOrignModel.DataBeanX>>get(HttpApi.originalWorksPic)
                .params("pageNum", pageIndex + "")
                .params("pageSize", "50")
                .params("keyword", etTitle.getText().toString())
                .execute(new JsonCallback<BaseEntity<MineOrignModel.DataBeanX>>(this) {
                    @Override
                    public void onSuccess(Response<BaseEntity<MineOrignModel.DataBeanX>> response) {
                        // A refused request (a status other than 1, with no data) is handled as a
                        // failed one.
                        if (response.body().status != 1) {
                            onError(response);
                            return;
                        }
                        dataBeanXList = response.body().data.getData();
                        swipeLayout.setRefreshing(false);
                        // Page 1 replaces the rows shown; later pages are appended.
                        if (pageIndex == 1)
                            orignAdapter.setList(dataBeanXList);
                        else
                            orignAdapter.addData(dataBeanXList);

                        // A full page of 50 rows means more may follow; a short page, for example
                        // 37 rows, marks the end so load-more stops.
                        if (dataBeanXList.size() < 50) {
                            orignAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            orignAdapter.getLoadMoreModule().loadMoreComplete();
                        }

                    }

                    @Override
                    public void onError(Response<BaseEntity<MineOrignModel.DataBeanX>> response) {
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                        // Re-enables load-more so the failed page can be retried from the footer.
                        orignAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        orignAdapter.getLoadMoreModule().loadMoreFail();
                        // A page that failed is asked for again by the next load-more. A failed
                        // page 1 steps back to 0, so its retry asks for page 1 again and replaces
                        // the rows shown.
                        pageIndex--;
                    }
                });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getPicPath(PicListBean listBean) {
        // The tapped position and the picture list become the PhotoDialog's arguments, with isMore
        // set to true.
        ArrayList<String> listPics = listBean.listPics;
        Bundle bundle = new Bundle();
        bundle.putInt("currentPostion", listBean.postion);
        bundle.putStringArrayList("imageData", listPics);
        bundle.putBoolean("isMore", true);
        PhotoDialog photoDialog = new PhotoDialog();
        photoDialog.setArguments(bundle);
        photoDialog.show(getSupportFragmentManager(), "");
    }


    @OnClick({R.id.iv_cancel, R.id.iv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.iv_confirm:
                // The adapter's data includes every appended page, so ticks on earlier pages are
                // gathered as well.
                dataBeanXList = orignAdapter.getData();
                List<String> listPicsPath = new ArrayList<>();
                for (int i = 0; i < dataBeanXList.size(); i++) {
                    List<MineOrignModel.DataBeanX.DataBean.PicsBean> pics = dataBeanXList.get(i).getPics();
                    for (int j = 0; j < pics.size(); j++) {
                        // Only ticked pictures are collected, in row order and then picture order.
                        if (pics.get(j).isIscheck())
                            listPicsPath.add(pics.get(j).getWorkPics());
                    }
                }

                // Posted as a normal, non-sticky event just before the screen closes.
                EventBus.getDefault().post(new MineListStrBean(listPicsPath));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
