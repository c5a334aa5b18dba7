/*
 * Chooses, for each chat row, one of the two item providers added in the constructor, by mapping
 * the row's type to an item type.
 */
package com.lenovo.weart.uimes.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.lenovo.weart.bean.ChatContentModel;
import com.lenovo.weart.uimes.adapter.provider.LeftItemProvider;
import com.lenovo.weart.uimes.adapter.provider.RightItemProvider;

import java.util.List;

public class ChatMessMultiAdapter extends BaseProviderMultiAdapter<ChatContentModel.DataBeanX.DataBean> {

    public ChatMessMultiAdapter() {
        addItemProvider(new RightItemProvider());
        addItemProvider(new LeftItemProvider());
    }


    /**
     * Row type 1 maps to item type 2 and type 2 to item type 1; any other type gives 0.
     */
    @Override
    protected int getItemType(List<? extends ChatContentModel.DataBeanX.DataBean> data, int position) {
        int type = data.get(position).getType();
        switch (type) {
            case 1:
                return 2;
            case 2:
                return 1;
        }
        return 0;

    }
}
