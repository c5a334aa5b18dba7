/*
 * Binds one activity entry per row: the title, the time, and a cover image that is center-cropped
 * and then rounded on its left corners with radius 8. The load-more module lets the list page in
 * more entries.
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
import com.lenovo.weart.bean.MineActivityModel;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MineActivityAdapter extends BaseQuickAdapter<MineActivityModel.DataBeanX.DataBean, BaseViewHolder> implements LoadMoreModule {
    public MineActivityAdapter(int layoutResId, List<MineActivityModel.DataBeanX.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MineActivityModel.DataBeanX.DataBean dataBean) {

        String title = dataBean.getTitle();
        String url = dataBean.getCoverPic();


        baseViewHolder.setText(R.id.tv_title, title);
        baseViewHolder.setText(R.id.tv_time, dataBean.getTime());
        // The two yc views are hidden on every row of this list, so no entry here shows them.
        baseViewHolder.setGone(R.id.iv_yc, true);
        baseViewHolder.setGone(R.id.tv_yc, true);
        ImageView ivView = baseViewHolder.findView(R.id.iv_coverPic);
        // Each bind starts a new Glide load into the reused image view, and this replaces the
        // request of the item that was bound to it before.
        Glide.with(getContext())
                .load(url)
                .placeholder(R.mipmap.iv_mine_fabu_defult)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.LEFT)))
                .into(ivView);
    }
}
