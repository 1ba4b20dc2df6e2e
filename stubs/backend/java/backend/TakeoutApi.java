/*
 * Stands in for the app's backend: takeout endpoints — the store's takeout settings
 * (rest/sto/store/getBasicSet, editBasicSet) and the takeout orders customers place
 * (rest/odr/takeoutOrder/*), which come from the data file (takeoutOrders) and move on with each
 * action of the store.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TakeoutApi {

    /** Order states: 1 to confirm, 6 to dispatch, 7 dispatching, 8 cancel asked (sub 1 pending, 2 refunding), 2 done, 3 cancelled. */
    static final String TO_CONFIRM = "1";
    static final String DONE = "2";
    static final String CANCELLED = "3";
    static final String TO_DISPATCH = "6";
    static final String DISPATCHING = "7";
    static final String CANCEL_ASKED = "8";

    /** The settings the app edits: switches and types as numbers, the rest as strings. */
    private static final String[] INT_KEYS = {"openStatus", "autoConfirm", "autoPrint", "scopeType", "minPriceType"};
    private static final String[] STRING_KEYS = {"takeOutBeginTime", "takeOutEndTime", "maxScope", "minPrice",
            "additionalFee", "freightFee", "schArriveMinBegin", "schArriveMinEnd"};

    private static final String[] ORDER_KEYS = {"ordId", "no", "createDate", "orderState", "orderSubState", "recName",
            "mobile", "detailAddress", "preDeliveryDate"};

    static void register(Router r) {
        r.add("rest/sto/store/getBasicSet", TakeoutApi::getBasicSet);
        r.add("rest/sto/store/editBasicSet", TakeoutApi::editBasicSet);
        r.add("rest/odr/takeoutOrder/handle/list", TakeoutApi::list);
        r.add("rest/odr/takeoutOrder/detail", TakeoutApi::detail);
        r.add("rest/odr/takeoutOrder/confirmMake", (req, state) -> move(req, state, TO_CONFIRM, TO_DISPATCH));
        r.add("rest/odr/takeoutOrder/distribute", (req, state) -> move(req, state, TO_DISPATCH, DISPATCHING));
        r.add("rest/odr/takeoutOrder/finish", (req, state) -> move(req, state, DISPATCHING, DONE));
        r.add("rest/odr/takeoutOrder/agreeCancel", TakeoutApi::agreeCancel);
        r.add("rest/odr/takeoutOrder/refuseCancel", TakeoutApi::refuseCancel);
        r.add("rest/odr/takeoutOrder/revoke", TakeoutApi::revoke);
    }

    // ---- settings ----

    static JSONObject getBasicSet(Request req, State state) {
        req.requireSession();
        JSONObject data = new JSONObject(true);
        data.put("dataMap", setting(state, req.str("stoId")));
        return data;
    }

    /** Body {vo: {stoId, key: value, ...}}: each setting sent is stored. */
    static JSONObject editBasicSet(Request req, State state) {
        req.requireSession();
        JSONObject vo = req.params.getJSONObject("vo");
        JSONObject setting = setting(state, vo.getString("stoId"));
        for (String key : INT_KEYS) {
            if (vo.containsKey(key)) {
                setting.put(key, vo.getIntValue(key));
            }
        }
        for (String key : STRING_KEYS) {
            if (vo.containsKey(key)) {
                setting.put(key, vo.getString(key));
            }
        }
        return null;
    }

    /** The store's settings record; a store that has none gets one, closed and without limits. */
    private static JSONObject setting(State state, String stoId) {
        if (state.find("stores", "stoId", stoId) == null) {
            throw ApiException.fail("店铺不存在");
        }
        JSONObject setting = state.find("takeoutSettings", "stoId", stoId);
        if (setting == null) {
            setting = new JSONObject(true);
            setting.put("stoId", stoId);
            setting.put("openStatus", 0);
            setting.put("scopeType", 0);
            setting.put("minPriceType", 0);
            setting.put("autoConfirm", 0);
            setting.put("autoPrint", 0);
            state.table("takeoutSettings").add(setting);
        }
        return setting;
    }

    // ---- orders ----

    /** One page of the store's orders in a state (state 8 also by sub-state), newest first, with the counts of all states. */
    static JSONObject list(Request req, State state) {
        req.requireSession();
        List<JSONObject> orders = state.findAll("takeoutOrders", "stoId", req.str("stoId"));
        Collections.sort(orders, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("createDate"), a.getLongValue("createDate"));
            }
        });
        String orderState = req.str("orderState");
        String subState = req.str("orderSubState");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders) {
            if (o.getString("orderState").equals(orderState)
                    && (!CANCEL_ASKED.equals(orderState) || subState == null || subState.equals(o.getString("orderSubState")))) {
                list.add(orderView(o));
            }
        }
        JSONObject data = Paging.page(list, req);
        data.put("count", counts(orders));
        return data;
    }

    private static JSONObject counts(List<JSONObject> orders) {
        int confirm = 0, dispatch = 0, dispatching = 0, cancel = 0, refunding = 0, done = 0, cancelled = 0;
        for (JSONObject o : orders) {
            switch (o.getString("orderState")) {
                case TO_CONFIRM: confirm++; break;
                case TO_DISPATCH: dispatch++; break;
                case DISPATCHING: dispatching++; break;
                case CANCEL_ASKED:
                    if ("1".equals(o.getString("orderSubState"))) cancel++; else refunding++;
                    break;
                case DONE: done++; break;
                case CANCELLED: cancelled++; break;
                default:
            }
        }
        JSONObject count = new JSONObject(true);
        count.put("tobeConfirm", String.valueOf(confirm));
        count.put("tobeDispatch", String.valueOf(dispatch));
        count.put("dispatching", String.valueOf(dispatching));
        count.put("tobeCancel", String.valueOf(cancel));
        count.put("waitHandle", String.valueOf(confirm + dispatch + dispatching + cancel));
        count.put("doned", String.valueOf(done));
        count.put("canceled", String.valueOf(cancelled));
        count.put("handled", String.valueOf(done + cancelled + refunding));
        return count;
    }

    static JSONObject detail(Request req, State state) {
        req.requireSession();
        JSONObject o = order(state, req.str("ordId"));
        JSONObject v = orderView(o);
        v.put("additionalFee", money(o.getBigDecimal("additionalFee")));
        v.put("freightFee", money(o.getBigDecimal("freightFee")));
        v.put("note", o.getString("note"));
        JSONArray items = new JSONArray();
        for (JSONObject item : items(o)) {
            JSONObject i = new JSONObject(true);
            for (String key : new String[]{"goodsName", "skuName", "note", "quantity", "unit"}) {
                i.put(key, item.get(key));
            }
            i.put("salePrice", money(item.getBigDecimal("salePrice")));
            i.put("total", money(itemTotal(item)));
            items.add(i);
        }
        v.put("itemList", items);
        JSONObject data = new JSONObject(true);
        data.put("dataMap", v);
        return data;
    }

    /** The store moves the order on from one state to the next. */
    private static JSONObject move(Request req, State state, String from, String to) {
        req.requireSession();
        JSONObject o = orderIn(state, req.str("ordId"), from);
        o.put("orderState", to);
        o.put("modifyDate", System.currentTimeMillis());
        return null;
    }

    /** The customer's request to cancel is agreed: the paid amount is refunded (refunding until the pay service completes it). */
    static JSONObject agreeCancel(Request req, State state) {
        req.requireSession();
        JSONObject o = orderIn(state, req.str("ordId"), CANCEL_ASKED);
        pendingCancel(o);
        o.put("orderSubState", "2");
        o.put("modifyDate", System.currentTimeMillis());
        return null;
    }

    /** The customer's request to cancel is refused: the order goes back to the state it was asked in. */
    static JSONObject refuseCancel(Request req, State state) {
        req.requireSession();
        JSONObject o = orderIn(state, req.str("ordId"), CANCEL_ASKED);
        pendingCancel(o);
        o.put("orderState", o.getString("prevState"));
        o.remove("orderSubState");
        o.put("modifyDate", System.currentTimeMillis());
        return null;
    }

    /** The store cancels an order it has not delivered, with a reason; the paid amount is refunded. */
    static JSONObject revoke(Request req, State state) {
        req.requireSession();
        JSONObject o = order(state, req.str("ordId"));
        String s = o.getString("orderState");
        if (!TO_CONFIRM.equals(s) && !TO_DISPATCH.equals(s) && !DISPATCHING.equals(s)) {
            throw ApiException.fail("订单状态已变更,请刷新后重试");
        }
        String reason = req.str("reason");
        if (reason == null || reason.trim().isEmpty()) {
            throw ApiException.fail("请选择取消原因");
        }
        o.put("orderState", CANCELLED);
        o.put("orderSubState", "2");
        o.put("cancelReason", reason);
        o.put("modifyDate", System.currentTimeMillis());
        return null;
    }

    private static void pendingCancel(JSONObject o) {
        if (!"1".equals(o.getString("orderSubState"))) {
            throw ApiException.fail("订单状态已变更,请刷新后重试");
        }
    }

    private static JSONObject order(State state, String ordId) {
        JSONObject o = state.find("takeoutOrders", "ordId", ordId);
        if (o == null) {
            throw ApiException.fail("订单不存在");
        }
        return o;
    }

    private static JSONObject orderIn(State state, String ordId, String orderState) {
        JSONObject o = order(state, ordId);
        if (!orderState.equals(o.getString("orderState"))) {
            throw ApiException.fail("订单状态已变更,请刷新后重试");
        }
        return o;
    }

    /** The list fields, with total (goods + packing + delivery), offSum and realSum computed from the order's items. */
    private static JSONObject orderView(JSONObject o) {
        JSONObject v = new JSONObject(true);
        for (String key : ORDER_KEYS) {
            if (o.containsKey(key)) {
                v.put(key, o.get(key));
            }
        }
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject item : items(o)) {
            total = total.add(itemTotal(item));
        }
        total = total.add(amount(o, "additionalFee")).add(amount(o, "freightFee"));
        BigDecimal off = amount(o, "offSum");
        v.put("total", money(total));
        v.put("offSum", money(off));
        v.put("realSum", money(total.subtract(off)));
        return v;
    }

    private static List<JSONObject> items(JSONObject o) {
        JSONArray items = o.getJSONArray("items");
        return items == null ? new ArrayList<JSONObject>() : items.toJavaList(JSONObject.class);
    }

    private static BigDecimal itemTotal(JSONObject item) {
        return item.getBigDecimal("salePrice").multiply(item.getBigDecimal("quantity"));
    }

    private static BigDecimal amount(JSONObject o, String key) {
        BigDecimal v = o.getBigDecimal(key);
        return v == null ? BigDecimal.ZERO : v;
    }

    private static String money(BigDecimal v) {
        return v == null ? "0.00" : v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
