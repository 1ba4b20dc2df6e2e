/*
 * Stands in for the app's backend: finance — rest/fin/financial/* (income and expense flow, customers'
 * aggregate payments, wallet and withdrawals, bank cards; the authorization image comes from the stores'
 * base64 upload). Payments are the customers' WeChat and Alipay orders (those collected in the app among them).
 * Orders, balance records, bank BINs and approved cards come from the data file; totals are computed from them
 * for the range asked.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Answers the finance routes that register adds to the Router, reading and writing tables of the
 * shared State such as stores, orders, balances and bankCards. Most handlers first call
 * req.requireSession (withdrawTips and findBankCardType do not), then filter records by store, by
 * an inclusive date range from time(), and by type or source, then sort them newest first and hand
 * lists to Paging.page. Amounts go through money(), which reads a missing or blank field as zero,
 * and text(), which rounds to two places half-up, so "12.345" is returned as "12.35".
 * addUserBalance checks every listed store before any wallet changes, so a refused item leaves all
 * wallets as they were.
 */
public class FinanceApi {

    private static final String FIN = "rest/fin/financial/";
    private static final BigDecimal LIMIT = new BigDecimal("50000");

    static void register(Router r) {
        r.add(FIN + "getBalanceSum", FinanceApi::balanceSum);
        r.add(FIN + "findBalanceList", FinanceApi::findBalanceList);
        r.add(FIN + "queryBalanceList", FinanceApi::queryBalanceList);
        r.add(FIN + "v2/walletDetail", FinanceApi::walletDetail);
        r.add(FIN + "queryAggregatePayment", FinanceApi::queryAggregatePayment);
        r.add(FIN + "getAggregatePaymentDetail", FinanceApi::aggregatePaymentDetail);
        r.add(FIN + "getTransactionSum", FinanceApi::transactionSum);
        r.add(FIN + "findOrderList", FinanceApi::findOrderList);
        r.add(FIN + "getOperatSum", FinanceApi::operatSum);
        r.add(FIN + "getOrderDetail", FinanceApi::orderDetail);
        r.add(FIN + "v2/stores", FinanceApi::withdrawStores);
        r.add(FIN + "v2/withdrawcash/tips", FinanceApi::withdrawTips);
        r.add(FIN + "addUserBalance", FinanceApi::addUserBalance);
        r.add(FIN + "findBankCard", FinanceApi::findBankCard);
        r.add(FIN + "findBankCardType", FinanceApi::findBankCardType);
        r.add(FIN + "addBankCard", FinanceApi::addBankCard);
        r.add(FIN + "deleteBankCard", FinanceApi::deleteBankCard);
        r.add(FIN + "checkBizLicence", FinanceApi::checkBizLicence);
    }

    // ---- income and expense flow (balances) ----

    /** 收支合计: the store's balance records in the range, summed by direction. */
    static JSONObject balanceSum(Request req, State state) {
        req.requireSession();
        BigDecimal in = BigDecimal.ZERO;
        BigDecimal out = BigDecimal.ZERO;
        for (JSONObject b : balances(req, state, null)) {
            if (b.getIntValue("inOrOut") > 0) {
                in = in.add(money(b, "amount"));
            } else {
                out = out.add(money(b, "amount"));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("inAmout", text(in));
        data.put("outAmout", text(out));
        return data;
    }

    /** 资金流水: balance records of the store in the range, optionally only income (1) or expense (-1). */
    static JSONObject findBalanceList(Request req, State state) {
        req.requireSession();
        String inOrOut = req.str("inOrOut");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : balances(req, state, inOrOut)) {
            JSONObject v = new JSONObject(true);
            v.put("amount", b.get("amount"));
            v.put("type", b.get("type"));
            v.put("totalDate", b.getString("totalDate") == null ? "" : b.getString("totalDate"));
            v.put("createDate", f.format(b.getLongValue("createDate")));
            list.add(v);
        }
        return Paging.page(list, req);
    }

    private static List<JSONObject> balances(Request req, State state, String inOrOut) {
        long from = time(req.str("createDateStart"), Long.MIN_VALUE);
        long to = time(req.str("createDateEnd"), Long.MAX_VALUE);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : state.findAll("balances", "stoId", req.str("stoId"))) {
            long t = b.getLongValue("createDate");
            if (t >= from && t <= to && (inOrOut == null || inOrOut.equals(b.getString("inOrOut")))) {
                list.add(b);
            }
        }
        return newestFirst(list);
    }

