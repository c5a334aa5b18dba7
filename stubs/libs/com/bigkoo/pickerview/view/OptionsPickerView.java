/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view), which no
 * registry serves: one to three linked wheels. The second wheel shows options2.get(first position),
 * the third options3.get(first).get(second); each item shows IPickerViewData.getPickerViewText(),
 * else toString(). returnData() hands the selected positions to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final int[] selectOptions;
    private final WheelView[] wheels = new WheelView[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder, "optionspicker");
        listener = builder.listener;
        selectOptions = builder.selectOptions;
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel();
        }
        wheels[0].setOnItemSelected(() -> showFrom(1));
        wheels[1].setOnItemSelected(() -> showFrom(2));
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        wheels[1].setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        wheels[0].setItems(texts(options1), selectOptions[0]);
        wheels[1].setItems(texts(item(options2, wheels[0].getCurrentItem())), selectOptions[1]);
        wheels[2].setItems(texts(item(item(options3, wheels[0].getCurrentItem()), wheels[1].getCurrentItem())), selectOptions[2]);
    }

    /** After the wheel before `level` changed: its following wheels start again at their first item. */
    private void showFrom(int level) {
        int first = wheels[0].getCurrentItem();
        if (level == 1) {
            wheels[1].setItems(texts(item(options2, first)), 0);
        }
        wheels[2].setItems(texts(item(item(options3, first), wheels[1].getCurrentItem())), 0);
    }

    /**
     * The listener is called with no null check, so a picker built without one throws here, where
     * Android-PickerView skips the call.
     */
    public void returnData() {
        listener.onOptionsSelect(wheels[0].getCurrentItem(),
                options2 == null ? 0 : wheels[1].getCurrentItem(),
                options3 == null ? 0 : wheels[2].getCurrentItem(), layout);
    }

    private static <E> List<E> item(List<List<E>> lists, int position) {
        return lists == null || position >= lists.size() ? Collections.emptyList() : lists.get(position);
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
        }
        return texts;
    }
}
