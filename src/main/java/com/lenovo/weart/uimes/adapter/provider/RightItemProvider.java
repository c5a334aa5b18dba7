/*
 * Renders chat rows of view type 2 with the item_chat_right layout, showing only the message text
 * and no avatar.
 */
package com.lenovo.weart.uimes.adapter.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.lenovo.weart.R;
import com.lenovo.weart.bean.ChatContentModel;

public class RightItemProvider extends BaseItemProvider<ChatContentModel.DataBeanX.DataBean> {

    @Override
    public int getItemViewType() {
        // Paired with type 1 in LeftItemProvider; the two values must stay distinct.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_right;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatContentModel.DataBeanX.DataBean item) {
        helper.setText(R.id.tv_content, item.getContent());
    }
}
