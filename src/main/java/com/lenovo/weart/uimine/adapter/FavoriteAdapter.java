/*
 * Binds one saved item per row: a cover image with rounded top corners, the comment count, title,
 * publisher, job text, a verified badge and a relative publish time. Rows come from the data list
 * given to the constructor, and the load-more module lets the list page in more items.
 */
package com.lenovo.weart.uimine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.lenovo.weart.R;
import com.lenovo.weart.bean.FavoriteModle;
import com.lenovo.weart.utils.ConstantsUtils;
import com.lenovo.weart.utils.SimpleDateFormatUtils;
import com.lenovo.weart.utils.TimeUtil;

import java.text.ParseException;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FavoriteAdapter extends BaseQuickAdapter<FavoriteModle.DataBeanX.DataBean, BaseViewHolder> implements LoadMoreModule {
    public FavoriteAdapter(int layoutResId, List<FavoriteModle.DataBeanX.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FavoriteModle.DataBeanX.DataBean dataBean) {

        ImageView ivfavorite = baseViewHolder.getView(R.id.iv_favorite);
        // Center-crops the cover first, then rounds only the top corners with radius 8 and no
        // margin. The placeholder shows until the image loads.
        Glide.with(getContext()).load(dataBean.getCoverPic())
                .placeholder(R.mipmap.iv_mine_fabu_defult)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.TOP)))
                .into(ivfavorite);


        // Appending an empty string turns the count into a String, so it is shown as text and not
        // taken as a string resource id.
        baseViewHolder.setText(R.id.tv_num, dataBean.getCommentNum() + "");


        //题目
        baseViewHolder.setText(R.id.tv_title, dataBean.getTitle());
        //发布人
        baseViewHolder.setText(R.id.tv_nickName, dataBean.getNickName());
        //作者工作描述
        baseViewHolder.setText(R.id.tv_job_name, dataBean.getJobName());

        //1 智识人
        String identityType = dataBean.getIdentityType();
        ImageView ivRz = baseViewHolder.getView(R.id.iv_is_renzheng);
        // Any identityType that contains the character 1 shows the badge, for example "1" or "21",
        // and the value must not be null. Both branches set the visibility, so a recycled row
        // drops the previous item's badge.
        if (identityType.contains("1")) {
            ivRz.setVisibility(View.VISIBLE);
        } else {
            ivRz.setVisibility(View.GONE);
        }

        //发布时间
        String publishTime = dataBean.getPublishTime();
        try {
            // publishTime is parsed with ConstantsUtils.YYYY_MM_DDHH and shown as relative text.
            // If parsing fails, tv_time is cleared, so a recycled row shows no other item's time.
            baseViewHolder.setText(R.id.tv_time, TimeUtil.getTimeFormatText(SimpleDateFormatUtils.getDataByFormatString(ConstantsUtils.YYYY_MM_DDHH, publishTime)));
        } catch (ParseException e) {
            e.printStackTrace();
            baseViewHolder.setText(R.id.tv_time, "");
        }
    }
}
