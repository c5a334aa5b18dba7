/*
 * Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview.view), which no registry
 * serves. The picker is a dialog at the bottom of the screen showing the app's custom layout, which
 * must hold a LinearLayout with the id "optionspicker" (options) or "timepicker" (dates): the
 * wheels are added to it, one column each. The CustomListener gets the layout when it is built.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.PickerBuilder;
import com.contrarywind.view.WheelView;

public class BasePickerView {
    protected final View layout;
    private final LinearLayout wheels;
    private final Dialog dialog;

    BasePickerView(PickerBuilder<?> builder, String wheelsId) {
        Context context = builder.context;
        layout = LayoutInflater.from(context).inflate(builder.layoutRes, null);
        wheels = layout.findViewById(context.getResources().getIdentifier(wheelsId, "id", context.getPackageName()));
        if (wheels == null) {
            throw new IllegalStateException("the picker layout needs a LinearLayout @id/" + wheelsId);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (builder.customListener != null) {
            builder.customListener.customLayout(layout);
        }
    }

    WheelView addWheel() {
        WheelView wheel = new WheelView(layout.getContext());
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
