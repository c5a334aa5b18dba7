/*
 * Shows one row per group, with its time label and a nested three-column grid of every file
 * picture from every work in that group. A tap on a picture posts the group's full picture list
 * and the tapped index on the default EventBus.
 */
package com.lenovo.weart.uimine.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.lenovo.weart.R;
import com.lenovo.weart.bean.ZuoPingModel;
import com.lenovo.weart.eventbean.PicListBean;
import com.lenovo.weart.layoutmanager.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 作品适配器
 */
public class GalleryAdapter extends BaseQuickAdapter<ZuoPingModel.DataBean, BaseViewHolder> implements LoadMoreModule {
    public GalleryAdapter(int layoutResId, List<ZuoPingModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ZuoPingModel.DataBean dataBean) {

        String time = dataBean.getTime();
        baseViewHolder.setText(R.id.tv_name, time);

        RecyclerView recyclerView = baseViewHolder.getView(R.id.recycler);
        // The inner grid does not scroll by itself and leaves scrolling to the outer list. A new
        // layout manager and a new inner adapter are created on each bind.
        recyclerView.setNestedScrollingEnabled(false);
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(getContext(),3);
        recyclerView.setLayoutManager(fullyGridLayoutManager);

        List<ZuoPingModel.DataBean.WorksBean> works = dataBean.getWorks();

        // Flattens the works in order. For example, two works with 2 and 3 files give 5 paths, and
        // the third file of the second work sits at index 4.
        ArrayList<String> pics=new ArrayList<>();
        for (int i = 0; i < works.size(); i++) {
            ZuoPingModel.DataBean.WorksBean worksBean = works.get(i);
            List<ZuoPingModel.DataBean.WorksBean.FilesBean> files = worksBean.getFiles();
            for (int j = 0; j < files.size(); j++) {
                pics.add(files.get(j).getPath());
            }
        }

        GalleryPicAdapter galleryPicAdapter = new GalleryPicAdapter(R.layout.item_galler_content, pics);
        recyclerView.setAdapter(galleryPicAdapter);

        galleryPicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The cast relies on the inner adapter's data being the ArrayList of paths built
            // above.
            PicListBean picListBean = new PicListBean((ArrayList<String>) adapter.getData(), position);
            EventBus.getDefault().post(picListBean);
        });

    }
}
