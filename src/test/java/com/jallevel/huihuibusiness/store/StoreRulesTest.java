/*
 * Checks the refusals of the store screens and the server: each wrong input shows its own message,
 * and nothing is saved or started. The first test reuses EditStoreTest.detail and open to reach
 * the editors. It covers an empty phone, equal start and end hours, an emptied environment set,
 * the six-picture cap, and three refused QR codes sent through bind. The second test covers
 * certification without a licence photo, and confirming the free tier, which starts no pay screen
 * and creates no order. @Before clears the static picture list shared with EditStoreTest.
 */
package com.jallevel.huihuibusiness.store;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.jallevel.baselib.widget.mutiPicturePicker.ImageTemp;
import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks the store screens and the stand-in make: each harmless mistake shows its own message. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreRulesTest {

    /**
     * Provides the server whose certOrders table must stay empty in the second test.
     */
    @Rule
    public Backend backend = new Backend();
    /**
     * Holds the six PNGs picked for the picture cap.
     */
    @Rule
    public TemporaryFolder photos = new TemporaryFolder();

    /**
     * Runs before each test; clears the static picture list so the two-child wait below sees only
     * the stored picture.
     */
    @Before
    public void noPicturesLeftByAnotherTest() {
        // screens are not destroyed between tests here: the environment screen's shared list is emptied as its onDestroy does
        ImageTemp.imageItems.clear();
    }

    @Test
    public void theDetailEditorsRefuseWhatTheyCannotSave() throws Exception {
        // The detail is left open while each editor below is opened from it in turn.
        Activity detail = EditStoreTest.detail(Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)"), "惠客便利店(科技园店)");

        Activity phone = EditStoreTest.open(detail, R.id.storeTelLayout);
        // The delete icon clears the phone field, so confirming sends nothing.
        Stores.tap(phone, R.id.imgDel);
        Stores.tap(phone, R.id.btnConfirm);
        assertEquals("请输入门店电话", Screen.toast());

        Activity hours = EditStoreTest.open(detail, R.id.timeLayout);
        ((WheelView) hours.findViewById(R.id.timepickerEnd).findViewById(R.id.hour)).setCurrentItem(6);
        // With the end hour wheel set to item 6, end and start are the same time, so the screen
        // refuses before saving.
        Stores.tap(hours, R.id.tvRightText);
        assertEquals("开始时间和结束时间不能相同哦", Screen.toast());

        // the only environment picture removed: nothing to upload, the empty set is saved
        Activity environment = EditStoreTest.open(detail, R.id.storeEnvironmentLayout);
        GridView grid = (GridView) environment.findViewById(R.id.addpic_grid);
        // Two children: the one stored picture and the add cell.
        Screen.waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).findViewById(R.id.ivDel).performClick();
        Stores.tap(environment, R.id.tvRightText);
        Screen.waitFor(environment::isFinishing);
        // This editor's success toast has no exclamation mark, unlike the other editors.
        assertEquals("设置成功", Screen.toast());
        Stores.back(detail, environment);
        // With no pictures, the detail row shows "去上传" in place of the pictures.
        Screen.waitFor(() -> Screen.texts(detail).contains("去上传"));

        // at most six environment pictures: with six the last cell is a picture, not the add cell
        environment = EditStoreTest.open(detail, R.id.storeEnvironmentLayout);
        GridView grid6 = (GridView) environment.findViewById(R.id.addpic_grid);
        // The set is empty now, so the last cell is the add cell and the click opens the picker.
        grid6.performItemClick(null, grid6.getCount() - 1, 0);
        String[] six = new String[6];
        for (int i = 0; i < six.length; i++) {
            six[i] = Stores.png(photos.getRoot(), "room" + i, Color.rgb(40 * i, 100, 150));
        }
        // Six pictures fill the cap, so the grid has no add cell and the next click lands on a
        // picture.
        Stores.pick(environment, six);
        grid6.performItemClick(null, grid6.getCount() - 1, 0);
        assertEquals("最多选择6张图片", Screen.toast());
        // The click only shows the cap toast; no picker is started.
        assertNull(shadowOf(environment).getNextStartedActivity());

        // QR codes: none typed, one of another store, one that was never printed
        Stores.tap(detail, R.id.qrCodeLayout);
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // An empty code is refused on the screen, and the dialog stays open.
        dialog.findViewById(R.id.btnQRCodeOK).performClick();
        assertEquals("请输入二维码", Screen.toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The code the detail already shows is bound, so the server refuses it.
        bind(detail, "D2H6T8");
        assertEquals("该二维码已被绑定", Screen.toast());
        bind(detail, "Z9Z9Z9");
        assertEquals("二维码ID不存在", Screen.toast());
        // After both refusals the detail still shows the old code.
        assertTrue(Screen.texts(detail).contains("D2H6T8"));
    }

    /**
     * Certification asks for the licence photo first; confirming the free tier just closes the
     * tier screen.
     */
    @Test
    public void certificationAsksForEachPhotoAndAFreeTierNeedsNoPayment() throws Exception {
        Activity main = Flows.merchant("13600136000", "888888", "陈记面馆");
        // The same merchant's other store, which the list below finds by the same name.
        Activity detail = EditStoreTest.detail(main, "陈记面馆");
        Activity cert = EditStoreTest.open(detail, R.id.auditLayout);
        Stores.tap(cert, R.id.business_licence_header_layout);
        // Confirming with no licence photo picked gives the licence-photo toast.
        Stores.tap(cert, R.id.tvRightText);
        assertEquals("请选择营业执照照片", Screen.toast());
        // Closed without a result so the next steps start from the main screen.
        cert.finish();

        Activity stores = Stores.myStores(main, "陈记面馆");
        Stores.row(stores, "陈记面馆").findViewById(R.id.tvFee).performClick();
        Activity versions = Screen.follow(stores);
        Screen.waitFor(() -> Screen.texts(versions).contains("普通商家"));
        // Confirms the tier shown as selected, "普通商家"; the asserts below expect no payment to
        // follow.
        Stores.tap(versions, R.id.btnConfim);
        assertTrue(versions.isFinishing());
        assertNull(shadowOf(versions).getNextStartedActivity());
        synchronized (backend.server.state) {
            // Locks the server state and checks that certOrders is still empty.
            assertTrue(backend.server.state.table("certOrders").isEmpty());
        }
    }

    /**
     * Opens the QR dialog, types the code and confirms; it returns once the swipe refresh has
     * stopped, so the caller's toast check reads the reply's toast.
     */
    private static void bind(Activity detail, String code) throws Exception {
        Stores.tap(detail, R.id.qrCodeLayout);
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.etQRCode)).setText(code);
        dialog.findViewById(R.id.btnQRCodeOK).performClick();
        Screen.waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) detail.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }
}
