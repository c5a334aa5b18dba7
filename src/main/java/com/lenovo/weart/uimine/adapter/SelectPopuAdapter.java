/*
 * Binds each string of the list to one row's text view through BaseQuickAdapter. The row layout is
 * whatever layout id the caller passes, and that layout must contain tv_type.
 */
package com.lenovo.weart.uimine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.lenovo.weart.R;

import java.util.List;

/**
 * 筛选弹窗（popu_seletc_type）里的类型列表，每行一个名称（item_select_type 的 tv_type）。
 */
public class SelectPopuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SelectPopuAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String name) {
        holder.setText(R.id.tv_type, name);
    }
}
