/*
 * Stand-in for Android-PickerView's WheelView (com.contrarywind.view), which no registry serves:
 * one column of a picker, here a NumberPicker over the items' texts. setCurrentItem selects a
 * position as a user's scroll does and tells the picker, which refills the columns after it.
 */
package com.contrarywind.view;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {

    /** The divider's look; the stand-in draws no dividers of its own. */
    public enum DividerType {
        FILL, WRAP
    }

    private Runnable onItemSelected;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> itemSelected());
    }

    /** Shows these texts (one blank row when empty) with the given position selected, telling no one. */
    public void setItems(List<String> texts, int index) {
        String[] shown = texts.isEmpty() ? new String[]{""} : texts.toArray(new String[0]);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(shown.length - 1);
        setDisplayedValues(shown);
        setWrapSelectorWheel(false);
        setValue(index);
    }

    public void setOnItemSelected(Runnable onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public void setCurrentItem(int index) {
        setValue(index);
        itemSelected();
    }

    public int getCurrentItem() {
        return getValue();
    }

    private void itemSelected() {
        if (onItemSelected != null) {
            onItemSelected.run();
        }
    }
}
