/*
 * Shows exhibition rows with the start time and the title, but the number of rows comes from count
 * and not from the size of the data.
 */
package com.lenovo.weart.uimine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.lenovo.weart.R;
import com.lenovo.weart.bean.ResumeModel;

import java.util.List;

public class ZhanLanAdapter extends BaseQuickAdapter<ResumeModel.DataBean.ShowsBean, BaseViewHolder> {

    /**
     * count stays 0 until setCount is called, so no rows show by default. setCount only stores the
     * value and does not refresh the list.
     */
    private int count = 0;

    public ZhanLanAdapter(int layoutResId, List<ResumeModel.DataBean.ShowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ResumeModel.DataBean.ShowsBean showsBean) {

        baseViewHolder.setText(R.id.tv_time, showsBean.getStartTime());
        baseViewHolder.setText(R.id.tv_xueli, showsBean.getTitle());
    }

    @Override
    public int getItemCount() {
        return count;
    }


    public void setCount(int i) {
        count = i;
    }
}
