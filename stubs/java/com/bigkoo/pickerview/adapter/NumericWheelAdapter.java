// Stand-in for Android-PickerView (com.bigkoo.pickerview) 2.x adapter.NumericWheelAdapter: the numbers min..max.
package com.bigkoo.pickerview.adapter;

public class NumericWheelAdapter implements WheelAdapter<Integer> {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public Integer getItem(int index) {
        // Any index gives minValue + index here, even one outside 0..count-1, unlike the library
        // adapter, which returns 0 for such an index.
        return minValue + index;
    }
}
