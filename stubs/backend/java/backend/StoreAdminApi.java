/*
 * Stands in for the app's backend: opening and editing stores (categories, regions, conveniences,
 * environment images, printed QR codes, certification), base64 image upload, store tiers and their
 * orders — rest/sto/store/*, rest/sto/type, rest/sys/city, rest/sto/convenience, rest/sto/storeImage,
 * rest/sys/base64upload, rest/odr/certOrder. Also stands in for the map geocoder web service
 * (GET ws/geocoder/v1/, answered in its own {"status","result"} format from the "geoPlaces" table)
 * and serves the uploaded images (GET img/<id>.jpg).
 * The platform audits stores: a new store stays auditing (auditResult 2); a tier order stays unpaid
 * until a test marks it paid (markPaid).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreAdminApi {

    /** Fields a store update may set (vo), besides the region and category. */
    private static final String[] UPDATE_KEYS = {"tel", "avgPay", "openTime", "homeImgPath", "address", "locationX",
            "locationY", "permit", "registNo", "proposer", "idNo", "imgPath", "idImgPath1", "idImgPath2", "idImgPath3", "type"};
    /** Certification fields: sending them again puts a failed store back into audit. */
    private static final List<String> CERT_KEYS = Arrays.asList("permit", "registNo", "proposer", "idNo", "imgPath",
            "idImgPath1", "idImgPath2", "idImgPath3");
    private static final int MAX_STORE_IMAGES = 6;

    static void register(Router r) {
        r.add("rest/sto/type/all", (req, state) -> list(state.table("storeTypes")));
        r.add("rest/sys/city/all", (req, state) -> list(provinces(state)));
        r.add("rest/sto/convenience/list", (req, state) -> list(state.table("conveniences")));
        r.add("rest/sto/store/versionList", (req, state) -> list(state.table("storeVersions")));
        r.add("rest/sys/base64upload/storeImage", StoreAdminApi::uploadImage);
        r.add("rest/sto/store/checkStoreQr", StoreAdminApi::checkStoreQr);
        r.add("rest/sto/store/add", StoreAdminApi::addStore);
        r.add("rest/sto/store/detail", StoreAdminApi::storeDetail);
        r.add("rest/sto/store/update", StoreAdminApi::updateStore);
        r.add("rest/sto/storeImage/add", StoreAdminApi::addStoreImages);
        r.add("rest/sto/convenience/addStoCon", StoreAdminApi::addStoreConveniences);
        r.add("rest/sto/store/bindQRCode", StoreAdminApi::bindQRCode);
        r.add("rest/odr/certOrder/order", StoreAdminApi::createOrder);
    }

    /** The geocoder and the uploaded images, on the same server. */
    static void serve(HttpServer http, final State state) {
        imageBase = "http://127.0.0.1:" + http.getAddress().getPort() + "/img/";
        http.createContext("/ws/geocoder/v1/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JSONObject answer;
                synchronized (state) {
                    answer = geocode(state, query(exchange.getRequestURI().getRawQuery()));
                }
                write(exchange, 200, "application/json;charset=UTF-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
            }
        });
        http.createContext("/img/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/img/".length());
                JSONObject image;
                synchronized (state) {
                    image = state.find("images", "id", name.replace(".jpg", ""));
                }
                if (image == null) {
                    write(exchange, 404, "text/plain", new byte[0]);
                } else {
                    write(exchange, 200, "image/jpeg", Base64.getDecoder().decode(image.getString("content")));
                }
            }
        });
    }

    private static JSONObject list(List<?> rows) {
        JSONObject data = new JSONObject(true);
        data.put("list", rows);
        return data;
    }

    /** Keeps each base64 image in memory and answers its url, with the key the app sent. */
    static JSONObject uploadImage(Request req, State state) {
        req.requireSession();
        JSONArray items = req.params.getJSONArray("list");
        if (items == null || items.isEmpty()) {
            throw ApiException.fail("请选择图片");
        }
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            String content = item.getString("content");
            try {
                if (content == null || Base64.getDecoder().decode(content).length == 0) {
                    throw ApiException.fail("图片内容为空");
                }
            } catch (IllegalArgumentException e) {
                throw ApiException.fail("图片格式错误");
            }
            JSONObject image = new JSONObject(true);
            image.put("id", state.newId());
            image.put("content", content);
            image.put("createDate", System.currentTimeMillis());
            state.table("images").add(image);
            JSONObject v = new JSONObject(true);
            v.put("key", item.getString("key") == null ? "" : item.getString("key"));
            v.put("url", imageBase + image.getString("id") + ".jpg");
            out.add(v);
        }
        return list(out);
    }

    /** Base of the uploaded images' urls (this server). */
    static String imageBase = "http://127.0.0.1:18089/img/";

    /** A printed QR code may be used only unbound and with the service code it was issued under. */
    static JSONObject checkStoreQr(Request req, State state) {
        checkQr(state, req.str("shortUrl"), req.str("serverNo"));
        return null;
    }

    private static JSONObject checkQr(State state, String shortUrl, String serverNo) {
        servicer(state, serverNo);
        JSONObject qr = state.find("qrCodes", "shortUrl", shortUrl);
        if (qr == null) {
            throw ApiException.fail("二维码ID不存在");
        }
        if (!isEmpty(qr.getString("objId"))) {
            throw ApiException.fail("该二维码已被绑定");
        }
        if (!qr.getString("serverNo").equals(serverNo)) {
            throw ApiException.fail("该二维码不属于此服务码");
        }
        return qr;
    }

    private static JSONObject servicer(State state, String serverNo) {
        JSONObject servicer = state.find("servicers", "serverNo", serverNo);
        if (servicer == null) {
            throw ApiException.fail("服务码不存在");
        }
        return servicer;
    }

    /** 开店: a new store of the merchant, auditing until the platform audits it. */
    static JSONObject addStore(Request req, State state) {
        State.Session session = req.requireSession();
        JSONObject vo = vo(req);
        JSONObject user = state.find("users", "id", session.userId);
        if (user == null || isEmpty(user.getString("busId")) || !user.getString("busId").equals(vo.getString("busId"))) {
            throw ApiException.fail("只能为本人的商家账号添加店铺");
        }
        if (isEmpty(vo.getString("name"))) {
            throw ApiException.fail("请输入门店名称");
        }
        servicer(state, vo.getString("serverNo"));
        JSONObject qr = isEmpty(vo.getString("qrcodeId")) ? null : checkQr(state, vo.getString("qrcodeId"), vo.getString("serverNo"));
        JSONObject store = new JSONObject(true);
        String stoId = state.newId();
        store.put("stoId", stoId);
        store.put("busId", vo.getString("busId"));
        store.put("name", vo.getString("name"));
        store.put("serverNo", vo.getString("serverNo"));
        store.put("ageId", vo.getString("ageId"));
        setType(state, store, vo.getString("typeId"));
        setRegion(state, store, vo);
        for (String key : UPDATE_KEYS) {
            if (vo.containsKey(key)) {
                store.put(key, vo.get(key));
            }
        }
        store.put("auditResult", 2);
        store.put("authResult", 0);
        store.put("failReason", "");
        store.put("version", 1);
        store.put("code", "sto" + stoId);
        store.put("stoType", "2");
        store.put("wallet", "0");
        store.put("vip", 0);
        store.put("fee", 0);
        store.put("createDate", System.currentTimeMillis());
        if (qr != null) {
            qr.put("objId", stoId);
            store.put("qrCodeId", qr.getString("shortUrl"));
        }
        state.table("stores").add(store);
        return null;
    }

    static JSONObject storeDetail(Request req, State state) {
        req.requireSession();
        JSONObject store = store(state, req.str("stoId"));
        JSONObject v = StoreApi.storeView(store);
        for (String key : new String[]{"serverNo", "typeName", "type", "avgPay", "openTime", "pointRatioString",
                "provinceId", "cityId", "districtId", "qrCodeId", "permit", "registNo", "imgPath", "idNo",
                "idImgPath1", "idImgPath2", "idImgPath3"}) {
            if (store.containsKey(key)) {
                v.put(key, store.get(key));
            }
        }
        v.put("imgs", store.getJSONArray("imgs") == null ? new JSONArray() : store.getJSONArray("imgs"));
        List<JSONObject> conveniences = new ArrayList<>();
        JSONArray conIds = store.getJSONArray("conIds");
        for (int i = 0; conIds != null && i < conIds.size(); i++) {
            JSONObject con = state.find("conveniences", "conId", conIds.getString(i));
            if (con != null) {
                conveniences.add(con);
            }
        }
        v.put("conveniences", conveniences);
        JSONObject data = new JSONObject(true);
        data.put("store", v);
        return data;
    }

    /** One or more fields of a store (vo.id); the names of a category or region follow their ids. */
    static JSONObject updateStore(Request req, State state) {
        req.requireSession();
        JSONObject vo = vo(req);
        JSONObject store = store(state, vo.getString("id"));
        if (vo.containsKey("typeId")) {
            setType(state, store, vo.getString("typeId"));
        }
        if (vo.containsKey("provinceId") || vo.containsKey("cityId") || vo.containsKey("districtId")) {
            setRegion(state, store, vo);
        }
        if (vo.containsKey("tel") && isEmpty(vo.getString("tel"))) {
            throw ApiException.fail("请输入门店电话");
        }
        boolean certification = false;
        for (String key : UPDATE_KEYS) {
            if (vo.containsKey(key)) {
                store.put(key, vo.get(key));
                certification |= CERT_KEYS.contains(key);
            }
        }
        if (certification && store.getIntValue("auditResult") == 3) {
            store.put("auditResult", 2);
            store.put("failReason", "");
        }
        return null;
    }

    /** 门店环境图: the whole set, given as comma-joined urls (a trailing comma is allowed). */
    static JSONObject addStoreImages(Request req, State state) {
        req.requireSession();
        JSONObject store = store(state, req.str("stoId"));
        List<String> imgs = new ArrayList<>();
        for (String url : (req.str("imgs") == null ? "" : req.str("imgs")).split(",")) {
            if (!url.trim().isEmpty()) {
                imgs.add(url.trim());
            }
        }
        if (imgs.size() > MAX_STORE_IMAGES) {
            throw ApiException.fail("门店环境图最多" + MAX_STORE_IMAGES + "张");
        }
        store.put("imgs", new JSONArray(new ArrayList<Object>(imgs)));
        return null;
    }

    /** 便利设施: the store's full current set, "1,2,3". */
    static JSONObject addStoreConveniences(Request req, State state) {
        req.requireSession();
        JSONObject store = store(state, req.str("stoId"));
        JSONArray conIds = new JSONArray();
        for (String id : (req.str("conIds") == null ? "" : req.str("conIds")).split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            if (state.find("conveniences", "conId", id.trim()) == null) {
                throw ApiException.fail("便利设施不存在");
            }
            conIds.add(id.trim());
        }
        store.put("conIds", conIds);
        return null;
    }

    /** Binds an unbound printed QR code to the store (objId); the store's former code is released. */
    static JSONObject bindQRCode(Request req, State state) {
        req.requireSession();
        JSONObject store = store(state, req.str("objId"));
        JSONObject qr = state.find("qrCodes", "shortUrl", req.str("shortUrl"));
        if (qr == null) {
            throw ApiException.fail("二维码ID不存在");
        }
        if (!isEmpty(qr.getString("objId"))) {
            throw ApiException.fail("该二维码已被绑定");
        }
        JSONObject old = state.find("qrCodes", "shortUrl", store.getString("qrCodeId"));
        if (old != null) {
            old.put("objId", "");
        }
        qr.put("objId", store.getString("stoId"));
        store.put("qrCodeId", qr.getString("shortUrl"));
        return null;
    }

    /**
     * 版本购买: an unpaid order for a year of the tier. WeChat (2) and Alipay (3) get the request their SDK
     * takes; the payment itself can't be had here, so the order waits until markPaid.
     */
    static JSONObject createOrder(Request req, State state) {
        req.requireSession();
        JSONObject store = store(state, req.str("stoId"));
        JSONObject version = state.find("storeVersions", "index", req.str("version"));
        if (version == null) {
            throw ApiException.fail("版本不存在");
        }
        if (version.getFloatValue("fee") <= 0) {
            throw ApiException.fail("该版本无需购买");
        }
        int payType = req.intParam("payType", 0);
        JSONObject order = new JSONObject(true);
        order.put("ordId", state.newId());
        order.put("no", "CO" + System.currentTimeMillis() + order.getString("ordId"));
        order.put("stoId", store.getString("stoId"));
        order.put("version", version.getIntValue("index"));
        order.put("fee", version.getFloatValue("fee"));
        order.put("payType", payType);
        order.put("status", 0);
        order.put("createDate", System.currentTimeMillis());
        state.table("certOrders").add(order);
        JSONObject data = new JSONObject(true);
        data.put("ordNo", order.getString("no"));
        if (payType == 2) {
            JSONObject wx = new JSONObject(true);
            wx.put("appId", "wx5d3c0a7b1f2e4a60");
            wx.put("partnerid", "1486203922");
            wx.put("prepayid", "wx" + order.getString("no"));
            wx.put("nonceStr", state.newKey());
            wx.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is a random 16-character key rather than a signature over the order's
            // fields, so a real payment SDK would not accept this request.
            wx.put("sign", state.newKey());
            data.put("reqJson", wx);
        } else if (payType == 3) {
            data.put("reqStr", "app_id=2021000119600000&method=alipay.trade.app.pay&out_trade_no=" + order.getString("no")
                    + "&total_amount=" + order.getFloatValue("fee") + "&subject=" + version.getString("name"));
        }
        return data;
    }

    /**
     * The payment provider's notice, which only a test may give: the order is paid and the store gets the tier
     * for a year, from its current end date when that tier is still running.
     */
    public static void markPaid(State state, String orderNo) {
        synchronized (state) {
            JSONObject order = state.find("certOrders", "no", orderNo);
            JSONObject store = state.find("stores", "stoId", order.getString("stoId"));
            long now = System.currentTimeMillis();
            long from = store.getIntValue("version") == order.getIntValue("version") && store.getLongValue("endDate") > now
                    ? store.getLongValue("endDate") : now;
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(from);
            end.add(Calendar.YEAR, 1);
            order.put("status", 1);
            order.put("payDate", now);
            if (from == now) {
                store.put("startDate", now);
            }
            store.put("version", order.getIntValue("version"));
            store.put("endDate", end.getTimeInMillis());
        }
    }

    /** Address to location (address=) or location to address (location=lat,lng), from the "geoPlaces" table. */
    static JSONObject geocode(State state, Map<String, String> q) {
        JSONObject answer = new JSONObject(true);
        // Only checks that some key is present and never whether it is a registered one, unlike a
        // real keyed geocoding web service, which rejects unknown keys. Any non-empty key gets a
        // normal answer here.
        if (isEmpty(q.get("key"))) {
            answer.put("status", 311);
            answer.put("message", "key格式错误");
            return answer;
        }
        JSONObject found = null;
        JSONObject result = new JSONObject(true);
        if (q.containsKey("address")) {
            // the place whose address the query starts with, the longest such
            String address = q.get("address");
            for (JSONObject place : state.table("geoPlaces")) {
                String a = place.getString("address");
                // Matching is only a prefix test against the fixed addresses in the table, with no
                // parsing of the address. A query such as "X Road 5" finds the row "X Road" when
                // that row is the longest prefix, and any other address gives status 347.
                if (address.startsWith(a) && (found == null || a.length() > found.getString("address").length())) {
                    found = place;
                }
            }
            if (found != null) {
                result.put("title", found.getString("address"));
            }
        } else if (q.containsKey("location")) {
            // the nearest place
            String[] latLng = q.get("location").split(",");
            double lat = Double.parseDouble(latLng[0]);
            double lng = Double.parseDouble(latLng[1]);
            double best = Double.MAX_VALUE;
            for (JSONObject place : state.table("geoPlaces")) {
                // Picks the row with the smallest squared difference in degrees, so the answer is
                // always one of the table's rows and never an address built for the exact point. A
                // location string without a comma or a number throws here instead of getting a
                // status answer.
                double d = Math.pow(place.getDoubleValue("lat") - lat, 2) + Math.pow(place.getDoubleValue("lng") - lng, 2);
                if (d < best) {
                    best = d;
                    found = place;
                }
            }
            if (found != null) {
                result.put("address", found.getString("address"));
                JSONObject formatted = new JSONObject(true);
                formatted.put("recommend", found.getString("recommend"));
                result.put("formatted_addresses", formatted);
            }
        }
        if (found == null) {
            answer.put("status", 347);
            answer.put("message", "查询无结果");
            return answer;
        }
        JSONObject location = new JSONObject(true);
        location.put("lat", found.getDoubleValue("lat"));
        location.put("lng", found.getDoubleValue("lng"));
        result.put("location", location);
        answer.put("status", 0);
        answer.put("message", "query ok");
        answer.put("result", result);
        return answer;
    }

    private static JSONObject vo(Request req) {
        JSONObject vo = req.params.getJSONObject("vo");
        if (vo == null) {
            throw ApiException.fail("参数错误");
        }
        return vo;
    }

    private static JSONObject store(State state, String stoId) {
        JSONObject store = state.find("stores", "stoId", stoId);
        if (store == null) {
            throw ApiException.fail("店铺不存在");
        }
        return store;
    }

    /** The category by its (sub-)typeId; typeName is "parent-sub". */
    private static void setType(State state, JSONObject store, String typeId) {
        for (JSONObject parent : state.table("storeTypes")) {
            JSONArray subs = parent.getJSONArray("sub_types");
            for (int i = 0; subs != null && i < subs.size(); i++) {
                if (subs.getJSONObject(i).getString("typeId").equals(typeId)) {
                    store.put("typeId", typeId);
                    store.put("typeName", parent.getString("name") + "-" + subs.getJSONObject(i).getString("name"));
                    return;
                }
            }
        }
        throw ApiException.fail("请选择经营品类");
    }

    /** Province, city and district by their ids; a city may have no districts. */
    private static void setRegion(State state, JSONObject store, JSONObject vo) {
        JSONObject province = child(provinces(state), vo.getString("provinceId"));
        JSONObject city = province == null ? null : child(province.getJSONArray("citys"), vo.getString("cityId"));
        if (city == null) {
            throw ApiException.fail("请选择省市区");
        }
        JSONObject district = child(city.getJSONArray("districts"), vo.getString("districtId"));
        store.put("provinceId", province.getString("id"));
        store.put("provinceName", province.getString("name"));
        store.put("cityId", city.getString("id"));
        store.put("cityName", city.getString("name"));
        store.put("districtId", district == null ? null : district.getString("id"));
        store.put("districtName", district == null ? "" : district.getString("name"));
    }

    /** The provinces, with their cities and districts (one "regions" row, so that their ids stay out of State's id count). */
    private static JSONArray provinces(State state) {
        return state.table("regions").get(0).getJSONArray("provinces");
    }

    private static JSONObject child(JSONArray rows, String id) {
        for (int i = 0; rows != null && i < rows.size(); i++) {
            if (rows.getJSONObject(i).getString("id").equals(id)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static void write(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        try {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            OutputStream os = exchange.getResponseBody();
            os.write(body);
            os.close();
        } finally {
            exchange.close();
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
