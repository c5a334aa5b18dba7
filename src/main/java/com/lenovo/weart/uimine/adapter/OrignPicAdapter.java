/*
 * Draws each picture center-cropped with a placeholder, and keeps a checkbox and the bean's check
 * flag in step both ways. Picture taps go to the parent adapter through the registered child-click
 * view.
 */
package com.lenovo.weart.uimine.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.lenovo.weart.R;
import com.lenovo.weart.bean.MineOrignModel;

import java.util.List;

public class OrignPicAdapter extends BaseQuickAdapter<MineOrignModel.DataBeanX.DataBean.PicsBean, BaseViewHolder> {
    public OrignPicAdapter(int layoutResId, List<MineOrignModel.DataBeanX.DataBean.PicsBean> data) {
        super(layoutResId, data);

        addChildClickViewIds(R.id.iv_fiv);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MineOrignModel.DataBeanX.DataBean.PicsBean picsBean) {

        Glide.with(getContext()).load(picsBean.getWorkPics())
                .centerCrop()
                .placeholder(R.mipmap.iv_zuoping_defult)
                .into((ImageView) baseViewHolder.getView(R.id.iv_fiv));

        // The box is found by the library's checkbox id, so the item layout must use that id.
        CheckBox checkboxView = baseViewHolder.getView(com.chad.library.R.id.checkbox);

        // The recycled view's listener belongs to the previously bound picture, so it is removed
        // before the box takes this picture's state.
        checkboxView.setOnCheckedChangeListener(null);
        checkboxView.setChecked(picsBean.isIscheck());


        // Writing the state back into the bean keeps the selection when the row scrolls away and
        // is bound again.
        checkboxView.setOnCheckedChangeListener((buttonView, isChecked) -> picsBean.setIscheck(isChecked));

    }
}
