/*
 * Tests the collect-money screen's three pages (pay-code keypad at index 0, store QR code at 1,
 * POS keypad at 2) and the screens they lead to, after logging in through Flows against the
 * Backend rule's server. The customer's side is played by CollectApi calls on that server's state,
 * and the tests then check what the app shows, what the printer stubs received, and the finance
 * and data cube screens. Started intents are read from Robolectric shadows and built with
 * Robolectric.buildActivity, and results are passed back with receiveResult. The helpers at the
 * end press keys, decode QR bitmaps, collect dialog texts and read the newest order.
 */
package com.jallevel.huihuibusiness.collect;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import backend.CollectApi;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.gprinter.service.GpPrintService;
import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.CollectMoneyActivity;
import com.jallevel.huihuibusiness.activity.CollectMoneyDetailActivity;
import com.jallevel.huihuibusiness.activity.DataCubeNewActivity;
import com.jallevel.huihuibusiness.activity.FinanceActivity;
import com.jallevel.huihuibusiness.activity.QRCodeActivity;
import com.jallevel.huihuibusiness.activity.SettingAmoutActivity;
import com.jallevel.huihuibusiness.activity.fragment.ConvergePayFragment;
import com.jallevel.huihuibusiness.activity.master.TradeScanPayDetailActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;
import woyou.aidlservice.jiuiv5.StubPrinter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collecting money by the customer's pay code, the store's QR code, POS, the result and its receipt. */
@RunWith(RobolectricTestRunner.class)
public class CollectMoneyTest {

    /**
     * A fresh backend for each test; lastOrder reads this rule's orders table.
     */
    @Rule
    public Backend backend = new Backend();

