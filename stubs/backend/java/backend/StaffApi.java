/*
 * Stands in for the app's backend: employees, roles and permission items — rest/sto/auth/*.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StaffApi {

    static void register(Router r) {
        r.add("rest/sto/auth/getAuthorizedItemList", StaffApi::getAuthorizedItemList);
    }

    /**
     * 已授权的业务项: the store's owner gets every item of the menu; an employee gets the items of
     * the role, plus "emp" (its employee record).
     */
    static JSONObject getAuthorizedItemList(Request req, State state) {
        JSONObject store = state.find("stores", "stoId", req.str("stoId"));
        if (store == null) {
            throw ApiException.fail("店铺不存在");
        }
        JSONObject user = state.find("users", "id", req.str("userId"));
        if (user == null) {
            throw ApiException.fail("用户不存在");
        }
        JSONObject data = new JSONObject(true);
        List<String> items = new ArrayList<>();
        if (user.getString("busId") != null && user.getString("busId").equals(store.getString("busId"))) {
            for (JSONObject menu : state.table("authMenu")) {
                items.add(menu.getString("id"));
                JSONArray children = menu.getJSONArray("children");
                for (int i = 0; children != null && i < children.size(); i++) {
                    items.add(children.getJSONObject(i).getString("id"));
                }
            }
        } else {
            JSONObject emp = null;
            for (JSONObject e : employments(state, user.getString("id"))) {
                if (store.getString("stoId").equals(e.getString("stoId"))) {
                    emp = e;
                }
            }
            if (emp == null) {
                throw ApiException.fail("您不是该店铺的员工");
            }
            if (emp.getIntValue("status") != 0) {
                throw ApiException.fail("该员工账号已被停用,请联系商家");
            }
            JSONObject role = state.find("roles", "id", emp.getString("roleId"));
            if (role != null && role.getJSONArray("items") != null) {
                items.addAll(role.getJSONArray("items").toJavaList(String.class));
            }
            data.put("emp", empView(emp, role));
        }
        data.put("authItems", items);
        return data;
    }

    /** The user's employee records that are not deleted (status 0 active, else disabled). */
    static List<JSONObject> employments(State state, String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject emp : state.findAll("employees", "userId", userId)) {
            if (emp.getIntValue("del") == 0) {
                list.add(emp);
            }
        }
        return list;
    }

    static JSONObject empView(JSONObject emp, JSONObject role) {
        JSONObject v = new JSONObject(true);
        for (String key : new String[]{"id", "stoId", "userId", "roleId", "name", "mobile", "status", "createDate"}) {
            if (emp.containsKey(key)) {
                v.put(key, emp.get(key));
            }
        }
        if (role != null) {
            v.put("roleName", role.getString("name"));
        }
        return v;
    }
}
