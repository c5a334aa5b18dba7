/*
 * Shows one row per original-picture group, with its title, its time and a nested three-column
 * grid of its pictures drawn by OrignPicAdapter. A tap on a picture turns the group's PicsBean
 * list into a list of picture paths and posts it with the tapped position on the default EventBus.
 */
package com.lenovo.weart.uimine.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.lenovo.weart.R;
import com.lenovo.weart.bean.MineOrignModel;
import com.lenovo.weart.eventbean.PicListBean;
import com.lenovo.weart.layoutmanager.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrignAdapter extends BaseQuickAdapter<MineOrignModel.DataBeanX.DataBean, BaseViewHolder> implements LoadMoreModule {
    //原图
    public OrignAdapter(int layoutResId, List<MineOrignModel.DataBeanX.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MineOrignModel.DataBeanX.DataBean dataBean) {

        baseViewHolder.setText(R.id.tv_title, dataBean.getTitle());
        baseViewHolder.setText(R.id.tv_time, dataBean.getTime());
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recycler);
        // The inner grid does not scroll by itself and leaves scrolling to the outer list. A new
        // layout manager and a new inner adapter are created on each bind.
        recyclerView.setNestedScrollingEnabled(false);
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(fullyGridLayoutManager);
        List<MineOrignModel.DataBeanX.DataBean.PicsBean> pics = dataBean.getPics();

        OrignPicAdapter orignPicAdapter = new OrignPicAdapter(R.layout.item_ori_pic, pics);
        recyclerView.setAdapter(orignPicAdapter);

        orignPicAdapter.setOnItemChildClickListener((adapter, view, position) -> {


            // The list is read from the inner adapter at tap time, so it holds this group's
            // pictures in the order shown and the position indexes straight into imgList. With
            // three pictures, tapping the second posts position 1.
            List<MineOrignModel.DataBeanX.DataBean.PicsBean> data = (List<MineOrignModel.DataBeanX.DataBean.PicsBean>) adapter.getData();

            ArrayList<String> imgList=new ArrayList<>();

            for (int j = 0; j <data.size() ; j++) {
                imgList.add(data.get(j).getWorkPics());
            }

            PicListBean picListBean = new PicListBean(imgList, position);
            EventBus.getDefault().post(picListBean);
        });
    }
}
