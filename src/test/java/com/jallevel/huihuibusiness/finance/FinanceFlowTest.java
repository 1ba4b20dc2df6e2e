package com.jallevel.huihuibusiness.finance;

import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.FinanceActivity;
import com.jallevel.huihuibusiness.activity.MainActivity;
import com.jallevel.huihuibusiness.activity.fragment.PaymentFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FinanceFlowTest {

    private static final String STORE = "惠客便利店(科技园店)";
    private static final int[] MAY_1 = {2024, 5, 1};
    private static final int[] MAY_31 = {2024, 5, 31};

    @Rule
    public Backend backend = new Backend();

    /** Job 34: income and expense totals and the flow for May, then only income, then only expense. */
    @Test
    public void incomeAndExpenseForARange() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", STORE);
        FinanceActivity finance = Fin.open(main, "财务管理");
        PaymentFragment payment = Fin.fragment(finance, PaymentFragment.class);
        Fin.pickDays(finance, payment, R.id.memu2Layout, MAY_1, MAY_31);
        Screen.waitFor(() -> Fin.text(payment, R.id.tvInAmount).equals("1626.40"));
        Fin.see(finance, "2024-05-09营业收入结算款");
        assertTrue(Fin.text(payment, R.id.tvMenu2), Fin.text(payment, R.id.tvMenu2).equals("2024/05/01 00:00\n2024/05/31 23:59"));
        assertTrue(Fin.text(payment, R.id.tvOutAmount).equals("554.00"));
        assertTrue(Screen.texts(finance).contains("-302.00元"));
        assertTrue(Screen.texts(finance).contains("+868.40元"));
        assertFalse(Screen.texts(finance).contains("+410.00元"));

        Fin.tap(finance, "资金流向");
        Fin.tap(finance, "收入");
        Fin.gone(finance, "-302.00元");
        assertTrue(Screen.texts(finance).contains("+202.00元"));
        assertTrue(Screen.texts(finance).contains("2024-05-19跨界盈利结算款"));

        Fin.tap(finance, "支出");
        Fin.see(finance, "-50.00元");
        assertFalse(Screen.texts(finance).contains("+868.40元"));
        assertTrue(Screen.texts(finance).contains("提现结算款"));
    }
}
