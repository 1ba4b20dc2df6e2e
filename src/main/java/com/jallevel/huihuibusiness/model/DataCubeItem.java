/*
 * Lombok holder pairing a string date and index with a float value.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * timeCube
 */
@Data
public class DataCubeItem {
    private String date;
    private String index;
    private float value;
}
