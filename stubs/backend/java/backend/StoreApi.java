/*
 * Stands in for the app's backend: store endpoints — rest/sto/store/*.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StoreApi {

    /** The Store fields the app reads. */
    private static final String[] STORE_KEYS = {"stoId", "name", "address", "tel", "provinceName", "cityName",
            "districtName", "locationX", "locationY", "homeImgPath", "auditResult", "authResult", "failReason",
            "version", "startDate", "endDate", "proposer", "code", "stoType", "wallet", "vip", "fee", "createDate"};

    static void register(Router r) {
        r.add("rest/sto/store/list", StoreApi::storeList);
    }

    /** A merchant's stores (busId) or an employee's stores (userId), newest first, paged. */
    static JSONObject storeList(Request req, State state) {
        req.requireSession();
        List<JSONObject> stores = new ArrayList<>();
        String busId = req.str("busId");
        if (busId != null) {
            stores.addAll(state.findAll("stores", "busId", busId));
        } else {
            for (JSONObject emp : StaffApi.employments(state, req.str("userId"))) {
                JSONObject store = state.find("stores", "stoId", emp.getString("stoId"));
                if (store != null) {
                    stores.add(store);
                }
            }
        }
        Collections.sort(stores, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("createDate"), a.getLongValue("createDate"));
            }
        });
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject store : stores) {
            list.add(storeView(store));
        }
        return Paging.page(list, req);
    }

    static JSONObject storeView(JSONObject store) {
        JSONObject v = new JSONObject(true);
        v.put("id", store.get("stoId"));
        for (String key : STORE_KEYS) {
            if (store.containsKey(key)) {
                v.put(key, store.get(key));
            }
        }
        return v;
    }
}
