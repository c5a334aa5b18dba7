/*
 * Loads each picture path into iv_gallery, with a placeholder shown while it loads.
 */
package com.lenovo.weart.uimine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.lenovo.weart.R;

import java.util.List;

public class GalleryPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GalleryPicAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        // Registering iv_gallery as a child-click view lets the parent adapter's child-click
        // listener receive taps together with the picture's position.
        addChildClickViewIds(R.id.iv_gallery);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String path) {

        Glide.with(getContext()).load(path)
                .placeholder(R.mipmap.iv_zuoping_defult)
                .into((ImageView) baseViewHolder.getView(R.id.iv_gallery));
    }
}
