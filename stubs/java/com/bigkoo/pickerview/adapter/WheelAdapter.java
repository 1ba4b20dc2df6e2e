// Stand-in for Android-PickerView (com.bigkoo.pickerview) 2.x adapter.WheelAdapter: the items of one wheel.
package com.bigkoo.pickerview.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
