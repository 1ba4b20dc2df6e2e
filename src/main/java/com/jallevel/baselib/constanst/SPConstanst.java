package com.jallevel.baselib.constanst;

/**
 * SharedPreferences 的键
 */
public class SPConstanst {
    /** 用户 id（String） */
    public static final String USER_ID = "user_id";
    /** 会话 token（String） */
    public static final String TOKEN = "token";
    /** 登录密码（String） */
    public static final String PASSWORD_KEY = "password_key";
    /** 账号类型（int）：0 商家，1 员工 */
    public static final String ACCOUNT_TYPE = "account_type";
    /** 权限（String，Result 的 JSON，含 authItems） */
    public static final String USER_AUTH = "user_auth";
    /** 当前门店（String，Store 的 JSON） */
    public static final String STORE_INFO = "store_info";
    /** 当前用户（String，User 的 JSON） */
    public static final String USER_INFO = "user_info";
    /** 收款语音开关（int，1 开 0 关） */
    public static final String ORDER_VOICE = "order_voice";
    /** 外卖订单语音开关（int，1 开 0 关） */
    public static final String TAKEOUT_ORDER_VOICE = "takeout_order_voice";
}
