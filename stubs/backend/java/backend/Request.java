/*
 * Stands in for the app's backend: one call as the server sees it (params from the JSON body,
 * the token/userId headers, the session the token belongs to).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

public class Request {

    /** Path with the leading "/" removed. */
    public final String path;
    /** What follows a route registered with a trailing "/" (e.g. the stoId of roleList/{stoId}). */
    public final String suffix;
    public final JSONObject params;
    public final String headerToken;
    public final String headerUserId;
    /** Session of the presented token, null when no token was presented. */
    State.Session session;

    Request(String path, String suffix, JSONObject params, String headerToken, String headerUserId) {
        this.path = path;
        this.suffix = suffix;
        this.params = params;
        this.headerToken = headerToken;
        this.headerUserId = headerUserId;
    }

    public String str(String key) {
        return params.getString(key);
    }

    /** Numbers may arrive as JSON numbers or as strings. */
    public int intParam(String key, int def) {
        String v = params.getString(key);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        return (int) Double.parseDouble(v.trim());
    }

    /** The "token" param when the call carries one, else the token header. */
    public String token() {
        String t = params.getString("token");
        return t != null ? t : headerToken;
    }

    public State.Session requireSession() {
        if (session == null) {
            throw new ApiException(ApiException.TOKEN_INVALID, "登录已失效,请重新登录");
        }
        return session;
    }
}
