/*
 * Checks the finance screens against the seeded data of the Backend rule's server, for a merchant
 * and for a cashier. Most tests sign in through Flows, open FinanceActivity from a home tile and
 * pick May 2024 with Fin.pickDays. They then wait for one figure to reach its expected value
 * before asserting the rest, because answers arrive asynchronously. Two tests place fragments that
 * no screen starts into the finance screen through show. One test adds a row to the server's state
 * before signing in, so the first load already includes it.
 */
package com.jallevel.huihuibusiness.finance;

import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.FinanceActivity;
import com.jallevel.huihuibusiness.activity.MainActivity;
import com.jallevel.huihuibusiness.activity.OrderDetailActivity;
import com.jallevel.huihuibusiness.activity.fragment.BalanceFragment;
import com.jallevel.huihuibusiness.activity.fragment.ConvergePayFragment;
import com.jallevel.huihuibusiness.activity.fragment.OrderDetailFragment;
import com.jallevel.huihuibusiness.activity.fragment.PaymentFragment;
import com.jallevel.huihuibusiness.activity.fragment.TransactionFragment;
import com.jallevel.huihuibusiness.activity.master.TradeScanPayDetailActivity;
import com.jallevel.huihuibusiness.model.Staff;

import android.support.v4.app.Fragment;
import android.widget.Spinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FinanceFlowTest {

    /**
     * The store picked at sign-in by every merchant test here.
     */
    private static final String STORE = "惠客便利店(科技园店)";
    /**
     * Year, month and day, as pickDays expects. The fixed dates keep the totals independent of the
     * current date.
     */
    private static final int[] MAY_1 = {2024, 5, 1};
    private static final int[] MAY_31 = {2024, 5, 31};

    /**
     * A new Backend comes with each test instance, so a row added in one test doesn't reach
     * another.
     */
    @Rule
    public Backend backend = new Backend();

    /** A range must end after it starts; May's income and expense totals and flow, then only income, then only expense. */
    @Test
    public void incomeAndExpenseForARange() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", STORE);
        FinanceActivity finance = Fin.open(main, "财务管理", FinanceActivity.class);
        PaymentFragment payment = Fin.fragment(finance, PaymentFragment.class);
        // An end of May 31 before a start of May 1 is refused with a toast.
        Fin.pickDays(finance, payment, R.id.memu2Layout, MAY_31, MAY_1);
        assertEquals("结束时间需要大于开始时间哦", Screen.toast());
        Fin.pickDays(finance, payment, R.id.memu2Layout, MAY_1, MAY_31);
        // Waiting on the income total also waits for May's answer; the flow rows and the expense
        // total checked next come from that same load.
        Screen.waitFor(() -> Fin.text(payment, R.id.tvInAmount).equals("1626.40"));
        Fin.see(finance, "2024-05-09营业收入结算款");
        // The message argument puts the actual menu text in the failure report.
        assertTrue(Fin.text(payment, R.id.tvMenu2), Fin.text(payment, R.id.tvMenu2).equals("2024/05/01 00:00\n2024/05/31 23:59"));
        assertTrue(Fin.text(payment, R.id.tvOutAmount).equals("554.00"));
        assertFalse(Screen.texts(finance).contains("财务管理"));
        assertTrue(Screen.texts(finance).contains("-302.00元"));
        assertTrue(Screen.texts(finance).contains("+868.40元"));
        assertFalse(Screen.texts(finance).contains("+410.00元"));

        // The flow menu filters rows. Choosing 收入 keeps incomes only, so the −302.00 expense row
        // must go.
        Fin.tap(finance, "资金流向");
        Fin.tap(finance, "收入");
        Fin.gone(finance, "-302.00元");
        assertTrue(Screen.texts(finance).contains("+202.00元"));
        assertTrue(Screen.texts(finance).contains("2024-05-19跨界盈利结算款"));

        // Choosing 支出 drops incomes such as +868.40 and shows expenses, including the withdrawal
        // settlement.
        Fin.tap(finance, "支出");
        Fin.see(finance, "-50.00元");
        assertFalse(Screen.texts(finance).contains("+868.40元"));
        assertTrue(Screen.texts(finance).contains("提现结算款"));
    }

    /** Large totals keep their cents (263770.41, which a float would show as 263770.40). */
    @Test
    public void largeTotalsKeepTheirCents() throws Exception {
        // Copies balance row 61003 under a new id. It is added before sign-in so the first May
        // query includes it.
        com.alibaba.fastjson.JSONObject income = (com.alibaba.fastjson.JSONObject) backend.server.state.find("balances", "id", "61003").clone();
        income.put("id", "61099");
        // 1626.40 + 262144.01 = 263770.41, the total expected below.
        income.put("amount", "262144.01");
        backend.server.state.table("balances").add(income);
        MainActivity main = Flows.merchant("13800138000", "123456", STORE);
        FinanceActivity finance = Fin.open(main, "财务管理", FinanceActivity.class);
        PaymentFragment payment = Fin.fragment(finance, PaymentFragment.class);
        Fin.pickDays(finance, payment, R.id.memu2Layout, MAY_1, MAY_31);
        // startsWith only waits for the total to load, so a wrong cent value fails the exact check
        // with both values shown.
        Screen.waitFor(() -> Fin.text(payment, R.id.tvInAmount).startsWith("263770."));
        assertEquals("263770.41", Fin.text(payment, R.id.tvInAmount));
    }

    /** May's aggregate payments, then scan payments only, then one cashier's; voice off; a record's detail. */
    @Test
    public void aggregatePaymentsBySourceAndCashier() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", STORE);
        // The aggregate-payments tile opens the same FinanceActivity, showing the payments
        // fragment.
        FinanceActivity finance = Fin.open(main, "聚合支付(元)", FinanceActivity.class);
        ConvergePayFragment pay = Fin.fragment(finance, ConvergePayFragment.class);
        Fin.pickDays(finance, pay, R.id.memu2Layout, MAY_1, MAY_31);
        // 297.50 over 4 records here, and 209.50 over 3 for scan payments only. The record
        // AP20240515001 that drops out is therefore worth 297.50 − 209.50 = 88.00.
        Screen.waitFor(() -> Fin.text(pay, R.id.tvStoMoney).equals("297.50"));
        assertEquals("4", Fin.text(pay, R.id.countNum));
        Fin.see(finance, "AP20240515001");
        assertTrue(Screen.texts(finance).contains("116.00元"));
        assertFalse(Screen.texts(finance).contains("AP20240529001"));

        Fin.tap(finance, "扫码支付");
        Screen.waitFor(() -> Fin.text(pay, R.id.tvStoMoney).equals("209.50"));
        assertEquals("3", Fin.text(pay, R.id.countNum));
        Fin.gone(finance, "AP20240515001");

        // The cashier spinner is only read once it holds 3 entries. The search starts at position
        // 1, so position 0 is never matched as a cashier.
        Spinner cashiers = (Spinner) pay.getView().findViewById(R.id.nameSpinner);
        Screen.waitFor(() -> cashiers.getCount() == 3);
        Screen.settle();
        for (int i = 1; i < cashiers.getCount(); i++) {
            if ("李娜".equals(((Staff) cashiers.getItemAtPosition(i)).getName())) {
                // Selecting 李娜 narrows the list to her payments: 93.50 over 2 records, down from
                // 209.50 over 3.
                cashiers.setSelection(i);
            }
        }
        Screen.waitFor(() -> Fin.text(pay, R.id.tvStoMoney).equals("93.50"));
        assertEquals("2", Fin.text(pay, R.id.countNum));
        Fin.gone(finance, "AP20240508001");

        finance.findViewById(R.id.imgVoice).performClick();
        // 1 is the default returned when nothing is stored, so reading 0 shows the toggle wrote
        // "off".
        assertEquals(0, SPUtils.getPrefInt(finance, SPConstanst.ORDER_VOICE, 1));

        TradeScanPayDetailActivity detail = Fin.open(finance, "AP20240528001", TradeScanPayDetailActivity.class);
        // The received amount is net of the fee: 35.50 − 0.13 = 35.37.
        Fin.see(detail, "实收金额: 35.37元");
        assertTrue(Screen.texts(detail).containsAll(java.util.Arrays.asList(
                "当面付", "已支付", "2024.05.28 03:45", "李娜", "35.50元", "实付金额: 35.50元", "手  续  费: -0.13元")));
    }

    /** The wallet, what waits for settlement, what was withdrawn, and the withdrawal records. */
    @Test
    public void walletBalanceAndWithdrawals() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", STORE);
        FinanceActivity finance = Fin.open(main, "财务管理", FinanceActivity.class);
        Fin.tap(finance, "余额提现");
        BalanceFragment balance = Fin.fragment(finance, BalanceFragment.class);
        // Wallet and withdrawn amounts show with one decimal (1288.5, 300.0), while the unsettled
        // amount shows two.
        Screen.waitFor(() -> Fin.text(balance, R.id.wallet).equals("1288.5"));
        // unsettled: May 2024's 85.36 + 35.37 + 65.75 and the 2026 WeChat/Alipay orders' 68 + 88 + 31.81 + 24.85 + 65.6
        assertEquals("464.74", Fin.text(balance, R.id.unSettle));
        assertEquals("300.0", Fin.text(balance, R.id.cashOut));
        // Waiting for the first record's status waits for the withdrawal list. The failed
        // withdrawal carries a note that the fee and amount were returned.
        Fin.see(finance, "提现成功");
        assertTrue(Screen.texts(finance).containsAll(java.util.Arrays.asList("提现金额:300.00元", "提现失败",
                "提现失败、手续费和提现金额已退回", "提现金额:200.00元", "手续费:￥2", "2024.05.06 06:20")));
    }

    /** A cashier without the finance permissions: the finance tile refuses, and the payments tab has no balance tab. */
    @Test
    public void aCashierSeesPaymentsButNoBalance() throws Exception {
        // Signs in as staff; the home tile with today's takings only appears once the home screen
        // has loaded.
        MainActivity main = Flows.staff("13900139000", "654321", STORE);
        Screen.waitFor(() -> Screen.texts(main).contains("今日收款(元)"));
        // For a cashier the finance tile only shows a toast and opens nothing.
        Fin.tap(main, "财务管理");
        assertEquals("您无此权限哦！", Screen.toast());
        // The payments tile still opens FinanceActivity for a cashier.
        FinanceActivity finance = Fin.open(main, "聚合支付(元)", FinanceActivity.class);
        Fin.see(finance, "收款金额(元)");
        assertTrue(Screen.texts(finance).contains("收支汇总"));
        assertFalse(Screen.texts(finance).contains("余额提现"));
    }

    /** The transaction summary, which nothing starts, shown in the finance screen: May's takings by source. */
    @Test
    public void transactionSummary() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", STORE);
        FinanceActivity finance = Fin.open(main, "财务管理", FinanceActivity.class);
        // A new TransactionFragment; show puts it in place of the tabs.
        TransactionFragment summary = new TransactionFragment();
        show(finance, summary);
        // This page's time menu is memu3Layout, not memu2Layout as on the other pages.
        Fin.pickDays(finance, summary, R.id.memu3Layout, MAY_1, MAY_31);
        // 294.07 = 209.50 scan + 88.00 coupons − 0.79 − 2.64 fees. The 36.00 cross-industry amount
        // is shown separately and is not part of this total.
        Screen.waitFor(() -> Fin.text(summary, R.id.tvYinYeShouRu).equals("294.07元"));
        assertEquals("4笔", Fin.text(summary, R.id.tvOrderNum));
        assertEquals("209.50元", Fin.text(summary, R.id.tvScanMoney));
        assertEquals("88.00元", Fin.text(summary, R.id.tvCouponMoney));
        assertEquals("36.00元", Fin.text(summary, R.id.tvKuaJieYinLi));
        assertEquals("0.79元", Fin.text(summary, R.id.tvScanMoneyService));
        assertEquals("2.64元", Fin.text(summary, R.id.tvCouponMoneyService));
        assertEquals("扫码收款服务当前费率:0.38%", Fin.text(summary, R.id.tvScanRatio));
    }

    /** The order list, which nothing starts, shown in the finance screen: May's flow orders, then one order's detail. */
    @Test
    public void orderListAndDetail() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", STORE);
        FinanceActivity finance = Fin.open(main, "财务管理", FinanceActivity.class);
        OrderDetailFragment orders = new OrderDetailFragment();
        show(finance, orders);
        Fin.pickDays(finance, orders, R.id.memu2Layout, MAY_1, MAY_31);
        // The same 294.07 over 4 orders as on the summary page.
        Screen.waitFor(() -> Fin.text(orders, R.id.tvStoMoney).equals("294.07"));
        assertEquals("4", Fin.text(orders, R.id.countNum));
        // The order-type menu; 引流 keeps the traffic orders, which drops AP20240503001 and leaves
        // 周女士's 88.0 coupon order.
        Fin.tap(finance, "订单类型");
        Fin.tap(finance, "引流");
        Fin.gone(finance, "订单号: AP20240503001");
        Screen.waitFor(() -> Screen.texts(finance).containsAll(java.util.Arrays.asList("周女士", "88.0元", "订单号: AP20240515001")));

        // The row is tapped by its full text, including the 订单号 prefix.
        OrderDetailActivity detail = Fin.open(finance, "订单号: AP20240515001", OrderDetailActivity.class);
        Fin.see(detail, "AP20240515001");
        assertTrue(Screen.texts(detail).containsAll(java.util.Arrays.asList("代金券", "88.00元", "88.0元", "微信", "代金券引流")));
    }

    /** Puts a fragment in place of the finance tabs, as a screen that starts it would. */
    private static void show(FinanceActivity finance, Fragment fragment) {
        // commitNow runs the replace at once, so the fragment already has a view when pickDays and
        // Fin.text reach it.
        finance.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, fragment).commitNow();
    }
}
