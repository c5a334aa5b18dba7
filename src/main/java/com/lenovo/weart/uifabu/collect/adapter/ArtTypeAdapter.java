/*
 * Shows one row per art category, each with a title, an all-selected check box and a wrapping list
 * of tags for the category's children, and keeps each child's isselect flag in step with the
 * user's taps. For each row, convert builds a fresh TagAdapter and seeds its selection from the
 * children's flags. It then wires three paths: tag taps flip a child's flag, selection changes
 * update the check box, and check box taps turn every child on or off together.
 */
package com.lenovo.weart.uifabu.collect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.lenovo.weart.R;
import com.lenovo.weart.bean.AllCommonModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ArtTypeAdapter extends BaseQuickAdapter<AllCommonModel.DataBean.oneBean, BaseViewHolder> {

    /**
     * These sets belong to the adapter, not to a row, so each convert call and each listener
     * overwrites them; they reflect only the row whose code ran last.
     */
    private Set<Integer> setSelect;
    private Set<Integer> setAll;
    private Set<Integer> set;


    public ArtTypeAdapter(int layoutResId, List<AllCommonModel.DataBean.oneBean> data) {
        super(layoutResId, data);
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never reuses a
     * holder built for one category at another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AllCommonModel.DataBean.oneBean artTypeBean) {
        TextView tvTitle = baseViewHolder.getView(R.id.tv_title);
        CheckBox checkBox = baseViewHolder.getView(R.id.cb_all);
        tvTitle.setText(artTypeBean.getValueName());

        TagFlowLayout flowLayout = baseViewHolder.getView(R.id.flow_layout);
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        TagAdapter<AllCommonModel.DataBean.oneBean.ChildrenBean> tagAdapter = new TagAdapter<AllCommonModel.DataBean.oneBean.ChildrenBean>(artTypeBean.getChildren()) {
            @Override
            public View getView(FlowLayout parent, int position, AllCommonModel.DataBean.oneBean.ChildrenBean childrenBean) {
                CheckedTextView tv = (CheckedTextView) mInflater.inflate(R.layout.item_flow_text,
                        flowLayout, false);
                tv.setText(childrenBean.getValueName());
                return tv;
            }
        };
        //点击个别条目状态回调
        flowLayout.setAdapter(tagAdapter);
        // A tag tap flips the stored flag of that child, so the model follows the visible toggle;
        // tapping position 1 while its flag is false sets it to true.
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            //取消和设置选定状态
            artTypeBean.getChildren().get(position).setIsselect(!artTypeBean.getChildren().get(position).isIsselect());
            return false;
        });

        // With children flagged [true, false, true], setSelect ends as {0, 2}. Its size of 2
        // differs from the tag count of 3, so the check box ends unchecked and tags 0 and 2 show
        // as selected. The check and setSelectedList run on every pass, but only the state after
        // the last pass remains. With no children the loop body never runs, and the check box
        // keeps the holder's earlier state.
        setSelect = new HashSet<>();
        for (int i = 0; i < artTypeBean.getChildren().size(); i++) {
            //list选中状态初始化
            if (artTypeBean.getChildren().get(i).isIsselect()) {
                setSelect.add(i);
            }
            if (setSelect.size() == tagAdapter.getCount()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            //list选中状态
            tagAdapter.setSelectedList(setSelect);
        }

        //点击flowlayout回调
        flowLayout.setOnSelectListener(selectPosSet -> {
            //查看选中状态
            setAll = selectPosSet;
            // The check box is checked exactly when every tag is selected: 3 of 3 checks it, 2 of
            // 3 unchecks it.
            if (setAll.size() == tagAdapter.getCount()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        });

        //allButton点击回调
        checkBox.setOnClickListener(v -> {
            // isChecked already holds the state after this tap. Checking selects every child, both
            // in the flags and in the tag layout; unchecking clears both.
            if (checkBox.isChecked()) {
                set = new HashSet<>();
                for (int i = 0; i < artTypeBean.getChildren().size(); i++) {
                    artTypeBean.getChildren().get(i).setIsselect(true);
                    set.add(i);
                }
                tagAdapter.setSelectedList(set);
            } else {
                for (int i = 0; i < artTypeBean.getChildren().size(); i++) {
                    artTypeBean.getChildren().get(i).setIsselect(false);
                }
                tagAdapter.setSelectedList(new HashSet<>());
            }
        });
    }


}
