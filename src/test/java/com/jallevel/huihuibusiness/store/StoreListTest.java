/*
 * Checks the merchant's store list: the audit state, tier and end date shown for two merchants'
 * stores, and buying a higher tier. The purchase goes from the tier screen to the pay screen,
 * where confirming creates an unpaid order in the server's certOrders table. The test then marks
 * that order paid directly in the server state, and expects the reopened list to show the new tier
 * ending one year from today. orders reads the table under the state lock.
 */
package com.jallevel.huihuibusiness.store;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.MainActivity;
import com.jallevel.huihuibusiness.activity.PayCenterActivity;
import com.jallevel.huihuibusiness.activity.StoreVersionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import backend.StoreAdminApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The merchant's stores with audit state, tier and end date; buying a tier. */
@RunWith(RobolectricTestRunner.class)
public class StoreListTest {

    /**
     * Provides the server state with the stores and the certOrders table read by orders.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void myStoresShowAuditStateTierAndEndDate() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        Activity stores = Stores.myStores(main, "惠客生活超市(总店)");
        List<String> texts = Screen.texts(stores);
        // texts.toString() is the failure message, so a failing run prints every text the list
        // showed.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("惠客生活超市(总店)", "开店成功", "普通商家", "升级版本",
                "惠客便利店(科技园店)", "诚信商家(截止到2026年12月31日)", "续费")));

        // another merchant: a store in audit, one that failed with the platform's reason
        Activity other = Stores.myStores(Flows.merchant("13600136000", "888888", "陈记面馆"), "陈记面馆(体育西店)");
        // The failed store shows the reason given by the platform in brackets after its state.
        assertTrue(Screen.texts(other).containsAll(Arrays.asList("审核中", "审核失败(身份证照片不清晰)")));
    }

    @Test
    public void upgradingATierWaitsForThePaymentAndThenRunsAYear() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        Activity stores = Stores.myStores(main, "惠客生活超市(总店)");
        // The fee link of the row opens the tier screen for that store.
        Stores.row(stores, "惠客生活超市(总店)").findViewById(R.id.tvFee).performClick();
        StoreVersionActivity versions = Screen.follow(stores);
        Screen.waitFor(() -> Screen.texts(versions).contains("旗舰商家"));
        GridView grid = (GridView) versions.findViewById(R.id.gridview);
        // Selects the second cell of the tier grid; the pay screen then names the upgrade and its
        // yearly price.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        versions.findViewById(R.id.btnConfim).performClick();
        PayCenterActivity pay = Screen.follow(versions);
        assertTrue(Screen.texts(pay).containsAll(Arrays.asList("惠客生活超市(总店)", "门店升级诚信商家年费", "￥365.0")));

        pay.findViewById(R.id.payWechatLayout).performClick();
        // Only runs the looper, so the chosen pay option is applied before the confirm tap.
        Screen.waitFor(() -> true);
        pay.findViewById(R.id.btnConfirm).performClick();
        // Waits until the server has stored the order created by the confirm.
        Screen.waitFor(() -> orders("30002").size() == 1);
        JSONObject order = orders("30002").get(0);
        // status stays 0 while nothing is paid; version records the chosen tier as the server
        // stored it.
        assertEquals(0, order.getIntValue("status"));
        assertEquals(2, order.getIntValue("version"));
        // no wallet app here: nothing is paid, the store keeps its tier
        Screen.waitFor(() -> true);
        // The list is reopened so it reloads from the server, and the store still shows its old
        // tier.
        assertTrue(Screen.texts(Stores.myStores(main, "惠客生活超市(总店)")).contains("普通商家"));

        // Changes the order in the server state directly; the list reopened next should show the
        // paid tier.
        StoreAdminApi.markPaid(backend.server.state, order.getString("no"));
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 1);
        // The expected end is today plus one year, formatted the way the list shows it; for any
        // run day the text is that same day a year later inside the brackets.
        String until = "诚信商家(截止到" + FormatUtil.timeTamp2String(end.getTimeInMillis(), "yyyy年MM月dd日") + ")";
        Activity after = Stores.myStores(main, "惠客生活超市(总店)");
        assertTrue(Screen.texts(after).toString(), Screen.texts(after).contains(until));
        assertFalse(Screen.texts(after).contains("普通商家"));
    }

    /**
     * Locks the server state and returns every certOrders row of the store.
     */
    private List<JSONObject> orders(String stoId) {
        synchronized (backend.server.state) {
            return backend.server.state.findAll("certOrders", "stoId", stoId);
        }
    }
}
