/*
 * Robolectric tests for the takeout screen's open and closed order lists and an order's detail
 * page, including printing to a registered printer service. The static helpers also serve
 * TakeoutSettingsTest. open goes from the home tab to the takeout screen, and page gets a tab's
 * fragment view (0 is open, 1 is closed). texts walks visible views depth first, row and find
 * locate an order's row and a labelled button, and tap and ok press buttons and answer the latest
 * dialog. Each test's steps change backend state, so later steps rely on the earlier ones.
 */
package com.jallevel.huihuibusiness.takeout;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.MainActivity;
import com.jallevel.huihuibusiness.activity.takeout.TakeOutActivity;
import com.jallevel.huihuibusiness.activity.takeout.TakeOutOrderDetailActivity;
import com.gprinter.service.GpPrintService;
import com.gprinter.service.StubGpPrinter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import woyou.aidlservice.jiuiv5.StubPrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store's takeout orders, open and closed, and an order's detail, with printing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class TakeoutTest {

    /**
     * JUnit applies this rule around every test method, and the orders and counts asserted below
     * come from the data it serves.
     */
    @Rule
    public Backend backend = new Backend();

    /** Lets the screens' animations end, so none runs on into the next test. */
    @After
    public void settle() {
        // Moves the paused main looper's clock on five seconds, which runs every task that was
        // posted with a delay inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /**
     * Shared with TakeoutSettingsTest by static import, and also used to check the printed store
     * line.
     */
    static final String STORE = "惠客便利店(科技园店)";

    /** The open orders by sub-tab with their badges; print, confirm, dispatch, deliver, agree to a cancel, revoke. */
    @Test
    public void theOpenOrdersAreWorkedTabByTab() throws Exception {
        // Registered before the takeout screen opens, so the print below goes to this printer.
        StubPrinter printer = sunmiPrinter();
        TakeOutActivity takeout = open(Flows.merchant("13800138000", "123456", STORE));
        View open = page(takeout, 0);
        // The header count is the sum of the four badges: 2 + 1 + 1 + 2 = 6.
        assertEquals("6", text(takeout, R.id.pointNoDeal));
        // Badge order: to confirm, to dispatch, dispatching, cancel asked.
        assertEquals(asList("2", "1", "1", "2"), badges(open));
        assertTrue(texts(open).toString(), texts(open).containsAll(asList("TO202612160011", "王芳", "35.00元", "- 3.00元", "32.00元", "待确认")));

        tapIn(open, "TO202612160011", "打印订单");
        ok("是否打印订单(1份)?", "打印");
        Screen.waitFor(() -> printer.getPrintedText().contains("汇汇生活-让实体店生意火起来"));
        // Each printed chunk ends with its newline. containsAll checks only that the lines are
        // present, not their order.
        assertTrue(printer.getPrinted().containsAll(asList("门店名称: " + STORE + "\n", "订单编号: TO202612160011\n",
                "姓名: 王芳\n", "电话: 13612340011\n", "地址: 科技园南区深南花园A座1203\n", "备注: 少放辣\n\n",
                "黑椒鸡排饭(大份 )\n", "       1    22.00    22.00元\n", "可口可乐(330ml )\n", "       2    3.50    7.00元\n",
                "打包费: ￥1.00元\n", "配送费: ￥5.00元\n", "消费金额: ￥35.00元\n", "优惠金额: - ￥3.00元\n", "￥32.00元\n")));

        tapIn(open, "TO202612160012", "确认制作");
        ok("是否确认制作?", "确认");
        Screen.waitFor(() -> !texts(open).contains("TO202612160012"));
        // The confirmed order moves from the to-confirm tab to the to-dispatch tab: to confirm
        // goes from 2 to 1 and to dispatch from 1 to 2.
        assertEquals(asList("1", "2", "1", "2"), badges(open));

        tap(open.findViewById(R.id.waitSendLayout));
        Screen.waitFor(() -> texts(open).contains("TO202612160012"));
        tapIn(open, "TO202612160012", "马上配送");
        ok("是否确认配送?", "确认");
        Screen.waitFor(() -> !texts(open).contains("TO202612160012"));
        // Cancelling opens a reason dialog; layout3 selects a reason and btnOK sends the cancel.
        tapIn(open, "TO202612160007", "取消订单");
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.layout3).performClick();
        reasons.findViewById(R.id.btnOK).performClick();
        Screen.waitFor(() -> texts(open).contains("暂无数据"));
        // Badges before this tab's work were [1, 2, 1, 2]. Dispatching one order gives [1, 1, 2,
        // 2], and the cancel empties to-dispatch, whose badge is then hidden and reads "".
        assertEquals(asList("1", "", "2", "2"), badges(open));

        tap(open.findViewById(R.id.sendingLayout));
        // The order dispatched above now appears among the dispatching orders.
        Screen.waitFor(() -> texts(open).contains("TO202612160012"));
        tapIn(open, "TO202612160004", "确认送达");
        ok("是否确认送达?", "确认");
        Screen.waitFor(() -> !texts(open).contains("TO202612160004"));

        tap(open.findViewById(R.id.waitCancelLayout));
        Screen.waitFor(() -> texts(open).contains("TO202612160005"));
        tapIn(open, "TO202612160005", "同意取消");
        ok("是否同意取消订单?", "确认");
        Screen.waitFor(() -> !texts(open).contains("TO202612160005"));
        // Delivering one order and agreeing to one cancel lower dispatching and cancel-asked by
        // one each.
        assertEquals(asList("1", "", "1", "1"), badges(open));
        // The header count again matches the badges: 1 + 0 + 1 + 1 = 3.
        assertEquals("3", text(takeout, R.id.pointNoDeal));

        // the orders moved on are listed among the closed ones
        View closed = page(takeout, 1);
        // The closed tab's view is taken before its header is tapped; the fragments already exist
        // at this point.
        tap(takeout.findViewById(R.id.deal_header_layout));
        tap(closed.findViewById(R.id.completeLayout));
        Screen.waitFor(() -> texts(closed).contains("TO202612160004"));
        tap(closed.findViewById(R.id.refoundingLayout));
        Screen.waitFor(() -> texts(closed).contains("TO202612160005"));
        tap(closed.findViewById(R.id.cancelLayout));
        Screen.waitFor(() -> texts(closed).contains("TO202612160007"));
        // The order cancelled above is shown with a refunding status in the cancelled list.
        assertTrue(texts(closed).contains("已取消(退款中)"));
    }

    /** The closed orders: completed, refunding, cancelled (by refund state), without actions. */
    @Test
    public void theClosedOrdersAreListed() throws Exception {
        TakeOutActivity takeout = open(Flows.merchant("13800138000", "123456", STORE));
        View closed = page(takeout, 1);
        tap(takeout.findViewById(R.id.deal_header_layout));
        Screen.waitFor(() -> texts(closed).contains("TO202612140015"));
        // only keeps the status text and any print label. Three statuses and no print label shows
        // that closed rows offer no print action.
        assertEquals(asList("已完成", "已完成", "已完成"), only(texts(closed), "已完成", "打印订单"));
        assertTrue(texts(closed).containsAll(asList("TO202612140015", "60.00元", "- 8.00元", "52.00元")));

        tap(closed.findViewById(R.id.refoundingLayout));
        Screen.waitFor(() -> texts(closed).contains("TO202612150019"));
        assertEquals(asList("退款中", "退款中"), only(texts(closed), "退款中", "打印订单"));

        tap(closed.findViewById(R.id.cancelLayout));
        Screen.waitFor(() -> texts(closed).contains("TO202612130021"));
        assertTrue(texts(closed).containsAll(asList("TO202612140006", "已取消(退款成功)", "已取消(无需退款)")));
        // A refunding order is not listed under cancelled.
        assertFalse(texts(closed).contains("TO202612150019"));
    }

    /** An order's detail, printed on the Bluetooth printer; a cancel refused, then the order delivered. */
    @Test
    public void anOrdersDetailIsWorked() throws Exception {
        // Switches the app to the Bluetooth print path.
        ShadowSystemProperties.override("ro.product.brand", "HUAWEI");
        StubGpPrinter printer = new StubGpPrinter();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(RuntimeEnvironment.getApplication(), GpPrintService.class),
                new ComponentName(RuntimeEnvironment.getApplication(), GpPrintService.class), printer);
        // Opening the port makes the printer count as connected here, unlike the forms test, where
        // no port is opened and the disconnect toast appears.
        printer.openPort(0, 4, "DC:0D:30:12:34:56", 0);
        TakeOutActivity takeout = open(Flows.merchant("13800138000", "123456", STORE));
        View open = page(takeout, 0);
        tap(open.findViewById(R.id.waitCancelLayout));
        Screen.waitFor(() -> texts(open).contains("TO202612160002"));
        tap(row(open, "TO202612160002"));
        // The row's tap starts the detail activity from the takeout screen.
        TakeOutOrderDetailActivity detail = Screen.follow(takeout);
        Screen.waitFor(() -> Screen.texts(detail).contains("待取消"));
        assertTrue(Screen.texts(detail).containsAll(asList("TO202612160002", "钱芳", "香菇滑鸡饭", "21.00元", "1份",
                "( 饭多)", "柠檬茶", "6.00元", "1.00元", "5.00元", "- 0.00元", "实付金额:33.00元", "同意取消", "拒绝取消")));

        tap(detail.findViewById(R.id.tvMenu1));
        // Read right after the tap with no wait, so the receipt must already have been sent while
        // the click was handled.
        String receipt = printer.getSentText();
        assertTrue(receipt, receipt.contains("门店名称: " + STORE + "\n订单编号: TO202612160002\n"));
        assertTrue(receipt, receipt.contains("香菇滑鸡饭( 饭多)\n       1    21.00   21.00元\n柠檬茶\n       1    6.00   6.00元\n"));
        assertTrue(receipt, receipt.contains("打包费: ￥1.00元\n配送费: ￥5.00元\n消费金额: ￥33.00元\n优惠金额: - ￥0.00元\n实付金额: ￥33.00元"));

        // Refusing the cancel returns the order to dispatching, and the deliver action then
        // completes it.
        tap(detail.findViewById(R.id.tvMenu3));
        ok("是否拒绝取消订单?", "确认");
        Screen.waitFor(() -> Screen.texts(detail).contains("配送中"));
        tap(detail.findViewById(R.id.tvMenu2));
        ok("是否确认送达?", "确认");
        Screen.waitFor(() -> Screen.texts(detail).contains("已完成"));
        assertFalse(Screen.texts(detail).contains("确认送达"));
        // The open list and its badges update after the detail screen's actions.
        Screen.waitFor(() -> !texts(open).contains("TO202612160002"));
        assertEquals(asList("2", "1", "1", "1"), badges(open));
    }

    // ---- helpers ----

    /** The device is a Sunmi terminal: its built-in printer service is the stand-in printer. */
    public static StubPrinter sunmiPrinter() {
        // With this brand the app uses its built-in printer service. Binding that service's intent
        // to this object makes bindService hand the object to the app.
        ShadowSystemProperties.override("ro.product.brand", "SUNMI");
        StubPrinter printer = new StubPrinter();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("woyou.aidlservice.jiuiv5.IWoyouService").setPackage("woyou.aidlservice.jiuiv5"),
                new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.IWoyouService"), printer);
        return printer;
    }

    /** From the home tab's takeout tile: the takeout screen with its open orders loaded. */
    static TakeOutActivity open(MainActivity main) throws Exception {
        Screen.waitFor(() -> Screen.texts(main).contains("今日收款(元)"));
        tap(main.findViewById(R.id.takeoutLayout));
        TakeOutActivity takeout = Screen.follow(main);
        // Waits for both the open list's texts and the header count, which may arrive separately.
        Screen.waitFor(() -> !texts(page(takeout, 0)).isEmpty() && text(takeout, R.id.pointNoDeal).length() > 0);
        return takeout;
    }

    static View page(Activity activity, int index) {
        // Index 0 is the open-orders fragment and 1 the closed one, in the fragment manager's
        // order.
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(index).getView();
    }

    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A hidden view counts as "", so a hidden badge and an empty one compare the same.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** The badges of the open orders' sub-tabs (to confirm, to dispatch, dispatching, cancel asked); "" when hidden. */
    static List<String> badges(View open) {
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.pointWaitConfirm, R.id.pointWaitSend, R.id.pointSending, R.id.pointWaitCancel}) {
            TextView view = open.findViewById(id);
            out.add(view.getVisibility() == View.VISIBLE ? view.getText().toString() : "");
        }
        return out;
    }

    /** Taps the button with the label in the list row of the order number. */
    static void tapIn(View list, String orderNo, String label) {
        // If no view has the label, find returns null and tap fails with a NullPointerException.
        tap(find(row(list, orderNo), label));
    }

    /** The list row of the order number. */
    static View row(View list, String orderNo) {
        // Only rows the RecyclerView has laid out are its children; the tall screen qualifier
        // gives more rows room to be laid out.
        ViewGroup rows = list.findViewById(R.id.recycleView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(orderNo)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no " + orderNo + " in " + texts(list));
    }

    /** The confirm dialog shows the question; its OK button (with the label) is tapped. */
    static void ok(String question, String label) {
        // Only the most recently shown dialog is checked, so the dialog must be open before ok is
        // called.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains(question));
        find(dialog, label).performClick();
    }

    /** Taps a second after the last tap (quicker repeats are ignored), with the last toast cleared. */
    static void tap(View view) {
        // Moves the clock on 1.1 s so the app's one-second guard against repeated taps lets this
        // tap through. The toast is reset so Screen.toast afterwards reflects only this tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ShadowToast.reset();
        view.performClick();
    }

    static View find(View view, String text) {
        // contentEquals compares styled text as well as plain text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no visible or hidden view in the tree holds the exact text.
        return null;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view's whole subtree is skipped, which is how hidden rows and badges drop out
        // of the lists.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are left out, so a blank label adds nothing to the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The texts that are one of the given ones, in order. */
    static List<String> only(List<String> texts, String... wanted) {
        // Works on a copy, and retainAll keeps duplicates and their order, so three rows give
        // three entries.
        List<String> out = new ArrayList<>(texts);
        out.retainAll(asList(wanted));
        return out;
    }

    @SafeVarargs
    static <T> List<T> asList(T... items) {
        // A fixed-size list backed by the array: add and remove throw
        // UnsupportedOperationException.
        return java.util.Arrays.asList(items);
    }
}
