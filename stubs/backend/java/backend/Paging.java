/*
 * Stands in for the app's backend: paging of list answers (pageNo/pageSize in, "list" + "page" out).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Paging {

    /** data {"list": one page of items, "page": {pageNo, pageSize, totalSize, pageCount}}; pageNo is 1-based. */
    public static JSONObject page(List<?> all, Request req) {
        int pageNo = Math.max(1, req.intParam("pageNo", 1));
        int pageSize = Math.max(1, req.intParam("pageSize", 10));
        int total = all.size();
        int from = Math.min(total, (pageNo - 1) * pageSize);
        int to = Math.min(total, from + pageSize);
        JSONObject page = new JSONObject(true);
        page.put("pageNo", pageNo);
        page.put("pageSize", pageSize);
        page.put("totalSize", total);
        page.put("pageCount", (total + pageSize - 1) / pageSize);
        JSONObject data = new JSONObject(true);
        data.put("list", new ArrayList<Object>(all.subList(from, to)));
        data.put("page", page);
        return data;
    }
}
