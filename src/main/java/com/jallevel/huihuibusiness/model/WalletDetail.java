/*
 * Holds a store's wallet figures as raw strings and, except for the store id, returns each one
 * after parsing it as a Float and passing it through FormatUtil.formater2. Lombok's @Data keeps
 * these hand-written getters and generates the setters, equals, hashCode and toString.
 */
package com.jallevel.huihuibusiness.model;

import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.StringUtil;

import java.io.Serializable;

import lombok.Data;

@Data
public class WalletDetail implements Serializable{
    private String stoId;
    private String wallet;
    private String unSettle;
    private String cashOut;

    public String getStoId() {
        return stoId;
    }

    public String getWallet() {
        // The value stays "0.0" when StringUtil.isEmpty rejects the field or when parsing or
        // formatting throws. For example, wallet "abc" makes Float.valueOf throw, so the getter
        // returns "0.0".
        String value = "0.0";
        if(!StringUtil.isEmpty(wallet)){
            try {
                value = FormatUtil.formater2(Float.valueOf(wallet)) + "";
            }catch (Exception e){
            }
        }
        return value;
    }

    public String getUnSettle() {
        String value = "0.0";
        if(!StringUtil.isEmpty(unSettle)){
            try {
                value = FormatUtil.formater2(Float.valueOf(unSettle)) + "";
            }catch (Exception e){
            }
        }
        return value;
    }

    public String getCashOut() {
        String value = "0.0";
        if(!StringUtil.isEmpty(cashOut)){
            try {
                value = FormatUtil.formater2(Float.valueOf(cashOut)) + "";
            }catch (Exception e){
            }
        }
        return value;
    }
}
