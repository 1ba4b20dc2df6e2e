/*
 * Lombok data holder for one balance entry whose hand-written getters turn null or empty values
 * into zero defaults and subtract a text fee from the amount.
 */
package com.jallevel.huihuibusiness.model;

import com.jallevel.baselib.utils.StringUtil;

import lombok.Data;

@Data
public class BalanceItem {
    private String note;
    private Float amount;
    private Float tax;
    private Integer store;
    private Float lastWallet;
    private Integer type;
    private String userId;
    private Float realAmount;
    private Float preWallet;
    private Integer inOrOut;
    private String cardId;
    private String id;
    private Integer status;
    private Long createDate;

    private String fee;

    // Amount net of the fee; falls back to the raw amount if the fee is missing or not a number.
    public Float getAmount() {
        if(amount==null)
            return 0f;
        if (StringUtil.isEmpty(fee))
            return amount;

        // For example, amount 100.0 with fee "2.5" gives 97.5, while a fee of "abc" makes valueOf
        // throw and the raw amount comes back.
        try {
            Float val = Float.valueOf(fee);
            return amount - val;
        }catch (Exception e){
            return amount;
        }
    }

    public Integer getStatus() {
        return status==null?0:status;
    }

    public String getFee() {
        return StringUtil.isEmpty(fee)?"0":fee;
    }
}
