/*
 * Renders chat rows of view type 1 with the item_chat_left layout, showing the sender's avatar
 * cropped to a circle and the message text.
 */
package com.lenovo.weart.uimes.adapter.provider;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.lenovo.weart.R;
import com.lenovo.weart.bean.ChatContentModel;

public class LeftItemProvider extends BaseItemProvider<ChatContentModel.DataBeanX.DataBean> {

    @Override
    public int getItemViewType() {
        // Must match the type the owning multi-type adapter gives to items that should use this
        // layout; RightItemProvider uses 2.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_left;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatContentModel.DataBeanX.DataBean item) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        // The default head image shows while loading and when headPic is absent.
        Glide.with(getContext()).load(item.getHeadPic())
                .placeholder(R.mipmap.iv_head_defult)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(iv_head);
        helper.setText(R.id.tv_content, item.getContent());
    }
}
