/*
 * Lets the user tick art types from a two-level list of categories and their children, and stores
 * the ticked names. The categories come from the "all_json" string kept by SharedPreferencesUtil,
 * parsed into AllCommonModel; the last saved choice is a JSON string list under "typeList" in the
 * "artType" preferences and is used to pre-tick children by valueName. Confirm saves the current
 * ticks and closes; cancel or back asks first when anything is ticked, and leaving through that
 * dialog wipes the "artType" preferences.
 */
package com.lenovo.weart.uifabu.collect.activity;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.lenovo.weart.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lenovo.weart.base.BaseActivity;
import com.lenovo.weart.bean.AllCommonModel;
import com.lenovo.weart.uifabu.collect.adapter.ArtTypeAdapter;
import com.lenovo.weart.utils.SharedPreferencesUtil;
import com.lenovo.weart.views.CancelDialog;

import java.util.ArrayList;
import java.util.List;

/*
艺术品类型
 */
public class ArtTypeActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    /**
     * initFor reads the tick state from this list; it stays empty when no cached JSON exists.
     */
    private List<AllCommonModel.DataBean.oneBean> oneBeanList;

    private List<String> listType;
    private ArtTypeAdapter artTypeAdapter;
    private SharedPreferences sp;
    private Gson gson;
    private SharedPreferences.Editor editor;
    private CancelDialog cancelDialog;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private String json;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("艺术品类型");
        ivCancel.setImageResource(R.mipmap.iv_black_back);
        ivConfirm.setImageResource(R.mipmap.iv_save_gone_black);
        initNew();
    }

    private void initNew() {
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        gson = new Gson();
        json = sharedPreferencesUtil.getSP("all_json");
        oneBeanList = new ArrayList<>();
        // The only key this screen writes to this file is "typeList", and editor.clear() removes
        // the whole file.
        sp = getSharedPreferences("artType", MODE_PRIVATE);
        editor = sp.edit();
        cancelDialog = new CancelDialog(this);
        cancelDialog.setSingle(false).setPositive("继续").setNegtive("退出").setTitle("退出后将删除当前信息");
        // Without cached categories the list stays empty and nothing is shown.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        oneBeanList = gson.fromJson(json, AllCommonModel.class).getData().getOne();
    }

    @Override
    protected void initData() {
        artTypeAdapter = new ArtTypeAdapter(R.layout.item_art_type, oneBeanList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ArtTypeActivity.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(artTypeAdapter);
        // Example: a saved list ["A"] ticks every child named "A" in any category, so the same
        // name under two categories is ticked in both; names no longer present are skipped.
        String artJson = sp.getString("typeList", "");
        if (!TextUtils.isEmpty(artJson)) {
            List<String> tempList = gson.fromJson(artJson, new TypeToken<List<String>>() {
            }.getType());
            for (int i = 0; i < artTypeAdapter.getData().size(); i++) {
                for (int j = 0; j < artTypeAdapter.getData().get(i).getChildren().size(); j++) {
                    for (int k = 0; k < tempList.size(); k++) {
                        if (tempList.get(k).equals(artTypeAdapter.getData().get(i).getChildren().get(j).getValueName())) {
                            artTypeAdapter.getData().get(i).getChildren().get(j).setIsselect(true);
                            artTypeAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @OnClick({R.id.iv_cancel, R.id.iv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                initFor(0);
                break;
            case R.id.iv_confirm:
                initFor(1);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the ticked names in category order, then child order within each category.
     */
    private void initFor(int type) {
        listType = new ArrayList<>();
        for (int i = 0; i < oneBeanList.size(); i++) {
            for (int j = 0; j < oneBeanList.get(i).getChildren().size(); j++) {
                if (oneBeanList.get(i).getChildren().get(j).isIsselect()) {
                    listType.add(oneBeanList.get(i).getChildren().get(j).getValueName());
                }
            }
        }
        // type 1 is confirm and saves even an empty list as "[]"; type 0 is cancel or back and
        // asks only when at least one child is ticked.
        if (type == 1) {
            editor.putString("typeList", gson.toJson(listType)).apply();
            finish();
        } else {
            if (listType.size() > 0) {
                initCancle();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the cancel icon and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initFor(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initCancle() {
        cancelDialog.setOnClickBottomListener(new CancelDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                cancelDialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                cancelDialog.dismiss();
                // Clearing the whole file also drops the choice saved earlier, not only the ticks
                // made on this visit.
                editor.clear().apply();
                finish();
            }
        }).show();
    }

    @Override
    protected int initLayout() {
        return R.layout.fabu_art_type_activity;
    }

}
