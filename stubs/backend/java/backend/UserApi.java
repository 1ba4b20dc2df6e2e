/*
 * Stands in for the app's backend: session and user endpoints (anonymous session, merchant and
 * employee logins, SMS codes, register, password changes) — rest/sys/user/*, anonymous/*.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

public class UserApi {

    static void register(Router r) {
        r.addPublic("anonymous/sys/anonymous/get", UserApi::anonymous);
        r.addPublic("rest/sys/user/bizLoginByDevicePassword", UserApi::bizLoginByDevicePassword);
        r.addPublic("rest/sys/user/bizEmpLoginByDevicePassword", UserApi::bizEmpLoginByDevicePassword);
        r.add("rest/sys/user/bizLoginByDeviceToken", UserApi::loginByDeviceToken);
        r.add("rest/sys/user/bizEmpLoginByDeviceToken", UserApi::loginByDeviceToken);
        r.addPublic("rest/sys/user/hasPassword", UserApi::hasPassword);
        r.addPublic("rest/sys/user/bizEmpLoginCheck", UserApi::bizEmpLoginCheck);
        r.addPublic("rest/sys/user/sendVerify", UserApi::sendVerify);
        r.addPublic("rest/sys/user/bizRegister", UserApi::bizRegister);
        r.addPublic("rest/sys/user/resetPassword", UserApi::resetPassword);
        r.add("rest/sys/user/modifyPassword", UserApi::modifyPassword);
        r.add("rest/sys/user/resetPayPassword", UserApi::resetPayPassword);
        r.add("rest/sys/user/hasPayPassword", UserApi::hasPayPassword);
    }

    /** 匿名会话: p = password key, u = anonymous user id. */
    static JSONObject anonymous(Request req, State state) {
        String id = state.newId();
        String key = state.newKey();
        state.anonymous.put(id, key);
        JSONObject data = new JSONObject(true);
        data.put("p", key);
        data.put("u", id);
        return data;
    }

    static JSONObject bizLoginByDevicePassword(Request req, State state) {
        JSONObject user = state.find("users", "login", req.str("login"));
        if (user == null || isEmpty(user.getString("busId"))) {
            throw ApiException.fail("该商家账号不存在");
        }
        checkPassword(user, req.str("password"));
        return userMap(user, state.newSession(user.getString("id"), req.str("deviceId"), 0));
    }

    static JSONObject bizEmpLoginByDevicePassword(Request req, State state) {
        JSONObject user = state.find("users", "login", req.str("login"));
        if (user == null || StaffApi.employments(state, user.getString("id")).isEmpty()) {
            throw ApiException.fail("该员工账号不存在");
        }
        checkPassword(user, req.str("password"));
        return userMap(user, state.newSession(user.getString("id"), req.str("deviceId"), 1));
    }

    /** Merchant and employee token login: the token must belong to a session. */
    static JSONObject loginByDeviceToken(Request req, State state) {
        State.Session session = req.requireSession();
        return userMap(state.find("users", "id", session.userId), session);
    }

    static JSONObject hasPassword(Request req, State state) {
        JSONObject user = userByMobile(state, req.str("mobile"));
        JSONObject data = new JSONObject(true);
        data.put("flag", !isEmpty(user.getString("password")));
        return data;
    }

    /** 员工登录前校验: the phone must belong to an employee who is not disabled. */
    static JSONObject bizEmpLoginCheck(Request req, State state) {
        JSONObject user = state.find("users", "login", req.str("login"));
        if (user == null || StaffApi.employments(state, user.getString("id")).isEmpty()) {
            throw ApiException.fail("该手机号不是员工账号,请联系商家添加");
        }
        for (JSONObject emp : StaffApi.employments(state, user.getString("id"))) {
            if (emp.getIntValue("status") == 0) {
                return null;
            }
        }
        throw ApiException.fail("该员工账号已被停用,请联系商家");
    }

    /** check "1": the phone must be a registered account. */
    static JSONObject sendVerify(Request req, State state) {
        String mobile = req.str("mobile");
        if ("1".equals(req.str("check"))) {
            userByMobile(state, mobile);
        }
        state.sendSmsCode(mobile);
        return null;
    }

    /** 商家注册: a new account (or an employee's account) becomes a merchant with its own busId. */
    static JSONObject bizRegister(Request req, State state) {
        String mobile = req.str("mobile");
        JSONObject user = state.find("users", "mobile", mobile);
        if (user != null && !isEmpty(user.getString("busId"))) {
            throw ApiException.fail("该手机号已注册");
        }
        String password = Crypto.decrypt(req.str("password"));
        state.useSmsCode(mobile, req.str("verify"));
        if (user == null) {
            user = new JSONObject(true);
            user.put("id", state.newId());
            user.put("login", mobile);
            user.put("mobile", mobile);
            user.put("nickname", mobile);
            user.put("createDate", System.currentTimeMillis());
            state.table("users").add(user);
        }
        user.put("password", password);
        user.put("busId", state.newId());
        return null;
    }

    static JSONObject resetPassword(Request req, State state) {
        JSONObject user = userByMobile(state, req.str("mobile"));
        String password = Crypto.decrypt(req.str("password"));
        state.useSmsCode(req.str("mobile"), req.str("verify"));
        user.put("password", password);
        return null;
    }

    static JSONObject modifyPassword(Request req, State state) {
        JSONObject user = state.find("users", "id", req.str("userId"));
        if (user == null) {
            throw ApiException.fail("用户不存在");
        }
        String oldPassword = Crypto.decrypt(req.str("oldPassword"));
        String newPassword = Crypto.decrypt(req.str("newPassword"));
        if (!oldPassword.equals(user.getString("password"))) {
            throw ApiException.fail("原密码错误");
        }
        user.put("password", newPassword);
        State.Session session = req.session != null && req.session.userId.equals(user.getString("id")) ? req.session : null;
        JSONObject data = new JSONObject(true);
        data.put("userVO", userView(user, session));
        return data;
    }

    static JSONObject resetPayPassword(Request req, State state) {
        JSONObject user = userByMobile(state, req.str("mobile"));
        String payPassword = Crypto.decrypt(req.str("payPassword"));
        state.useSmsCode(req.str("mobile"), req.str("verify"));
        user.put("payPassword", payPassword);
        return null;
    }

    /** Success means a pay password is set. */
    static JSONObject hasPayPassword(Request req, State state) {
        JSONObject user = state.find("users", "id", req.str("channelUserId"));
        if (user == null || isEmpty(user.getString("payPassword"))) {
            throw ApiException.fail("未设置支付密码");
        }
        return null;
    }

    private static JSONObject userByMobile(State state, String mobile) {
        JSONObject user = state.find("users", "mobile", mobile);
        if (user == null) {
            throw ApiException.fail("该手机号未注册");
        }
        return user;
    }

    private static void checkPassword(JSONObject user, String encrypted) {
        String password = Crypto.decrypt(encrypted);
        if (isEmpty(user.getString("password"))) {
            throw ApiException.fail("该账号尚未设置登录密码");
        }
        if (!password.equals(user.getString("password"))) {
            throw ApiException.fail("密码错误");
        }
    }

    private static JSONObject userMap(JSONObject user, State.Session session) {
        JSONObject data = new JSONObject(true);
        data.put("userMap", userView(user, session));
        return data;
    }

    /** The User the app reads; its "password" is the session's password key, never the password. */
    static JSONObject userView(JSONObject user, State.Session session) {
        JSONObject v = new JSONObject(true);
        for (String key : new String[]{"id", "login", "mobile", "nickname", "realName", "address", "email", "busId", "createDate"}) {
            if (user.containsKey(key)) {
                v.put(key, user.get(key));
            }
        }
        if (session != null) {
            v.put("accountType", String.valueOf(session.accountType));
            v.put("token", session.token);
            v.put("password", session.key);
            v.put("deviceId", session.deviceId);
        }
        return v;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
