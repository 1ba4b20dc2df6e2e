/*
 * Screen for adding a staff member to a store or, when the starting intent carries a Staff under
 * "data", editing that member. initialize fills the form and starts loading the store's roles. The
 * role list, the chosen index and the chosen role are shared by the load callback, the role dialog
 * and clickSave. clickSave validates the form and sends either the modify or the add request, and
 * each request closes the screen with RESULT_OK on success; onDestroy cancels whichever requests
 * were started.
 */
package com.jallevel.huihuibusiness.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.PhoneFormatCheckUtils;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.adapter.StaffRoleAdapter;
import com.jallevel.huihuibusiness.dialog.SelectStaffRoleDialog;
import com.jallevel.huihuibusiness.model.Staff;
import com.jallevel.huihuibusiness.model.StaffRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class EditStaffActivity extends BaseNoPresenterActivity {

    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.tvRole)
    TextView tvRole;
    @Bind(R.id.tvStoreName)
    TextView tvStoreName;
    /**
     * Roles for the current store. Each successful load replaces them, and the role dialog's
     * adapter is built from them; the list is empty until the load succeeds.
     */
    List<StaffRole> staffRoleList = new ArrayList<>();
    private String stoId = "";
    /**
     * selectIndex is the position of selectRole within staffRoleList, and the two change together;
     * selectRole stays null until a role is matched or picked, and clickSave refuses to save while
     * it is null.
     */
    private int selectIndex = 0;
    private StaffRole selectRole = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_staff;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("添加员工", true);
        stoId = getIntent().getStringExtra("stoId");
        tvStoreName.setText(MyAPP.getInstance().getStore().getName());
        // The "data" extra alone switches to edit mode; clickSave checks the extra again rather
        // than testing staff.
        if (getIntent().hasExtra("data")) {
            setToolbarTitle("修改员工", true);
            staff = (Staff) getIntent().getSerializableExtra("data");
            etName.setText(staff.getName());
            etPhone.setText(staff.getMobile());
            // Puts the cursor after the prefilled name. The phone field is disabled, so the mobile
            // that modifyStaff sends is the one loaded from the Staff.
            etName.setSelection(etName.getText().length());
            etPhone.setEnabled(false);
        }
        loadStaffRole(stoId);
    }

    private Call<?> loadStaffCall;

    private void loadStaffRole(String stoId) {
        // The store ID is appended directly to the role-list URL, and the request body is an empty
        // map.
        loadStaffCall = HttpUtil.executeBody(ApiUrl.getRoleList + stoId, new HashMap<String,
                Object>(), new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                List<StaffRole> staffRoles = object.getList("stoRoleVOList", StaffRole.class);
                // A response without "stoRoleVOList" leaves the previous list in place instead of
                // clearing it.
                if (staffRoles != null) {
                    staffRoleList.clear();
                    staffRoleList.addAll(staffRoles);
                }
                // In edit mode the member's numeric role ID is turned into a string and compared
                // with each role's id; for roleId 3 the role whose id is "3" is selected, and if
                // several match, the last one wins.
                if (staff != null) {
                    for (int i = 0; i < staffRoleList.size(); i++) {
                        if (staffRoleList.get(i).id.equals("" + staff.getRoleId
                                ())) {
                            selectIndex = i;
                            selectRole = staffRoleList.get(i);
                            tvRole.setText(selectRole.name);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message);
            }
        });
    }

    @OnClick(R.id.roleLayout)
    void clickRoleLayout() {
        // A fresh adapter and dialog are built on every click from the current staffRoleList, so
        // roles that loaded after an earlier click are included.
        final StaffRoleAdapter staffRoleAdapter = new StaffRoleAdapter();
        staffRoleAdapter.initData(staffRoleList);
        final SelectStaffRoleDialog selectStaffRoleDialog = new SelectStaffRoleDialog(mContext);
        selectStaffRoleDialog.setAdater(staffRoleAdapter);
        // Marks the previously chosen position so the dialog opens with it highlighted.
        if (selectRole != null) {
            staffRoleAdapter.clickItem(selectIndex);
        }

        selectStaffRoleDialog.setOnItemClickListener(new SelectStaffRoleDialog.OnItemClickListener() {
            @Override
            public void click(int position) {
                selectIndex = position;
                // The adapter's clickItem marks the position and returns the role at it, and that
                // role is what clickSave sends.
                selectRole = staffRoleAdapter.clickItem(position);
                tvRole.setText(selectRole.name);
                selectStaffRoleDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.btnSave)
    void clickSave() {
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        // The checks run in order and stop at the first failure, each showing its own tip: empty
        // name, empty phone, phone rejected by PhoneFormatCheckUtils, then no role chosen.
        if (StringUtil.isEmpty(name)) {
            showTips("请输入员工姓名");
        } else if (StringUtil.isEmpty(phone)) {
            showTips("请输入员工手机号码");
        } else if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            showTips("手机号码格式不正确");
        } else if (selectRole == null) {
            showTips("请选择岗位");
        } else if (getIntent().hasExtra("data")) {
            showProgressDialog();
            // The member's ID is sent as a string. The progress dialog shown here is dismissed in
            // both callbacks of the request.
            modifyStaff(staff.getId() + "", name, phone, selectRole.id);
        } else {
            showProgressDialog();
            addStaff(stoId, name, phone, selectRole.id);
        }
    }

    /**
     * The member being edited, or null when adding.
     */
    private Staff staff = null;
    private Call<?> modifyStaffCall;

    private void modifyStaff(String empId, String name, String mobile, String roleId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", empId);
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("roleId", roleId);
        // The user ID comes from shared preferences and is an empty string when none is stored.
        map.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, ""));
        modifyStaffCall = HttpUtil.executeBody(ApiUrl.modifyEmp, map, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                showTips("修改成功");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message);
            }
        });
    }

    private Call<?> addEmpCall;

    /**
     * Sends the same body as modifyStaff, except that it carries the store ID instead of the
     * member ID; on success it closes without a tip.
     */
    private void addStaff(String stoId, String name, String mobile, String roleId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("stoId", stoId);
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("roleId", roleId);
        map.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, ""));
        addEmpCall = HttpUtil.executeBody(ApiUrl.addEmp, map, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Each call field stays null until its request starts, so only requests that were actually
        // made get cancelled.
        super.onDestroy();
        if (addEmpCall != null) {
            addEmpCall.cancel();
        }
        if (loadStaffCall != null) {
            loadStaffCall.cancel();
        }
        if (modifyStaffCall != null) {
            modifyStaffCall.cancel();
        }
    }
}
