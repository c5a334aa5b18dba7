/*
 * Stand-in for Android-PickerView (com.contrarywind.interfaces), which no registry serves: an item
 * that tells the picker's wheel what text to show for it.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
