/*
 * Stand-in for Android-PickerView's builders (com.bigkoo.pickerview.builder), which no registry
 * serves: what both pickers are built from. The custom layout (setLayoutRes) is required: it holds
 * the picker's buttons and the LinearLayout the wheels go into (see view.BasePickerView). Divider
 * and text-size settings are looks the stand-in's wheels don't draw; they are accepted and left.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.contrarywind.view.WheelView;

@SuppressWarnings("unchecked")
public abstract class PickerBuilder<B extends PickerBuilder<B>> {
    public final Context context;
    public int layoutRes;
    public CustomListener customListener;

    PickerBuilder(Context context) {
        this.context = context;
    }

    public B setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return (B) this;
    }

    public B setDividerColor(int color) {
        return (B) this;
    }

    public B setDividerType(WheelView.DividerType type) {
        return (B) this;
    }

    public B setContentTextSize(int size) {
        return (B) this;
    }
}
