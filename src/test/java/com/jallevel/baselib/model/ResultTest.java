/*
 * Parses one fixed server answer into Result and checks how its data map is read: plain values, a
 * nested object as a bean, an array as a typed list, and null for an absent key. The second test
 * writes the Result to JSON with FastJsonUtils, reads it back, and only then reads a list.
 */
package com.jallevel.baselib.model;

import com.alibaba.fastjson.JSON;
import com.jallevel.baselib.utils.FastJsonUtils;
import com.jallevel.huihuibusiness.model.Page;
import com.jallevel.huihuibusiness.model.Store;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ResultTest {

    private static final String ANSWER = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"p\":\"k1\",\"u\":12,"
            + "\"page\":{\"pageNo\":1,\"pageSize\":10,\"totalSize\":11,\"pageCount\":2},"
            + "\"list\":[{\"stoId\":\"30001\",\"name\":\"A\"},{\"stoId\":\"30002\",\"name\":\"B\"}],"
            + "\"authItems\":[\"145\",\"149\"]}}";

    @Test
    public void readsValuesBeansAndListsOutOfTheAnswer() {
        Result result = JSON.parseObject(ANSWER, Result.class);
        assertEquals("k1", result.getData("p").toString());
        // u is a JSON number, so it is turned into text by concatenation instead of being compared
        // as a String.
        assertEquals("12", "" + result.getData("u"));
        assertEquals(Integer.valueOf(2), result.getData("page", Page.class).getPageCount());
        List<Store> stores = result.getList("list", Store.class);
        assertEquals("30002", stores.get(1).getStoId());
        // A missing key gives null from both the bean reader and the list reader, not an
        // exception.
        assertNull(result.getData("missing", Page.class));
        assertNull(result.getList("missing", Store.class));
    }

    @Test
    public void survivesBeingStoredAsJsonAndReadBack() {
        Result stored = FastJsonUtils.toBean(FastJsonUtils.toJson(JSON.parseObject(ANSWER, Result.class)), Result.class);
        assertEquals(Arrays.asList("145", "149"), stored.getList("authItems", String.class));
    }
}
