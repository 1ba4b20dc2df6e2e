// Stand-in for Android-PickerView (com.bigkoo.pickerview) 2.x listener.OnItemSelectedListener: a wheel settled on an item.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
