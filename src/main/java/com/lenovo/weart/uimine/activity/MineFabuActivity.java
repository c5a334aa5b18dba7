/*
 * Shows the user's published works as a paged list, narrowed by a keyword typed in the title field
 * and by a type picked from a drop-down popup. refresh and loadMore set the page number and then
 * call request, which posts the page, size, type and keyword as JSON. Its callback replaces the
 * rows for page 1, appends later pages, and ends or re-arms load-more from the row count. The
 * search key, closing the keyboard over a keyword, a pull-down and a type pick all go through
 * refresh. Tapping a row opens the detail screen with the work's id and the stored token.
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
import com.lenovo.weart.bean.MineFabuModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uimes.activity.BaseDetailsActivity;
import com.lenovo.weart.uimine.adapter.MineFabuAdapter;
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

public class MineFabuActivity extends BaseKeybordActivity {

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_select_type)
    TextView tvSelectType;

    /**
     * Sent as pageNum: refresh sets it to 1, loadMore raises it, and a failed request lowers it
     * again.
     */
    private int pageIndex = 1;

    private Gson gson = new Gson();
    private MineFabuAdapter mineFabuAdapter;
    /**
     * Holds whichever list was last assigned, either the latest page from onSuccess or the
     * adapter's data after a row tap, so it is not always the whole list on screen.
     */
    private List<MineFabuModel.DataBeanX.DataBean> beanList;
    private SharedPreferencesUtil util;
    /**
     * One Intent is reused for every row tap, and its class and extras are set again each time.
     */
    private Intent intent;
    private List<String> listSeleType = new ArrayList<>();
    private PopupwindowHelpher popupwindowHelpher;
    private SelectPopuAdapter selectPopuAdapter;
    private View selectView;

    /**
     * The request body is reused, and each request overwrites the same four keys, so it holds the
     * page, size, type and keyword of the latest call.
     */
    private Map<String, String > map = new HashMap<>();
    /**
     * The type sent to the server is the position of the label picked in the popup as text; "0" is
     * the first label, which the first load uses.
     */
    private String typeSelect = "0";

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        tvTitle.setText("我的发布");

        initNew();
        initKeyBord();
    }

    /**
     * 初始化键盘
     */
    private void initKeyBord() {
        // The search key refreshes from page 1 with the current keyword and then hides the
        // keyboard; returning false lets the default handling of the action run as well.
        etTitle.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refresh();

                KeyboardUtils.hideSoftInput(MineFabuActivity.this);
                etTitle.clearFocus();
            }
            return false;
        });

        // A height of 0 means the soft keyboard has closed. A refresh runs only if a keyword is
        // left in the field, so closing it over an empty field keeps the rows shown.
        KeyboardUtils.registerSoftInputChangedListener(this, height -> {
            if (height == 0) {
                if (!TextUtils.isEmpty(etTitle.getText())) {
                    refresh();
                }
                etTitle.clearFocus();
            }
        });
    }

    /**
     * 处理数据
     */
    private void initNew() {
        intent = new Intent();
        beanList = new ArrayList<>();
        util = SharedPreferencesUtil.getInstance(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.BLUE);

        // The adapter starts on the empty beanList, and rows arrive from request.
        mineFabuAdapter = new MineFabuAdapter(R.layout.item_mine_fabu, beanList);
        recycler.setAdapter(mineFabuAdapter);

        //跳转
        mineFabuAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The adapter's data is read again because beanList may hold only the last page. With
            // 20 rows on page 1 and 5 on page 2, a tap at position 22 needs the adapter's 25 rows,
            // not the 5 rows in beanList.
            beanList = (List) adapter.getData();
            String artId = beanList.get(position).getArtId() + "";
            intent.setClass(this, BaseDetailsActivity.class);
            intent.putExtra("artid", artId);
            intent.putExtra("token", util.getSP("token"));
            startActivity(intent);
        });
    }

    /**
     * 请求
     */
    private void request() {
        // The keyword is read from the field at each call, so a load-more sends whatever text is
        // there now, whether it was searched or not.
        map.put("pageNum", "" + pageIndex);
        map.put("pageSize", ConstantsUtils.PAGESIZE);
        map.put("type", typeSelect);
        map.put("keyword", etTitle.getText().toString());
        OkGo.<BaseEntity<MineFabuModel.DataBeanX>>post(HttpApi.getMinePublish)
                .upJson(gson.toJson(map))
                .execute(new JsonCallback<BaseEntity<MineFabuModel.DataBeanX>>(this) {

                    @Override
                    public void onSuccess(Response<BaseEntity<MineFabuModel.DataBeanX>> response) {
                        // A refused request (a status other than 1, with no data) is handled as a
                        // failed one.
                        if (response.body().status != 1) {
                            onError(response);
                            return;
                        }
                        swipeLayout.setRefreshing(false);
                        beanList = response.body().data.getData();
                        // Page 1 replaces the rows, which covers a refresh, a search and a type
                        // change; any later page is appended.
                        if (pageIndex == 1) {
                            mineFabuAdapter.setList(beanList);
                        } else {
                            mineFabuAdapter.addData(beanList);
                        }

                        // A page with fewer than 20 rows is taken as the last. For example, 12
                        // rows end load-more, while 20 rows mark it complete, so the next scroll
                        // to the end calls loadMore.
                        if (beanList.size() < 20) {
                            mineFabuAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mineFabuAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<MineFabuModel.DataBeanX>> response) {
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                        // Load-more is enabled again because refresh turned it off, so the failed
                        // footer can still retry.
                        mineFabuAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        mineFabuAdapter.getLoadMoreModule().loadMoreFail();
                        // A page that failed is asked for again by the next load-more. A failed
                        // page 1 steps back to 0, so its retry asks for page 1 again and replaces
                        // the rows shown.
                        pageIndex--;
                    }
                });

    }

    @Override
    protected void initData() {
        // The order of the labels fixes the type codes: positions 0, 1 and 2 are sent as "0", "1"
        // and "2". They are added before initPopu builds the popup adapter over this list.
        listSeleType.add("全部作品");
        listSeleType.add("原创作品");
        listSeleType.add("艺术分享");

        initPopu();

        // The first load runs here and uses the adapter that initView created, so initView must
        // have run first.
        refresh();
        mineFabuAdapter.setAnimationEnable(true);
        swipeLayout.setOnRefreshListener(() -> {
            refresh();
        });

        mineFabuAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadMore();
        });

        mineFabuAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Do not show loading more when the data is not full of one page
        mineFabuAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

    }

    private void refresh() {
        // Load-more is turned off while page 1 loads, so the list cannot ask for a further page in
        // the middle of a refresh.
        mineFabuAdapter.getLoadMoreModule().setEnableLoadMore(false);
        pageIndex = 1;
        request();
    }

    private void loadMore() {
        pageIndex++;
        request();
    }

    /**
     * 初始化弹出
     */
    private void initPopu() {
        // The popup content is inflated with no parent and handed to the helper, which shows it
        // later from onViewClicked.
        selectView = LayoutInflater.from(this).inflate(R.layout.popu_seletc_type, null);
        popupwindowHelpher = new PopupwindowHelpher(this, selectView);
        initPopViewListener(popupwindowHelpher, selectView);
    }

    /**
     * 数据处理监听
     *
     * @param helpher
     * @param view
     */
    private void initPopViewListener(PopupwindowHelpher helpher, View view) {
        //选择标签
        RecyclerView popuRecycler = view.findViewById(R.id.recycler);
        popuRecycler.setLayoutManager(new LinearLayoutManager(this));
        selectPopuAdapter = new SelectPopuAdapter(R.layout.item_select_type, listSeleType);
        popuRecycler.setAdapter(selectPopuAdapter);

        //选择类型
        selectPopuAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // typeSelect is set before refresh so the new request carries the new type; the label
            // is updated afterwards, while the request is in flight.
            typeSelect = position + "";
            refresh();
            String name = adapter.getData().get(position).toString();
            tvSelectType.setText(name);
            helpher.dismiss();
        });
    }

    @OnClick({R.id.iv_cancel, R.id.select_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.select_view:
                // Opens the type popup below the tapped select view.
                popupwindowHelpher.showAsDropDown(view, 0, 0, 0.5f);

                break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.mine_fabu_activity;
    }

}
