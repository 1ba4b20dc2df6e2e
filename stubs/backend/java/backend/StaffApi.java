/*
 * Stands in for the app's backend: employees, roles and permission items — rest/sto/auth/*.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class StaffApi {

    static void register(Router r) {
        r.add("rest/sto/auth/getAuthorizedItemList", StaffApi::getAuthorizedItemList);
        r.add("rest/sto/auth/getEmpList", StaffApi::getEmpList);
        r.add("rest/sto/auth/addEmp", StaffApi::addEmp);
        r.add("rest/sto/auth/modifyEmp", StaffApi::modifyEmp);
        r.add("rest/sto/auth/enabledEmp", StaffApi::enabledEmp);
        r.add("rest/sto/auth/disabledEmp", StaffApi::disabledEmp);
        r.add("rest/sto/auth/deleteEmp", StaffApi::deleteEmp);
        r.add("rest/sto/auth/resumeHire", StaffApi::resumeHire);
        r.add("huihui-cloud/service/sto/manage/roleList/", StaffApi::roleList);
        r.add("huihui-cloud/service/sto/manage/businessAppList", StaffApi::businessAppList);
        r.add("huihui-cloud/service/sto/manage/addRole", StaffApi::addRole);
        r.add("huihui-cloud/service/sto/manage/addBusinessApp", StaffApi::addBusinessApp);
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

    /**
     * 员工列表 of a store, newest first: del "1" lists the deleted ones (回收站), else the others.
     * Paged when the call sends pageSize; the cashier pickers send none and get them all.
     */
    static JSONObject getEmpList(Request req, State state) {
        req.requireSession();
        int del = "1".equals(req.str("del")) ? 1 : 0;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject emp : state.findAll("employees", "stoId", req.str("stoId"))) {
            if (emp.getIntValue("del") == del) {
                list.add(empView(emp, state.find("roles", "id", emp.getString("roleId"))));
            }
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("createDate"), a.getLongValue("createDate"));
            }
        });
        JSONObject data;
        if (req.str("pageSize") != null) {
            data = Paging.page(list, req);
            data.put("employeeVOList", data.remove("list"));
        } else {
            data = new JSONObject(true);
            data.put("employeeVOList", list);
        }
        return data;
    }

    /** 添加员工: the phone's account (made when there is none yet, with no password) joins the store in the role. */
    static JSONObject addEmp(Request req, State state) {
        req.requireSession();
        JSONObject store = state.find("stores", "stoId", req.str("stoId"));
        if (store == null) {
            throw ApiException.fail("店铺不存在");
        }
        JSONObject role = storeRole(state, store.getString("stoId"), req.str("roleId"));
        String mobile = req.str("mobile");
        JSONObject user = state.find("users", "mobile", mobile);
        if (user != null) {
            for (JSONObject emp : employments(state, user.getString("id"))) {
                if (store.getString("stoId").equals(emp.getString("stoId"))) {
                    throw ApiException.fail("该手机号已是本店员工");
                }
            }
        } else {
            user = new JSONObject(true);
            user.put("id", state.newId());
            user.put("login", mobile);
            user.put("mobile", mobile);
            user.put("password", "");
            user.put("nickname", req.str("name"));
            user.put("realName", req.str("name"));
            user.put("createDate", System.currentTimeMillis());
            state.table("users").add(user);
        }
        JSONObject emp = new JSONObject(true);
        emp.put("id", state.newId());
        emp.put("stoId", store.getString("stoId"));
        emp.put("userId", user.getString("id"));
        emp.put("roleId", role.getString("id"));
        emp.put("name", req.str("name"));
        emp.put("mobile", mobile);
        emp.put("status", 0);
        emp.put("del", 0);
        emp.put("createDate", System.currentTimeMillis());
        state.table("employees").add(emp);
        return null;
    }

    /** 修改员工: name and role (the phone is fixed once added). */
    static JSONObject modifyEmp(Request req, State state) {
        JSONObject emp = employee(req, state);
        JSONObject role = storeRole(state, emp.getString("stoId"), req.str("roleId"));
        emp.put("name", req.str("name"));
        emp.put("roleId", role.getString("id"));
        return null;
    }

    static JSONObject enabledEmp(Request req, State state) {
        employee(req, state).put("status", 0);
        return null;
    }

    static JSONObject disabledEmp(Request req, State state) {
        employee(req, state).put("status", 1);
        return null;
    }

    /** 删除员工: the record goes to the store's recycle bin. */
    static JSONObject deleteEmp(Request req, State state) {
        employee(req, state).put("del", 1);
        return null;
    }

    /** 复职: back from the recycle bin, enabled. */
    static JSONObject resumeHire(Request req, State state) {
        JSONObject emp = employee(req, state);
        emp.put("del", 0);
        emp.put("status", 0);
        return null;
    }

    /** 岗位列表 of the store named by the path suffix. */
    static JSONObject roleList(Request req, State state) {
        req.requireSession();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject role : state.findAll("roles", "stoId", req.suffix)) {
            JSONObject v = new JSONObject(true);
            v.put("id", role.getString("id"));
            v.put("name", role.getString("name"));
            list.add(v);
        }
        JSONObject data = new JSONObject(true);
        data.put("stoRoleVOList", list);
        return data;
    }

    /**
     * The permission tree (authMenu) with the role's items ticked (isCheck "Y"/"N"); a blank roleId
     * (a new role) ticks none. Each group's own item comes first among its sub-items as "查看".
     */
    static JSONObject businessAppList(Request req, State state) {
        req.requireSession();
        List<String> items = new ArrayList<>();
        String roleId = req.str("roleId") == null ? "" : req.str("roleId").trim();
        if (!roleId.isEmpty()) {
            JSONObject role = state.find("roles", "id", roleId);
            if (role == null) {
                throw ApiException.fail("岗位不存在");
            }
            if (role.getJSONArray("items") != null) {
                items = role.getJSONArray("items").toJavaList(String.class);
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject menu : state.table("authMenu")) {
            JSONObject p = new JSONObject(true);
            p.put("id", menu.getString("id"));
            p.put("AuthorityName", menu.getString("name"));
            p.put("isCheck", check(items, menu.getString("id")));
            JSONArray subs = new JSONArray();
            subs.add(subPermission(menu.getString("id"), "查看", menu.getString("name"), items));
            JSONArray children = menu.getJSONArray("children");
            for (int i = 0; children != null && i < children.size(); i++) {
                JSONObject c = children.getJSONObject(i);
                subs.add(subPermission(c.getString("id"), c.getString("name"), menu.getString("name"), items));
            }
            p.put("submenulist", subs);
            list.add(p);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    /** 添加岗位 in a store: data.storeRoleVO.id is the new role's id. */
    static JSONObject addRole(Request req, State state) {
        req.requireSession();
        JSONObject store = state.find("stores", "stoId", req.str("stoId"));
        if (store == null) {
            throw ApiException.fail("店铺不存在");
        }
        JSONObject role = new JSONObject(true);
        role.put("id", state.newId());
        role.put("stoId", store.getString("stoId"));
        role.put("name", req.str("name"));
        role.put("items", new JSONArray());
        state.table("roles").add(role);
        JSONObject vo = new JSONObject(true);
        vo.put("id", role.getString("id"));
        vo.put("name", role.getString("name"));
        JSONObject data = new JSONObject(true);
        data.put("storeRoleVO", vo);
        return data;
    }

    /**
     * 设置岗位权限: menuList holds one entry per ticked group with its ticked sub-items; a group
     * with no ticked sub-item (its "查看" cleared) grants nothing. The role's items become exactly these.
     */
    static JSONObject addBusinessApp(Request req, State state) {
        req.requireSession();
        JSONObject role = state.find("roles", "id", req.str("roleId"));
        if (role == null) {
            throw ApiException.fail("岗位不存在");
        }
        Set<String> items = new LinkedHashSet<>();
        JSONArray menuList = req.params.getJSONArray("menuList");
        for (int i = 0; menuList != null && i < menuList.size(); i++) {
            JSONObject group = menuList.getJSONObject(i);
            JSONArray subs = group.getJSONArray("menuList");
            if (subs == null || subs.isEmpty()) {
                continue;
            }
            items.add(group.getString("menuid"));
            for (int j = 0; j < subs.size(); j++) {
                items.add(subs.getJSONObject(j).getString("menuid"));
            }
        }
        role.put("items", new JSONArray(new ArrayList<Object>(items)));
        return null;
    }

    private static JSONObject subPermission(String id, String name, String parentName, List<String> items) {
        JSONObject s = new JSONObject(true);
        s.put("id", id);
        s.put("featureName", name);
        s.put("parentName", parentName);
        s.put("isCheck", check(items, id));
        return s;
    }

    private static String check(List<String> items, String id) {
        return items.contains(id) ? "Y" : "N";
    }

    /** The employee record named by the "id" param. */
    private static JSONObject employee(Request req, State state) {
        req.requireSession();
        JSONObject emp = state.find("employees", "id", req.str("id"));
        if (emp == null) {
            throw ApiException.fail("员工不存在");
        }
        return emp;
    }

    /** A role of the store; an employee must be given one. */
    private static JSONObject storeRole(State state, String stoId, String roleId) {
        JSONObject role = state.find("roles", "id", roleId);
        if (role == null || !stoId.equals(role.getString("stoId"))) {
            throw ApiException.fail("请选择岗位");
        }
        return role;
    }
}
