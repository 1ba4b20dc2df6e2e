/*
 * A region entry for the picker library. getPickerViewText makes the wheel show the name, while
 * the id stays attached to the item.
 */
package com.jallevel.huihuibusiness.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import lombok.Data;

/**
 * 描述：省/市/区选择项
 */
@Data
public class ProvinceBean implements IPickerViewData {
    private String id;
    private String name;

    public ProvinceBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
