/*
 * Drives a signed-in merchant's store detail screen through its editor screens, then reads the
 * saved store record from the Backend rule's server state to check what was kept. open taps a
 * detail row and follows the screen it started. save confirms that editor, waits for it to close,
 * passes its result back with Stores.back, and waits for the detail to show the new text. Reads of
 * backend.server.state are done inside a synchronized block on that object, as store does. detail
 * and open are package-visible because StoreRulesTest reuses them to reach the same editors.
 */
package com.jallevel.huihuibusiness.store;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jallevel.baselib.widget.mutiPicturePicker.ImageTemp;
import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.fragment.IDCardFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Editing a store's details field by field; certifying it again with new photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditStoreTest {

    /**
     * Provides the server the app talks to; the assertions read its state and the last test stops
     * it.
     */
    @Rule
    public Backend backend = new Backend();
    /**
     * Holds the PNG files that Stores.png writes and the tests hand to the image picker; JUnit
     * deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder photos = new TemporaryFolder();

    /**
     * Runs before each test; without it, pictures picked in an earlier test would still be in the
     * environment grid, and cell counts such as the 4 asserted below would be off.
     */
    @Before
    public void noPicturesLeftByAnotherTest() {
        // screens are not destroyed between tests here: the environment screen's shared list is emptied as its onDestroy does
        ImageTemp.imageItems.clear();
    }

    /**
     * One session covers phone, average spend, hours, environment photos, conveniences and QR
     * code, then checks the server record once at the end.
     */
    @Test
    public void aMerchantEditsTheStoreDetails() throws Exception {
        // The detail must already show every listed value before any edit, so each later wait for
        // a new text proves a change and not a leftover.
        Activity detail = detail(Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)"), "惠客便利店(科技园店)");
        assertTrue(Screen.texts(detail).containsAll(Arrays.asList("诚信商家(截止到2026年12月31日)", "FW1001", "消费1元得1积分",
                "生活服务-便利店", "广东省深圳市南山区科技园南区高新南一道18号", "07:00-23:00", "25元/人", "WiFi/可刷卡", "D2H6T8")));

        Activity phone = open(detail, R.id.storeTelLayout);
        Screen.type(phone.getWindow().getDecorView(), R.id.etMobile, "0755-26880099");
        // The wait for the typed number passes only once the editor's result has reached the
        // detail through Stores.back.
        save(detail, phone, R.id.btnConfirm, "0755-26880099");

        Activity average = open(detail, R.id.agvLayout);
        Screen.type(average.getWindow().getDecorView(), R.id.etAmount, "30");
        // The amount is typed as "30" but the detail shows it with its unit, so save waits for
        // "30元/人" rather than the raw input.
        save(detail, average, R.id.btnConfirm, "30元/人");

        // The hours screen is confirmed without touching its pickers; the detail then shows
        // 06:00-18:00 in place of the 07:00-23:00 checked above.
        save(detail, open(detail, R.id.timeLayout), R.id.tvRightText, "06:00-18:00");

        // environment: two photos added to the one there is
        Activity environment = open(detail, R.id.storeEnvironmentLayout);
        GridView grid = (GridView) environment.findViewById(R.id.addpic_grid);
        // The last grid cell is the add cell while the grid holds fewer than six pictures;
        // clicking it starts the image picker that Stores.pick answers.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        Stores.pick(environment, Stores.png(photos.getRoot(), "inside", Color.rgb(230, 200, 120)),
                Stores.png(photos.getRoot(), "shelves", Color.rgb(120, 180, 90)));
        // Four cells: the one existing picture, the two picked ones, and the add cell.
        assertEquals(4, grid.getAdapter().getCount());
        Stores.tap(environment, R.id.tvRightText);
        // isFinishing turns true only after the screen has saved the set and closed itself, so the
        // result is ready to hand back.
        Screen.waitFor(environment::isFinishing);
        Stores.back(detail, environment);
        // Three children: the existing picture plus the two new ones; this container has no add
        // cell.
        Screen.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.storeImgLinearContainer)).getChildCount() == 3);

        // conveniences: switching parking on saves the whole set at once
        Activity services = open(detail, R.id.otherServiceLayout);
        // The convenience list loads asynchronously; Stores.row would find no view and fail if
        // called before the parking row exists.
        Screen.waitFor(() -> Screen.texts(services).contains("停车位"));
        Stores.row(services, "停车位").findViewById(R.id.notifySwitchButton).performClick();
        // Lets the save started by the switch complete before back is pressed.
        Screen.settle();
        services.onBackPressed();
        Stores.back(detail, services);
        // The new convenience is appended to the shown list, so "WiFi/可刷卡" becomes "WiFi/可刷卡/停车位".
        Screen.waitFor(() -> Screen.texts(detail).contains("WiFi/可刷卡/停车位"));

        // a printed QR code bound in its dialog
        Stores.tap(detail, R.id.qrCodeLayout);
        // The QR field and button live in a Dialog, so they are looked up through the dialog
        // window's decor view, not the activity.
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.etQRCode)).setText("B3N7Q1");
        dialog.findViewById(R.id.btnQRCodeOK).performClick();
        Screen.waitFor(() -> Screen.texts(detail).contains("B3N7Q1"));

        // Reads the record only after every screen above has confirmed its save, so it reflects
        // all the edits.
        JSONObject store = store("30001");
        assertEquals("0755-26880099", store.getString("tel"));
        assertEquals(3, store.getJSONArray("imgs").size());
        // The existing picture keeps its stored path; only the two new pictures were uploaded.
        assertEquals("img/30001-shop.jpg", store.getJSONArray("imgs").getString(0));
        // A list comparison, so the saved ids must be in exactly this order, not just present.
        assertEquals(Arrays.asList("1", "3", "2"), store.getJSONArray("conIds").toJavaList(String.class));
    }

    /**
     * A store whose audit failed gets a new front ID photo, and its state in the list returns to
     * "审核中".
     */
    @Test
    public void aFailedStoreIsCertifiedAgainAndGoesBackToAudit() throws Exception {
        Activity main = Flows.merchant("13600136000", "888888", "陈记面馆");
        Activity detail = detail(main, "陈记面馆(体育西店)");
        // The certification screen opens with the ID page filled from the stored record, which the
        // holder-name assert checks.
        Activity cert = open(detail, R.id.auditLayout);
        View page = Stores.page(cert, IDCardFragment.class);
        assertEquals("陈静", ((TextView) page.findViewById(R.id.etIDName)).getText().toString());

        // the unclear front photo is replaced; the other two stay as they were
        page.findViewById(R.id.imgDelFace).performClick();
        // Only runs the looper, so the deleted photo's cell turns back into an empty face cell
        // before it is tapped.
        Screen.waitFor(() -> true);
        page.findViewById(R.id.faceLayout).performClick();
        Stores.pick(cert, Stores.png(photos.getRoot(), "id-front", Color.rgb(210, 210, 230)));
        // Retries the upload tap while the picked photo is still being encoded, then waits for the
        // screen to close.
        Stores.upload(cert);
        assertEquals("设置成功!", Screen.toast());
        Stores.back(detail, cert);

        JSONObject store = store("30006");
        // The front photo was uploaded again, so its path now has the server's upload prefix; the
        // second photo keeps its stored name.
        assertTrue(store.getString("idImgPath1").startsWith("http://127.0.0.1:18089/img/"));
        assertEquals("img/30006-id2.jpg", store.getString("idImgPath2"));
        Activity stores = Stores.myStores(main, "陈记面馆(体育西店)");
        assertEquals("审核中", ((TextView) Stores.row(stores, "陈记面馆(体育西店)").findViewById(R.id.tvStatus)).getText().toString());
    }

    /**
     * With the server down, the detail rows that need the loaded store start no screen.
     */
    @Test
    public void theRowsThatNeedTheStoreWaitWhenItCouldNotBeLoaded() throws Exception {
        Activity stores = Stores.myStores(Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)"), "惠客便利店(科技园店)");
        // Stopped before the detail is opened, so the detail's load request fails.
        backend.server.stop(); // the network is gone when the detail is opened
        Stores.row(stores, "惠客便利店(科技园店)").findViewById(R.id.tvDetail).performClick();
        Activity detail = Screen.follow(stores);
        // The refresh indicator stops when the failed load ends; tapping earlier would not test
        // the failed state.
        Screen.waitFor(() -> !((SwipeRefreshLayout) detail.findViewById(R.id.swipeRefreshLayout)).isRefreshing());

        Stores.tap(detail, R.id.storefigureLayout);
        Stores.tap(detail, R.id.storeEnvironmentLayout);
        Stores.tap(detail, R.id.auditLayout);
        // None of the three taps started an activity.
        assertFalse(Screen.started(detail));
    }

    /** My stores → 门店详情 of the store. */
    static Activity detail(Activity main, String storeName) throws Exception {
        // Also clears what the main screen started earlier, so Screen.follow below picks up the
        // detail and not an older intent.
        Activity stores = Stores.myStores(main, storeName);
        Stores.row(stores, storeName).findViewById(R.id.tvDetail).performClick();
        Activity detail = Screen.follow(stores);
        // Waits for loaded data; the screen can show before its request returns, and callers tap
        // rows that need that data.
        Screen.waitFor(() -> Screen.texts(detail).contains(storeName));
        return detail;
    }

    /**
     * Returns the activity started by the tap, taken from the detail's started intents by
     * Screen.follow.
     */
    static Activity open(Activity detail, int row) throws Exception {
        Stores.tap(detail, row);
        return Screen.follow(detail);
    }

    /** Saves an editor screen; the detail screen then shows what the server keeps. */
    private static void save(Activity detail, Activity editor, int button, String shown) throws Exception {
        Stores.tap(editor, button);
        // The toast is read only after the editor closes, because the success toast comes with the
        // saved reply.
        Screen.waitFor(editor::isFinishing);
        assertEquals("设置成功!", Screen.toast());
        // Robolectric does not pass a finished screen's result to its parent by itself, so the
        // detail would never refresh without this.
        Stores.back(detail, editor);
        Screen.waitFor(() -> Screen.texts(detail).contains(shown));
    }

    /**
     * Locks the server state because the server may change it while the test reads.
     */
    private JSONObject store(String stoId) {
        synchronized (backend.server.state) {
            return backend.server.state.find("stores", "stoId", stoId);
        }
    }
}
