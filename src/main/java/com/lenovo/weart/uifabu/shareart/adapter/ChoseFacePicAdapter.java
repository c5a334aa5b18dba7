/*
 * Binds each picked LocalMedia item to its row by loading the file at the item's path into the
 * row's iv_face image as a center-cropped bitmap through Glide. The caller supplies the row layout
 * and the backing list.
 */
package com.lenovo.weart.uifabu.shareart.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.lenovo.weart.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ChoseFacePicAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public ChoseFacePicAdapter(int layoutResId, List<LocalMedia> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalMedia item) {
        ImageView imageView = holder.findView(R.id.iv_face);
        // asBitmap makes Glide decode one still image, so an animated source shows only a single
        // frame.
        Glide.with(getContext()).asBitmap().load(item.getPath())
                .centerCrop()
                .into(imageView);
    }
}
