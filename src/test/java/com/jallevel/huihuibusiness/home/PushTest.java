/*
 * Tests of how the main screen handles push messages, each run under Robolectric against the
 * Backend rule. receive() sends the same broadcast the push receiver would (UPDATE_ACTION,
 * RESULT_CODE set to PUSH_MESSAGE, the message under "data"), waits for the latest dialog to be
 * showing and returns its decor view. The tests then read the dialog's title and message, click
 * its button and check the next activity the main screen started, through its shadow. The first
 * two tests log in with Flows and clear the queue of started activities first, so only what the
 * push starts is seen. The third instead launches MainActivity with the message under "push", and
 * checks notifications, the stored unread count and the launcher badge broadcast.
 */
package com.jallevel.huihuibusiness.home;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.FinanceActivity;
import com.jallevel.huihuibusiness.activity.MainActivity;
import com.jallevel.huihuibusiness.activity.takeout.TakeOutActivity;
import com.jallevel.huihuibusiness.model.PushMessage;
import com.jallevel.huihuibusiness.model.PushMessageData;
import com.jallevel.huihuibusiness.takeout.TakeoutTest;
import com.jallevel.huihuibusiness.utils.Tools;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import woyou.aidlservice.jiuiv5.StubPrinter;

import static com.jallevel.huihuibusiness.home.MasterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages reach the main screen as the data_update broadcast (sent here as the push receiver would). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * A fresh Backend for each test; Orders.serve in this package stops this rule's server and
     * starts another one on the same port with a rewritten data file.
     */
    @Rule
    public Backend backend = new Backend();


    /**
     * Sets only type, title and content; the takeout types 3 and 4 also need setDatas before they
     * are received.
     */
    static PushMessage push(int type, String title, String content) {
        PushMessage m = new PushMessage();
        m.setType(type);
        m.setTitle(title);
        m.setContent(content);
        return m;
    }

    /** What the push receiver does with a message: broadcast data_update, code 128, the message as "data". */
    static View receive(PushMessage message) throws Exception {
        Intent intent = new Intent(MainActivity.UPDATE_ACTION);
        intent.putExtra(MainActivity.RESULT_CODE, MainActivity.PUSH_MESSAGE);
        intent.putExtra("data", message);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // getLatestDialog is null until some dialog exists, so the null check must come before
        // isShowing; the wait ends once the main screen's push dialog is up.
        Screen.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The decor view is returned so that findViewById reaches the dialog's title, message and
        // button.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void anOrderPushShowsTheDialogAndItsViewButtonOpensTheCollections() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        Screen.waitFor(() -> true);
        // Drops whatever the login flow queued, so the next started activity peeked below can only
        // come from the dialog's button.
        shadowOf(main).clearNextStartedActivities();
        View dialog = receive(push(1, "收款通知", "顾客扫码支付58.00元"));
        assertEquals("收款通知", text(dialog, R.id.tvPushTitle));
        assertEquals("顾客扫码支付58.00元", text(dialog, R.id.tvPushMessage));
        assertEquals("查看", text(dialog, R.id.btnPushOK));

        // For type 1 the button opens FinanceActivity with convergePay true and closes the dialog.
        dialog.findViewById(R.id.btnPushOK).performClick();
        Screen.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FinanceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("convergePay", false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Takeout pushes, reminded (3) and accepted automatically (4), print with auto printing on and open the waiting orders. */
    @Test
    public void aTakeoutPushOpensTheWaitingOrdersAndARefundPushOnlyShowsItsTitle() throws Exception {
        StubPrinter printer = TakeoutTest.sunmiPrinter();
        // Auto printing is turned on before any push arrives; the print checks below depend on it.
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "is_auto_printer", true);
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        Screen.waitFor(() -> true);
        shadowOf(main).clearNextStartedActivities();
        PushMessage takeout = push(3, "外卖订单", "请尽快配送");
        PushMessageData data = new PushMessageData();
        data.setOrdNo("TO2026121600012");
        data.setCreateDate(1765872000000L);
        // The item list travels as a JSON string, not as objects.
        data.setItemList("[{\"name\":\"红烧牛肉面\",\"num\":1}]");
        takeout.setDatas(data);
        View dialog = receive(takeout);
        assertEquals("外卖订单", text(dialog, R.id.tvPushTitle));
        // The message is built as 已自动接单, then 订单号: with ordNo, then the push content, separated by
        // blank lines; TO2026121600012 and 请尽快配送 give exactly this text.
        assertEquals("已自动接单\n\n订单号:TO2026121600012\n\n请尽快配送", text(dialog, R.id.tvPushMessage));
        dialog.findViewById(R.id.btnPushOK).performClick();
        Screen.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TakeOutActivity.class.getName(), next.getComponent().getClassName());
        // The takeout screen is opened on its waiting orders, passed as wait_send "1" inside the
        // "data" bundle.
        assertEquals("1", next.getBundleExtra("data").getString("wait_send"));
        assertTrue(printer.getPrinted().contains("订单编号: TO2026121600012\n"));

        PushMessage accepted = push(4, "外卖订单", "已接单");
        // The same PushMessageData object is reused, so the second push differs from the first
        // only in type, content and order number.
        data.setOrdNo("TO2026121600013");
        accepted.setDatas(data);
        dialog = receive(accepted);
        assertEquals("已自动接单\n\n订单号:TO2026121600013\n\n已接单", text(dialog, R.id.tvPushMessage));
        assertTrue(printer.getPrinted().contains("订单编号: TO2026121600013\n"));
        dialog.findViewById(R.id.btnPushOK).performClick();
        Screen.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(TakeOutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Type 2 (refund) shows its title, but its button only closes the dialog: nothing is
        // started, so getNextStartedActivity returns null.
        View refund = receive(push(2, "退款通知", "订单已退款"));
        assertEquals("退款通知", text(refund, R.id.tvPushTitle));
        refund.findViewById(R.id.btnPushOK).performClick();
        Screen.waitFor(() -> true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void openingANotificationCountsItReadClearsTheNotificationsAndOpensTheCollections() throws Exception {
        MainActivity first = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        Application app = RuntimeEnvironment.getApplication();
        // a launcher that shows badges
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.android.launcher3";
        home.activityInfo.name = "com.android.launcher3.Launcher";
        // A home activity and a receiver for BADGE_COUNT_UPDATE are registered in the shadow
        // package manager, so a launcher exists to be told the badge count checked at the end.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        ComponentName badges = new ComponentName("com.android.launcher3", "com.android.launcher3.BadgeReceiver");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(badges);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(badges, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        // two notifications arrived (the push receiver counts them)
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications are posted and the counter raised twice, so the unread count is 2
        // before the tap.
        nm.notify(1, new Notification());
        nm.notify(2, new Notification());
        Tools.AddNotificationNum();
        Tools.AddNotificationNum();

        Intent tap = new Intent(app, MainActivity.class);
        tap.putExtra("push", push(1, "收款通知", "顾客扫码支付58.00元"));
        // setup() runs the activity through create, start and resume with the "push" extra in its
        // launch intent, as a tap on the notification would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // Some started intents may lack a component, so the wait is for one that names an
        // activity.
        Screen.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null
                && shadowOf(main).peekNextStartedActivity().getComponent() != null);
        // Opening the message cancels every posted notification and lowers the stored count from 2
        // to 1.
        assertEquals(0, shadowOf(nm).size());
        assertEquals(1, SPUtils.getPrefInt(app, "unread_notifucation_num", 0));
        // the launcher is told the badge count that is left
        Intent badge = null;
        // Several badge broadcasts may be sent; the loop keeps the last, which holds the count
        // that is left.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) {
                badge = sent;
            }
        }
        // The default -1 would show up here if the extra were missing.
        assertEquals(1, badge.getIntExtra("badge_count", -1));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FinanceActivity.class.getName(), next.getComponent().getClassName());
    }
}
