/*
 * Stands in for the app's backend: collecting money — the store's collection QR code
 * (rest/sto/store/getPayQRCodeUrl) and orders collected by scanning a customer's pay code
 * (rest/odr/mkcollectOrder/*). The customer's wallet (WeChat, Alipay) can't be had: a new order waits
 * for the customer, unpaid (orderState "4"), until a test's own call (customerPays / customerCancels)
 * says what the customer did; nothing else sets it paid.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CollectApi {

    /** The collection page a customer's wallet opens from the store's QR code: stoId, then the fixed amount. */
    static final String PAY_PAGE = "https://pay.merchant.example/h5/collect?stoId=%s&money=%s";

    /** Order states as the app reads them. */
    static final String PAID = "1";
    static final String CANCELLED = "3";
    static final String PAYING = "4";

    static void register(Router r) {
        r.add("rest/sto/store/getPayQRCodeUrl", CollectApi::payQRCodeUrl);
        r.add("rest/odr/mkcollectOrder/order", CollectApi::order);
        r.add("rest/odr/mkcollectOrder/orderQuery", CollectApi::orderQuery);
    }

    static JSONObject payQRCodeUrl(Request req, State state) {
        req.requireSession();
        JSONObject data = new JSONObject(true);
        data.put("QRCode", PAY_PAGE);
        return data;
    }

    /**
     * Collects money with the customer's pay code: a WeChat code is 18 digits starting 10–15, an
     * Alipay code 16–24 digits starting 25–30; any other code is refused by the wallets (FAIL).
     */
    static JSONObject order(Request req, State state) {
        req.requireSession();
        JSONObject store = state.find("stores", "stoId", req.str("stoId"));
        if (store == null) {
            throw ApiException.fail("店铺不存在");
        }
        BigDecimal money;
        try {
            money = new BigDecimal(req.str("money").trim());
        } catch (RuntimeException e) {
            throw ApiException.fail("收款金额不正确");
        }
        if (money.signum() <= 0) {
            throw ApiException.fail("收款金额不正确");
        }
        String cashierId = req.str("cashierId");
        if (cashierId != null) {
            JSONObject emp = state.find("employees", "id", cashierId);
            if (emp == null || !store.getString("stoId").equals(emp.getString("stoId"))) {
                throw ApiException.fail("收款员不存在");
            }
        }
        JSONObject data = new JSONObject(true);
        String payType = walletOf(req.str("authCode"));
        if (payType == null) {
            data.put("result", "FAIL");
            return data;
        }
        long now = System.currentTimeMillis();
        String id = state.newId();
        JSONObject order = new JSONObject(true);
        order.put("ordId", id);
        order.put("no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + id);
        order.put("orderType", "1");
        order.put("sourceType", "1");
        order.put("stoId", store.getString("stoId"));
        order.put("authCode", req.str("authCode"));
        order.put("total", money.toPlainString());
        order.put("realSum", money.toPlainString());
        order.put("payType", payType);
        order.put("orderState", PAYING);
        order.put("cashierId", cashierId);
        order.put("createDate", now);
        state.table("orders").add(order);
        data.put("result", "USERPAYING");
        data.put("ordNo", order.getString("no"));
        return data;
    }

    static JSONObject orderQuery(Request req, State state) {
        req.requireSession();
        JSONObject order = state.find("orders", "no", req.str("ordNo"));
        if (order == null || !order.getString("stoId").equals(req.str("stoId"))) {
            throw ApiException.fail("订单不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("dataMap", order);
        return data;
    }

    /** "2" WeChat, "3" Alipay, null for a code neither wallet issues. */
    static String walletOf(String authCode) {
        if (authCode == null) {
            return null;
        }
        if (authCode.matches("1[0-5]\\d{16}")) {
            return "2";
        }
        if (authCode.matches("(2[5-9]|30)\\d{14,22}")) {
            return "3";
        }
        return null;
    }

    /** Test-only: the wallet user walletUserId (table walletUsers) pays the waiting order. */
    public static void customerPays(State state, String ordNo, String walletUserId) {
        synchronized (state) {
            JSONObject order = waiting(state, ordNo);
            JSONObject payer = state.find("walletUsers", "id", walletUserId);
            if (payer == null) {
                throw new IllegalArgumentException("no wallet user " + walletUserId);
            }
            order.put("nickname", payer.getString("nickname"));
            order.put("payDate", System.currentTimeMillis());
            order.put("orderState", PAID);
        }
    }

    /** Test-only: the customer cancels the payment in the wallet. */
    public static void customerCancels(State state, String ordNo) {
        synchronized (state) {
            waiting(state, ordNo).put("orderState", CANCELLED);
        }
    }

    private static JSONObject waiting(State state, String ordNo) {
        JSONObject order = state.find("orders", "no", ordNo);
        if (order == null || !PAYING.equals(order.getString("orderState"))) {
            throw new IllegalStateException("no order waiting for payment: " + ordNo);
        }
        return order;
    }
}
