/*
 * Stands in for the app's backend: data and reports — rest/fin/dataCube/*, the sub-stores of a
 * master store and a store's cashiers. Every figure is computed from
 * the orders, member records, shift handovers and people-counter records of the data file for the
 * store (a master store with its sub-stores), cashier and range asked.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportApi {

    private static final long DAY = 24L * 3600 * 1000;
    /**
     * Pay types as the orders keep them (the app's codes: 1 wallet, 2 WeChat, 3 Alipay, 4 汇币; 6 cash, 7 member card
     * and 8 POS, which the app does not name), with the names the pie shows, in the pie's order, and the day report's way.
     */
    private static final String[][] PAY_TYPES = {{"2", "微信支付", "scan"}, {"3", "支付宝", "scan"}, {"6", "现金", "cash"},
            {"7", "会员卡", "card"}, {"8", "POS刷卡", "pos"}, {"1", "钱包", ""}, {"4", "汇币", ""}};

    static void register(Router r) {
        r.add("rest/sto/store/substores", ReportApi::substores);
        r.add("rest/fin/dataCube/v2/store/tabulateData2", ReportApi::tabulateData2);
        r.add("rest/fin/dataCube/v2/orders", ReportApi::tradeOrders);
        r.add("rest/fin/dataCube/v2/order/detail", ReportApi::orderDetail);
        r.add("rest/fin/dataCube/v2/mem/rechConsumeReport", ReportApi::rechConsumeReport);
        r.add("rest/fin/dataCube/v2/mem/rechConsumRecord", ReportApi::rechConsumRecord);
        r.add("rest/fin/dataCube/v2/gds/saleReport", ReportApi::saleReport);
        r.add("rest/fin/dataCube/v2/store/relieve", ReportApi::dayReport);
        r.add("rest/fin/dataCube/v2/klb/shopStat", ReportApi::shopStat);
        r.add("rest/fin/dataCube/v2/klb/shopStatSummary", ReportApi::shopStat);
        r.add("rest/fin/dataCube/v2/klb/analysis", ReportApi::klbAnalysis);
        r.add("rest/fin/dataCube/v2/klb/devices", ReportApi::klbDevices);
        r.add("rest/fin/dataCube/v2/klb/device/add", ReportApi::editKlb);
        r.add("rest/fin/dataCube/index", ReportApi::dataCube);
    }

    // ---------------------------------------------------------------- stores, cashiers, ranges

    static JSONObject store(State state, String stoId) {
        JSONObject store = state.find("stores", "stoId", stoId);
        if (store == null) {
            throw ApiException.fail("店铺不存在");
        }
        return store;
    }

    /** The store's id, and for a master store (stoType "1") the ids of its sub-stores too. */
    static Set<String> scope(State state, String stoId) {
        JSONObject store = store(state, stoId);
        Set<String> ids = new HashSet<>();
        ids.add(stoId);
        if ("1".equals(store.getString("stoType"))) {
            for (JSONObject sub : state.findAll("stores", "pid", stoId)) {
                ids.add(sub.getString("stoId"));
            }
        }
        return ids;
    }

    /** 子门店 of the store pid. */
    static JSONObject substores(Request req, State state) {
        req.requireSession();
        store(state, req.str("pid"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject sub : state.findAll("stores", "pid", req.str("pid"))) {
            list.add(StoreApi.storeView(sub));
        }
        return Paging.page(list, req);
    }

    /** A time as the app sends it: "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm" or "yyyy-MM-dd". */
    static Long time(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern);
                f.setLenient(false);
                return f.parse(s.trim()).getTime();
            } catch (ParseException e) {
                // next pattern
            }
        }
        throw ApiException.fail("时间格式错误: " + s);
    }

    static long startOfDay(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** [from, to] in millis: today when "today" is "Y" or no start is given, else the range asked. */
    static long[] range(Request req, String startKey, String endKey, boolean wholeDays) {
        Long from = time(req.str(startKey));
        Long to = time(req.str(endKey));
        if ("Y".equals(req.str("today")) || from == null) {
            long today = startOfDay(System.currentTimeMillis());
            return new long[]{today, today + DAY - 1};
        }
        if (to == null) {
            to = Long.MAX_VALUE;
        } else if (wholeDays) {
            to = to + DAY - 1;
        }
        if (from > to) {
            throw ApiException.fail("开始时间不能晚于结束时间");
        }
        return new long[]{from, to};
    }

    static boolean in(JSONObject row, long[] range) {
        long t = row.getLongValue("createDate");
        return t >= range[0] && t <= range[1];
    }

    /** Paid orders (orderState 1 or 2) of the stores in the range, newest first. */
    static List<JSONObject> orders(State state, Set<String> stores, long[] range) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : state.table("orders")) {
            String st = o.getString("orderState");
            if (stores.contains(o.getString("stoId")) && in(o, range) && ("1".equals(st) || "2".equals(st))) {
                list.add(o);
            }
        }
        Collections.sort(list, MemberApi.newestFirst("createDate"));
        return list;
    }

    static BigDecimal dec(JSONObject row, String key) {
        BigDecimal v = row.getBigDecimal(key);
        return v == null ? BigDecimal.ZERO : v;
    }

    static String money(BigDecimal v) {
        BigDecimal r = v.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return r.signum() == 0 ? "0" : r.toPlainString();
    }

    static String percent(BigDecimal part, BigDecimal whole) {
        if (whole.signum() == 0) {
            return "0";
        }
        return money(part.multiply(BigDecimal.valueOf(100)).divide(whole, 2, RoundingMode.HALF_UP));
    }

    static String cashierName(State state, JSONObject order) {
        JSONObject emp = state.find("employees", "id", order.getString("cashierId"));
        return emp == null ? "" : emp.getString("name");
    }

    /** The pay type's row of PAY_TYPES: code, name and way. */
    static String[] payType(String payType) {
        for (String[] p : PAY_TYPES) {
            if (p[0].equals(payType)) {
                return p;
            }
        }
        return new String[]{payType, payType, ""};
    }

    // ---------------------------------------------------------------- data cube and orders

    /** 数据魔方: turnover, order counts (offline / mall) and turnover by pay type. */
    static JSONObject tabulateData2(Request req, State state) {
        req.requireSession();
        long[] range = range(req, "dateStart", "dateEnd", false);
        BigDecimal total = BigDecimal.ZERO;
        int online = 0;
        Map<String, BigDecimal> byType = new LinkedHashMap<>();
        List<JSONObject> orders = orders(state, scope(state, req.str("stoId")), range);
        for (JSONObject o : orders) {
            total = total.add(dec(o, "realSum"));
            if ("3".equals(o.getString("orderType"))) {
                online++;
            }
            BigDecimal sum = byType.get(o.getString("payType"));
            byType.put(o.getString("payType"), (sum == null ? BigDecimal.ZERO : sum).add(dec(o, "realSum")));
        }
        List<JSONObject> payList = new ArrayList<>();
        for (String[] p : PAY_TYPES) {
            if (byType.containsKey(p[0])) {
                payList.add(MemberApi.obj("payTypeName", p[1], "amount", byType.get(p[0])));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("totalAmt", money(total));
        data.put("totalorders", orders.size());
        data.put("offlineorders", orders.size() - online);
        data.put("onlineorders", online);
        data.put("payList", payList);
        return data;
    }

    /** 订单明细: the orders of the store(s), optionally of one cashier, paged. */
    static JSONObject tradeOrders(Request req, State state) {
        req.requireSession();
        long[] range = range(req, "createDateStart", "createDateEnd", false);
        String cashierId = req.str("cashierId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders(state, scope(state, req.str("stoId")), range)) {
            if (cashierId == null || cashierId.equals(o.getString("cashierId"))) {
                JSONObject v = new JSONObject(true);
                for (String k : new String[]{"ordId", "no", "orderType", "stoId", "payType", "tabName", "peopleNum",
                        "orderState", "orderSubState", "createDate"}) {
                    v.put(k, o.get(k));
                }
                v.put("total", money(dec(o, "total")));
                v.put("realSum", money(dec(o, "realSum")));
                list.add(v);
            }
        }
        return Paging.page(list, req);
    }

    static JSONObject order(State state, String ordId) {
        JSONObject o = state.find("orders", "ordId", ordId);
        if (o == null) {
            throw ApiException.fail("订单不存在");
        }
        return o;
    }

    /** 订单详情 (canteen and mall orders) with their goods. */
    static JSONObject orderDetail(Request req, State state) {
        req.requireSession();
        JSONObject o = order(state, req.str("ordId"));
        JSONObject v = new JSONObject(true);
        for (String k : new String[]{"ordId", "no", "orderType", "tabName", "peopleNum", "orderState", "orderSubState",
                "recName", "mobile", "detailAddress", "createName", "createDate", "payDate"}) {
            v.put(k, o.get(k));
        }
        v.put("note", o.getString("note") == null ? "" : o.getString("note"));
        for (String k : new String[]{"total", "offSum", "realSum", "additionalFee", "freightFee", "pointMoney"}) {
            v.put(k, money(dec(o, k)));
        }
        v.put("stoMoney", money(dec(o, "realSum").subtract(dec(o, "pointMoney"))));
        v.put("cashierName", cashierName(state, o));
        v.put("itemList", o.getJSONArray("itemList") == null ? new JSONArray() : o.getJSONArray("itemList"));
        return MemberApi.obj("dataMap", v);
    }

    // ---------------------------------------------------------------- members

    /** A member's wallet changes at the stores: recharges (with the gift) and card payments. */
    static List<JSONObject> walletChanges(State state, Set<String> stores) {
        List<JSONObject> changes = new ArrayList<>();
        for (JSONObject r : state.table("memberRecharges")) {
            if (stores.contains(r.getString("stoId"))) {
                changes.add(MemberApi.obj("memId", r.getString("memId"), "stoId", r.getString("stoId"), "baType", "1",
                        "amount", dec(r, "amount"), "give", dec(r, "give"), "createDate", r.getLongValue("createDate")));
            }
        }
        for (JSONObject p : state.table("memberPays")) {
            if (stores.contains(p.getString("stoId")) && "7".equals(p.getString("payType"))) { // member card
                changes.add(MemberApi.obj("memId", p.getString("memId"), "stoId", p.getString("stoId"), "baType", "2",
                        "amount", dec(p, "paySum"), "give", BigDecimal.ZERO, "createDate", p.getLongValue("createDate")));
            }
        }
        Collections.sort(changes, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(a.getLongValue("createDate"), b.getLongValue("createDate"));
            }
        });
        return changes;
    }

    /** 会员充值消费: recharged, gift, card consumption and the members concerned, in the range. */
    static JSONObject rechConsumeReport(Request req, State state) {
        req.requireSession();
        long[] range = range(req, "createDateStart", "createDateEnd", false);
        BigDecimal rech = BigDecimal.ZERO;
        BigDecimal give = BigDecimal.ZERO;
        BigDecimal consume = BigDecimal.ZERO;
        Set<String> members = new HashSet<>();
        for (JSONObject c : walletChanges(state, scope(state, req.str("stoId")))) {
            if (in(c, range)) {
                members.add(c.getString("memId"));
                if ("1".equals(c.getString("baType"))) {
                    rech = rech.add(dec(c, "amount"));
                    give = give.add(dec(c, "give"));
                } else {
                    consume = consume.add(dec(c, "amount"));
                }
            }
        }
        return MemberApi.obj("dataMap", MemberApi.obj("rechAmt", money(rech), "giveAmt", money(give),
                "consumeAmt", money(consume), "memNum", String.valueOf(members.size())));
    }

    /** 会员充值消费记录: each wallet change with the balance before and after, newest first, filtered. */
    static JSONObject rechConsumRecord(Request req, State state) {
        req.requireSession();
        Long from = time(req.str("createDateStart"));
        Long to = time(req.str("createDateEnd"));
        Map<String, BigDecimal> wallets = new HashMap<>();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : walletChanges(state, scope(state, req.str("stoId")))) {
            String memId = c.getString("memId");
            BigDecimal before = wallets.containsKey(memId) ? wallets.get(memId) : BigDecimal.ZERO;
            BigDecimal change = "1".equals(c.getString("baType")) ? dec(c, "amount").add(dec(c, "give")) : dec(c, "amount").negate();
            BigDecimal after = before.add(change);
            wallets.put(memId, after);
            JSONObject m = state.find("members", "memId", memId);
            long t = c.getLongValue("createDate");
            if (m == null || (from != null && t < from) || (to != null && t > to)
                    || !matches(req.str("card"), m.getString("card")) || !matches(req.str("realName"), m.getString("nickname"))
                    || !matches(req.str("mobile"), m.getString("mobile"))) {
                continue;
            }
            list.add(MemberApi.obj("memId", memId, "stoId", c.getString("stoId"), "card", m.getString("card"),
                    "realName", m.getString("nickname"), "mobile", m.getString("mobile"), "baType", c.getString("baType"),
                    "changeAmount", money(change.abs()), "lastWallet", money(before), "wallet", money(after),
                    "createDate", String.valueOf(t)));
        }
        Collections.reverse(list);
        return Paging.page(list, req);
    }

    /** An empty filter matches everything; otherwise the value must contain it. */
    static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || (value != null && value.contains(filter));
    }

    // ---------------------------------------------------------------- goods, day report

    /** 销售报表: goods sold by channel (1 store orders, 2 mall orders), with their shares. */
    static JSONObject saleReport(Request req, State state) {
        req.requireSession();
        JSONObject store = store(state, req.str("stoId"));
        long[] range = range(req, "createDateStart", "createDateEnd", true);
        String channel = req.str("orderType");
        Map<String, JSONObject> goods = new LinkedHashMap<>();
        Map<String, Set<String>> storesOf = new HashMap<>();
        BigDecimal qtyAll = BigDecimal.ZERO;
        BigDecimal sumAll = BigDecimal.ZERO;
        for (JSONObject o : orders(state, scope(state, store.getString("stoId")), range)) {
            String ch = "3".equals(o.getString("orderType")) ? "2" : "2".equals(o.getString("orderType")) ? "1" : null;
            JSONArray items = o.getJSONArray("itemList");
            if (ch == null || items == null || (channel != null && !channel.equals(ch))) {
                continue;
            }
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (req.str("goodsName") != null && !item.getString("goodsName").contains(req.str("goodsName"))) {
                    continue;
                }
                String key = ch + "/" + item.getString("goodsName");
                JSONObject g = goods.get(key);
                if (g == null) {
                    g = MemberApi.obj("goodsName", item.getString("goodsName"), "channel", "1".equals(ch) ? "门店" : "商城",
                            "salePrice", money(dec(item, "salePrice")), "qty", BigDecimal.ZERO, "sum", BigDecimal.ZERO);
                    goods.put(key, g);
                    storesOf.put(key, new HashSet<String>());
                }
                g.put("qty", dec(g, "qty").add(dec(item, "quantity")));
                g.put("sum", dec(g, "sum").add(dec(item, "total")));
                storesOf.get(key).add(o.getString("stoId"));
                qtyAll = qtyAll.add(dec(item, "quantity"));
                sumAll = sumAll.add(dec(item, "total"));
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, JSONObject> e : goods.entrySet()) {
            JSONObject g = e.getValue();
            list.add(MemberApi.obj("goodsName", g.getString("goodsName"), "channel", g.getString("channel"),
                    "storeName", store.getString("name"), "salePrice", g.getString("salePrice"),
                    "quantity", money(dec(g, "qty")), "realSum", money(dec(g, "sum")),
                    "proportionQuantity", percent(dec(g, "qty"), qtyAll), "proportionAmount", percent(dec(g, "sum"), sumAll),
                    "storeNum", String.valueOf(storesOf.get(e.getKey()).size())));
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getBigDecimal("realSum").compareTo(a.getBigDecimal("realSum"));
            }
        });
        return Paging.page(list, req);
    }

    /**
     * 日结报表 (cashier orders: scan-pay and canteen): receivable, received and each way of paying; the
     * cashiers' shift handovers give the float kept and the cash handed in, and the difference is
     * the cash handed in less the float and the cash taken.
     */
    static JSONObject dayReport(Request req, State state) {
        req.requireSession();
        long[] range = range(req, "createDateStart", "createDateEnd", false);
        Set<String> stores = scope(state, req.str("stoId"));
        String cashierId = req.str("cashierId");
        Map<String, BigDecimal> sums = new HashMap<>();
        for (String k : new String[]{"total", "real", "cash", "scan", "card", "pos", "backup", "submit"}) {
            sums.put(k, BigDecimal.ZERO);
        }
        int count = 0;
        for (JSONObject o : orders(state, stores, range)) {
            if ("3".equals(o.getString("orderType")) || (cashierId != null && !cashierId.equals(o.getString("cashierId")))) {
                continue;
            }
            count++;
            sums.put("total", sums.get("total").add(dec(o, "total")));
            sums.put("real", sums.get("real").add(dec(o, "realSum")));
            String way = payType(o.getString("payType"))[2];
            if (sums.containsKey(way)) {
                sums.put(way, sums.get(way).add(dec(o, "realSum")));
            }
        }
        for (JSONObject h : state.table("relieves")) {
            if (stores.contains(h.getString("stoId")) && in(h, range)
                    && (cashierId == null || cashierId.equals(h.getString("cashierId")))) {
                sums.put("backup", sums.get("backup").add(dec(h, "backupCash")));
                sums.put("submit", sums.get("submit").add(dec(h, "submitAmount")));
            }
        }
        JSONObject v = MemberApi.obj("orderNum", String.valueOf(count), "recAmount", money(sums.get("total")),
                "realAmount", money(sums.get("real")), "totalAmount", money(sums.get("real")),
                "cashPayAmount", money(sums.get("cash")), "scanPayAmount", money(sums.get("scan")),
                "memPayAmount", money(sums.get("card")), "posPayAmount", money(sums.get("pos")),
                "backupCash", money(sums.get("backup")), "submitAmount", money(sums.get("submit")),
                "diffAmount", money(sums.get("submit").subtract(sums.get("backup")).subtract(sums.get("cash"))));
        return MemberApi.obj("dateMap", v);
    }

    // ---------------------------------------------------------------- people counter

    /** The counter's records of the store; "visitor" is the counter's id of a face. */
    static List<JSONObject> visits(State state, String stoId) {
        store(state, stoId);
        return state.findAll("klbRecords", "stoId", stoId);
    }

    /** The range asked, or without a start the last day the counter reported. */
    static long[] counterRange(Request req, State state, String startKey, String endKey) {
        Long from = time(req.str(startKey));
        if (from != null) {
            Long to = time(req.str(endKey));
            if (to == null) {
                to = Long.MAX_VALUE;
            } else if (req.str(endKey).trim().length() == 16) {
                to += 59999;
            }
            return new long[]{from, to};
        }
        long last = startOfDay(System.currentTimeMillis());
        long max = 0;
        for (JSONObject v : visits(state, req.str("stoId"))) {
            max = Math.max(max, v.getLongValue("createDate"));
        }
        if (max > 0) {
            last = startOfDay(max);
        }
        return new long[]{last, last + DAY - 1};
    }

    /**
     * 客流统计/客流数据: people counted outside, entering, buying; those who left within a
     * minute; the average stay (minutes); old and new customers; last period's new customers who
     * came back, and the last 30 days' customers who did not come.
     */
    static JSONObject shopStat(Request req, State state) {
        req.requireSession();
        long[] range = req.str("date") != null
                ? new long[]{time(req.str("date")), time(req.str("date")) + DAY - 1}
                : counterRange(req, state, "dateStart", "dateEnd");
        List<JSONObject> all = visits(state, req.str("stoId"));
        long length = range[1] - range[0] + 1;
        int outside = 0, inside = 0, bought = 0, bounce = 0;
        long stay = 0;
        Set<String> inRange = new HashSet<>();
        Set<String> before = new HashSet<>();
        Set<String> newInLast = new HashSet<>();
        Set<String> last30 = new HashSet<>();
        Map<String, Long> first = new HashMap<>();
        for (JSONObject v : all) {
            if (v.getIntValue("entered") == 1) {
                Long f = first.get(v.getString("visitor"));
                first.put(v.getString("visitor"), f == null ? v.getLongValue("createDate") : Math.min(f, v.getLongValue("createDate")));
            }
        }
        for (JSONObject v : all) {
            long t = v.getLongValue("createDate");
            boolean entered = v.getIntValue("entered") == 1;
            String who = v.getString("visitor");
            if (t >= range[0] && t <= range[1]) {
                outside++;
                if (entered) {
                    inside++;
                    stay += v.getLongValue("stay");
                    bounce += v.getLongValue("stay") < 60 ? 1 : 0;
                    bought += v.getIntValue("bought");
                    inRange.add(who);
                }
            } else if (entered && t < range[0]) {
                before.add(who);
                if (t >= range[0] - 30 * DAY) {
                    last30.add(who);
                }
                if (t >= range[0] - length && first.get(who) >= range[0] - length) {
                    newInLast.add(who);
                }
            }
        }
        int old = 0;
        int addition = 0;
        for (String who : inRange) {
            old += before.contains(who) ? 1 : 0;
            addition += newInLast.contains(who) ? 1 : 0;
        }
        last30.removeAll(inRange);
        JSONObject s = MemberApi.obj("stoId", req.str("stoId"), "outside", String.valueOf(outside),
                "inside", String.valueOf(inside), "instore", String.valueOf(bought),
                "bounce", String.valueOf(bounce),
                "stayTimeAverage", inside == 0 ? "0" : money(BigDecimal.valueOf(stay).divide(BigDecimal.valueOf(60L * inside), 1, RoundingMode.HALF_UP)),
                "oldCustomer", String.valueOf(old), "freshCustomer", String.valueOf(inRange.size() - old),
                "oldCustomerAddition", String.valueOf(addition), "oldCustomerOutflow", String.valueOf(last30.size()));
        JSONObject device = state.find("klbDevices", "stoId", req.str("stoId"));
        s.put("shopCode", device == null ? "" : device.getString("klbShopCode"));
        return MemberApi.obj("klbShopStatVO", s);
    }

    /** 客流分析: outside and entering flow, orders per day and the turnover per order in the range. */
    static JSONObject klbAnalysis(Request req, State state) {
        req.requireSession();
        long[] range = counterRange(req, state, "dateStart", "dateEnd");
        int outside = 0, inside = 0;
        for (JSONObject v : visits(state, req.str("stoId"))) {
            if (in(v, range)) {
                outside++;
                inside += v.getIntValue("entered");
            }
        }
        Set<String> self = new HashSet<>();
        self.add(req.str("stoId"));
        List<JSONObject> orders = orders(state, self, range);
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject o : orders) {
            sum = sum.add(dec(o, "realSum"));
        }
        long end = range[1] == Long.MAX_VALUE ? System.currentTimeMillis() : range[1];
        long days = Math.max(1, (end - range[0] + DAY - 1) / DAY);
        return MemberApi.obj("outFlowVal", outside, "inFlowVal", inside,
                "avgTradeVol", money(BigDecimal.valueOf(orders.size()).divide(BigDecimal.valueOf(days), 2, RoundingMode.HALF_UP)),
                "pricePerCust", orders.isEmpty() ? "0" : money(sum.divide(BigDecimal.valueOf(orders.size()), 2, RoundingMode.HALF_UP)));
    }

    static JSONObject klbDevices(Request req, State state) {
        req.requireSession();
        store(state, req.str("stoId"));
        return Paging.page(state.findAll("klbDevices", "stoId", req.str("stoId")), req);
    }

    /** Saves the store's counter: a new one without id, else the one of that id. */
    static JSONObject editKlb(Request req, State state) {
        req.requireSession();
        JSONObject vo = req.params.getJSONObject("vo");
        if (vo == null) {
            throw ApiException.fail("参数错误");
        }
        store(state, vo.getString("stoId"));
        JSONObject device;
        if (vo.getString("id") == null) {
            device = MemberApi.obj("id", state.newId(), "stoId", vo.getString("stoId"));
            state.table("klbDevices").add(device);
        } else {
            device = state.find("klbDevices", "id", vo.getString("id"));
            if (device == null || !vo.getString("stoId").equals(device.getString("stoId"))) {
                throw ApiException.fail("设备不存在");
            }
        }
        for (String k : new String[]{"klbName", "klbSn", "klbApiKey", "klbShopCode"}) {
            device.put(k, vo.getString(k));
        }
        return new JSONObject();
    }

    // ---------------------------------------------------------------- old data cube

    /**
     * 数据魔方 (old): 7 points of this period and of the last (dataType 1 day: the running figure every
     * 4 hours; 2 week: each day from Monday; 3 month: the running figure at 7 even steps), the value
     * (valueType 1 turnover, 2 orders, 3 members paying, 4 turnover per order) and the rise in
     * percent of the period's figure over the last one's.
     */
    static JSONObject dataCube(Request req, State state) {
        req.requireSession();
        Set<String> stores = scope(state, req.str("stoId"));
        int dataType = req.intParam("dataType", 1);
        int valueType = req.intParam("valueType", 1);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startOfDay(System.currentTimeMillis()));
        if (dataType == 2) {
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if (dataType == 3) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        long start = c.getTimeInMillis();
        if (dataType == 3) {
            c.add(Calendar.MONTH, 1);
        } else {
            c.add(Calendar.DAY_OF_MONTH, dataType == 2 ? 7 : 1);
        }
        long length = c.getTimeInMillis() - start;
        long lastStart;
        if (dataType == 3) {
            c.setTimeInMillis(start);
            c.add(Calendar.MONTH, -1);
            lastStart = c.getTimeInMillis();
        } else {
            lastStart = start - length;
        }
        long lastLength = start - lastStart;
        List<JSONObject> curr = series(state, stores, start, length, dataType, valueType);
        List<JSONObject> last = series(state, stores, lastStart, lastLength, dataType, valueType);
        BigDecimal now = value(orders(state, stores, new long[]{start, start + length - 1}), valueType);
        BigDecimal before = value(orders(state, stores, new long[]{lastStart, start - 1}), valueType);
        String rise = before.signum() == 0 ? "0"
                : money(now.subtract(before).multiply(BigDecimal.valueOf(100)).divide(before, 2, RoundingMode.HALF_UP));
        return MemberApi.obj("currList", curr, "lastList", last, "rateOfRise", rise);
    }

    static List<JSONObject> series(State state, Set<String> stores, long start, long length, int dataType, int valueType) {
        List<JSONObject> list = new ArrayList<>();
        SimpleDateFormat label = new SimpleDateFormat("MM-dd");
        for (int i = 0; i < 7; i++) {
            long from = dataType == 2 ? start + i * DAY : start;
            long to = dataType == 2 ? from + DAY - 1 : start + length * i / 6 - 1;
            BigDecimal v = value(orders(state, stores, new long[]{from, to}), valueType);
            String date = dataType == 1 ? (i * 4) + ":00" : label.format(new java.util.Date(dataType == 2 ? from : Math.max(start, to)));
            list.add(MemberApi.obj("date", date, "index", String.valueOf(i), "value", v.floatValue()));
        }
        return list;
    }

    static BigDecimal value(List<JSONObject> orders, int valueType) {
        BigDecimal sum = BigDecimal.ZERO;
        Set<String> members = new HashSet<>();
        for (JSONObject o : orders) {
            sum = sum.add(dec(o, "realSum"));
            if (o.getString("memId") != null) {
                members.add(o.getString("memId"));
            }
        }
        switch (valueType) {
            case 2:
                return BigDecimal.valueOf(orders.size());
            case 3:
                return BigDecimal.valueOf(members.size());
            case 4:
                return orders.isEmpty() ? BigDecimal.ZERO : sum.divide(BigDecimal.valueOf(orders.size()), 2, RoundingMode.HALF_UP);
            default:
                return sum;
        }
    }
}
