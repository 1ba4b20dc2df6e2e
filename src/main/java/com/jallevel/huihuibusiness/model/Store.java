/*
 * Store record whose other accessors come from Lombok, except two getters written by hand, which
 * Lombok then leaves alone so callers get defaults instead of nulls. getProcessWallet adds a
 * derived numeric view of the wallet text.
 */
package com.jallevel.huihuibusiness.model;

import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.StringUtil;

import lombok.Data;

/**
 * 描述：门店信息data
 */
@Data
public class Store extends BaseModel {
    private double locationY;
    private double locationX;
    private String stoId;
    private String address;
    private String wallet;
    private String districtName;
    private Integer auditResult;
    private Integer version;
    private String cityName;
    private String name;
    private Integer authResult;
    private String tel;
    private String failReason;
    private String provinceName;
    private Integer vip;
    private String homeImgPath;
    private Long startDate;
    private Long endDate;
    private String proposer;//申请人
    private String code;
    private String stoType; //门店类型；1=正式门店，2=虚拟门店；null默认为虚拟门店
    private Float fee;    //月费用

    public Store() {
    }

    public String getProposer() {   //申请人
        return proposer == null ? "" : proposer;
    }

    /**
     * Parses wallet with Float.valueOf and passes it through FormatUtil.formater2; null or empty
     * text gives 0, and any exception from parsing or formatting also gives 0, so "abc" yields 0f.
     */
    public Float getProcessWallet(){
        Float decimal;
        if (StringUtil.isEmpty(wallet)) {
            decimal = 0f;
        } else {
            try {
                decimal = FormatUtil.formater2(Float.valueOf(wallet));
            } catch (Exception e) {
                decimal = 0f;
            }
        }
        return decimal;
    }


    public String getStoType(){
        // Null or empty stoType is reported as "2", the virtual-store value named in the field
        // comment.
        return StringUtil.isEmpty(stoType)? "2" : stoType;
    }
}
