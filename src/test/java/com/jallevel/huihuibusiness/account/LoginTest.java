package com.jallevel.huihuibusiness.account;

import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void aMerchantLogsInAndPicksAStore() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        Screen.waitFor(() -> Screen.texts(main).contains("今日收款(元)"));
        assertTrue(Screen.texts(main).contains("惠客便利店(科技园店)"));
    }

    @Test
    public void anEmployeeLogsInAndPicksAStore() throws Exception {
        MainActivity main = Flows.staff("13900139000", "654321", "惠客便利店(科技园店)");
        Screen.waitFor(() -> Screen.texts(main).contains("今日收款(元)"));
        assertTrue(Screen.texts(main).contains("惠客便利店(科技园店)"));
    }
}
