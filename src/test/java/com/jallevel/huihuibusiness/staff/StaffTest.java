/*
 * Exercises the merchant app's staff management under Robolectric: employees, roles and their
 * permission boxes, the recycle bin, form checks, and an added employee's own login. Every test
 * begins in staffScreen, which logs the merchant in and keeps the home activity in main. The
 * helpers find rows and boxes through the adapters' data, scroll them into view, and poll with
 * Screen.waitFor until a view holder shows them. Child screens report back only through
 * receiveResult, which save and confirmRole call with the child's own intent. Dialogs are read
 * from ShadowDialog's latest one, and each tap helper lets the main looper run once afterwards.
 */
package com.jallevel.huihuibusiness.staff;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.EditStaffActivity;
import com.jallevel.huihuibusiness.activity.MainActivity;
import com.jallevel.huihuibusiness.activity.ResetPwdActivity;
import com.jallevel.huihuibusiness.activity.StaffActivity;
import com.jallevel.huihuibusiness.activity.StaffAuthorityActivity;
import com.jallevel.huihuibusiness.activity.StaffRecycleBinActivity;
import com.jallevel.huihuibusiness.adapter.StaffAuthAdapter;
import com.jallevel.huihuibusiness.adapter.StaffManageAdapter;
import com.jallevel.huihuibusiness.model.Permission;
import com.jallevel.huihuibusiness.model.Staff;
import com.jallevel.huihuibusiness.model.SubPermission;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Employees and roles (岗位), the staff recycle bin, and an added employee's login gated by the role. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    /**
     * The store picked at both the merchant and the staff login.
     */
    private static final String STORE = "惠客便利店(科技园店)";

    /**
     * JUnit builds a new Backend for each test method and runs it as a rule around that test.
     */
    @Rule
    public Backend backend = new Backend();

    /** The merchant's main screen. */
    private MainActivity main;

    /** Add an employee with a role, edit it, disable and enable it. */
    @Test
    public void merchantAddsEditsAndDisablesAnEmployee() throws Exception {
        StaffActivity staff = staffScreen();
        EditStaffActivity add = open(staff, "添加员工");
        Screen.type(add.getWindow().getDecorView(), R.id.etName, "赵敏");
        Screen.type(add.getWindow().getDecorView(), R.id.etPhone, "13500135000");
        pickRole(add, "收银员");
        // Passing null skips the toast check for the add; only the edit expects 修改成功.
        save(staff, add, null);
        Screen.waitFor(() -> row(staff, "赵敏") != null);
        assertEquals("13500135000", rowText(staff, "赵敏", R.id.tvMobile));
        assertEquals("收银员", rowText(staff, "赵敏", R.id.tvStation));

        press(row(staff, "赵敏").findViewById(R.id.tvEdit));
        EditStaffActivity edit = Screen.follow(staff);
        Screen.waitFor(() -> Screen.texts(edit).contains("收银员"));
        assertTrue(Screen.texts(edit).contains("修改员工"));
        // Once an employee exists its phone is fixed; only the name and role change.
        assertFalse(edit.findViewById(R.id.etPhone).isEnabled());
        Screen.type(edit.getWindow().getDecorView(), R.id.etName, "赵敏敏");
        pickRole(edit, "店长");
        save(staff, edit, "修改成功");
        Screen.waitFor(() -> row(staff, "赵敏敏") != null);
        assertEquals("店长", rowText(staff, "赵敏敏", R.id.tvStation));

        press(row(staff, "赵敏敏").findViewById(R.id.tvDel));
        // On an active employee this button disables it after confirmation, and its label then
        // reads 启用.
        assertTrue(dialogShows("是否停用员工?"));
        dialogClick("确定");
        Screen.waitFor(() -> "启用".equals(rowText(staff, "赵敏敏", R.id.tvDel)));
        press(row(staff, "赵敏敏").findViewById(R.id.tvDel));
        assertTrue(dialogShows("是否启用员工?"));
        dialogClick("确定");
        // Enabling turns the label back to 停用.
        Screen.waitFor(() -> "停用".equals(rowText(staff, "赵敏敏", R.id.tvDel)));
    }

    /** Add a role with ticked permissions; edit one (name locked): clearing a group's 查看 clears the group. */
    @Test
    public void merchantAddsAndEditsARole() throws Exception {
        StaffActivity staff = staffScreen();
        // Switches to the role page, where 添加岗位 is.
        press(staff.findViewById(R.id.station_header_layout));
        StaffAuthorityActivity add = open(staff, "添加岗位");
        // The permission list counts as loaded once 评价管理 shows.
        Screen.waitFor(() -> Screen.texts(add).contains("评价管理"));
        Screen.type(add.getWindow().getDecorView(), R.id.etName, "库管");
        // Ticking a feature also ticks its group's 查看, as the next line checks.
        tick(add, "员工管理", "添加员工");
        assertTrue(ticked(add, "员工管理", "查看"));
        tick(add, "蓝牙打印", "查看");
        confirmRole(staff, add);
        Screen.waitFor(() -> Screen.texts(staff).contains("库管"));

        StaffAuthorityActivity kuguan = openRole(staff, "库管");
        Screen.waitFor(() -> Screen.texts(kuguan).contains("评价管理"));
        assertTrue(ticked(kuguan, "员工管理", "添加员工"));
        assertTrue(ticked(kuguan, "蓝牙打印", "查看"));
        assertFalse(ticked(kuguan, "员工管理", "删除员工"));
        // Groups left untouched stay unticked.
        assertFalse(ticked(kuguan, "评价管理", "查看"));

        StaffAuthorityActivity cashier = openRole(staff, "收银员");
        Screen.waitFor(() -> Screen.texts(cashier).contains("评价管理"));
        // An existing role's name cannot be edited.
        assertFalse(cashier.findViewById(R.id.etName).isEnabled());
        assertTrue(ticked(cashier, "数据看板", "交易流水"));
        // Clearing 查看 also clears 交易流水 in the same group.
        tick(cashier, "数据看板", "查看");
        assertFalse(ticked(cashier, "数据看板", "交易流水"));
        tick(cashier, "会员管理", "查看");
        confirmRole(staff, cashier);

        StaffAuthorityActivity again = openRole(staff, "收银员");
        Screen.waitFor(() -> Screen.texts(again).contains("评价管理"));
        assertFalse(ticked(again, "数据看板", "查看"));
        assertFalse(ticked(again, "数据看板", "交易流水"));
        assertTrue(ticked(again, "会员管理", "查看"));
        // 扫码收款 was not touched and keeps its tick through the save.
        assertTrue(ticked(again, "扫码收款", "查看"));
    }

    /**
     * An employee added here sets a first password on the staff login and logs in; the items of the role
     * picked for it then decide what the home page and the staff screens allow.
     */
    @Test
    public void anAddedEmployeeLogsInAndTheRoleGatesWhatItMayDo() throws Exception {
        StaffActivity staff = staffScreen();
        press(staff.findViewById(R.id.station_header_layout));
        StaffAuthorityActivity role = open(staff, "添加岗位");
        Screen.waitFor(() -> Screen.texts(role).contains("评价管理"));
        Screen.type(role.getWindow().getDecorView(), R.id.etName, "店员");
        // The new role gets only 员工管理 / 添加员工, together with that group's 查看.
        tick(role, "员工管理", "添加员工");
        confirmRole(staff, role);
        Screen.waitFor(() -> Screen.texts(staff).contains("店员"));
        // Back to the employee page before adding the employee.
        press(staff.findViewById(R.id.staff_header_layout));
        EditStaffActivity add = open(staff, "添加员工");
        Screen.type(add.getWindow().getDecorView(), R.id.etName, "赵敏");
        Screen.type(add.getWindow().getDecorView(), R.id.etPhone, "13500135000");
        pickRole(add, "店员");
        save(staff, add, null);
        Screen.waitFor(() -> row(staff, "赵敏") != null);

        // Logs the merchant out so the staff login below starts without the merchant's token.
        logout(main);
        setFirstPassword("13500135000", "135135");
        MainActivity home = Flows.staff("13500135000", "135135", STORE);
        View staffTile = home.findViewById(R.id.staffManagerLayout);
        View reviewTile = home.findViewById(R.id.reviewLayout);
        // A dimmed tile marks a feature the role lacks. The staff tile stays at full alpha because
        // the role has 员工管理.
        Screen.waitFor(() -> reviewTile.getAlpha() < 1f && staffTile.getAlpha() == 1f);
        press(reviewTile);
        assertEquals("您无此权限哦！", Screen.toast());

        StaffActivity own = open(home, "员工管理");
        Screen.waitFor(() -> row(own, "赵敏") != null);
        // Delete, edit and the role page are all outside the role, and each answers with the same
        // toast.
        for (View denied : new View[]{row(own, "李娜").findViewById(R.id.tvShanChu), row(own, "李娜").findViewById(R.id.tvEdit),
                own.findViewById(R.id.station_header_layout)}) {
            // Clears earlier toasts so each assertion reads the toast of its own press.
            ShadowToast.reset();
            press(denied);
            assertEquals("暂无该功能权限,请联系店主开通", Screen.toast());
        }
        click(own, "添加员工");
        // 添加员工 is allowed, so the tap starts the employee form.
        assertEquals(EditStaffActivity.class.getName(), shadowOf(own).getNextStartedActivity().getComponent().getClassName());
    }

    /** The recycle bin (started directly, nothing in the app starts it) restores a deleted employee to the staff list. */
    @Test
    public void aDeletedEmployeeIsRestoredFromTheRecycleBin() throws Exception {
        StaffActivity staff = staffScreen();
        // tvShanChu deletes, whereas tvDel disables.
        press(row(staff, "王强").findViewById(R.id.tvShanChu));
        assertTrue(dialogShows("是否删除员工?"));
        dialogClick("确定");
        Screen.waitFor(() -> row(staff, "王强") == null);

        // Built directly with setup, so it is taken to resumed without a launching intent from the
        // app.
        StaffRecycleBinActivity bin = Robolectric.buildActivity(StaffRecycleBinActivity.class).setup().get();
        Screen.waitFor(() -> Screen.texts(bin).contains("王强"));
        assertTrue(Screen.texts(bin).contains("回收站"));
        click(bin, "恢复");
        assertTrue(dialogShows("是否还原并启用员工?"));
        dialogClick("确定");
        Screen.waitFor(() -> Screen.texts(bin).contains("暂无数据") && row(staff, "王强") != null);
        // The restored employee is enabled, so its button offers 停用.
        assertEquals("停用", rowText(staff, "王强", R.id.tvDel));
    }

    /** The employee and role forms' own checks, and the server refusing a phone already on the staff. */
    @Test
    public void formsRefuseWhatIsMissingOrWrong() throws Exception {
        StaffActivity staff = staffScreen();
        EditStaffActivity add = open(staff, "添加员工");
        View form = add.getWindow().getDecorView();
        click(add, "保存");
        assertEquals("请输入员工姓名", Screen.toast());
        Screen.type(form, R.id.etName, "李娜");
        click(add, "保存");
        assertEquals("请输入员工手机号码", Screen.toast());
        // Seven digits fail the format check before the role is looked at.
        Screen.type(form, R.id.etPhone, "1390013");
        click(add, "保存");
        assertEquals("手机号码格式不正确", Screen.toast());
        Screen.type(form, R.id.etPhone, "13900139000");
        click(add, "保存");
        assertEquals("请选择岗位", Screen.toast());
        pickRole(add, "收银员");
        click(add, "保存");
        // 李娜 is already on this store's staff, so the server's refusal arrives as a toast and the
        // form stays open.
        Screen.waitFor(() -> "该手机号已是本店员工".equals(Screen.toast()));
        assertFalse(add.isFinishing());

        press(staff.findViewById(R.id.station_header_layout));
        StaffAuthorityActivity role = open(staff, "添加岗位");
        Screen.waitFor(() -> Screen.texts(role).contains("评价管理"));
        // Confirming a role with no name is refused.
        click(role, "确定");
        assertEquals("请输入岗位名称", Screen.toast());
    }

    // ---- helpers ----

    /** Merchant login → home tile 员工管理 → the staff screen with its list loaded. */
    private StaffActivity staffScreen() throws Exception {
        // Keeps the home activity in main for a later logout.
        main = Flows.merchant("13800138000", "123456", STORE);
        Screen.waitFor(() -> Screen.texts(main).contains("今日收款(元)"));
        StaffActivity staff = open(main, "员工管理");
        // Waiting for 岗位列表 as well ensures the role page is present, which openRole reaches as
        // fragment 1.
        Screen.waitFor(() -> row(staff, "王强") != null && Screen.texts(staff).contains("岗位列表"));
        return staff;
    }

    /** A tap, then the main looper runs (ButterKnife takes one tap per looper turn). */
    private static void click(Activity activity, String text) throws Exception {
        Screen.click(activity, text);
        Screen.waitFor(() -> true);
    }

    private static void press(View view) throws Exception {
        view.performClick();
        Screen.waitFor(() -> true);
    }

    /**
     * Taps the text and starts the activity that tap asked for.
     */
    private static <T extends Activity> T open(Activity from, String text) throws Exception {
        click(from, text);
        return Screen.follow(from);
    }

    /** Taps a role on the 岗位管理 page. */
    private static StaffAuthorityActivity openRole(StaffActivity staff, String name) throws Exception {
        // Fragment 1 of StaffActivity is the role page; fragment 0, read by staffPage, is the
        // employee page.
        clickIn(staff.getSupportFragmentManager().getFragments().get(1).getView(), name);
        Screen.waitFor(() -> true);
        return Screen.follow(staff);
    }

    /** Opens the role picker (again while the roles are still loading) and taps the role. */
    private static void pickRole(Activity edit, String name) throws Exception {
        final ListView[] list = new ListView[1];
        Screen.waitFor(() -> {
            // Each round opens the picker again, because a dialog opened before the roles arrived
            // has an empty list.
            press(edit.findViewById(R.id.roleLayout));
            list[0] = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv);
            if (list[0].getAdapter().getCount() > 0) {
                return true;
            }
            // The empty dialog is closed so that the next round's getLatestDialog returns the new
            // one.
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        });
        // Each item's view is built from the adapter to read its name. Every match is clicked, so
        // duplicate names are clicked in turn.
        for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
            View item = list[0].getAdapter().getView(i, null, list[0]);
            if (name.contentEquals(((TextView) item.findViewById(R.id.tvName)).getText())) {
                list[0].performItemClick(item, i, i);
            }
        }
        // The form's role field must show the name, so a name missing from the list fails here.
        assertEquals(name, ((TextView) edit.findViewById(R.id.tvRole)).getText().toString());
    }

    /** 保存 on the employee form; the form closes with RESULT_OK, which goes back to the staff list. */
    private static void save(StaffActivity staff, EditStaffActivity form, String tip) throws Exception {
        click(form, "保存");
        // The form finishes only on a successful save; a refused save keeps this wait going.
        Screen.waitFor(form::isFinishing);
        if (tip != null) {
            assertEquals(tip, Screen.toast());
        }
        // Robolectric does not pass the result on by itself, and the form's own intent identifies
        // the request being answered.
        shadowOf(staff).receiveResult(form.getIntent(), Activity.RESULT_OK, null);
    }

    /** 确定 on the role screen: 修改成功, and the result goes back to the role list. */
    private static void confirmRole(StaffActivity staff, StaffAuthorityActivity role) throws Exception {
        click(role, "确定");
        Screen.waitFor(role::isFinishing);
        // Saving a role toasts 修改成功 whether the role is new or edited.
        assertEquals("修改成功", Screen.toast());
        shadowOf(staff).receiveResult(role.getIntent(), Activity.RESULT_OK, null);
    }

    /** Taps the box of a permission on the role screen (scrolling its row into view). */
    private static void tick(StaffAuthorityActivity role, String group, String feature) throws Exception {
        press(box(role, group, feature));
    }

    private static boolean ticked(StaffAuthorityActivity role, String group, String feature) throws Exception {
        View box = box(role, group, feature);
        // Feature index 0 sits in itemLayout1 with imgBox1; any later index sits in itemLayout2
        // with imgBox2.
        ImageView img = box.findViewById(box.getId() == R.id.itemLayout1 ? R.id.imgBox1 : R.id.imgBox2);
        // A box counts as ticked when its image was made from icon_checkbox_true.
        return shadowOf(img.getDrawable()).getCreatedFromResId() == R.mipmap.icon_checkbox_true;
    }

    private static View box(StaffAuthorityActivity role, String group, String feature) throws Exception {
        RecyclerView list = role.findViewById(R.id.recycleView);
        // Reads the adapter's data to get the row position and the feature's index within its
        // group.
        List<Permission> rows = ((StaffAuthAdapter) list.getAdapter()).getDatas();
        for (int p = 0; p < rows.size(); p++) {
            List<SubPermission> subs = rows.get(p).submenulist;
            for (int i = 0; i < subs.size(); i++) {
                if (group.equals(rows.get(p).AuthorityName) && feature.equals(subs.get(i).featureName)) {
                    // Scrolls to the permission row and waits for its view holder, since rows off
                    // screen have none.
                    list.scrollToPosition(p);
                    final int at = p;
                    Screen.waitFor(() -> list.findViewHolderForAdapterPosition(at) != null);
                    return list.findViewHolderForAdapterPosition(at).itemView
                            .findViewById(i == 0 ? R.id.itemLayout1 : R.id.itemLayout2);
                }
            }
        }
        // An unknown group or feature fails the test.
        throw new AssertionError("no " + group + "/" + feature);
    }

    /** The staff list's row of the name, scrolled into view; null when the list has none. */
    private static View row(StaffActivity staff, String name) throws Exception {
        RecyclerView list = staffPage(staff).findViewById(R.id.recycleView);
        View[] found = new View[1];
        Screen.waitFor(() -> {
            // Cleared on each poll so that a row which has left the list is not kept.
            found[0] = null;
            List<Staff> rows = ((StaffManageAdapter) list.getAdapter()).getDatas();
            for (int p = 0; p < rows.size(); p++) {
                if (name.equals(rows.get(p).getName())) {
                    list.scrollToPosition(p);
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
                    // Retries until the holder exists and shows this name, since a recycled holder
                    // can still carry another row's text.
                    if (holder == null || !name.contentEquals(((TextView) holder.itemView.findViewById(R.id.tvName)).getText())) {
                        return false;
                    }
                    found[0] = holder.itemView;
                }
            }
            // Once all rows are checked the wait ends: with no match the result stays null, and
            // with several matches the last one is kept.
            return true;
        });
        return found[0];
    }

    private static String rowText(StaffActivity staff, String name, int id) throws Exception {
        return ((TextView) row(staff, name).findViewById(id)).getText().toString();
    }

    private static View staffPage(StaffActivity staff) {
        // Fragment 0 is the employee list page.
        Fragment page = staff.getSupportFragmentManager().getFragments().get(0);
        return page.getView();
    }

    private static boolean dialogShows(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    private static void dialogClick(String text) throws Exception {
        clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        Screen.waitFor(() -> true);
    }

    /** Taps the view showing the text under root, or its nearest clickable parent. */
    private static void clickIn(View root, String text) {
        View view = find(root, text);
        // Climbs from the matched text to the nearest ancestor with a click listener, such as the
        // row layout around a label.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View root, String text) {
        // Searches depth first; the first TextView whose text equals text is returned.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 我的/更多 tab → 退出登录 → 确定. */
    private static void logout(MainActivity main) throws Exception {
        press(main.findViewById(R.id.tvMore));
        Screen.waitFor(() -> main.findViewById(R.id.btnLogout) != null);
        press(main.findViewById(R.id.btnLogout));
        dialogClick("确定");
        // The default "x" means a missing token does not look logged out; only an emptied token
        // ends the wait.
        Screen.waitFor(() -> SPUtils.getPrefString(main, SPConstanst.TOKEN, "x").isEmpty());
        // Leaves no queued start from the logout for later follow or getNextStartedActivity calls.
        drainStarted(main);
    }

    /** Forgets the screens started so far that the test does not follow (Robolectric keeps one list for all). */
    private static void drainStarted(Activity any) {
        // Takes and drops each queued intent until none is left.
        while (shadowOf(any).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** Staff login tab: a phone with no password offers 立即设置 → set the password with the SMS code (read off the stand-in's console). */
    private static void setFirstPassword(String phone, String password) throws Exception {
        AppCompatActivity login = Flows.loginScreen();
        // Waits for the login screen's USER_ID value before going on.
        Screen.waitFor(() -> !SPUtils.getPrefString(login, SPConstanst.USER_ID, "").isEmpty());
        press(login.findViewById(R.id.staff_header_layout));
        // Fragment 1 of the login screen is the staff login page.
        View page = login.getSupportFragmentManager().getFragments().get(1).getView();
        Screen.type(page, R.id.etName, phone);
        TextView button = page.findViewById(R.id.buttonLogin);
        // For a phone with no password, the login button's text changes to 立即设置.
        Screen.waitFor(() -> "立即设置".contentEquals(button.getText()));
        press(button);
        ActivityController<ResetPwdActivity> screen =
                Robolectric.buildActivity(ResetPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        ResetPwdActivity reset = screen.get();
        assertTrue(Screen.texts(reset).contains("设置登录密码"));
        PrintStream console = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Redirects System.out to catch the line printed when the code is sent.
        System.setOut(new PrintStream(seen, true, "UTF-8"));
        try {
            click(reset, "获取验证码");
            Screen.waitFor(() -> seen.toString("UTF-8").contains("SMS to " + phone));
        } finally {
            // Restored in finally so a failed wait does not leave System.out redirected.
            System.setOut(console);
        }
        // The digits after "SMS to <phone>: " are the code.
        Matcher code = Pattern.compile("SMS to " + phone + ": (\\d+)").matcher(seen.toString("UTF-8"));
        assertTrue(code.find());
        View form = reset.getWindow().getDecorView();
        Screen.type(form, R.id.etSmsCode, code.group(1));
        Screen.type(form, R.id.etNewPwd, password);
        click(reset, "确认");
        // The screen finishes once the password is set.
        Screen.waitFor(reset::isFinishing);
        drainStarted(reset);
        // Gone as on a device once finished: its SMS countdown ticks on for a minute and must lay out nothing later.
        screen.pause().stop().destroy();
    }
}
