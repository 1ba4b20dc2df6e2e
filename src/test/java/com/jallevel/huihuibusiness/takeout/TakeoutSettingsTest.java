/*
 * Robolectric tests that drive the takeout settings screen, then check a cashier's refused actions
 * and the settings forms' own error messages. Each test logs in, reaches the takeout screen
 * through TakeoutTest's static helpers, and opens the settings with the header's right-hand
 * button. Each settings row starts a form activity. The form's result is handed back by hand with
 * receiveResult, because Robolectric does not return it to the settings screen by itself. The
 * first test changes values on the backend and then reopens the settings, so its steps must run in
 * the written order.
 */
package com.jallevel.huihuibusiness.takeout;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.gprinter.service.GpPrintService;
import com.gprinter.service.StubGpPrinter;
import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.takeout.TakeOutActivity;
import com.jallevel.huihuibusiness.activity.takeout.TakeOutSettingActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import java.time.Duration;
import java.util.List;

import woyou.aidlservice.jiuiv5.StubPrinter;

import static com.jallevel.huihuibusiness.takeout.TakeoutTest.STORE;
import static com.jallevel.huihuibusiness.takeout.TakeoutTest.asList;
import static com.jallevel.huihuibusiness.takeout.TakeoutTest.ok;
import static com.jallevel.huihuibusiness.takeout.TakeoutTest.open;
import static com.jallevel.huihuibusiness.takeout.TakeoutTest.page;
import static com.jallevel.huihuibusiness.takeout.TakeoutTest.tap;
import static com.jallevel.huihuibusiness.takeout.TakeoutTest.tapIn;
import static com.jallevel.huihuibusiness.takeout.TakeoutTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store's takeout settings; then the takeout rules of permissions, forms and the printer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class TakeoutSettingsTest {

    /**
     * JUnit applies this rule around every test method, and the logins and order numbers used
     * below come from the data it serves.
     */
    @Rule
    public Backend backend = new Backend();

    /** Lets the switches' and spinners' animations end, so none runs on into the next test. */
    @After
    public void settle() {
        // Moves the paused main looper's clock on five seconds, which runs every task that was
        // posted with a delay inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Hours, range, minimum price, fees, delivery time, auto-confirm, auto-print and copies are set and read back. */
    @Test
    public void theTakeoutSettingsAreSetAndReadBack() throws Exception {
        // The printer is registered before any screen opens, so it is already bound when the later
        // confirm starts an auto-print; its printed lines are counted at the end.
        StubPrinter printer = TakeoutTest.sunmiPrinter();
        // A merchant login, which is allowed to open the settings; the cashier test below is
        // refused at the same button.
        TakeOutActivity takeout = open(Flows.merchant("13800138000", "123456", STORE));
        TakeOutSettingActivity settings = openSettings(takeout);
        // The values loaded for the store before anything is changed; containsAll ignores their
        // order on screen.
        assertTrue(Screen.texts(settings).containsAll(asList("营业中", "09:00-21:00", "30分钟", "3km", "20元", "1元", "5元", "1份")));

        // child taps the row and returns the form activity that the tap started.
        Activity hours = child(settings, R.id.timeLayout);
        // Wheel positions are taken here as the hour and minute values themselves: hour 10 and
        // minute 30 on the start wheel, hour 22 on the end wheel, which gives 10:30-22:00.
        View start = hours.findViewById(R.id.timepickerStart);
        ((WheelView) start.findViewById(com.bigkoo.pickerview.R.id.hour)).setCurrentItem(10);
        ((WheelView) start.findViewById(com.bigkoo.pickerview.R.id.min)).setCurrentItem(30);
        ((WheelView) hours.findViewById(R.id.timepickerEnd).findViewById(com.bigkoo.pickerview.R.id.hour)).setCurrentItem(22);
        // done taps the form's confirm, checks that the form finished, passes its result back and
        // waits for the row to show the new text.
        done(settings, hours, R.id.tvRightText, "10:30-22:00");

        Activity range = child(settings, R.id.distanceLayout);
        Screen.type(range.getWindow().getDecorView(), R.id.etDistance, "5");
        done(settings, range, R.id.btnConfirm, "5km");

        Activity minimum = child(settings, R.id.starPriceLayout);
        // Turning on the switch in the minimum-price form is enough for it to show "不限", without
        // typing a number.
        minimum.findViewById(R.id.notifySwitchButton).performClick();
        done(settings, minimum, R.id.btnConfirm, "不限");

        Activity packing = child(settings, R.id.packPriceLayout);
        Screen.type(packing.getWindow().getDecorView(), R.id.etPackPrice, "2");
        done(settings, packing, R.id.btnConfirm, "2元");

        Activity delivery = child(settings, R.id.diliverPriceLayout);
        Screen.type(delivery.getWindow().getDecorView(), R.id.etDiliverPrice, "6");
        done(settings, delivery, R.id.btnConfirm, "6元");

        Activity time = child(settings, R.id.diliverTimeLayout);
        // Position 3 on the single wheel is expected to read back as 60 minutes.
        wheel(time).setCurrentItem(3);
        done(settings, time, R.id.tvRightText, "60分钟");

        Activity copies = child(settings, R.id.printNumLayout);
        // Position 1 gives two copies, where the default is one; this is why two order-number
        // lines are counted at the end of the test.
        wheel(copies).setCurrentItem(1);
        done(settings, copies, R.id.tvRightText, "2份");

        // Auto-confirm and auto-print are turned on before the business switch is turned off. Each
        // switchOver waits for its backend update to settle before the next one.
        switchOver(settings, R.id.notifyAutoOrderButton);
        switchOver(settings, R.id.notifyAutoPrintButton);
        switchOver(settings, R.id.notifySwitchButton);
        Screen.waitFor(() -> Screen.texts(settings).contains("非营业中"));

        // Reopening the settings loads the values again from the backend, not from the screen that
        // is closing.
        TakeOutSettingActivity again = openSettings(takeout);
        // the screen's own answer is in (its hidden rows are filled) before the switch is touched
        Screen.waitFor(() -> "10:30-22:00".contentEquals(((android.widget.TextView) again.findViewById(R.id.tvOrderTime)).getText()));
        Screen.settle(); // and the updates and reloads that its switches' first setting sends
        // When business is off, the value rows are hidden. texts skips hidden views, so only the
        // title, the header label and the status are left.
        assertEquals(asList("设置", "外卖营业", "非营业中"), Screen.texts(again));
        assertFalse(checked(again, R.id.notifySwitchButton));
        assertTrue(checked(again, R.id.notifyAutoOrderButton));
        assertTrue(checked(again, R.id.notifyAutoPrintButton));
        // Turning business back on shows the rows again, and they must now hold every value saved
        // above.
        switchOver(again, R.id.notifySwitchButton);
        List<String> readBack = asList("营业中", "10:30-22:00", "60分钟", "5km", "不限", "2元", "6元", "2份");
        Screen.waitFor(() -> {
            // Each poll also moves the looper on 100 ms, so that updates posted as the rows
            // reappear get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return Screen.texts(again).containsAll(readBack);
        });

        // with auto-print set, confirming an order prints it, in the copies set
        View open = page(takeout, 0);
        // A confirm on the first awaiting order of the open tab, with auto-print on.
        tapIn(open, "TO202612160011", "确认制作");
        ok("是否确认制作?", "确认");
        Screen.waitFor(() -> !texts(open).contains("TO202612160011"));
        // Counts exact line matches, newline included: two copies print the order-number line
        // twice.
        Screen.waitFor(() -> count(printer.getPrinted(), "订单编号: TO202612160011\n") == 2);
    }

    /** A cashier may confirm, dispatch and revoke, but not deliver, answer a cancel or open the settings: the code's message. */
    @Test
    public void aCashierIsKeptFromWhatTheRoleLacks() throws Exception {
        // A staff login whose role lacks these actions; each refused action shows the same toast.
        TakeOutActivity takeout = open(Flows.staff("13900139000", "654321", STORE));
        String notAllowed = "暂无该功能权限,请联系店主开通";
        // The settings button is refused with a toast, and no settings screen is followed.
        tap(takeout.findViewById(R.id.tvRightText));
        assertEquals(notAllowed, Screen.toast());
        View open = page(takeout, 0);
        // Switches to the dispatching sub-tab so that the order to deliver is listed.
        tap(open.findViewById(R.id.sendingLayout));
        Screen.waitFor(() -> texts(open).contains("TO202612160004"));
        tapIn(open, "TO202612160004", "确认送达");
        assertEquals(notAllowed, Screen.toast());
        tap(open.findViewById(R.id.waitCancelLayout));
        Screen.waitFor(() -> texts(open).contains("TO202612160005"));
        tapIn(open, "TO202612160005", "同意取消");
        assertEquals(notAllowed, Screen.toast());
        tapIn(open, "TO202612160005", "拒绝取消");
        assertEquals(notAllowed, Screen.toast());
        // The refused cancel answers leave the order listed.
        assertTrue(texts(open).contains("TO202612160005"));
    }

    /** The settings forms' own checks, and printing on a Bluetooth printer that is not connected. */
    @Test
    public void theFormsAndThePrinterShowTheirMessages() throws Exception {
        // With this brand the app prints through the Bluetooth print service. That service is
        // bound but no port is opened, so printing reports that the printer is disconnected.
        ShadowSystemProperties.override("ro.product.brand", "HUAWEI");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(RuntimeEnvironment.getApplication(), GpPrintService.class),
                new ComponentName(RuntimeEnvironment.getApplication(), GpPrintService.class), new StubGpPrinter());
        TakeOutActivity takeout = open(Flows.merchant("13800138000", "123456", STORE));
        tapIn(page(takeout, 0), "TO202612160011", "打印订单");
        ok("是否打印订单(1份)?", "打印");
        Screen.waitFor(() -> "蓝牙打印机已断开,请检查连接！".equals(Screen.toast()));

        TakeOutSettingActivity settings = openSettings(takeout);
        Activity hours = child(settings, R.id.timeLayout);
        ((WheelView) hours.findViewById(R.id.timepickerEnd).findViewById(com.bigkoo.pickerview.R.id.hour)).setCurrentItem(6);
        refused(hours, R.id.tvRightText, "开始时间不能等于结束时间哦.");
        Activity range = child(settings, R.id.distanceLayout);
        // An empty field is refused by each amount form, each with its own message.
        Screen.type(range.getWindow().getDecorView(), R.id.etDistance, "");
        refused(range, R.id.btnConfirm, "请输入配送范围");
        Activity minimum = child(settings, R.id.starPriceLayout);
        Screen.type(minimum.getWindow().getDecorView(), R.id.etStartPrice, "");
        refused(minimum, R.id.btnConfirm, "请输入起送价");
        Activity packing = child(settings, R.id.packPriceLayout);
        Screen.type(packing.getWindow().getDecorView(), R.id.etPackPrice, "");
        refused(packing, R.id.btnConfirm, "请输入打包费");
        Activity delivery = child(settings, R.id.diliverPriceLayout);
        Screen.type(delivery.getWindow().getDecorView(), R.id.etDiliverPrice, "");
        refused(delivery, R.id.btnConfirm, "请输入配送费");
    }

    /**
     * The form must show the message and stay open; a finishing form would mean the empty or
     * invalid value was accepted.
     */
    private static void refused(Activity form, int button, String message) {
        tap(form.findViewById(button));
        assertEquals(message, Screen.toast());
        assertFalse(form.isFinishing());
    }

    /**
     * Taps the settings button and returns the screen it started, once that screen has loaded.
     */
    private static TakeOutSettingActivity openSettings(TakeOutActivity takeout) throws Exception {
        tap(takeout.findViewById(R.id.tvRightText));
        TakeOutSettingActivity settings = Screen.follow(takeout);
        // The hours row holds a dash only after the store's settings have arrived, so the rows are
        // filled before the caller uses them.
        Screen.waitFor(() -> ((TextView) settings.findViewById(R.id.tvOrderTime)).getText().toString().contains("-"));
        return settings;
    }

    /** Taps the settings row: the screen it opens. */
    private static Activity child(Activity settings, int row) throws Exception {
        tap(settings.findViewById(row));
        return Screen.follow(settings);
    }

    /** Confirms the child screen; its answer goes back to the settings, which then show the text. */
    private static void done(Activity settings, Activity child, int button, String shown) throws Exception {
        tap(child.findViewById(button));
        assertTrue(child.isFinishing());
        // Delivers the finished form's result code and data to the settings screen's
        // onActivityResult, matched by the intent that started the form.
        shadowOf(settings).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Screen.waitFor(() -> Screen.texts(settings).contains(shown));
    }

    /**
     * Taps a switch and waits for it to flip. It then keeps the test waiting a little while the
     * backend's reply and the reload that follows are handled.
     */
    private static void switchOver(Activity settings, int id) throws Exception {
        boolean was = checked(settings, id);
        tap(settings.findViewById(id));
        // One second lets the switch's animation and its posted click handling run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screen.waitFor(() -> checked(settings, id) != was);
        // the stand-in's answer and the reload that follows
        for (int i = 0; i < 10; i++) {
            // Ten rounds of 50 ms leave about half a second of real time for the background reply,
            // with the looper drained on each round.
            Screen.waitFor(() -> true);
            Thread.sleep(50);
        }
    }

    /**
     * Throws ClassCastException if the id is not a checkable button.
     */
    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    /**
     * Used by the single-wheel forms (delivery time and copies), whose only wheel is the first
     * child of the timepickerStart view.
     */
    private static WheelView wheel(Activity activity) {
        return (WheelView) ((ViewGroup) activity.findViewById(R.id.timepickerStart)).getChildAt(0);
    }

    /**
     * Uses exact equality, so a line matches only with its trailing newline.
     */
    private static int count(List<Object> printed, String line) {
        int n = 0;
        for (Object item : printed) {
            n += line.equals(item) ? 1 : 0;
        }
        return n;
    }
}
