/*
 * Stand-in for zhy FlowLayout's TagAdapter (com.zhy.view.flowlayout), which no registry serves:
 * the tags' data, the view of each tag (getView) and the selected positions. setSelectedList
 * replaces the selection and shows it in the TagFlowLayout the adapter is set on.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    final Set<Integer> selected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(Set<Integer> set) {
        selected.clear();
        selected.addAll(set);
        if (layout != null) {
            layout.showSelection();
        }
    }
}