    /** 余额明细: the store's records of the given types (e.g. "1,8": withdrawals and refunds), newest first. */
    static JSONObject queryBalanceList(Request req, State state) {
        req.requireSession();
        List<String> types = new ArrayList<>();
        for (String t : String.valueOf(req.str("types")).split(",")) {
            types.add(t.trim());
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : state.findAll("balances", "stoId", req.str("stoId"))) {
            if (types.contains(b.getString("type"))) {
                list.add(b);
            }
        }
        return Paging.page(newestFirst(list), req);
    }

    /** 钱包: the store's wallet, its paid but unsettled takings and what has been withdrawn (not failed). */
    static JSONObject walletDetail(Request req, State state) {
        req.requireSession();
        JSONObject store = store(state, req.str("stoId"));
        BigDecimal unSettle = BigDecimal.ZERO;
        for (JSONObject p : paidPayments(state, store.getString("stoId"))) {
            if (!p.getBooleanValue("settled")) {
                unSettle = unSettle.add(stoMoney(p));
            }
        }
        BigDecimal cashOut = BigDecimal.ZERO;
        for (JSONObject b : state.findAll("balances", "stoId", store.getString("stoId"))) {
            if (b.getIntValue("type") == 1 && b.getIntValue("status") != 5) {
                cashOut = cashOut.add(money(b, "amount").subtract(money(b, "fee")));
            }
        }
        JSONObject map = new JSONObject(true);
        map.put("stoId", store.getString("stoId"));
        map.put("wallet", text(money(store, "wallet")));
        map.put("unSettle", text(unSettle));
        map.put("cashOut", text(cashOut));
        JSONObject data = new JSONObject(true);
        data.put("dataMap", map);
        return data;
    }

    // ---- customers' payments ----

