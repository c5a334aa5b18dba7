/*
 * Shows the works list as pages of 50, with pull-to-refresh, automatic load-more and a name
 * search. refresh resets to page 1 and replaces the rows, while loadMore advances the page and
 * appends. Both go through request, whose failure path steps the page back. A search runs on the
 * keyboard's search action, or when the keyboard hides with text in the box. The activity also
 * listens on EventBus for a sticky PicListBean and opens a PhotoDialog on those pictures; it
 * registers in initNew and unregisters in onDestroy.
 */
package com.lenovo.weart.uimine.activity;

import android.os.Bundle;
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
import com.lenovo.weart.base.BaseEntity;
import com.lenovo.weart.base.BaseKeybordActivity;
import com.lenovo.weart.bean.ZuoPingModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.eventbean.PicListBean;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uimine.adapter.GalleryAdapter;
import com.lenovo.weart.views.PhotoDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalleryActivity extends BaseKeybordActivity {
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * After a successful request it holds only the page most recently fetched. The adapter owns
     * the full list shown.
     */
    private List<ZuoPingModel.DataBean> beanList;
    private GalleryAdapter galleryAdapter;
    /**
     * 1-based page to fetch next. refresh sets it to 1 and loadMore increments it.
     */
    private int pageIndex = 1;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        tvTitle.setText("作品集");
        initNew();
        initKeyBord();
    }

    private void initKeyBord() {
        // The search action refreshes even when the box is empty, which reloads the unfiltered
        // list. Returning false leaves the event to the default handling as well.
        etTitle.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refresh();
                KeyboardUtils.hideSoftInput(GalleryActivity.this);
                etTitle.clearFocus();
            }
            return false;
        });
        // A height of 0 means the keyboard closed. It reloads only when there is text, so closing
        // the keyboard on an empty box just drops focus.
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

    private void request() {
        // The name filter is the raw text of the search box, sent empty when nothing was typed.
        // The pageSize of 50 is the same 50 checked in onSuccess to detect the last page.
        OkGo.<BaseEntity<List<ZuoPingModel.DataBean>>>get(HttpApi.artWork)
                .params("pageNum", pageIndex + "")
                .params("pageSize", "50")
                .params("name", etTitle.getText().toString())
                .execute(new JsonCallback<BaseEntity<List<ZuoPingModel.DataBean>>>(GalleryActivity.this) {
                    @Override
                    public void onSuccess(Response<BaseEntity<List<ZuoPingModel.DataBean>>> response) {
                        // A refused request (a status other than 1, with no data) is handled as a
                        // failed one.
                        if (response.body().status != 1) {
                            onError(response);
                            return;
                        }
                        beanList = response.body().data;
                        swipeLayout.setRefreshing(false);
                        if (pageIndex == 1) {
                            galleryAdapter.setList(beanList);
                        } else {
                            galleryAdapter.addData(beanList);
                        }
                        // A short page ends loading. For example, 37 rows means no further page is
                        // asked for, while exactly 50 leaves load-more open.
                        if (beanList.size() < 50) {
                            galleryAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            galleryAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<List<ZuoPingModel.DataBean>>> response) {
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                        // Load-more is turned back on here because refresh turns it off before
                        // each first-page request.
                        galleryAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        galleryAdapter.getLoadMoreModule().loadMoreFail();
                        // A page that failed is asked for again by the next load-more. A failed
                        // page 1 steps back to 0, so its retry asks for page 1 again and replaces
                        // the rows shown.
                        pageIndex--;
                    }
                });
    }

    private void initNew() {
        beanList = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        galleryAdapter = new GalleryAdapter(R.layout.item_gallery, beanList);
        recycler.setAdapter(galleryAdapter);
        // Registering delivers any sticky PicListBean already posted right away. onDestroy undoes
        // the registration.
        EventBus.getDefault().register(GalleryActivity.this);
    }

    @Override
    protected void initData() {
        // The first page is requested before the listeners are set. Load-more then fires on its
        // own near the list end, but not when the rows do not fill the screen.
        refresh();
        galleryAdapter.setAnimationEnable(true);
        swipeLayout.setOnRefreshListener(() -> refresh());
        galleryAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        galleryAdapter.getLoadMoreModule().setAutoLoadMore(true);
        galleryAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void refresh() {
        // Load-more is disabled while page 1 is fetched; onError turns it back on.
        galleryAdapter.getLoadMoreModule().setEnableLoadMore(false);
        pageIndex = 1;
        request();
    }

    private void loadMore() {
        // The page number advances before the request; onError steps it back if the page fails.
        pageIndex = pageIndex + 1;
        request();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getPicPath(PicListBean bean) {
        ArrayList<String> listPics = bean.listPics;
        Bundle bundle = new Bundle();
        bundle.putInt("currentPostion", bean.postion);
        bundle.putStringArrayList("imageData", listPics);
        bundle.putBoolean("isMore", false);
        PhotoDialog photoDialog = new PhotoDialog();
        photoDialog.setArguments(bundle);
        photoDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected int initLayout() {
        return R.layout.mine_gralley_activity;
    }

    @OnClick({R.id.iv_cancel})
    public void onViewClicked() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(GalleryActivity.this);
    }
}
