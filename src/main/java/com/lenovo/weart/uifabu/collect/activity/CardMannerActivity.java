/*
 * Lists the user's business cards fetched from the server and lets the user pick, edit, delete or
 * add one. initView wires the views, adapter and confirmation dialog. initData, pull-to-refresh
 * and onRestart all reload through requset, whose success callback replaces the adapter's rows.
 * Picking a row stores its id in shared preferences under "userCarid" and closes the screen.
 * Deleting posts a status change and removes the row only when the server reports success, and
 * both edit and add open AddCardActivity through one reused Intent.
 */
package com.lenovo.weart.uifabu.collect.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.lenovo.weart.R;
import com.google.gson.Gson;
import com.lenovo.weart.base.BaseActivity;
import com.lenovo.weart.bean.BaseModel;
import com.lenovo.weart.bean.CardMannerModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uifabu.collect.adapter.CardMannerAdapter;
import com.lenovo.weart.utils.MyToastUtils;
import com.lenovo.weart.utils.SharedPreferencesUtil;
import com.lenovo.weart.views.CancelDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardMannerActivity extends BaseActivity {

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    /**
     * A single Intent reused for every navigation, so extras put for one launch are still on it at
     * the next launch.
     */
    private Intent intent;
    private CardMannerAdapter cardMannerAdapter;
    private Gson gson;
    /**
     * Reassigned on each load and on each row click to the adapter's current data, so it follows
     * the adapter rather than staying the list first passed in initAdapter.
     */
    List<CardMannerModel.DataBean> dataBeanList;
    CancelDialog cancelDialog;
    private SharedPreferencesUtil sharedPreferencesUtil;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("名片管理");
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        ivConfirm.setImageResource(R.mipmap.iv_add_black);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);
        intent = new Intent();
        gson = new Gson();
        dataBeanList = new ArrayList<>();
        swipeLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.BLUE);
        // Pull-to-refresh reruns the same request that initData uses; the spinner is turned off in
        // the success callback.
        swipeLayout.setOnRefreshListener(() -> {
            requset();
        });
        cancelDialog = new CancelDialog(this);
        // The negative button is the one wired to deletion in requset; the positive button only
        // dismisses the dialog.
        cancelDialog.setSingle(false).setPositive("取消").setNegtive("删除").setTitle("是否删除此名片");
        initAdapter();
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);

    }

    private void initAdapter() {
        cardMannerAdapter = new CardMannerAdapter(R.layout.item_card_manner, dataBeanList);
        recycler.setAdapter(cardMannerAdapter);
        // Tapping a row saves that card's id under "userCarid" and closes this screen.
        // sharedPreferencesUtil is assigned after this listener is set, which works because the
        // listener only runs on a later tap.
        cardMannerAdapter.setOnItemClickListener((adapter, view, i) -> {
            dataBeanList = (List) adapter.getData();
            String id = dataBeanList.get(i).getId();
            sharedPreferencesUtil.putSP("userCarid", id);
            finish();
        });

    }

    @Override
    protected void initData() {
        requset();
    }

    /**
     * Fetches the card list with a GET on businessCart and installs the row child-click listener.
     * Each call replaces the previous child-click listener, so repeated refreshes do not stack
     * handlers.
     */
    private void requset() {
        OkGo.<String>get(HttpApi.businessCart)
                .execute(new JsonCallback<String>(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        swipeLayout.setRefreshing(false);
                        CardMannerModel cardMannerModle = gson.fromJson(response.body(), CardMannerModel.class);
                        // The parsed list replaces both the field and the adapter's rows; for
                        // example, a refresh returning two cards shows exactly two rows.
                        dataBeanList = cardMannerModle.getData();
                        cardMannerAdapter.setList(dataBeanList);
                    }
                });
        cardMannerAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            // i is the adapter position at tap time; the delete handler captures it and passes it
            // to delCard so the same row can be removed later.
            dataBeanList = (List) adapter.getData();
            switch (view.getId()) {
                case R.id.iv_del:
                    cancelDialog.setOnClickBottomListener(new CancelDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            cancelDialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick() {
                            cancelDialog.dismiss();
                            delCard(dataBeanList.get(i).getId(), i);
                        }
                    }).show();
                    break;
                case R.id.iv_edit:
                    // Sends the card's front and back pictures, title, id and status so
                    // AddCardActivity receives this card's current values.
                    intent.setClass(CardMannerActivity.this, AddCardActivity.class);
                    intent.putExtra("font", dataBeanList.get(i).getFrontPic());
                    intent.putExtra("back", dataBeanList.get(i).getBackPic());
                    intent.putExtra("title", dataBeanList.get(i).getTitle());
                    intent.putExtra("id", dataBeanList.get(i).getId());
                    intent.putExtra("status", dataBeanList.get(i).getStatus());
                    startActivity(intent);
                    break;

            }
        });
    }

    /**
     * Marks a card deleted by posting {"id": id, "status": "-1"} as JSON to the same businessCart
     * endpoint used for listing. A response status of 1 removes the row at position locally
     * without a reload; any other status shows the server's msg as a toast.
     */
    final void delCard(String id, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("status", "-1");
        String json = gson.toJson(map);
        OkGo.<String>post(HttpApi.businessCart)
                .upJson(json)
                .execute(new JsonCallback<String>(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseModel modle = gson.fromJson(response.body(), BaseModel.class);
                        if (modle.status == 1) {
                            cardMannerAdapter.removeAt(position);
                        } else
                            MyToastUtils.showCenter(modle.msg);
                    }
                });
    }

    @Override
    protected int initLayout() {
        return R.layout.card_manner_activity;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the list each time the activity returns after being stopped, for example after
        // AddCardActivity finishes, so edits and additions appear.
        initData();
    }

    @OnClick({R.id.iv_cancel, R.id.iv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.iv_confirm:
                intent.setClass(CardMannerActivity.this, AddCardActivity.class);
                // The add path sets "id" to an empty string, where the edit path sets the chosen
                // card's id.
                intent.putExtra("id", "");
                startActivity(intent);
                break;
        }
    }

}
