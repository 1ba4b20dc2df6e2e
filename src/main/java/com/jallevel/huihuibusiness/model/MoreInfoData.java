package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * {
 * "code": 0,
 * "message": null,
 * "data": {
 * "serviceTel": ...,
 * "mobile": ...,
 * "login": ..., // 收银员代号
 * "recNotify": "0"
 * }
 * }
 **/

@Data
public class MoreInfoData {

    private String serviceTel;
    private String mobile;
    private String login;
    /**
     * Kept as a String; the sample response sends it as "0".
     */
    private String recNotify;

}
