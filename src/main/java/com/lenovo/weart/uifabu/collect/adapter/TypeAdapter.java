package com.lenovo.weart.uifabu.collect.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.lenovo.weart.R;
import com.lenovo.weart.uifabu.collect.bean.TypeBean;

import java.util.List;

/**
 * Rows with a title and a checkbox; ticking the box writes the new state back into the TypeBean.
 */
public class TypeAdapter extends BaseQuickAdapter<TypeBean, BaseViewHolder> {
    public TypeAdapter(int layoutResId, List<TypeBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, TypeBean typeBean) {
        TextView tvContent = baseViewHolder.getView(R.id.tv_content);
        tvContent.setText(typeBean.getTitle());
        CheckBox checkBox = baseViewHolder.getView(R.id.cb);
        // The listener left from the row's previous item is dropped first, so showing the stored
        // state doesn't write it into that item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(typeBean.isCheck());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            typeBean.setCheck(isChecked);
        });
    }
}
