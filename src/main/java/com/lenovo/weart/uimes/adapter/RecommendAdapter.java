/*
 * Binds each recommended-message entry to a list row: a circular avatar, name, job, time, an
 * identity badge, the message text, a title and description, a cover image with rounded left
 * corners, and an unread dot. The whole content area is a child-click target, and the adapter
 * supports the list library's load-more paging.
 */
package com.lenovo.weart.uimes.adapter;

import android.view.View;
import android.widget.ImageView;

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

public class RecommendAdapter extends BaseQuickAdapter<MessContentModel.DataBeanX.DataBean, BaseViewHolder> implements LoadMoreModule {
    public RecommendAdapter(int layoutResId, List<MessContentModel.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        // Clicks on rl_content reach the owner through the item-child click listener, not the item
        // click listener.
        addChildClickViewIds(R.id.rl_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessContentModel.DataBeanX.DataBean item) {
        ImageView iv_head_moren = helper.getView(R.id.iv_head_moren);
        Glide.with(getContext())
                .load(item.getHeadPic())
                .placeholder(R.mipmap.iv_head_defult)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(iv_head_moren);
        helper.setText(R.id.tv_name, item.getNickName());
        helper.setText(R.id.tv_autor, item.getJobName());
        helper.setText(R.id.tv_time, item.getTime());
        String identityType = item.getIdentityType();
        ImageView iv_renzheng = helper.getView(R.id.iv_renzheng);
        // Identity type "0" or "2" hides the badge; any other value, including null, shows it.
        if ("0".equals(identityType) || "2".equals(identityType)) {
            iv_renzheng.setVisibility(View.GONE);
        } else {
            iv_renzheng.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_tuijian, item.getContent());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getDesAll());
        // The cover is center-cropped to the view first, then only its two left corners are
        // rounded with a 4 pixel radius and no margin.
        Glide.with(getContext()).load(item.getCoverPic())
                .placeholder(R.mipmap.iv_mes_loading)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(),
                                new RoundedCornersTransformation(4, 0, RoundedCornersTransformation.CornerType.LEFT)))
                .into((ImageView) helper.getView(R.id.iv_pic));
        ImageView iv_red = helper.getView(R.id.iv_red);
        int read = item.getRead();
        // A read value of 0 marks the message unread and shows the red dot; every other value
        // hides it.
        if (read == 0) {
            iv_red.setVisibility(View.VISIBLE);
        } else {
            iv_red.setVisibility(View.GONE);
        }
    }
}
