/*
 * Stands in for the app's backend: the home page, the "more" page, platform messages and the
 * master store's business status — getTodayStatisticById, getMoreInfo, setRecNotify,
 * rest/msg/app/list, dataCube/v2/store/busiCondition. Sums and counts are computed from the
 * customers' orders of the data file ("orders"); platform messages come from "messages".
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeApi {

    static void register(Router r) {
        r.add("rest/sto/store/getTodayStatisticById", HomeApi::todayStatistic);
        r.add("rest/sto/store/getMoreInfo", HomeApi::moreInfo);
        r.add("rest/sto/store/setRecNotify", HomeApi::setRecNotify);
        r.add("rest/msg/app/list", HomeApi::messageList);
        r.add("rest/fin/dataCube/v2/store/busiCondition", HomeApi::busiCondition);
    }

    /** 今日收款 totPay: today's paid orders of the store; 聚合支付 aggPay: those paid by WeChat (2) or Alipay (3). */
    static JSONObject todayStatistic(Request req, State state) {
        req.requireSession();
        JSONObject store = store(state, req.str("stoId"));
        long[] day = range(Calendar.DAY_OF_MONTH);
        BigDecimal tot = BigDecimal.ZERO;
        BigDecimal agg = BigDecimal.ZERO;
        for (JSONObject order : paidOrders(state, store.getString("stoId"), day)) {
            BigDecimal sum = order.getBigDecimal("realSum");
            tot = tot.add(sum);
            if ("2".equals(order.getString("payType")) || "3".equals(order.getString("payType"))) {
                agg = agg.add(sum);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("totPay", money(tot));
        data.put("aggPay", money(agg));
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    /** The caller's login and mobile, the store's service phone and its order-voice setting. */
    static JSONObject moreInfo(Request req, State state) {
        State.Session session = req.requireSession();
        JSONObject store = store(state, req.str("stoId"));
        JSONObject user = state.find("users", "id", session.userId);
        JSONObject data = new JSONObject(true);
        data.put("serviceTel", store.getString("serviceTel"));
        data.put("mobile", user.getString("mobile"));
        data.put("login", user.getString("login"));
        data.put("recNotify", store.containsKey("recNotify") ? store.getString("recNotify") : "1");
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    static JSONObject setRecNotify(Request req, State state) {
        req.requireSession();
        JSONObject store = store(state, req.str("stoId"));
        String recNotify = req.str("recNotify");
        if (!"1".equals(recNotify) && !"0".equals(recNotify)) {
            throw ApiException.fail("参数错误");
        }
        store.put("recNotify", recNotify);
        return null;
    }

    /** Platform messages, newest first, paged. */
    static JSONObject messageList(Request req, State state) {
        req.requireSession();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : state.table("messages")) {
            JSONObject v = new JSONObject(true);
            v.put("title", m.getString("title"));
            v.put("message", m.getString("message"));
            v.put("sendTime", m.getLong("sendTime"));
            list.add(v);
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("sendTime"), a.getLongValue("sendTime"));
            }
        });
        return Paging.page(list, req);
    }

    /**
     * 门店看板: the paid orders of the master store's sub-stores (stores whose pid is mainStoId) in
     * this day (listType 1), month (2) or year (3): order count, sale volume (order totals) and
     * business volume (paid sums), in all and per sub-store, ranked by business volume.
     */
    static JSONObject busiCondition(Request req, State state) {
        req.requireSession();
        JSONObject main = store(state, req.str("mainStoId"));
        String listType = req.str("listType");
        long[] range;
        if ("1".equals(listType)) {
            range = range(Calendar.DAY_OF_MONTH);
        } else if ("2".equals(listType)) {
            range = range(Calendar.MONTH);
        } else if ("3".equals(listType)) {
            range = range(Calendar.YEAR);
        } else {
            throw ApiException.fail("参数错误");
        }
        int orderNum = 0;
        BigDecimal sale = BigDecimal.ZERO;
        BigDecimal busi = BigDecimal.ZERO;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject sub : state.findAll("stores", "pid", main.getString("stoId"))) {
            int n = 0;
            BigDecimal s = BigDecimal.ZERO;
            BigDecimal b = BigDecimal.ZERO;
            for (JSONObject order : paidOrders(state, sub.getString("stoId"), range)) {
                n++;
                s = s.add(order.getBigDecimal("total"));
                b = b.add(order.getBigDecimal("realSum"));
            }
            orderNum += n;
            sale = sale.add(s);
            busi = busi.add(b);
            JSONObject row = new JSONObject(true);
            row.put("stoName", sub.getString("name"));
            row.put("orderNum", String.valueOf(n));
            row.put("saleVolume", money(s));
            row.put("busiVolume", money(b));
            rows.add(row);
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getBigDecimal("busiVolume").compareTo(a.getBigDecimal("busiVolume"));
            }
        });
        JSONObject tab = new JSONObject(true);
        tab.put("orderNum", String.valueOf(orderNum));
        tab.put("saleVolume", money(sale));
        tab.put("busiVolume", money(busi));
        JSONObject out = new JSONObject(true);
        out.put("tabulateData", tab);
        out.put("list", rows);
        return out;
    }

    private static JSONObject store(State state, String stoId) {
        JSONObject store = state.find("stores", "stoId", stoId);
        if (store == null) {
            throw ApiException.fail("店铺不存在");
        }
        return store;
    }

    /** Orders of the store paid (orderState 1 or 2) within [from, to). */
    private static List<JSONObject> paidOrders(State state, String stoId, long[] range) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : state.findAll("orders", "stoId", stoId)) {
            String st = order.getString("orderState");
            long payDate = order.getLongValue("payDate");
            if (("1".equals(st) || "2".equals(st)) && payDate >= range[0] && payDate < range[1]) {
                list.add(order);
            }
        }
        return list;
    }

    /** The current day, month or year (by the server's clock) as [start, end) epoch millis. */
    private static long[] range(int field) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (field == Calendar.MONTH || field == Calendar.YEAR) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (field == Calendar.YEAR) {
            c.set(Calendar.MONTH, Calendar.JANUARY);
        }
        long start = c.getTimeInMillis();
        c.add(field, 1);
        return new long[]{start, c.getTimeInMillis()};
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
