/*
 * Pairs a type id with a display name so each business type can be an option in a pickerview list.
 */
package com.jallevel.huihuibusiness.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import lombok.Data;

@Data
public class BusinessType implements IPickerViewData {

    private String typeId;

    private String name;

    public BusinessType(String typeId, String name) {
        this.typeId = typeId;
        this.name = name;
    }

    /**
     * The picker shows only name; typeId stays on the chosen object.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
