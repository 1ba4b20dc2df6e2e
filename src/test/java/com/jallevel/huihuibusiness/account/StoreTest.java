/*
 * Checks store switching and per-store state after logging in through the shared Flows helpers. It
 * covers a merchant moving to the master store, an employee's per-store permissions, and the
 * outcomes for a disabled employee record and for a store under review. The tests follow activity
 * starts by hand and drop the starts they do not follow, so each started check reads the start it
 * means.
 */
package com.jallevel.huihuibusiness.account;

import android.app.Activity;

import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.Start;
import com.jallevel.huihuibusiness.activity.ChangeStoreActivity;
import com.jallevel.huihuibusiness.activity.MainActivity;
import com.jallevel.huihuibusiness.activity.master.MasterMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Rule
    public Backend backend = new Backend();


    /** A merchant switches from a store to its master store, which opens (and later resumes in) the master screen. */
    @Test
    public void aMerchantSwitchesToTheMasterStore() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        Screen.waitFor(() -> Screen.texts(main).contains("今日收款(元)"));
        // Clears starts left over from login, so the started check below sees the store list's
        // start.
        Ui.drop();
        main.findViewById(R.id.tvChangeStore).performClick();
        assertTrue(Ui.started(ChangeStoreActivity.class));
        Activity stores = Screen.follow(main);
        Screen.waitFor(() -> Screen.texts(stores).contains("惠客生活超市(总店)"));
        assertTrue(Screen.texts(stores).contains("切换店铺"));
        Screen.click(stores, "惠客生活超市(总店)");
        assertTrue(Ui.started(MasterMainActivity.class));
        Activity master = Screen.follow(stores);
        assertTrue(Screen.texts(master).contains("门店管理"));
        // After the switch, exactly one push tag is set: the master store's.
        assertEquals(Collections.singleton("sto30002"), JPushInterface.getTags());

        Ui.drop();
        // Relaunching the app leads to a main screen that finishes at once and has started the
        // master screen, so the master store choice is kept.
        MainActivity resumed = Screen.follow(Start.launch());
        assertTrue(resumed.isFinishing());
        assertTrue(Ui.dropAll(MasterMainActivity.class));
    }

    /** An employee's pick loads that store's permission items and employee record. */
    @Test
    public void anEmployeesPickLoadsItsPermissions() throws Exception {
        MainActivity main = Flows.staff("13900139000", "654321", "惠客便利店(科技园店)");
        Screen.waitFor(() -> Screen.texts(main).contains("今日收款(元)"));
        // The picked store's employee record is now held by the application singleton.
        assertEquals("50001", MyAPP.getInstance().getEmp().getId());
        main.findViewById(R.id.tvMember).performClick();
        // The member entry is outside the permissions loaded for this store, so tapping it only
        // toasts.
        assertEquals("暂无该功能权限,请联系店主开通", Screen.toast());
    }

    /** A store whose employee record is disabled can't be picked; a store under review opens with a tip. */
    @Test
    public void disabledAndUnauditedStores() throws Exception {
        MainActivity main = Flows.staff("13900139000", "654321", "惠客便利店(科技园店)");
        Screen.waitFor(() -> Screen.texts(main).contains("今日收款(元)"));
        Ui.drop();
        main.findViewById(R.id.tvChangeStore).performClick();
        Activity stores = Screen.follow(main);
        Screen.waitFor(() -> Screen.texts(stores).contains("惠客生活超市(总店)"));
        Screen.click(stores, "惠客生活超市(总店)");
        Screen.waitFor(() -> "获取权限出错:该员工账号已被停用,请联系商家".equals(Screen.toast()));
        assertTrue(!stores.isFinishing());

        Ui.drop();
        // Another merchant whose store is under review still reaches main, with a toast, and the
        // intent marks it as coming from login.
        MainActivity other = Flows.merchant("13600136000", "888888", "陈记面馆");
        assertTrue(ShadowToast.showedToast("该店铺尚在审核中"));
        assertTrue(other.getIntent().getBooleanExtra("login", false));
    }
}
