/*
 * Tests of full-cut campaigns under Robolectric against the Backend rule. openFullCut logs in,
 * builds FullCutActivity directly and waits for page 2 (finished campaigns) to list 国庆满减; pages 0
 * and 1 start empty. Adding goes through AddFullCutActivity: a name, a date range picked by
 * pickRange on SelectTimeActivity with its result handed back, and rule rows in layoutContainer
 * filled by fillRule. The form is submitted with its tvRightText, and the list is updated by
 * handing the form's result back with receiveResult.
 */
package com.jallevel.huihuibusiness.marketing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.AddFullCutActivity;
import com.jallevel.huihuibusiness.activity.FullCutActivity;
import com.jallevel.huihuibusiness.activity.SelectTimeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.jallevel.huihuibusiness.marketing.Marketing.page;
import static com.jallevel.huihuibusiness.marketing.Marketing.pickTimes;
import static com.jallevel.huihuibusiness.marketing.Marketing.tap;
import static com.jallevel.huihuibusiness.marketing.Marketing.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Full-cut campaigns (the screen is declared but nothing starts it, so the test starts it after login). */
@RunWith(RobolectricTestRunner.class)
public class FullCutTest {

    /**
     * Each test gets its own Backend, so an added campaign does not carry over.
     */
    @Rule
    public Backend backend = new Backend();


    private FullCutActivity openFullCut() throws Exception {
        Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        // setup() takes the screen through create, start and resume after the login has stored the
        // session.
        FullCutActivity fullCut = Robolectric.buildActivity(FullCutActivity.class).setup().get();
        Screen.waitFor(() -> texts(page(fullCut, 2)).contains("国庆满减"));
        return fullCut;
    }

    /** Lists by status, adds a campaign with a name, a time range and two rules, then deletes it. */
    @Test
    public void aCampaignIsListedAddedAndDeleted() throws Exception {
        FullCutActivity fullCut = openFullCut();
        // Each rule of a campaign is listed as 满<spend>元立减<cut>元.
        assertTrue(texts(page(fullCut, 2)).contains("满50元立减5元"));
        assertTrue(texts(page(fullCut, 2)).contains("满100元立减15元"));
        Screen.waitFor(() -> texts(page(fullCut, 0)).contains("暂无数据") && texts(page(fullCut, 1)).contains("暂无数据"));

        tap(fullCut.findViewById(R.id.tvRightText));
        Intent addIntent = shadowOf(fullCut).peekNextStartedActivity();
        AddFullCutActivity add = Screen.follow(fullCut);
        Screen.type(add.getWindow().getDecorView(), R.id.etName, "春节满减");
        pickRange(add, 2090, 1, 20, 2090, 2, 10);
        // The form starts with one rule row; this tap adds the second, which fillRule fills at row
        // 1.
        tap(add.findViewById(R.id.btnAddNext));
        fillRule(add, 0, "100", "10");
        fillRule(add, 1, "200", "30");
        tap(add.findViewById(R.id.tvRightText));
        Screen.waitFor(add::isFinishing);
        assertEquals("添加成功", Screen.toast());
        shadowOf(fullCut).receiveResult(addIntent, Activity.RESULT_OK, null);
        Screen.waitFor(() -> texts(page(fullCut, 0)).contains("春节满减"));
        assertTrue(texts(page(fullCut, 0)).contains("满100元立减10元"));
        assertTrue(texts(page(fullCut, 0)).contains("满200元立减30元"));

        // btnDel of the first row on page 0 asks for confirmation in a dialog before deleting.
        tap(page(fullCut, 0).findViewById(R.id.btnDel));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定要删除吗?"));
        confirm.findViewById(R.id.btnOK).performClick();
        Screen.waitFor(() -> texts(page(fullCut, 0)).contains("暂无数据"));
        assertEquals("删除成功!", Screen.toast());
    }

    /** The form's checks in order, the three-rule limit, and a rule the server refuses (cut not below spend). */
    @Test
    public void theCampaignFormRefusesWhatItChecks() throws Exception {
        FullCutActivity fullCut = openFullCut();
        tap(fullCut.findViewById(R.id.tvRightText));
        AddFullCutActivity add = Screen.follow(fullCut);
        View confirm = add.findViewById(R.id.tvRightText);

        // The checks come in this order: name, time, spend amount, cut amount.
        tap(confirm);
        assertEquals("请输入活动名称", Screen.toast());
        Screen.type(add.getWindow().getDecorView(), R.id.etName, "周末满减");
        tap(confirm);
        assertEquals("请设置活动时间", Screen.toast());
        pickRange(add, 2090, 5, 1, 2090, 5, 31);
        tap(confirm);
        assertEquals("请输入消费金额", Screen.toast());
        fillRule(add, 0, "100", "");
        tap(confirm);
        assertEquals("请输入立减金额", Screen.toast());

        View addNext = add.findViewById(R.id.btnAddNext);
        // These two taps bring the rows to three, the most allowed, and the add button is hidden.
        tap(addNext);
        tap(addNext);
        LinearLayout rules = (LinearLayout) add.findViewById(R.id.layoutContainer);
        assertEquals(3, rules.getChildCount());
        assertEquals(View.GONE, addNext.getVisibility());
        // Deleting from the end down to one row shows the add button again.
        tap(rules.getChildAt(2).findViewById(R.id.tvDel));
        tap(rules.getChildAt(1).findViewById(R.id.tvDel));
        assertEquals(1, rules.getChildCount());
        assertEquals(View.VISIBLE, addNext.getVisibility());
        // The last remaining row cannot be deleted, so the count stays 1.
        tap(rules.getChildAt(0).findViewById(R.id.tvDel));
        assertEquals(1, rules.getChildCount());

        fillRule(add, 0, "100", "100");
        tap(confirm);
        // A cut equal to the spend passes the form's checks and is refused by the server, so its
        // toast comes after the request.
        Screen.waitFor(() -> Screen.toast() != null);
        assertEquals("立减金额需大于0且小于消费金额", Screen.toast());
        fillRule(add, 0, "100", "20");
        tap(confirm);
        Screen.waitFor(add::isFinishing);
    }

    /**
     * Picks whole days: the start at 00:00 on the first date and the end at 23:59 on the second.
     */
    private static void pickRange(AddFullCutActivity add, int y, int m, int d, int y2, int m2, int d2) throws Exception {
        tap(add.findViewById(R.id.tvTime));
        Intent timeIntent = shadowOf(add).peekNextStartedActivity();
        SelectTimeActivity times = Screen.follow(add);
        pickTimes(times, y, m, d, 0, 0, y2, m2, d2, 23, 59);
        tap(times.findViewById(R.id.tvRightText));
        shadowOf(add).receiveResult(timeIntent, Activity.RESULT_OK, shadowOf(times).getResultIntent());
    }

    private static void fillRule(AddFullCutActivity add, int row, String full, String cut) {
        // The row must already exist, since getChildAt returns null for an index beyond the rows.
        View rule = ((ViewGroup) add.findViewById(R.id.layoutContainer)).getChildAt(row);
        Screen.type(rule, R.id.etSinglePay, full);
        Screen.type(rule, R.id.etCut, cut);
    }
}
