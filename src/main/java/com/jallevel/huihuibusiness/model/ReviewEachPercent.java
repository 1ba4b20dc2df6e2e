/*
 * Pairs a rating with its percent; percent defaults to zero, rate may stay null.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

@Data
public class ReviewEachPercent {

    private float percent;
    private Float rate;

}
