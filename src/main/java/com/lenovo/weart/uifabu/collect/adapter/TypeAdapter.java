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
        // Shows the stored state before the new listener is attached.
        checkBox.setChecked(typeBean.isCheck());
        // A new listener is set on each bind and replaces the one left from the row's previous
        // item.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            typeBean.setCheck(isChecked);
        });
    }
}
