/*
 * Binds each row of a list of people: avatar, name, job, a counts line, an identity badge, an
 * unread marker and a follow button whose look follows the relation status. The constructor
 * registers tv_guanzhu as a clickable child, so the host's child-click listener receives taps on
 * the button with the row position.
 */
package com.lenovo.weart.uimes.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.lenovo.weart.R;
import com.google.gson.Gson;
import com.lenovo.weart.bean.FensiModel;
import com.lenovo.weart.views.CancelDialog;

import java.util.List;

public class FensiAdapter extends BaseQuickAdapter<FensiModel.DataBeanX.DataBean, BaseViewHolder> implements LoadMoreModule {
    private CancelDialog cancelDialog;
    private Gson gson = new Gson();

    public FensiAdapter(int layoutResId, @Nullable List<FensiModel.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.tv_guanzhu);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, FensiModel.DataBeanX.DataBean dataBean) {
        cancelDialog = new CancelDialog(getContext());
//        <!--头像-->
        ImageView iv_fensi_head = baseViewHolder.findView(R.id.iv_fensi_head);
        Glide.with(getContext()).load(dataBean.getHeadPic()).placeholder(R.mipmap.iv_head_defult).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_fensi_head);
        baseViewHolder.setText(R.id.tv_name, dataBean.getNickName());
        baseViewHolder.setText(R.id.tv_autor, dataBean.getJobName());
        // For example, originalNum 12 and fansNum 30 give "12原创  30粉丝".
        baseViewHolder.setText(R.id.tv_creat, dataBean.getOriginalNum() + "原创  " + dataBean.getFansNum() + "粉丝");
        String identityType = dataBean.getIdentityType();
        ImageView iv_renzheng = baseViewHolder.getView(R.id.iv_renzheng);
        // A null or empty type hides the badge; otherwise it shows only when identityType is a
        // substring of "1", which for non-empty text means exactly "1".
        if (TextUtils.isEmpty(identityType)) {
            iv_renzheng.setVisibility(View.GONE);
        } else if ("1".contains(identityType)) {
            iv_renzheng.setVisibility(View.VISIBLE);
        } else {
            iv_renzheng.setVisibility(View.GONE);
        }
        ImageView iv_is_add = baseViewHolder.getView(R.id.iv_is_add);
        int read = dataBean.getRead();//0 未读  1 已读
        // Any value other than 0, not only 1, hides the marker.
        if (read == 0) {
            iv_is_add.setVisibility(View.VISIBLE);
        } else {
            iv_is_add.setVisibility(View.GONE);
        }
        TextView tv_guanzhu = baseViewHolder.getView(R.id.tv_guanzhu);
        int status = dataBean.getStatus();//1:互相关注 2：已关注 3：粉丝 4：陌生人
        // Statuses 1 and 2 get the light background with different labels, 3 and 4 the dark one
        // with the same label; any other status changes nothing, so the button keeps what the
        // layout or this row's previous bind set.
        if (status==2){
            tv_guanzhu.setBackgroundResource(R.drawable.shape_e9e9e9_radiu_4dp);
            tv_guanzhu.setText("已关注");
        }else if (status ==1){
            tv_guanzhu.setBackgroundResource(R.drawable.shape_e9e9e9_radiu_4dp);
            tv_guanzhu.setText("互相关注");
        }else if (status ==4){
            tv_guanzhu.setBackgroundResource(R.drawable.shape_353a3f_radiu_4dp);
            tv_guanzhu.setText("关注");
        }else if (status ==3){
            tv_guanzhu.setBackgroundResource(R.drawable.shape_353a3f_radiu_4dp);
            tv_guanzhu.setText("关注");
        }

    }


}
