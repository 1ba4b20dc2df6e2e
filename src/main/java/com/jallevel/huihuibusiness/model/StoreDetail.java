/*
 * Extends the store record with profile, licence and region fields. Because Lombok's equals and
 * hashCode include the inherited Store fields, two details whose own fields match but whose store
 * data differs are not equal.
 */
package com.jallevel.huihuibusiness.model;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 描述：门店详情(接口 "store")，即门店信息加上资料、证照和地区编号。
 * 经 Store/BaseModel 实现 Serializable，可放入 Intent 传递
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class StoreDetail extends Store {
    /**
     * 服务编号
     */
    private String serverNo;
    private String typeName;
    /**
     * 主体类型：1=企业，2=个人
     */
    private Integer type;
    /**
     * 人均消费
     */
    private String avgPay;
    /**
     * 营业时间
     */
    private String openTime;
    /**
     * 费率说明文字
     */
    private String pointRatioString;
    /**
     * Province, city and district are stored as ids, not names.
     */
    private String provinceId;
    private String cityId;
    private String districtId;
    /**
     * 门店环境图片地址
     */
    private List<String> imgs;
    /**
     * 便民服务
     */
    private List<OtherServerItem> conveniences;
    /**
     * 绑定的收款码ID
     */
    private String qrCodeId;
    /**
     * 营业执照
     */
    private String permit;
    private String registNo;
    private String imgPath;
    private String idNo;
    private String idImgPath1;
    private String idImgPath2;
    private String idImgPath3;
}
