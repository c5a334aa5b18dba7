/*
 * Gives a RelativeLayout a white background with rounded corners and a thin translucent black
 * border, all sized from the screen density.
 */
package com.lenovo.weart.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 带阴影的容器：白底圆角，四周一圈浅灰的阴影边。
 */
public class ShadowLayoutView extends RelativeLayout {

    public ShadowLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        // The stroke is rounded to whole pixels. At density 1.5 it is round(3.0) = 3 px, while the
        // corner radius stays at 12.0 px.
        background.setStroke(Math.round(2 * getResources().getDisplayMetrics().density), Color.parseColor("#1A000000"));
        setBackground(background);
    }
}
