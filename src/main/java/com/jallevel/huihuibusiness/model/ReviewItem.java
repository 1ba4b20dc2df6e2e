package com.jallevel.huihuibusiness.model;

import java.util.List;

import lombok.Data;

@Data
public class ReviewItem {

    private String comId;   //评论ID
    private String pid;     //商品ID
    private String memId;   //用户ID
    private Float rate;     //评分
    /**
     * Primitive long: an unset value reads as 0, never null.
     */
    private long createDate;  //评论创建时间
    private String content; // 评论内容
    /**
     * Both lists default to null, not empty.
     */
    private List<Reply> replys; //对用户评论作出的商家回复列表
    private List<String>imgs;   //评论图片
    private String redState;    //是否红包状态
    private String couState;    //是否优惠券
    private String reply;       //商家评论内容

}
