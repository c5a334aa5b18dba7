package com.lenovo.weart.tabfragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.lenovo.weart.base.BaseEntity;
import com.lenovo.weart.base.BaseFragment;
import com.lenovo.weart.bean.MessChatModel;
import com.lenovo.weart.bean.MessRedModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.eventbean.MainStateBean;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.login.LoginWebActivity;
import com.lenovo.weart.uimes.activity.CommentsActivity;
import com.lenovo.weart.uimes.activity.MessageChatActivity;
import com.lenovo.weart.uimes.activity.NewAddFensiActivity;
import com.lenovo.weart.uimes.activity.NoticeActivity;
import com.lenovo.weart.uimes.activity.RecommendedActivity;
import com.lenovo.weart.uimes.adapter.MessageChatAdapter;
import com.lenovo.weart.utils.SharedPreferencesUtil;
import com.lenovo.weart.views.CancelDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.QBadgeView;

public class MessFragment extends BaseFragment {

    @BindView(R.id.iv_tongzhi)
    ImageView ivTongzhi;
    @BindView(R.id.iv_tuijian)
    ImageView ivTuijian;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.iv_fensi)
    ImageView ivFensi;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    private QBadgeView badgeViewFensi;
    private QBadgeView badgeViewTuijian;
    private QBadgeView badgeViewComment;
    private Intent intent;
    private MessageChatAdapter messageChatAdapter;
    private List<MessChatModel.DataBean> list = new ArrayList<>();
    private CancelDialog cancelDialog;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private String token;

    @Override
    protected void initView(View root) {
        ButterKnife.bind(this, root);
        intent = new Intent();
        badgeViewFensi = new QBadgeView(getContext());
        badgeViewTuijian = new QBadgeView(getContext());
        badgeViewComment = new QBadgeView(getContext());
        //下拉刷新颜色
        swipeLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.BLUE);
        //set listener to refresh
        swipeLayout.setOnRefreshListener(this::requestData);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        messageChatAdapter = new MessageChatAdapter(R.layout.item_chat_lv, list);
        recycler.setAdapter(messageChatAdapter);
        messageChatAdapter.setOnItemClickListener((adapter, view, position) -> {
            list = (List<MessChatModel.DataBean>) adapter.getData();
            intent.setClass(getContext(), MessageChatActivity.class);
            intent.putExtra("targetUserId",""+list.get(position).getUserId());
            startActivity(intent);
        });
        sharedPreferencesUtil= SharedPreferencesUtil.getInstance(getContext());
        initDialog();
    }
    private void request(){
        OkGo.<BaseEntity<MessRedModel.DataBean>>get(HttpApi.unreadNum)
                .execute(new JsonCallback<BaseEntity<MessRedModel.DataBean>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseEntity<MessRedModel.DataBean>> response) {
                       BaseEntity<MessRedModel.DataBean> bm = response.body();
                        MessRedModel.DataBean data = bm.data;
                        int fans = data.getFans();
                        int recommend = data.getRecommend();
                        int comment = data.getComment();
                        badgeViewFensi.bindTarget(ivFensi).setShowShadow(false).setBadgeNumber(fans);
                        badgeViewTuijian.bindTarget(ivTuijian).setShowShadow(false).setBadgeNumber(recommend);
                        badgeViewComment.bindTarget(ivComment).setShowShadow(false).setBadgeNumber(comment);
                    }
                });
    }

    private void initDialog() {
        cancelDialog=new CancelDialog(getContext());
        cancelDialog.setSingle(false).setPositive("去登录").setNegtive("取消")
                .setTitle("请先登录才可使用此功能");
    }

    @Override
    protected void initData(Context context) {//reuqest data
        token = sharedPreferencesUtil.getSP("token");
        if (!TextUtils.isEmpty(token)){
            requestData();
            request();
        }else{
            initDialogClick();
        }
    }

    @Override
    protected void showFront() {
        token = sharedPreferencesUtil.getSP("token");
        if (!TextUtils.isEmpty(token)){
            requestData();
            request();
        }else{
            initDialogClick();
        }
    }
    private void requestData(){
        OkGo.<BaseEntity<List<MessChatModel.DataBean>>>get(HttpApi.messageList)
                .execute(new JsonCallback<BaseEntity<List<MessChatModel.DataBean>>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseEntity<List<MessChatModel.DataBean>>> response) {
                        //下拉刷新关闭设置
                        swipeLayout.setRefreshing(false);
                        messageChatAdapter.setList(response.body().data);
                    }

                    @Override
                    public void onError(Response<BaseEntity<List<MessChatModel.DataBean>>> response) {
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                    }
                });
    }
    private void initDialogClick() {
        cancelDialog.setOnClickBottomListener(new CancelDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                cancelDialog.dismiss();
                login();
            }

            @Override
            public void onNegtiveClick() {
                cancelDialog.dismiss();
               EventBus.getDefault().post(new MainStateBean("0"));
            }
        }).show();
    }

    private void login() {
        intent.setClass(getContext(), LoginWebActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.iv_fensi, R.id.iv_tuijian, R.id.iv_comment, R.id.iv_tongzhi})
    public void onViewClicked(View view) {
        token = sharedPreferencesUtil.getSP("token");
        switch (view.getId()) {
            case R.id.iv_fensi:
                intent.setClass(getContext(), NewAddFensiActivity.class);
                intent.putExtra("token",token);
                break;
            case R.id.iv_tuijian:
                intent.setClass(getContext(), RecommendedActivity.class);
                intent.putExtra("token",token);
                break;
            case R.id.iv_comment:
                intent.setClass(getContext(), CommentsActivity.class);
                intent.putExtra("token",token);
                break;
            case R.id.iv_tongzhi:
                intent.setClass(getContext(), NoticeActivity.class);
                intent.putExtra("token",token);
                break;
            default:
                break;

        }
      startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.message_fragment_home;
    }
}
