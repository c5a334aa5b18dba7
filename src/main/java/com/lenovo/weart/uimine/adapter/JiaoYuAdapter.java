/*
 * Fills each education row with two lines of text built by joining strings. For example, start
 * "2015" and end "2019" give "2015-2019", and the school, qualification and specialty give "School
 * Degree-Major". A null field shows as the text null.
 */
package com.lenovo.weart.uimine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.lenovo.weart.R;
import com.lenovo.weart.bean.ResumeModel;

import java.util.List;

public class JiaoYuAdapter extends BaseQuickAdapter<ResumeModel.DataBean.EdusBean, BaseViewHolder> {
    public JiaoYuAdapter(int layoutResId, List<ResumeModel.DataBean.EdusBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ResumeModel.DataBean.EdusBean edusBean) {
        baseViewHolder.setText(R.id.tv_time, edusBean.getStartTime() + "-" + edusBean.getEndTime());
        baseViewHolder.setText(R.id.tv_xueli, edusBean.getSchool() + "  " + edusBean.getQualification() + "-" + edusBean.getSpecialty());
    }
}
