/*
 * Lombok @Data class holding review statistics for one store id: a comment count, a float average
 * rate and a list of ReviewEachPercent entries.
 */
package com.jallevel.huihuibusiness.model;

import java.util.List;

import lombok.Data;

@Data
public class ReviewStatisticItem {
    private String stoId;
    private Integer comAmount;
    private float avgRate;
    private List<ReviewEachPercent> eachPercent;
}
