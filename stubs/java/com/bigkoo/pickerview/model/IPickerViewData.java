// Stand-in for Android-PickerView (com.bigkoo.pickerview) 2.x model.IPickerViewData: an option that names its own wheel text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
