/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.listener), which no registry serves:
 * handed the picker's inflated custom layout once, when the picker is built.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