    /** Keypad amount with "+" sums, the code from the camera scanner; the dialog waits until the customer pays. */
    @Test
    public void aMerchantCollectsByTheCustomersPayCode() throws Exception {
        // Granted up front, so the camera scanner can open without a permission request getting in
        // the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CollectMoneyActivity collect = openCollect(Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)"));
        View pad = page(collect, 0);
        keys(pad, R.id.tv4, R.id.tv5, R.id.tvDot, R.id.tv6, R.id.tvPlus, R.id.tv1, R.id.tv8, R.id.tvDot, R.id.tv3, R.id.tv5);
        assertEquals("45.6+18.35", text(pad, R.id.etAmount)); // two decimals a term, not across the "+"
        // While a "+" is in the field, enter only replaces the expression with its sum, 45.6 +
        // 18.35 = 63.95; the next enter starts the scan.
        keys(pad, R.id.tvEnter);
        assertEquals("63.95", text(pad, R.id.etAmount));
        keys(pad, R.id.tvEnter);

        // The scanner is started for a result. The plain read right after takes the same start out
        // of the ordinary started-activity queue, so it does not get in the way of later reads.
        ShadowActivity.IntentForResult scan = shadowOf(collect).getNextStartedActivityForResult();
        shadowOf(collect).getNextStartedActivity();
        assertEquals("com.jallevel.baselib.zxing.MipcaActivityCapture", scan.intent.getComponent().getClassName());
        // The scanned pay code comes back as the "result" extra, which is what makes the app send
        // the order.
        shadowOf(collect).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "134567890123456789"));

        // The waiting dialog shows that an order now exists on the server.
        Screen.waitFor(() -> waitDialogShowing());
        // The newest row of the orders table is this order: its realSum is the evaluated amount,
        // and its orderState reads 4 before any payment.
        JSONObject order = lastOrder();
        assertEquals("63.95", order.getString("realSum"));
        assertEquals("4", order.getString("orderState"));
        // Real time passes and pending work runs, so the check below covers a stretch with no
        // payment.
        Thread.sleep(2500);
        Screen.waitFor(() -> true);
        assertTrue("the dialog keeps waiting while the customer has not paid", waitDialogShowing());

        // The customer pays on the server side only; the app must notice this on its own, close
        // the dialog and open the detail.
        CollectApi.customerPays(backend.server.state, order.getString("no"), "71001");
        CollectMoneyDetailActivity detail = next(collect, CollectMoneyDetailActivity.class);
        assertTrue(!waitDialogShowing());
        Screen.waitFor(() -> Screen.texts(detail).contains("林小雨"));
        List<String> shown = Screen.texts(detail);
        assertTrue(shown.toString(), shown.contains("￥63.95") && shown.contains("微信") && shown.contains(order.getString("no")));
    }

    /** A payment collected in the app is, from its one record, in finance's aggregate payments and the data cube's WeChat row. */
    @Test
    public void aCollectedPaymentShowsInFinanceAndTheDataCube() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        CollectMoneyActivity collect = openCollect(main);
        // 4 2 . 6 with no "+" gives 42.6, so a single enter both fixes the amount and starts the
        // scan.
        keys(page(collect, 0), R.id.tv4, R.id.tv2, R.id.tvDot, R.id.tv6, R.id.tvEnter);
        ShadowActivity.IntentForResult scan = shadowOf(collect).getNextStartedActivityForResult();
        shadowOf(collect).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "134567890123456789"));
        Screen.waitFor(() -> waitDialogShowing());
        String no = lastOrder().getString("no");
        CollectApi.customerPays(backend.server.state, no, "71001");
        next(collect, CollectMoneyDetailActivity.class);

        // Back on the main screen, the aggregate payments figure opens finance.
        Screen.click(main, "聚合支付(元)");
        FinanceActivity finance = next(main, FinanceActivity.class);
        // The aggregate payment fragment is found among finance's fragments by its type.
        View pay = finance.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConvergePayFragment).findFirst().get().getView();
        // The one payment shows in three formats: 42.60 as the store total, 42.6元 in the list and
        // 42.6 in the data cube. Waiting for both the total and the order number keeps the checks
        // from running on a list that is still loading.
        Screen.waitFor(() -> "42.60".equals(text(pay, R.id.tvStoMoney)) && Screen.texts(finance).contains(no));
        // Exactly one payment is counted: the one collected above.
        assertEquals("1", text(pay, R.id.countNum));
        assertTrue(Screen.texts(finance).contains("42.6元"));
        // Opens the payment's row by tapping its order number.
        tap(finance, no);
        TradeScanPayDetailActivity detail = next(finance, TradeScanPayDetailActivity.class);
        Screen.waitFor(() -> Screen.texts(detail).contains(no));
        assertTrue(Screen.texts(detail).containsAll(Arrays.asList("当面付", "42.6元", "实付金额: 42.6元", "实收金额: 42.6元")));

        main.findViewById(R.id.dataCubeLayout).performClick();
        DataCubeNewActivity cube = next(main, DataCubeNewActivity.class);
        Screen.waitFor(() -> "42.6".equals(text(cube.getWindow().getDecorView(), R.id.tvBizTotalMoney)));
        assertTrue(Screen.texts(cube).containsAll(Arrays.asList("微信支付", "42.6")));
    }

    /** The store's collection QR code (staff: their cashier id appended), a fixed amount from SettingAmoutActivity; the image is saved. */
    @Test
    public void anEmployeeShowsTheStoresQrCodeWithAFixedAmount() throws Exception {
        // With external storage mounted, the screen can save the QR image; the file below is where
        // it is expected, and a non-zero size shows it was written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File saved = new File(Environment.getExternalStorageDirectory(), "qrcode.PNG");
        Activity main = Flows.staff("13900139000", "654321", "惠客便利店(科技园店)");
        main.findViewById(R.id.qrCodeLayout).performClick();
        // Built through shown so the window has focus; the controller is kept for the lifecycle
        // steps around the amount screen.
        ActivityController<CollectMoneyActivity> controller = shown(main, CollectMoneyActivity.class);
        CollectMoneyActivity collect = controller.get();
        tap(collect, "商家二维码");
        View page = page(collect, 1);
        assertEquals("惠客便利店(科技园店)", text(page, R.id.tvStoreName));
        // A staff code carries the cashier id, and money stays empty until an amount is set.
        assertEquals("https://pay.merchant.example/h5/collect?stoId=30001&money=&cashierId=50001", qr(page));
        assertTrue(saved.length() > 0);
        // Deleted here, so the later size check proves the image is saved again after the amount
        // changes.
        saved.delete();

        tap(collect, "设置金额");
        SettingAmoutActivity setting = next(collect, SettingAmoutActivity.class);
        Screen.type(setting.getWindow().getDecorView(), R.id.etAmount, "25.8");
        tap(setting, "确定");
        assertTrue(setting.isFinishing());
        controller.pause().stop(); // covered by the amount screen, back when it closes
        // The amount screen's result code and intent are passed back while collect is stopped,
        // before it restarts.
        shadowOf(collect).receiveResult(setting.getIntent(), shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        controller.restart().start().resume().windowFocusChanged(true);
        // The money parameter now carries 25.8, and the set button gives way to the clear button.
        assertEquals("https://pay.merchant.example/h5/collect?stoId=30001&money=25.8&cashierId=50001", qr(page));
        assertTrue(Screen.texts(collect).containsAll(Arrays.asList("￥25.8", "清除金额")));
        assertTrue(saved.length() > 0);

        tap(collect, "清除金额");
        // Clearing empties the money value again and brings back the set button.
        assertEquals("https://pay.merchant.example/h5/collect?stoId=30001&money=&cashierId=50001", qr(page));
        assertTrue(Screen.texts(collect).contains("设置金额") && !Screen.texts(collect).contains("￥25.8"));
    }

    /** On a "P1" POS device the amount goes to the bank-card app, whose result is read back. */
    @Test
    public void aCardIsChargedOnThePosTerminal() throws Exception {
        // Setting the model to P1 is what this test relies on for the POS page at index 2.
        ShadowSystemProperties.override("ro.product.model", "P1");
        CollectMoneyActivity collect = openCollect(Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)"));
        tap(collect, "POS收款");
        View pad = page(collect, 2);
        assertEquals("收款金额", text(pad, R.id.tv1w));
        // 1 2 8 . 5 then enter sends 128.5 as a string extra to the bank-card app.
        keys(pad, R.id.tv1, R.id.tv2, R.id.tv8, R.id.tvDot, R.id.tv5, R.id.tvEnter);

        ShadowActivity.IntentForResult bankApp = shadowOf(collect).getNextStartedActivityForResult();
        assertEquals("com.shuangtong.ylcf.activity.LaunchActivity", bankApp.intent.getComponent().getClassName());
        assertEquals("128.5", bankApp.intent.getStringExtra("amount"));
        assertTrue(bankApp.intent.getBooleanExtra("fromOutSize", false));
        // Answers with result code 1000 and isSuccess true; the screen shows the success dialog
        // and empties the amount for the next sale.
        shadowOf(collect).receiveResult(bankApp.intent, 1000, new Intent().putExtra("isSuccess", true));
        assertTrue(dialogTexts().contains("交易成功"));
        assertEquals("", text(pad, R.id.etAmount));
    }

    /**
     * An employee connects the Bluetooth receipt printer from the "more" tab, collects with
     * the Bluetooth scan gun's key events, and the paid order's receipt comes out of the printer.
     */
    @Test
    public void anEmployeeConnectsThePrinterAndTheReceiptIsPrinted() throws Exception {
        // PRINTER is a shared static stub, so its port is closed and its recorded output cleared,
        // keeping an earlier test's prints out of this one.
        GpPrintService.PRINTER.closePort(0);
        GpPrintService.PRINTER.clear();
        Application app = RuntimeEnvironment.getApplication();
        // From here on, binding GpPrintService in the app connects to that stub.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, GpPrintService.class),
                new ComponentName(app, GpPrintService.class), GpPrintService.PRINTER);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        // LinkedHashSet keeps the printer before the scanner. The scanner's name matches the input
        // device made next, and each device gets a device class value.
        shadowOf(bluetooth).setBondedDevices(new java.util.LinkedHashSet<>(Arrays.asList(
                bonded("DC:0D:30:11:22:33", "GP-58", 0x0600), bonded("AA:A8:51:00:00:07", "Barcode Scanner", 0x0500))));
        // Key events stamped with this device below look as if they came from the scan gun.
        InputDevice gun = ShadowInputDevice.makeInputDeviceNamed("Barcode Scanner");

        Activity main = Flows.staff("13900139000", "654321", "惠客便利店(科技园店)");
        main.findViewById(R.id.tvMore).performClick();
        Screen.waitFor(() -> Screen.texts(main).contains("蓝牙打印机 未连接"));
        main.findViewById(R.id.bluetoothLayout).performClick();
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(pick).clickOnItem(0);
        // Picking the first listed device connects the printer, and the more tab then reports it
        // as connected.
        assertTrue(Screen.texts(main).contains("GP-58 已连接"));

        main.findViewById(R.id.tvHome).performClick();
        // Idling the looper finishes the switch back to the home tab before the collect screen
        // opens.
        shadowOf(Looper.getMainLooper()).idle();
        CollectMoneyActivity collect = openCollect(main);
        View pad = page(collect, 0);
        // 3 6 types 36 with no enter; the payment starts from the scanned code and its trailing
        // newline.
        keys(pad, R.id.tv3, R.id.tv6);
        // The virtual keyboard map turns each character of the code, and the final newline, into
        // key events.
        KeyCharacterMap keyMap = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
        for (KeyEvent key : keyMap.getEvents("134567890123456789\n".toCharArray())) {
            shadowOf(key).setDevice(gun); // the gun types like a keyboard
            collect.dispatchKeyEvent(key);
        }
        Screen.waitFor(() -> waitDialogShowing());
        JSONObject order = lastOrder();
        assertEquals("36", order.getString("realSum"));
        // The order carries the employee's cashier id because a staff member is logged in.
        assertEquals("50001", order.getString("cashierId"));

        CollectApi.customerPays(backend.server.state, order.getString("no"), "71001");
        CollectMoneyDetailActivity detail = next(collect, CollectMoneyDetailActivity.class);
        // Waits until the text sent to the stub includes the member's nickname shown on the
        // detail.
        Screen.waitFor(() -> GpPrintService.PRINTER.getSentText().contains("林小雨"));
        String receipt = GpPrintService.PRINTER.getSentText();
        // Each line must appear whole somewhere in the receipt, ending in a newline.
        for (String line : new String[]{"门店名称: 惠客便利店(科技园店)", "订单号: " + order.getString("no"), "会员昵称: 林小雨",
                "支付方式: 微信", "实收金额: ￥36元"}) {
            assertTrue(receipt, receipt.contains(line + "\n"));
        }
    }

    /** On a Sunmi device (its scanner app and built-in printer) the paid order's result shows and its receipt is printed. */
    @Test
    public void theResultShowsAndTheSunmiPrinterPrintsTheReceipt() throws Exception {
        // With this brand value the app should use the vendor scanner app and the built-in printer
        // service, whose bind is pointed at the StubPrinter.
        ShadowSystemProperties.override("ro.product.brand", "SUNMI");
        StubPrinter printer = new StubPrinter();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("woyou.aidlservice.jiuiv5.IWoyouService").setPackage("woyou.aidlservice.jiuiv5"),
                new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.IWoyouService"), printer);
        CollectMoneyActivity collect = openCollect(Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)"));
        View pad = page(collect, 0);
        // 0 then 8 gives 0.8, since a leading 0 becomes "0.", and enter starts the scan.
        keys(pad, R.id.tv0, R.id.tv8, R.id.tvEnter);

        ShadowActivity.IntentForResult scan = shadowOf(collect).getNextStartedActivityForResult();
        assertEquals("com.sunmi.sunmiqrcodescanner", scan.intent.getPackage());
        // The vendor scanner returns a list of maps under "data", each with TYPE and VALUE; one QR
        // entry is sent here.
        HashMap<String, String> code = new HashMap<>();
        code.put("TYPE", "QR_CODE");
        code.put("VALUE", "286543210987654321");
        ArrayList<HashMap<String, String>> codes = new ArrayList<>(Arrays.asList(code));
        shadowOf(collect).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("data", codes));
        Screen.waitFor(() -> waitDialogShowing());
        JSONObject order = lastOrder();
        CollectApi.customerPays(backend.server.state, order.getString("no"), "71002");

        CollectMoneyDetailActivity detail = next(collect, CollectMoneyDetailActivity.class);
        Screen.waitFor(() -> Screen.texts(detail).contains("赵磊"));
        // The expected time is the order's createDate formatted in the default time zone, which
        // both the detail and the receipt must show.
        String paidAt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(order.getLongValue("createDate")));
        assertTrue(Screen.texts(detail).containsAll(Arrays.asList("收款详情", "￥0.8", order.getString("no"), "支付宝", paidAt)));
        // The receipt is compared send by send and in order: the amount's label and value are two
        // separate sends, and the trailing blank lines come last.
        assertEquals(Arrays.asList("汇汇生活\n", "门店名称: 惠客便利店(科技园店)\n", "订单号: " + order.getString("no") + "\n",
                "会员昵称: 赵磊\n", "支付方式: 支付宝\n", "支付时间: " + paidAt + "\n", "实收金额: ", "￥0.8元\n",
                "汇汇生活-让实体店生意火起来\n", "\n\n\n"), printedText(printer));

        tap(detail, "完成");
        assertTrue(detail.isFinishing());
    }

    /** QRCodeActivity, which nothing in the app starts, is declared and shows the store's QR code with a fixed amount when started. */
    @Test
    public void theQrCodeScreenWorksWhenStarted() throws Exception {
        Activity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        // Built straight from an intent whose url has two %s slots, filled with the store id and
        // then the amount, which is empty at first.
        QRCodeActivity qrCode = Robolectric.buildActivity(QRCodeActivity.class, new Intent(main, QRCodeActivity.class)
                .putExtra("url", "https://pay.merchant.example/h5/collect?stoId=%s&money=%s")).setup().get();
        View root = qrCode.getWindow().getDecorView();
        assertTrue(Screen.texts(qrCode).containsAll(Arrays.asList("门店二维码", "惠客便利店(科技园店)")));
        assertEquals("https://pay.merchant.example/h5/collect?stoId=30001&money=", qr(root));
        tap(qrCode, "设置金额");
        SettingAmoutActivity setting = next(qrCode, SettingAmoutActivity.class);
        Screen.type(setting.getWindow().getDecorView(), R.id.etAmount, "9999.99");
        tap(setting, "确定");
        // Here the result is delivered without pausing the screen first, unlike in the collect
        // page test.
        shadowOf(qrCode).receiveResult(setting.getIntent(), shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertEquals("https://pay.merchant.example/h5/collect?stoId=30001&money=9999.99", qr(root));
        assertTrue(Screen.texts(qrCode).containsAll(Arrays.asList("￥9999.99", "清除金额")));
    }

    /**
     * The pay-code page's rules: the keypad's limits, the amount checks, a code no wallet issued (the scan comes as the
     * SCAN_ACTION broadcast), and a customer who cancels while the dialog waits.
     */
    @Test
    public void payCodeRulesAndFailures() throws Exception {
        CollectMoneyActivity collect = openCollect(Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)"));
        View pad = page(collect, 0);
        // Enter on an empty field only toasts.
        keys(pad, R.id.tvEnter);
        assertEquals("请输入收款金额", Screen.toast());
        keys(pad, R.id.tvDot, R.id.tvPlus, R.id.tv0, R.id.tv0, R.id.tvDot, R.id.tv1);
        assertEquals("0.01", text(pad, R.id.etAmount)); // a leading 0 becomes "0.", no dot or "+" first, no second dot
        // Clear empties the field. 1 to 5 are taken and the sixth digit is refused; after the dot,
        // 1 2 are taken and 3 is refused, giving 12345.12.
        keys(pad, R.id.tvClear, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tvDot, R.id.tv1, R.id.tv2, R.id.tv3);
        assertEquals("12345.12", text(pad, R.id.etAmount)); // five whole digits, two decimals
        // Three deletes take 12345.12 back to 12345, the dot included. A second "+" right after
        // the first is refused, and then 1 gives 12345+1.
        keys(pad, R.id.tvDel, R.id.tvDel, R.id.tvDel, R.id.tvPlus, R.id.tvPlus, R.id.tv1);
        assertEquals("12345+1", text(pad, R.id.etAmount));
        assertEquals(View.VISIBLE, pad.findViewById(R.id.tvEqual).getVisibility());
        keys(pad, R.id.tvEnter);
        // 12345 + 1 shows as 12346.0, and the next enter refuses it because it is over 10000.
        assertEquals("12346.0", text(pad, R.id.etAmount));
        keys(pad, R.id.tvEnter);
        assertEquals("收款金额不能大于10000哦!", Screen.toast());

        keys(pad, R.id.tvClear, R.id.tv9, R.id.tv9);
        // Counts the orders before the scan, to prove the rejected code created none.
        int orders = backend.server.state.table("orders").size();
        // The SCAN_ACTION broadcast is the other scan path; this barcode fails payment without any
        // order being made.
        collect.sendBroadcast(new Intent("SCAN_ACTION").putExtra("barcode", "6901234567892"));
        Screen.waitFor(() -> "支付失败".equals(Screen.toast()));
        assertEquals(orders, backend.server.state.table("orders").size());

        collect.sendBroadcast(new Intent("SCAN_ACTION").putExtra("barcode", "281234567890123456"));
        Screen.waitFor(() -> waitDialogShowing());
        // The customer cancels on the server; the dialog closes and the amount stays for another
        // try.
        CollectApi.customerCancels(backend.server.state, lastOrder().getString("no"));
        Screen.waitFor(() -> "已取消支付".equals(Screen.toast()));
        assertTrue(!waitDialogShowing());
        assertEquals("99", text(pad, R.id.etAmount));
    }

    /** The POS page's amount must exceed 1 yuan; a declined card shows the failure. The fixed amount's bounds (SettingAmoutActivity). */
    @Test
    public void posAndFixedAmountLimits() throws Exception {
        ShadowSystemProperties.override("ro.product.model", "P1");
        CollectMoneyActivity collect = openCollect(Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)"));
        tap(collect, "POS收款");
        View pad = page(collect, 2);
        // An amount of exactly 1 is refused because it must be greater than 1; pressing 5 next
        // turns the field into 15, which passes.
        keys(pad, R.id.tv1, R.id.tvEnter);
        assertEquals("收款金额需大于1元!", Screen.toast());
        keys(pad, R.id.tv5, R.id.tvEnter);
        ShadowActivity.IntentForResult bankApp = shadowOf(collect).getNextStartedActivityForResult();
        // The same result code with isSuccess false gives the failure dialog.
        shadowOf(collect).receiveResult(bankApp.intent, 1000, new Intent().putExtra("isSuccess", false));
        assertTrue(dialogTexts().contains("交易失败"));

        shadowOf(collect).getNextStartedActivity();
        tap(collect, "商家二维码");
        tap(collect, "设置金额");
        SettingAmoutActivity setting = next(collect, SettingAmoutActivity.class);
        View form = setting.getWindow().getDecorView();
        // The fixed amount must lie between 1 and 9999.99: empty, 0.99 and 10000 each toast, and
        // the screen stays open.
        tap(setting, "确定");
        assertEquals("请输入金额", Screen.toast());
        Screen.type(form, R.id.etAmount, "0.99");
        tap(setting, "确定");
        assertEquals("输入的金额不能小于1哦", Screen.toast());
        Screen.type(form, R.id.etAmount, "10000");
        tap(setting, "确定");
        assertEquals("输入的金额不能大于9999.99哦", Screen.toast());
        assertTrue(!setting.isFinishing());
    }

    /** A second dot in the POS keypad's addend after a "+" is refused, so the sum does not crash on "2.5.3". */
    @Test
    public void posKeypadTakesOneDotAnAddend() throws Exception {
        ShadowSystemProperties.override("ro.product.model", "P1");
        CollectMoneyActivity collect = openCollect(Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)"));
        tap(collect, "POS收款");
        View pad = page(collect, 2);
        // 1 + 2 . 5 is taken, a second dot in that addend is refused, and 3 is appended, giving
        // 1+2.53, which sums to 3.53.
        keys(pad, R.id.tv1, R.id.tvPlus, R.id.tv2, R.id.tvDot, R.id.tv5, R.id.tvDot, R.id.tv3);
        assertEquals("1+2.53", text(pad, R.id.etAmount));
        keys(pad, R.id.tvEnter);
        assertEquals("3.53", text(pad, R.id.etAmount));
    }

    /** A lone "." as the fixed amount (the decimal keyboard allows it) is refused with a tip instead of crashing. */
    @Test
    public void aLoneDotIsNoFixedAmount() throws Exception {
        CollectMoneyActivity collect = openCollect(Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)"));
        tap(collect, "商家二维码");
        tap(collect, "设置金额");
        SettingAmoutActivity setting = next(collect, SettingAmoutActivity.class);
        // A lone dot must count as no amount and gives the same toast as an empty field.
        Screen.type(setting.getWindow().getDecorView(), R.id.etAmount, ".");
        tap(setting, "确定");
        assertEquals("请输入金额", Screen.toast());
        assertTrue(!setting.isFinishing());
    }

    /** The texts the Sunmi printer was sent, in order. */
    static List<String> printedText(StubPrinter printer) {
        List<String> out = new ArrayList<>();
        for (Object item : printer.getPrinted()) {
            // Items the stub recorded that are not strings are skipped.
            if (item instanceof String) {
                out.add((String) item);
            }
        }
        return out;
    }

    /**
     * Builds a shadow Bluetooth device with an address, name and class. BluetoothClass is made
     * through its int constructor by reflection because that constructor is not public.
     */
    static BluetoothDevice bonded(String address, String name, int deviceClass) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, deviceClass)));
        return device;
    }

    /**
     * Opens the collect screen from the main screen's QR entry and builds it.
     */
    static CollectMoneyActivity openCollect(Activity main) throws Exception {
        main.findViewById(R.id.qrCodeLayout).performClick();
        return next(main, CollectMoneyActivity.class);
    }

    /** Waits until the activity starts the given screen (other requests it made on the way, e.g. for permissions, are passed by) and builds it. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** Like {@link #next}, but the screen also gets the window focus, as on a device, and its controller is returned. */
    static <T extends Activity> ActivityController<T> shown(Activity from, Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, started(from, type)).setup().windowFocusChanged(true);
    }

    /**
     * Polls until the next start of the given activity is of the wanted class, throwing away the
     * other starts it meets, then takes that start off the queue.
     */
    static Intent started(Activity from, Class<?> type) throws Exception {
        Screen.waitFor(() -> {
            Intent started;
            while ((started = shadowOf(from).peekNextStartedActivity()) != null
                    && (started.getComponent() == null || !type.getName().equals(started.getComponent().getClassName()))) {
                shadowOf(from).getNextStartedActivity();
            }
            // A non-matching start is always removed, so true means the loop stopped on a match.
            return started != null;
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** The text of the QR code an ImageView shows. */
    static String qr(View root) throws Exception {
        // Reads the bitmap's pixels and decodes them with ZXing's QR reader; this throws if the
        // drawable is not a bitmap or no code is found.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) root.findViewById(R.id.imgQrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /**
     * The index picks the page as the fragment manager holds them: 0 pay-code keypad, 1 store QR
     * code, 2 POS keypad.
     */
    static View page(CollectMoneyActivity collect, int index) {
        return collect.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** Taps the shown text and lets the main looper run, as between a person's taps. */
    static void tap(Activity activity, String text) {
        Screen.click(activity, text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks each id on the given page in order.
     */
    static void keys(View pad, int... ids) {
        for (int id : ids) {
            pad.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // a person's taps come apart; ButterKnife lets the next one through then
        }
    }

    /**
     * The id must name a TextView under this root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts the latest dialog shows. */
    static List<String> dialogTexts() {
        List<String> out = new java.util.ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collectTexts(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    /**
     * Only each TextView's own visibility is checked. Containers are always walked, and empty
     * texts are kept.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * True only while the newest dialog is showing and its tvMessage holds the waiting-for-payment
     * text; no dialog, or any other dialog, gives false.
     */
    static boolean waitDialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        View message = dialog.getWindow().findViewById(R.id.tvMessage);
        return message != null && "等待顾客支付中...".equals(((TextView) message).getText().toString());
    }

    /**
     * An instance method because it reads the rule's server. The last row of the orders table is
     * the newest order, so the table must hold at least one.
     */
    JSONObject lastOrder() {
        List<JSONObject> orders = backend.server.state.table("orders");
        return orders.get(orders.size() - 1);
    }
}
