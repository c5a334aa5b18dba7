/*
 * Lists users under three filters (all users, followed, fans) with paged loading, keyword search
 * and per-row follow or unfollow. refresh and loadMore set pageIndex and call request, which posts
 * the page number, page size, filter type and keyword, then either replaces or appends the
 * adapter's rows. The filter comes first from the launching intent and later from a drop-down
 * popup; searches run on the keyboard's search key and when the keyboard closes with text entered.
 * follow posts the new relation for one user and, on success, flips that row's status locally.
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
import com.lenovo.weart.bean.FensiModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uimes.adapter.FensiAdapter;
import com.lenovo.weart.uimine.adapter.SelectPopuAdapter;
import com.lenovo.weart.utils.ConstantsUtils;
import com.lenovo.weart.utils.MyToastUtils;
import com.lenovo.weart.views.CancelDialog;
import com.lenovo.weart.views.PopupwindowHelpher;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionandFansActivity extends BaseKeybordActivity {

    /**
     * Page to ask for next; refresh sets it to 1, loadMore raises it, and a failed request steps
     * it back.
     */
    private int pageIndex = 1;
    private Gson gson = new Gson();
    /**
     * Shared by every paging request; each call overwrites the same four keys before sending.
     */
    private Map<String, String> map = new HashMap<>();
    private String typeSelect="0";//搜索类型  (全部用户-0   我的关注-1  我的粉丝 -2  )
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_select_type)
    TextView tvSelectType;
    @BindView(R.id.et_title)
    EditText etTitle;
    private PopupwindowHelpher popupwindowHelpher;
    private View selectView;
    private SelectPopuAdapter selectPopuAdapter;
    private List<String> listSeleType = new ArrayList<>();
    private Intent intent;
    CancelDialog cancelDialog;//取消关注弹窗
    /**
     * Holds whatever list was last read: the adapter's data in click handlers, or only the newest
     * page after a request.
     */
    private List<FensiModel.DataBeanX.DataBean> beanList;
    private FensiAdapter fensiAdapter;

    @OnClick({R.id.iv_cancel, R.id.select_view})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.select_view:
                popupwindowHelpher.showAsDropDown(v, 0, 0, 0.5f);
                break;
        }
    }

    private void initPopu() {
        selectView = LayoutInflater.from(this).inflate(R.layout.popu_seletc_type, null);
        popupwindowHelpher = new PopupwindowHelpher(this, selectView);
        initPopViewListener(popupwindowHelpher, selectView);
    }

    private void initPopViewListener(PopupwindowHelpher helpher, View selectView) {
        RecyclerView popu_select_recycler = selectView.findViewById(R.id.recycler);
        popu_select_recycler.setLayoutManager(new LinearLayoutManager(this));
        // listSeleType is filled in initData before initPopu runs, so the popup lists the three
        // filter names in the order whose positions equal the type codes 0, 1 and 2.
        selectPopuAdapter = new SelectPopuAdapter(R.layout.item_select_type, listSeleType);
        popu_select_recycler.setAdapter(selectPopuAdapter);
        selectPopuAdapter.setOnItemClickListener((adapter1, view1, position1) -> {
            // The clicked position becomes the type code, e.g. picking "我的粉丝" at position 2 sends
            // type "2"; the list then restarts from page 1 with that filter.
            typeSelect=position1+"";
            refresh();
            tvSelectType.setText(adapter1.getData().get(position1).toString());
            helpher.dismiss();
        });
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        tvTitle.setText("关注/粉丝");
        initNew();
        initKeyBord();
    }

    private void initKeyBord() {
        etTitle.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refresh();     //处理事件
                KeyboardUtils.hideSoftInput(this);
                etTitle.clearFocus();
            }
            // Returning false leaves the editor action to the default handling as well.
            return false;
        });

        KeyboardUtils.registerSoftInputChangedListener(this, (int height) -> {
            // A height of 0 means the soft keyboard closed; a search key press that also hides it
            // can therefore trigger a second refresh with the same text.
            if (height == 0) {
                if (!TextUtils.isEmpty(etTitle.getText())) {
                    refresh();
                }
                etTitle.clearFocus();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void initNew() {
        intent = getIntent();
        // Replaces the default "0" with the launching screen's choice, and with null when the
        // extra is absent; only "1" and "2" change the label, so "0" keeps the layout's own text.
        typeSelect=intent.getStringExtra("seleType");
        if ("1".equals(typeSelect)) {
            tvSelectType.setText("关注");
        }else if ("2".equals(typeSelect)){
            tvSelectType.setText("粉丝");
        }
        beanList = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.BLUE);  //刷新控件设置颜色
        fensiAdapter = new FensiAdapter(R.layout.item_ui_mes_fensi, beanList);
        recycler.setAdapter(fensiAdapter);
        cancelDialog = new CancelDialog(this);
        fensiAdapter.setOnItemClickListener((adapter, view, position) -> {
            beanList = (List<FensiModel.DataBeanX.DataBean>) adapter.getData();
            // Reuses the launching intent, so its extras such as seleType travel along with userid
            // to PersonHomeActivity.
            intent.setClass(this, PersonHomeActivity.class);
            intent.putExtra("userid",beanList.get(position).getUserId());
            startActivity(this.intent);
        });
        fensiAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            beanList = (List<FensiModel.DataBeanX.DataBean>) adapter.getData();
            String id = beanList.get(position).getUserId();
            String nickName = beanList.get(position).getNickName();
            int status = beanList.get(position).getStatus();
            // Statuses 3 and 4 are followed at once (type 1); any other status asks for
            // confirmation before unfollowing (type 0).
            if (status == 3 || status == 4) {
                follow(id, status, 1, position);
            } else {
                // The negative button, labelled "确定", performs the unfollow; the positive one,
                // "再想想", only closes the dialog.
                cancelDialog.setSingle(false).setPositive("再想想").setNegtive("确定")
                        .setTitle("确定取消关注" + nickName + "吗？")
                        .setOnClickBottomListener(new CancelDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                cancelDialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                cancelDialog.dismiss();
                                follow(id, status, 0, position);
                            }
                        }).show();
            }
        });
    }

    /**
     * 关注 / 取消关注
     *
     * @param id       用户 id
     * @param status   当前关注状态
     * @param type     1 关注  0 取消关注
     * @param position 集合的 position
     */
    final void follow(String id, int status, int type, int position) {
        // A local map, so the paging keys held in the field map are not sent with the follow
        // request.
        Map<String, String> map = new HashMap<>();
        map.put("userId", id);
        map.put("status", type + "");
        OkGo.<BaseEntity>post(HttpApi.concren).upJson(gson.toJson(map)).execute(new JsonCallback<BaseEntity>(this) {
            @Override
            public void onSuccess(Response<BaseEntity> response) {
                String msg = response.body().msg;
                MyToastUtils.showCenter(msg);
                // A page answer may have replaced beanList with its page since the click, so it is
                // reset to the adapter's full list, which the position indexes.
                beanList = fensiAdapter.getData();
                // Flips the status captured at click time: 1↔3 and 2↔4. Any other status is left
                // unchanged.
                if (status == 1) {
                    beanList.get(position).setStatus(3);
                } else if (status == 2) {
                    beanList.get(position).setStatus(4);
                } else if (status == 3) {
                    beanList.get(position).setStatus(1);
                } else if (status == 4) {
                    beanList.get(position).setStatus(2);
                }
                // Example: unfollowing a row at status 1 (type 0) sets it to 3, after which its
                // next click follows again without the dialog.
                fensiAdapter.notifyDataSetChanged();
            }
        });
    }

    private void refresh() {
        // Load-more is switched off while page 1 loads, so a scroll cannot start a second page
        // meanwhile; onError switches it back on.
        fensiAdapter.getLoadMoreModule().setEnableLoadMore(false);
        pageIndex = 1;
        request();
    }

    private void loadMore() {
        // Page numbers start at 1; each load-more asks for the page after the last one requested.
        pageIndex++;
        request();
    }

    private void request() {
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", ConstantsUtils.PAGESIZE);
        map.put("type", typeSelect);
        // The current search box text is sent with every page, so paging continues within the same
        // search; an empty box sends an empty keyword.
        map.put("keyword",etTitle.getText().toString());//  keyword  搜索关键词
        OkGo.<BaseEntity<FensiModel.DataBeanX>>post(HttpApi.getConcernFans).upJson(gson.toJson(map)).execute(new JsonCallback<BaseEntity<FensiModel.DataBeanX>>(this) {
            @Override
            public void onSuccess(Response<BaseEntity<FensiModel.DataBeanX>> response) {
                // A refused request (a status other than 1, with no data) is handled as a failed
                // one.
                if (response.body().status != 1) {
                    onError(response);
                    return;
                }
                swipeLayout.setRefreshing(false);
                // beanList now holds only this page, which is then either set as the whole list or
                // appended.
                beanList = response.body().data.getData();
                if (pageIndex == 1) {
                    fensiAdapter.setList(beanList);
                } else {
                    fensiAdapter.addData(beanList);
                }
                // A page with fewer than 20 rows is taken as the last one and stops further
                // load-more; a page of 20 or more allows the next.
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
                // Re-enables load-more, which refresh turned off.
                fensiAdapter.getLoadMoreModule().setEnableLoadMore(true);
                fensiAdapter.getLoadMoreModule().loadMoreFail();
                // A page that failed is asked for again by the next load-more. A failed page 1
                // steps back to 0, so its retry asks for page 1 again and replaces the rows shown.
                pageIndex--;
            }
        });
    }

    @Override
    protected void initData() {
        // Filter names are added in type-code order and must be present before initPopu builds the
        // popup adapter on this list.
        listSeleType.add("全部用户");
        listSeleType.add("我的关注");
        listSeleType.add("我的粉丝");
        // Relies on fensiAdapter created in initNew, so initView must have run first; page 1 is
        // requested with the filter taken from the intent.
        refresh();
        fensiAdapter.setAnimationEnable(true);
        swipeLayout.setOnRefreshListener(() -> refresh());
        fensiAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        fensiAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more does not start when the first page fails to fill the screen.
        fensiAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        initPopu();
    }

    @Override
    protected int initLayout() {
        return R.layout.attention_and_fans_activity;
    }
}
