/*
 * Stands in for the app's backend: a failed call, answered as {"code": code, "msg": msg}.
 */
package backend;

public class ApiException extends RuntimeException {

    /** 业务失败 */
    public static final int FAIL = 1;
    /** token无效/登录失效 */
    public static final int TOKEN_INVALID = 401;
    /** 被迫下线: the session was ended by a login of the same account on another device */
    public static final int FORCE_OFFLINE = 100494;

    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public static ApiException fail(String msg) {
        return new ApiException(FAIL, msg);
    }

    public int getCode() {
        return code;
    }
}
