/*
 * The onHiddenChanged and onResume overrides send both kinds of reappearance to the single
 * showFront hook, so a subclass keeps its refresh logic in one place.
 */
package com.lenovo.weart.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 首页各 tab 的基类：inflate initLayout()，然后 initView(root)，再 initData(context)；
 * MainActivity 用 hide/show 切换 tab，重新显示时调用 showFront()；MainActivity 回到前台时，
 * 正在显示的 tab 也调用 showFront()（第一次 onResume 除外，initData 刚加载过）。
 */
public abstract class BaseFragment extends Fragment {
    /**
     * False until the first onResume finishes; nothing resets it, so it stays true across later
     * hide/show switches of this fragment instance.
     */
    private boolean resumedBefore;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(initLayout(), container, false);
        initView(root);
        initData(getContext());
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change from hidden to shown refreshes; hiding does nothing.
        if (!hidden) {
            showFront();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isHidden skips tabs kept hidden behind the visible one, so only the showing tab
        // refreshes when the activity returns.
        if (resumedBefore && !isHidden()) {
            showFront();
        }
        resumedBefore = true;
    }

    protected abstract int initLayout();

    protected abstract void initView(View root);

    protected abstract void initData(Context context);

    protected abstract void showFront();
}
