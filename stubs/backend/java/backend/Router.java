/*
 * Stands in for the app's backend: maps request paths (as in ApiUrl, leading "/" removed) to
 * handlers and wraps each answer in {"code","msg","data"}.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Router {

    public interface Handler {
        /** Returns the "data" object of a successful answer; throws ApiException on failure. */
        JSONObject handle(Request req, State state);
    }

    private final State state;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> publicPaths = new HashSet<>();

    public Router(State state) {
        this.state = state;
    }

    /** A route whose token (param or header), when one is presented, must belong to a session. */
    public void add(String path, Handler handler) {
        routes.put(strip(path), handler);
    }

    /** A route callable before login: a presented token is not looked at. */
    public void addPublic(String path, Handler handler) {
        add(path, handler);
        publicPaths.add(strip(path));
    }

    private static String strip(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    public JSONObject dispatch(String rawPath, String body, String headerToken, String headerUserId) {
        String path = strip(rawPath);
        String route = path;
        String suffix = "";
        Handler handler = routes.get(path);
        if (handler == null) {
            // routes registered with a trailing "/" take an id suffix
            for (String p : routes.keySet()) {
                if (p.endsWith("/") && path.startsWith(p) && (handler == null || p.length() > route.length())) {
                    route = p;
                    suffix = path.substring(p.length());
                    handler = routes.get(p);
                }
            }
        }
        JSONObject answer = new JSONObject(true);
        try {
            if (handler == null) {
                throw new ApiException(404, "接口不存在: " + path);
            }
            JSONObject params = body == null || body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
            if (params == null) {
                params = new JSONObject();
            }
            Request req = new Request(path, suffix, params, headerToken, headerUserId);
            JSONObject data;
            synchronized (state) {
                if (!publicPaths.contains(route)) {
                    String token = req.token();
                    if (token != null && !token.isEmpty()) {
                        req.session = state.sessions.get(token);
                        if (req.session == null && state.ended.containsKey(token)) {
                            throw new ApiException(ApiException.FORCE_OFFLINE, "您的账号已在其他设备登录");
                        }
                        if (req.session == null) {
                            throw new ApiException(ApiException.TOKEN_INVALID, "登录已失效,请重新登录");
                        }
                    }
                }
                data = handler.handle(req, state);
            }
            answer.put("code", 0);
            answer.put("msg", "成功");
            answer.put("data", data == null ? new JSONObject() : data);
        } catch (ApiException e) {
            answer.put("code", e.getCode());
            answer.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.put("code", 500);
            answer.put("msg", "服务器内部错误");
        }
        return answer;
    }
}
