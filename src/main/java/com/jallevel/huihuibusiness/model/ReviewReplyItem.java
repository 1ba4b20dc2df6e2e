/*
 * Reply text with its creation time, held as a String rather than a number.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

@Data
public class ReviewReplyItem {

    private String content;
    private String createDate;

}
