/*
 * Stands in for the app's backend: marketing endpoints — rest/mar/market/* (the store's marketing
 * tools, coupons, full-cut campaigns and the time discount with its rules).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MarketApi {

    /** Campaign status as the lists ask for it: 0 finished, 1 not started, 2 in process. */
    static final int FINISHED = 0;
    static final int NOT_STARTED = 1;
    static final int IN_PROCESS = 2;

    static void register(Router r) {
        r.add("rest/mar/market/getTools", MarketApi::getTools);
        r.add("rest/mar/market/findCouponList", MarketApi::findCouponList);
        r.add("rest/mar/market/getCouponById", MarketApi::getCouponById);
        r.add("rest/mar/market/addCoupon", MarketApi::addCoupon);
        r.add("rest/mar/market/deleteCoupon", MarketApi::deleteCoupon);
        r.add("rest/mar/market/findFullCutList", MarketApi::findFullCutList);
        r.add("rest/mar/market/addFullCut", MarketApi::addFullCut);
        r.add("rest/mar/market/deleteFullCut", MarketApi::deleteFullCut);
        r.add("rest/mar/market/getTimeDiscountAndRule", MarketApi::getTimeDiscountAndRule);
        r.add("rest/mar/market/addTimeDiscount", MarketApi::addTimeDiscount);
        r.add("rest/mar/market/addTimeDiscountRule", MarketApi::addTimeDiscountRule);
        r.add("rest/mar/market/cancelDiscount", MarketApi::cancelDiscount);
        r.add("rest/mar/market/findTimeDiscountRuleHistoryList", MarketApi::findTimeDiscountRuleHistoryList);
    }

    /** The marketing tools the platform has opened for the store, with their power (1 = usable). */
    static JSONObject getTools(Request req, State state) {
        req.requireSession();
        JSONObject store = store(state, req.str("stoId"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject tool : state.findAll("saleTools", "stoId", store.getString("stoId"))) {
            JSONObject v = new JSONObject(true);
            v.put("id", tool.get("id"));
            v.put("tooId", tool.get("tooId"));
            v.put("name", tool.get("name"));
            v.put("power", tool.get("power"));
            list.add(v);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    // ---- coupons ----

    static JSONObject findCouponList(Request req, State state) {
        req.requireSession();
        JSONObject store = store(state, req.str("stoId"));
        int status = req.intParam("status", IN_PROCESS);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : newestFirst(state.findAll("coupons", "stoId", store.getString("stoId")))) {
            if (couponStatus(c) == status) {
                list.add(couponView(state, c, store));
            }
        }
        return Paging.page(list, req);
    }

    static JSONObject getCouponById(Request req, State state) {
        req.requireSession();
        JSONObject c = coupon(state, req.str("id"));
        JSONObject data = new JSONObject(true);
        data.put("couponVO", couponView(state, c, state.find("stores", "stoId", c.getString("stoId"))));
        return data;
    }

    static JSONObject addCoupon(Request req, State state) {
        State.Session session = req.requireSession();
        JSONObject vo = vo(req);
        JSONObject store = store(state, vo.getString("stoId"));
        int faceValue = vo.getIntValue("faceValue");
        int useCond = vo.getIntValue("useCond");
        int validDays = vo.getIntValue("validDays");
        int total = vo.getIntValue("total");
        long start = time(vo.getString("startDate"));
        long end = time(vo.getString("endDate"));
        if (faceValue <= 0) {
            throw ApiException.fail("代金券面值需大于0");
        }
        if (useCond != 0 && useCond < faceValue) {
            throw ApiException.fail("消费满金额需要大于或等于代金券面值");
        }
        if (validDays < 1 || validDays > 12) {
            throw ApiException.fail("有效期需为1至12个月");
        }
        if (total <= 0) {
            throw ApiException.fail("发放总量需大于0");
        }
        if (end <= start) {
            throw ApiException.fail("结束时间需要大于开始时间");
        }
        JSONObject c = new JSONObject(true);
        c.put("id", state.newId());
        c.put("stoId", store.getString("stoId"));
        c.put("name", store.getString("name") + faceValue + "元代金券");
        c.put("faceValue", faceValue);
        c.put("useCond", useCond);
        c.put("joinPrize", vo.getIntValue("joinPrize"));
        c.put("startDate", start);
        c.put("endDate", end);
        c.put("validDays", validDays);
        c.put("total", total);
        c.put("limitNum", 1);
        c.put("createId", vo.getString("createId") != null ? vo.getString("createId") : session.userId);
        c.put("createDate", System.currentTimeMillis());
        state.table("coupons").add(c);
        return null;
    }

    /** Ends a coupon: from now on it is finished and no longer handed out. */
    static JSONObject deleteCoupon(Request req, State state) {
        req.requireSession();
        JSONObject c = coupon(state, req.str("id"));
        if (couponStatus(c) == FINISHED) {
            throw ApiException.fail("该代金券已结束");
        }
        c.put("closeDate", System.currentTimeMillis());
        return null;
    }

    static int couponStatus(JSONObject c) {
        if (c.containsKey("closeDate")) {
            return FINISHED;
        }
        return statusAt(c.getLongValue("startDate"), c.getLongValue("endDate"));
    }

    /** sendNum and usedTotal count the coupons handed to members (memberCoupons) and those used. */
    static JSONObject couponView(State state, JSONObject c, JSONObject store) {
        JSONObject v = new JSONObject(true);
        for (String key : new String[]{"id", "stoId", "name", "faceValue", "useCond", "joinPrize", "startDate",
                "endDate", "validDays", "total", "limitNum", "createDate"}) {
            v.put(key, c.get(key));
        }
        int sent = 0;
        int used = 0;
        for (JSONObject mc : state.findAll("memberCoupons", "couId", c.getString("id"))) {
            sent++;
            used += mc.containsKey("useDate") ? 1 : 0;
        }
        v.put("sendNum", sent);
        v.put("usedTotal", used);
        v.put("status", couponStatus(c));
        v.put("storeName", store == null ? "" : store.getString("name"));
        return v;
    }

    static JSONObject coupon(State state, String id) {
        JSONObject c = state.find("coupons", "id", id);
        if (c == null) {
            throw ApiException.fail("代金券不存在");
        }
        return c;
    }

    // ---- full-cut campaigns ----

    static JSONObject findFullCutList(Request req, State state) {
        req.requireSession();
        JSONObject store = store(state, req.str("stoId"));
        int status = req.intParam("status", IN_PROCESS);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : newestFirst(state.findAll("fullCuts", "stoId", store.getString("stoId")))) {
            if (statusAt(f.getLongValue("startTime"), f.getLongValue("endTime")) == status) {
                JSONObject v = new JSONObject(true);
                for (String key : new String[]{"id", "stoId", "name", "startTime", "endTime", "more", "listRule"}) {
                    v.put(key, f.get(key));
                }
                list.add(v);
            }
        }
        return Paging.page(list, req);
    }

    static JSONObject addFullCut(Request req, State state) {
        req.requireSession();
        JSONObject vo = vo(req);
        JSONObject store = store(state, vo.getString("stoId"));
        String name = vo.getString("name");
        if (name == null || name.trim().isEmpty()) {
            throw ApiException.fail("请输入活动名称");
        }
        long start = time(vo.getString("startTime"));
        long end = time(vo.getString("endTime"));
        if (end <= start) {
            throw ApiException.fail("结束时间需要大于开始时间");
        }
        JSONArray rules = req.params.getJSONArray("listRule");
        if (rules == null || rules.isEmpty()) {
            throw ApiException.fail("请设置满减规则");
        }
        JSONArray listRule = new JSONArray();
        for (int i = 0; i < rules.size(); i++) {
            BigDecimal full = amount(rules.getJSONObject(i).getString("fullNum"));
            BigDecimal cut = amount(rules.getJSONObject(i).getString("cutNum"));
            if (cut.signum() <= 0 || cut.compareTo(full) >= 0) {
                throw ApiException.fail("立减金额需大于0且小于消费金额");
            }
            JSONObject rule = new JSONObject(true);
            rule.put("fullNum", full.stripTrailingZeros().toPlainString());
            rule.put("cutNum", cut.stripTrailingZeros().toPlainString());
            listRule.add(rule);
        }
        JSONObject f = new JSONObject(true);
        f.put("id", state.newId());
        f.put("stoId", store.getString("stoId"));
        f.put("name", name.trim());
        f.put("startTime", start);
        f.put("endTime", end);
        f.put("more", listRule.size() > 1 ? 1 : 0);
        f.put("listRule", listRule);
        f.put("createDate", System.currentTimeMillis());
        state.table("fullCuts").add(f);
        return null;
    }

    static JSONObject deleteFullCut(Request req, State state) {
        req.requireSession();
        JSONObject f = state.find("fullCuts", "id", req.str("id"));
        if (f == null) {
            throw ApiException.fail("活动不存在");
        }
        state.table("fullCuts").remove(f);
        return null;
    }

    // ---- time discount ----

    /** The store's fixed discount and its rules still in force (not cancelled, not over); none before one is set. */
    static JSONObject getTimeDiscountAndRule(Request req, State state) {
        req.requireSession();
        JSONObject store = store(state, req.str("stoId"));
        JSONObject data = new JSONObject(true);
        JSONObject discount = state.find("timeDiscounts", "stoId", store.getString("stoId"));
        if (discount != null) {
            List<JSONObject> rules = new ArrayList<>();
            for (JSONObject rule : state.findAll("timeDiscountRules", "mtdId", discount.getString("id"))) {
                if (ruleStatus(rule) != FINISHED) {
                    rules.add(ruleView(rule));
                }
            }
            JSONObject result = new JSONObject(true);
            result.put("id", discount.get("id"));
            result.put("fixNum", discount.get("fixNum"));
            result.put("lsitRule", rules);
            data.put("resultMap", result);
        }
        return data;
    }

    /** Sets the store-wide fixed discount (1 = none); the store keeps one record, made on first use. */
    static JSONObject addTimeDiscount(Request req, State state) {
        req.requireSession();
        JSONObject vo = vo(req);
        JSONObject store = store(state, vo.getString("stoId"));
        BigDecimal fixNum = amount(vo.getString("fixNum"));
        if (fixNum.signum() <= 0 || fixNum.compareTo(BigDecimal.ONE) > 0) {
            throw ApiException.fail("折扣需大于0且不大于1");
        }
        JSONObject discount = state.find("timeDiscounts", "stoId", store.getString("stoId"));
        if (discount == null) {
            discount = new JSONObject(true);
            discount.put("id", state.newId());
            discount.put("stoId", store.getString("stoId"));
            discount.put("createDate", System.currentTimeMillis());
            state.table("timeDiscounts").add(discount);
        }
        discount.put("fixNum", fixNum.floatValue());
        discount.put("modifyDate", System.currentTimeMillis());
        JSONObject v = new JSONObject(true);
        v.put("id", discount.get("id"));
        v.put("stoId", discount.get("stoId"));
        v.put("fixNum", discount.get("fixNum"));
        JSONObject data = new JSONObject(true);
        data.put("timeDiscountVO", v);
        return data;
    }

    /** A date-range rule (dateType 1) or a weekday rule (dateType 2: weekdays 1..7 and the times of day). */
    static JSONObject addTimeDiscountRule(Request req, State state) {
        req.requireSession();
        JSONObject vo = vo(req);
        JSONObject discount = state.find("timeDiscounts", "id", vo.getString("mtdId"));
        if (discount == null || !discount.getString("stoId").equals(vo.getString("stoId"))) {
            throw ApiException.fail("请先设置固定折扣");
        }
        BigDecimal value = amount(vo.getString("discount"));
        if (value.signum() <= 0 || value.compareTo(BigDecimal.ONE) >= 0) {
            throw ApiException.fail("折扣需大于0且小于1");
        }
        int dateType = vo.getIntValue("dateType");
        long start = time(vo.getString("startTime"));
        long end = time(vo.getString("endTime"));
        JSONObject rule = new JSONObject(true);
        rule.put("id", state.newId());
        rule.put("mtdId", discount.getString("id"));
        rule.put("stoId", discount.getString("stoId"));
        rule.put("dateType", dateType);
        rule.put("discount", value.floatValue());
        rule.put("startTime", start);
        rule.put("endTime", end);
        if (dateType == 1) {
            if (end <= start) {
                throw ApiException.fail("结束时间需要大于开始时间");
            }
        } else if (dateType == 2) {
            int startWeek = vo.getIntValue("startWeek");
            int endWeek = vo.getIntValue("endWeek");
            if (startWeek < 1 || startWeek > 7 || endWeek < 1 || endWeek > 7) {
                throw ApiException.fail("请选择星期");
            }
            rule.put("startWeek", startWeek);
            rule.put("endWeek", endWeek);
        } else {
            throw ApiException.fail("折扣类型错误");
        }
        rule.put("createDate", System.currentTimeMillis());
        state.table("timeDiscountRules").add(rule);
        return null;
    }

    static JSONObject cancelDiscount(Request req, State state) {
        req.requireSession();
        JSONObject rule = state.find("timeDiscountRules", "id", req.str("id"));
        if (rule == null || rule.containsKey("cancelDate")) {
            throw ApiException.fail("折扣不存在或已取消");
        }
        rule.put("cancelDate", System.currentTimeMillis());
        return null;
    }

    /** Every rule the store has set, newest first. */
    static JSONObject findTimeDiscountRuleHistoryList(Request req, State state) {
        req.requireSession();
        JSONObject store = store(state, req.str("stoId"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject rule : newestFirst(state.findAll("timeDiscountRules", "stoId", store.getString("stoId")))) {
            list.add(ruleView(rule));
        }
        return Paging.page(list, req);
    }

    /** A weekday rule runs until cancelled; a date rule by its dates. */
    static int ruleStatus(JSONObject rule) {
        if (rule.containsKey("cancelDate")) {
            return FINISHED;
        }
        if (rule.getIntValue("dateType") == 2) {
            return IN_PROCESS;
        }
        return statusAt(rule.getLongValue("startTime"), rule.getLongValue("endTime"));
    }

    static JSONObject ruleView(JSONObject rule) {
        JSONObject v = new JSONObject(true);
        for (String key : new String[]{"id", "discount", "dateType", "startTime", "endTime", "startWeek", "endWeek"}) {
            if (rule.containsKey(key)) {
                v.put(key, rule.get(key));
            }
        }
        v.put("status", ruleStatus(rule));
        return v;
    }

    // ---- shared ----

    static int statusAt(long start, long end) {
        long now = System.currentTimeMillis();
        if (now < start) {
            return NOT_STARTED;
        }
        return now <= end ? IN_PROCESS : FINISHED;
    }

    static JSONObject store(State state, String stoId) {
        JSONObject store = state.find("stores", "stoId", stoId);
        if (store == null) {
            throw ApiException.fail("店铺不存在");
        }
        return store;
    }

    static JSONObject vo(Request req) {
        JSONObject vo = req.params.getJSONObject("vo");
        if (vo == null) {
            throw ApiException.fail("参数错误");
        }
        return vo;
    }

    /** "yyyy-MM-dd HH:mm:ss" (as the app's time screens give it) in the server's time zone. */
    static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            throw ApiException.fail("时间格式错误");
        }
    }

    static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            throw ApiException.fail("金额格式错误");
        }
    }

    static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("createDate"), a.getLongValue("createDate"));
            }
        });
        return sorted;
    }
}
