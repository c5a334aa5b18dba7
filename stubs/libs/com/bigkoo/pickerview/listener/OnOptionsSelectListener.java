/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.listener), which no registry serves:
 * gets the selected position of each wheel (0 for a wheel not shown) from returnData().
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
