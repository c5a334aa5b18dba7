/*
 * Binds each notification row: a round avatar, name, time, text fields, a cover with rounded left
 * corners, and a red dot for unread rows. rl_content is registered as the clickable child, so
 * NoticeActivity's child-click listener can open the row's article.
 */
package com.lenovo.weart.uimes.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.lenovo.weart.R;
import com.lenovo.weart.bean.MessContentModel;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/*通知*/
public class NotificaAdapter extends BaseQuickAdapter<MessContentModel.DataBeanX.DataBean, BaseViewHolder> implements LoadMoreModule {

    public NotificaAdapter(int layoutResId, @Nullable List<MessContentModel.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        // rl_content is the only child registered, so taps elsewhere in the row don't reach the
        // child-click listener.
        addChildClickViewIds(R.id.rl_content);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MessContentModel.DataBeanX.DataBean dataBean) {
//        <!--头像-->
        ImageView iv_head_moren = baseViewHolder.getView(R.id.iv_head_moren);
        Glide.with(getContext()).load(dataBean.getHeadPic()).placeholder(R.mipmap.iv_head_defult).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_head_moren);
        baseViewHolder.setText(R.id.tv_name, dataBean.getNickName());
        baseViewHolder.setText(R.id.tv_time, dataBean.getTime());
        baseViewHolder.setText(R.id.tv_tuijian, dataBean.getContent());
        baseViewHolder.setText(R.id.tv_title, dataBean.getTitle());
        baseViewHolder.setText(R.id.tv_content, dataBean.getDesAll());
        // The center-crop runs before the rounding, so the corners with a radius of 4 fall on the
        // cropped edges; only the left corners are rounded.
        Glide.with(getContext())
                .load(dataBean.getCoverPic())
                .placeholder(R.mipmap.iv_mes_loading)
                .apply(new RequestOptions().transforms(new CenterCrop(),
                        new RoundedCornersTransformation(4, 0, RoundedCornersTransformation.CornerType.LEFT)))
                .into((ImageView) baseViewHolder.getView(R.id.iv_pic));
        int read = dataBean.getRead();
        ImageView iv_red = baseViewHolder.getView(R.id.iv_red);
        // Only read 0 shows the dot; 1 or any other value hides it.
        if (read == 0) {
            iv_red.setVisibility(View.VISIBLE);
        } else {
            iv_red.setVisibility(View.GONE);
        }
    }

}
