/*
 * Fills each row of a card list with the card's front image, creation time and title. It also
 * registers the delete and edit icons so their taps reach the adapter's child-click listener,
 * where the caller handles them.
 */
package com.lenovo.weart.uifabu.collect.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.lenovo.weart.R;
import com.lenovo.weart.bean.CardMannerModel;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CardMannerAdapter extends BaseQuickAdapter<CardMannerModel.DataBean, BaseViewHolder> {

    public CardMannerAdapter(int layoutResId, List<CardMannerModel.DataBean> data) {
        super(layoutResId, data);
        // Without these ids, BaseQuickAdapter wouldn't forward taps on iv_del and iv_edit to the
        // item child click listener.
        addChildClickViewIds(R.id.iv_del, R.id.iv_edit);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, CardMannerModel.DataBean dataBean) {
        ImageView imageView = baseViewHolder.findView(R.id.iv_item_card);
        // The transformations run in order: the image is first centre-cropped to the view, then
        // all four corners are rounded with radius 12 and margin 0, so the rounding falls on the
        // cropped image's corners.
        Glide.with(getContext()).load(dataBean.getFrontPic()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCornersTransformation(12, 0, RoundedCornersTransformation.CornerType.ALL))).into(imageView);

        TextView tvTime = baseViewHolder.findView(R.id.tv_time);
        tvTime.setText(dataBean.getCreateTime());

        TextView tv_card_title = baseViewHolder.findView(R.id.tv_card_title);
        tv_card_title.setText(dataBean.getTitle());
    }


}
