/*
 * Only canScrollVertically is overridden; the span count goes straight to GridLayoutManager.
 */
package com.lenovo.weart.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 嵌在列表条目里的网格：高度包住全部格子（自动测量），自己不竖向滚动，随外层列表滚动。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
