package com.jallevel.huihuibusiness.home;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jallevel.huihuibusiness.Backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendServer;

/** The customers' orders of a test: the data file with its "orders" table replaced, served in place of the usual one. */
final class Orders {
    private final JSONArray rows = new JSONArray();

    /** A scan-pay order of the store; orderState "2" paid at payDate, "4" still waiting for the customer. */
    Orders add(String stoId, String payType, String total, String realSum, String orderState, long payDate) {
        JSONObject o = new JSONObject(true);
        o.put("ordId", String.valueOf(80001 + rows.size()));
        o.put("stoId", stoId);
        o.put("orderType", "1");
        o.put("payType", payType);
        o.put("total", total);
        o.put("realSum", realSum);
        o.put("orderState", orderState);
        o.put("createDate", payDate - 5000);
        if (!"4".equals(orderState)) {
            o.put("payDate", payDate);
        }
        rows.add(o);
        return this;
    }

    void serve(Backend backend) throws Exception {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8));
        data.put("orders", rows);
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        backend.server.stop();
        backend.server = BackendServer.start(18089, file.getPath());
    }
}
