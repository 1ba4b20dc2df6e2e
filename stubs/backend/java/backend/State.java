/*
 * Stands in for the app's backend: the server's in-memory state. The records other parties create
 * (users/merchants, stores, roles, employees, ...) are loaded from the data file as tables of JSON
 * objects; sessions, anonymous sessions and SMS codes live only while the server runs.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {

    /** A logged-in device: accountType 0 merchant, 1 employee. */
    public static class Session {
        public final String token;
        public final String userId;
        /** Handed to the app as user.password (its PASSWORD_KEY). */
        public final String key;
        public final String deviceId;
        public final int accountType;

        Session(String token, String userId, String key, String deviceId, int accountType) {
            this.token = token;
            this.userId = userId;
            this.key = key;
            this.deviceId = deviceId;
            this.accountType = accountType;
        }
    }

    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** Top-level arrays of the data file by name: users, stores, roles, employees, authMenu, ... */
    final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    /** token -> session */
    final Map<String, Session> sessions = new HashMap<>();
    /** anonymous user id -> its password key */
    final Map<String, String> anonymous = new HashMap<>();
    /** token -> true: sessions ended by a later login of the same account on another device */
    final Map<String, Boolean> ended = new HashMap<>();
    /** mobile -> last SMS code sent */
    final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastId = 10000;

    static State load(String dataFilePath) {
        State state = new State();
        JSONObject root;
        try {
            root = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFilePath)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String name : root.keySet()) {
            List<JSONObject> rows = new ArrayList<>();
            JSONArray array = root.getJSONArray(name);
            for (int i = 0; i < array.size(); i++) {
                JSONObject row = array.getJSONObject(i);
                rows.add(row);
                state.seenId(row.getString("id"));
                state.seenId(row.getString("stoId"));
            }
            state.tables.put(name, rows);
        }
        return state;
    }

    private void seenId(String id) {
        if (id != null && id.matches("\\d{1,18}")) {
            lastId = Math.max(lastId, Long.parseLong(id));
        }
    }

    public List<JSONObject> table(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** First record of the table whose key equals value, or null. */
    public JSONObject find(String table, String key, String value) {
        for (JSONObject row : table(table)) {
            if (value != null && value.equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }

    public List<JSONObject> findAll(String table, String key, String value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (value != null && value.equals(row.getString(key))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public String newId() {
        return String.valueOf(++lastId);
    }

    /** A 16-character password key. */
    public String newKey() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
        }
        return sb.toString();
    }

    public Session newSession(String userId, String deviceId, int accountType) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x & 0xff));
        }
        Session session = new Session(token.toString(), userId, newKey(), deviceId, accountType);
        // one device per account: a login on another device ends the account's sessions there
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            Session old = it.next();
            if (old.userId.equals(userId) && !String.valueOf(old.deviceId).equals(String.valueOf(deviceId))) {
                it.remove();
                ended.put(old.token, true);
            }
        }
        sessions.put(session.token, session);
        return session;
    }

    /** 短信网关替身: the code is printed instead of sent, and kept for the call that carries it. */
    public void sendSmsCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
    }

    /** Checks and uses up the last code sent to the mobile. */
    public void useSmsCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null) {
            throw ApiException.fail("请先获取验证码");
        }
        if (!sent.equals(code)) {
            throw ApiException.fail("验证码错误");
        }
        smsCodes.remove(mobile);
    }
}
