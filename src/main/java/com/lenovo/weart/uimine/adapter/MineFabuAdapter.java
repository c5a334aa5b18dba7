/*
 * Binds one published post per row. Each row has the title, the publish time as received, and a
 * cover image cropped and rounded on its left corners. The pair of yc views shows only for
 * original posts. The load-more module lets the list page in more posts.
 */
package com.lenovo.weart.uimine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.lenovo.weart.R;
import com.lenovo.weart.bean.MineFabuModel;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MineFabuAdapter extends BaseQuickAdapter<MineFabuModel.DataBeanX.DataBean, BaseViewHolder> implements LoadMoreModule {
    public MineFabuAdapter(int layoutResId, List<MineFabuModel.DataBeanX.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MineFabuModel.DataBeanX.DataBean dataBean) {
        int original = dataBean.getOriginal();
        String time = dataBean.getPublishTime();
        String title = dataBean.getTitle();

        String url = dataBean.getCoverPic();

        baseViewHolder.setText(R.id.tv_title, title);
        // The time is shown as the raw string, with no parsing or relative formatting.
        baseViewHolder.setText(R.id.tv_time, time);

        // Only original == 1 shows the pair; 0 or any other value hides both. Setting them in both
        // branches keeps a recycled row from showing the previous post's state.
        if (original == 1) {
            baseViewHolder.setGone(R.id.iv_yc, false);
            baseViewHolder.setGone(R.id.tv_yc, false);
        } else {
            baseViewHolder.setGone(R.id.iv_yc, true);
            baseViewHolder.setGone(R.id.tv_yc, true);
        }
        ImageView ivView = baseViewHolder.findView(R.id.iv_coverPic);
        Glide.with(getContext())
                .load(url)
                .placeholder(R.mipmap.iv_mine_fabu_defult)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.LEFT)))
                .into(ivView);
    }
}