    /** The store's paid (orderState 1 or 2) WeChat (2) and Alipay (3) orders; an unpaid one waits until it is paid. */
    private static List<JSONObject> paidPayments(State state, String stoId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : state.findAll("orders", "stoId", stoId)) {
            if (("1".equals(p.getString("orderState")) || "2".equals(p.getString("orderState")))
                    && ("2".equals(p.getString("payType")) || "3".equals(p.getString("payType")))) {
                list.add(p);
            }
        }
        return list;
    }

    /** Paid payments of the store in [fromKey, toKey], by source ("0"/null all) and cashier, newest first. */
    private static List<JSONObject> payments(Request req, State state, String fromKey, String toKey, String source) {
        long from = time(req.str(fromKey), Long.MIN_VALUE);
        long to = time(req.str(toKey), Long.MAX_VALUE);
        String cashierId = req.str("cashierId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : paidPayments(state, req.str("stoId"))) {
            long t = p.getLongValue("createDate");
            if (t >= from && t <= to
                    && (source == null || "0".equals(source) || source.equals(p.getString("sourceType")))
                    && (cashierId == null || cashierId.isEmpty() || cashierId.equals(p.getString("cashierId")))) {
                list.add(p);
            }
        }
        return newestFirst(list);
    }

    static JSONObject queryAggregatePayment(Request req, State state) {
        req.requireSession();
        List<JSONObject> found = payments(req, state, "createDateStart", "createDateEnd", req.str("sourceType"));
        BigDecimal sum = BigDecimal.ZERO;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : found) {
            sum = sum.add(money(p, "realSum"));
            JSONObject v = pick(p, "ordId", "no", "orderType", "payType", "payDate", "orderState");
            v.put("finishDate", p.get("payDate"));
            v.put("paySum", p.getString("realSum"));
            list.add(v);
        }
        JSONObject data = Paging.page(list, req);
        JSONObject total = new JSONObject(true);
        total.put("payAmount", text(sum));
        total.put("payCount", String.valueOf(found.size()));
        data.put("totalMap", total);
        return data;
    }

    /** 聚合支付详情 of an order (the aggregate list and the reports' trade orders open it): amounts, the store's share, the fee. */
    static JSONObject aggregatePaymentDetail(Request req, State state) {
        req.requireSession();
        JSONObject p = payment(state, req.str("ordId"));
        JSONObject v = pick(p, "ordId", "no", "payType", "orderState", "createDate", "total", "realSum", "note");
        v.put("sourceType", p.getString("sourceType") == null ? "1" : p.getString("sourceType"));
        v.put("payTypeName", ReportApi.payType(p.getString("payType"))[1]);
        v.put("offSum", p.get("offSum") == null ? "0" : p.get("offSum"));
        v.put("money", p.get("realSum"));
        v.put("stoMoney", text(stoMoney(p)));
        v.put("pointMoney", text(money(p, "pointMoney")));
        JSONObject emp = state.find("employees", "id", p.getString("cashierId"));
        v.put("cashierName", emp == null ? "" : emp.getString("name"));
        JSONObject data = new JSONObject(true);
        data.put("dataMap", v);
        return data;
    }

    /** 交易汇总: the store's takings in the range by source, with service fees and cross-border shares. */
    static JSONObject transactionSum(Request req, State state) {
        req.requireSession();
        BigDecimal stoMoney = BigDecimal.ZERO;
        BigDecimal scan = BigDecimal.ZERO;
        BigDecimal scanFee = BigDecimal.ZERO;
        BigDecimal drain = BigDecimal.ZERO;
        BigDecimal drainFee = BigDecimal.ZERO;
        List<JSONObject> found = payments(req, state, "startDate", "endDate", null);
        for (JSONObject p : found) {
            stoMoney = stoMoney.add(stoMoney(p));
            if ("2".equals(p.getString("sourceType"))) {
                drain = drain.add(money(p, "realSum"));
                drainFee = drainFee.add(money(p, "pointMoney"));
            } else {
                scan = scan.add(money(p, "realSum"));
                scanFee = scanFee.add(money(p, "pointMoney"));
            }
        }
        BigDecimal share = BigDecimal.ZERO;
        long from = time(req.str("startDate"), Long.MIN_VALUE);
        long to = time(req.str("endDate"), Long.MAX_VALUE);
        for (JSONObject b : state.findAll("balances", "stoId", req.str("stoId"))) {
            long t = b.getLongValue("createDate");
            if (b.getIntValue("type") == 4 && t >= from && t <= to) {
                share = share.add(money(b, "amount"));
            }
        }
        JSONObject rates = state.find("storeFinance", "stoId", req.str("stoId"));
        JSONObject vo = new JSONObject(true);
        vo.put("stoMoney", stoMoney);
        vo.put("countNum", found.size());
        vo.put("scanMoney", scan);
        vo.put("scanPointMoney", scanFee);
        vo.put("drainMoney", drain);
        vo.put("drainPointMoney", drainFee);
        vo.put("shareMoney", share);
        vo.put("scanPoint", rates == null ? null : rates.get("scanPoint"));
        vo.put("drainPoint", rates == null ? null : rates.get("drainPoint"));
        JSONObject data = new JSONObject(true);
        data.put("vo", vo);
        return data;
    }

    /** 订单列表: paid orders in the range by source (offType "0" all, "1" scan, "2" flow) and cashier. */
    static JSONObject findOrderList(Request req, State state) {
        req.requireSession();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : payments(req, state, "startDate", "endDate", req.str("offType"))) {
            JSONObject v = pick(p, "ordId", "no", "offType", "createDate", "mobile", "nickname", "orderType");
            v.put("realSum", money(p, "realSum"));
            list.add(v);
        }
        return Paging.page(list, req);
    }

    /** 营业合计: the store's takings (after fees) and order count in the range, optionally one cashier's. */
    static JSONObject operatSum(Request req, State state) {
        req.requireSession();
        BigDecimal sum = BigDecimal.ZERO;
        List<JSONObject> found = payments(req, state, "startDate", "endDate", null);
        for (JSONObject p : found) {
            sum = sum.add(stoMoney(p));
        }
        JSONObject data = new JSONObject(true);
        data.put("stoMoney", text(sum));
        data.put("countNum", found.size());
        return data;
    }

    static JSONObject orderDetail(Request req, State state) {
        req.requireSession();
        JSONObject p = payment(state, req.str("ordId"));
        JSONObject v = pick(p, "memId", "stoId", "no", "total", "offType", "note", "createDate");
        v.put("id", p.getString("ordId"));
        v.put("orderState", p.getIntValue("orderState"));
        v.put("orderType", p.getIntValue("orderType"));
        v.put("payType", p.getIntValue("payType"));
        v.put("offSum", money(p, "offSum"));
        v.put("realSum", money(p, "realSum"));
        JSONObject store = state.find("stores", "stoId", p.getString("stoId"));
        v.put("storeName", store == null ? "" : store.getString("name"));
        JSONObject data = new JSONObject(true);
        data.put("orderVO", v);
        return data;
    }

    // ---- withdrawal ----

    /** 可提现门店: the merchant's stores with their wallets and the per-withdrawal fee. */
    static JSONObject withdrawStores(Request req, State state) {
        req.requireSession();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : state.findAll("stores", "busId", req.str("busId"))) {
            JSONObject v = StoreApi.storeView(s);
            v.put("fee", fee(state, s));
            list.add(v);
        }
        return Paging.page(list, req);
    }

    static JSONObject withdrawTips(Request req, State state) {
        List<JSONObject> settings = state.table("withdrawSettings");
        if (settings.isEmpty()) {
            throw ApiException.fail("暂无提现说明");
        }
        return pick(settings.get(0), "tipsFee", "tipsLimit");
    }

    /**
     * 提现: with the pay password, to an approved card of the user; each store's amount plus its fee
     * comes off its wallet, at least 1 each and at most 50000 in all. Each store gets a withdrawal
     * record (type 1, in progress).
     */
    static JSONObject addUserBalance(Request req, State state) {
        State.Session session = req.requireSession();
        JSONObject user = state.find("users", "id", req.str("userId"));
        if (user == null || !user.getString("id").equals(session.userId)) {
            throw ApiException.fail("用户不存在");
        }
        if (UserApi.isEmpty(user.getString("payPassword"))) {
            throw ApiException.fail("未设置支付密码");
        }
        if (!Crypto.decrypt(req.str("payPassword")).equals(user.getString("payPassword"))) {
            throw ApiException.fail("支付密码错误");
        }
        JSONObject card = state.find("bankCards", "id", req.str("cardId"));
        if (card == null || !user.getString("id").equals(card.getString("userId")) || card.getIntValue("status") != 1) {
            throw ApiException.fail("该银行卡不可用于提现");
        }
        JSONArray items = req.params.getJSONArray("list");
        if (items == null || items.isEmpty()) {
            throw ApiException.fail("请选择要提现的店铺");
        }
        BigDecimal total = BigDecimal.ZERO;
        List<JSONObject> stores = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject store = store(state, item.getString("stoId"));
            if (!store.getString("busId").equals(user.getString("busId"))) {
                throw ApiException.fail("不能提现其他商家的店铺");
            }
            BigDecimal amount = money(item, "amount");
            if (amount.compareTo(BigDecimal.ONE) < 0) {
                throw ApiException.fail("提现金额至少1元");
            }
            if (amount.add(fee(state, store)).compareTo(money(store, "wallet")) > 0) {
                throw ApiException.fail(store.getString("name") + "余额不足");
            }
            total = total.add(amount);
            stores.add(store);
        }
        if (total.compareTo(LIMIT) > 0) {
            throw ApiException.fail("单次提现已超过限额￥50000");
        }
        for (int i = 0; i < items.size(); i++) {
            JSONObject store = stores.get(i);
            BigDecimal fee = fee(state, store);
            BigDecimal out = money(items.getJSONObject(i), "amount").add(fee);
            store.put("wallet", text(money(store, "wallet").subtract(out)));
            JSONObject record = new JSONObject(true);
            record.put("id", state.newId());
            record.put("stoId", store.getString("stoId"));
            record.put("userId", user.getString("id"));
            record.put("type", 1);
            record.put("inOrOut", -1);
            record.put("amount", text(out));
            record.put("fee", text(fee));
            record.put("status", 2);
            record.put("store", 1);
            record.put("cardId", card.getString("id"));
            record.put("totalDate", "");
            record.put("createDate", System.currentTimeMillis());
            state.table("balances").add(record);
        }
        return null;
    }

    // ---- bank cards ----

    /** The user's cards (the platform's audit: 0 waiting, 1 approved, other failed). */
    static JSONObject findBankCard(Request req, State state) {
        req.requireSession();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : state.findAll("bankCards", "userId", req.str("userId"))) {
            list.add(pick(c, "id", "userId", "bankName", "cardType", "account", "num", "icon", "mobile", "prior",
                    "type", "status", "note"));
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    /** 卡BIN: the bank types whose prefix the (partial) card number starts with. */
    static JSONObject findBankCardType(Request req, State state) {
        String number = req.str("prefix") == null ? "" : req.str("prefix");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : state.table("bankTypes")) {
            if (number.startsWith(t.getString("prefix"))) {
                list.add(t);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    /**
     * 添加银行卡: the SMS code sent to the user's mobile; a trustee card (type 3) carries its
     * authorization image, a company card (type 1) its licence image unless a licence is on file.
     * The card waits for the platform's audit (status 0).
     */
    static JSONObject addBankCard(Request req, State state) {
        State.Session session = req.requireSession();
        JSONObject vo = req.params.getJSONObject("vo");
        if (vo == null || !session.userId.equals(vo.getString("userId"))) {
            throw ApiException.fail("用户不存在");
        }
        String num = vo.getString("num");
        if (num == null || !num.matches("\\d{12,19}")) {
            throw ApiException.fail("银行卡号格式不正确");
        }
        for (JSONObject c : state.findAll("bankCards", "userId", session.userId)) {
            if (num.equals(c.getString("num"))) {
                throw ApiException.fail("该银行卡已添加");
            }
        }
        int type = vo.getIntValue("type");
        JSONObject image = req.params.getJSONObject("userCardImageVO");
        String path = image == null ? null : image.getString("imgPath");
        boolean hasImage = path != null && path.startsWith(StoreAdminApi.imageBase) && path.endsWith(".jpg")
                && state.find("images", "id", path.substring(StoreAdminApi.imageBase.length(), path.length() - 4)) != null;
        if (type == 3 && !hasImage) {
            throw ApiException.fail("请上传授权书");
        }
        if (type == 1 && !hasImage && licence(state, session.userId) == null) {
            throw ApiException.fail("请上传营业执照");
        }
        state.useSmsCode(req.str("verifyMobile"), req.str("verifyCode"));
        JSONObject card = pick(vo, "userId", "bankName", "cardType", "account", "num", "icon", "mobile", "prior", "type");
        card.put("id", state.newId());
        card.put("status", 0);
        card.put("createDate", System.currentTimeMillis());
        if (hasImage) {
            card.put("imgName", image.getString("imgName"));
            card.put("imgPath", image.getString("imgPath"));
        }
        state.table("bankCards").add(card);
        return null;
    }

    static JSONObject deleteBankCard(Request req, State state) {
        State.Session session = req.requireSession();
        JSONObject card = state.find("bankCards", "id", req.str("cardId"));
        if (card == null || !session.userId.equals(card.getString("userId"))) {
            throw ApiException.fail("银行卡不存在");
        }
        state.table("bankCards").remove(card);
        return null;
    }

    /** Whether the user has an audited business licence on file, and its company name. */
    static JSONObject checkBizLicence(Request req, State state) {
        req.requireSession();
        JSONObject licence = licence(state, req.str("uid"));
        JSONObject data = new JSONObject(true);
        data.put("exist", licence != null);
        if (licence != null) {
            data.put("account", licence.getString("account"));
        }
        return data;
    }

    private static JSONObject licence(State state, String userId) {
        for (JSONObject l : state.findAll("bizLicences", "userId", userId)) {
            if (l.getIntValue("status") == 1) {
                return l;
            }
        }
        return null;
    }

    // ---- helpers ----

    private static JSONObject store(State state, String stoId) {
        JSONObject store = state.find("stores", "stoId", stoId);
        if (store == null) {
            throw ApiException.fail("店铺不存在");
        }
        return store;
    }

    private static JSONObject payment(State state, String ordId) {
        JSONObject p = state.find("orders", "ordId", ordId);
        if (p == null) {
            throw ApiException.fail("订单不存在");
        }
        return p;
    }

    /** What the store gets of a payment: the sum paid less the fee. */
    private static BigDecimal stoMoney(JSONObject p) {
        return money(p, "realSum").subtract(money(p, "pointMoney"));
    }

    private static BigDecimal fee(State state, JSONObject store) {
        JSONObject f = state.find("storeFinance", "stoId", store.getString("stoId"));
        return f != null ? money(f, "fee") : money(store, "fee");
    }

    private static BigDecimal money(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null || v.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(v.trim());
    }

    private static String text(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** "yyyy-MM-dd HH:mm:ss" (or a date alone) to epoch millis; absent means no bound. */
    private static long time(String s, long none) {
        if (s == null || s.trim().isEmpty()) {
            return none;
        }
        try {
            return new SimpleDateFormat(s.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(s.trim()).getTime();
        } catch (ParseException e) {
            throw ApiException.fail("时间格式错误");
        }
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("createDate"), a.getLongValue("createDate"));
            }
        });
        return list;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject v = new JSONObject(true);
        for (String key : keys) {
            if (from.containsKey(key)) {
                v.put(key, from.get(key));
            }
        }
        return v;
    }
}
