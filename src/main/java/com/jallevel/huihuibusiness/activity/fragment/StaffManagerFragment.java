/*
 * Shows a paged, pull-to-refresh list of a store's staff and lets the user add, edit, enable or
 * disable, and delete entries. loadStaff posts stoId, pageNo and pageSize to the employee-list
 * endpoint, then either replaces or extends the datas list that the adapter renders. Adapter
 * callbacks and the add button each check a permission code first. They then either open
 * EditStaffActivity or confirm in a TipsDialog and send a status or delete request. Each
 * successful change, and any RESULT_OK return from the editor, ends in pullToRefresh, which
 * restarts paging at page 1.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.jallevel.baselib.activity.fragment.BaseListRefreshFragment;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.MultiItemTypeAdapter;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.dialog.TipsDialog;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.EditStaffActivity;
import com.jallevel.huihuibusiness.adapter.StaffManageAdapter;
import com.jallevel.huihuibusiness.helper.PermissionChecker;
import com.jallevel.huihuibusiness.model.Staff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StaffManagerFragment extends BaseListRefreshFragment {

    /**
     * Both request codes are passed to the editor, but onActivityResult refreshes on any RESULT_OK
     * without checking which one came back.
     */
    private static final int REQUEST_MODIFY = 1;
    private static final int REQUEST_ADD = 2;

    private final Integer pageSize = 10;

    StaffManageAdapter commonAdapter;
    /**
     * The same instance is handed to StaffManageAdapter in getAdapter, so loadStaff changes this
     * list in place and then notifies, rather than giving the adapter a new list.
     */
    List<Staff> datas = new ArrayList<>();
    /**
     * Current 1-based page. Only pullToRefresh, loadMore and a failed loadMore change it, and
     * loadStaff reads it when building the request.
     */
    private Integer pageNo = 1;

    /**
     * initialize replaces this with the app's store id before the first request; the loads and the
     * editor extras all use the replaced value.
     */
    private String stoId = "95976";

    @Override
    protected void initialize() {
        super.initialize();
        stoId = MyAPP.getInstance().getStoId() + "";
        // The spinner is shown before the first page load; both load callbacks hide it again.
        showRefreshLayout(true);
        loadStaff(stoId, true);

        // commonAdapter is assigned only in getAdapter, so that must already have run before these
        // listener calls dereference it.
        commonAdapter.setOnModifyListener(new StaffManageAdapter.OnModifyListener() {
            @Override
            public void modify(View view, final Staff staff) {

                if (PermissionChecker.isAllow("158")) {
                    Intent intent = new Intent(mContext, EditStaffActivity.class);
                    intent.putExtra("data", staff);
                    intent.putExtra("stoId", stoId);
                    startActivityForResult(intent, REQUEST_MODIFY);
                } else {
                    Toast.makeText(getContext(), R.string.feature_not_allow, Toast.LENGTH_SHORT).show();
                }
            }
        });
        commonAdapter.setOnDeleteListener(new StaffManageAdapter.OnDeleteListener() {
            @Override
            public void delete(View view, final Staff staff) {

                if (PermissionChecker.isAllow("159")) {
                    final TipsDialog tipsDialog = new TipsDialog(mContext);
                    // A status of 0 leads to the disable prompt and any other value to the enable
                    // prompt; the click handler below re-reads the status to pick the matching
                    // request.
                    if (staff.getStatus() == 0) {
                        tipsDialog.setMessage("是否停用员工?");
                    } else {
                        tipsDialog.setMessage("是否启用员工?");
                    }
                    tipsDialog.setOkListener("", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (staff.getStatus() == 0) {
                                // The spinner is shown here because enableEmp and disableEmp,
                                // unlike deleteStaff, do not show it themselves; their callbacks
                                // hide it.
                                showRefreshLayout(true);
                                disableEmp(staff.getId());
                            } else {
                                showRefreshLayout(true);
                                enableEmp(staff.getId());
                            }
                            tipsDialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(getContext(), R.string.feature_not_allow, Toast.LENGTH_SHORT).show();
                }
            }
        });
        commonAdapter.setOnShanChuListener(new StaffManageAdapter.OnShanChuListener() {
            @Override
            public void shanchu(View view, final Staff staff) {

                if (PermissionChecker.isAllow("160")) {
                    final TipsDialog tipsDialog = new TipsDialog(mContext);
                    tipsDialog.setMessage("是否删除员工?");
                    tipsDialog.setOkListener("", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog closes before the request starts; deleteStaff shows the
                            // spinner on its own.
                            tipsDialog.dismiss();
                            deleteStaff(staff.getId());
                        }
                    });
                } else {
                    Toast.makeText(getContext(), R.string.feature_not_allow, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        // The adapter gets the same datas list that loadStaff fills, so no copy has to be kept in
        // sync.
        commonAdapter = new StaffManageAdapter(mContext, datas);
        return commonAdapter;
    }

    @Override
    public void pullToRefresh() {
        // With page 1 and isRefresh true, loadStaff clears datas, so pages loaded beyond the first
        // are dropped and reloaded only on later loadMore calls.
        pageNo = 1;
        loadStaff(stoId, true);
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request. If the request fails, loadStaff steps it back
        // so the next loadMore retries the same page, for example 2 → 3 → failure → 2.
        pageNo++;
        loadStaff(stoId, false);
    }

    @Override
    public void clickItem(View view, int position) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_staff_manager;
    }

    /**
     * pageNo is read from the field at call time, so pullToRefresh and loadMore set it before
     * calling. isRefresh chooses between replacing and appending the returned employeeVOList.
     */
    private void loadStaff(String stoId, final boolean isRefresh){
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        HttpUtil.executeBody(ApiUrl.getEmpList, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                List<Staff> staffList = object.getList("employeeVOList", Staff.class);
                // Example: with pageSize 10, a refresh leaves the first 10 rows, and a following
                // loadMore appends the rows of page 2 after them.
                if(isRefresh)
                    datas.clear();
                datas.addAll(staffList);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                // Only a load-more failure undoes the increment; after a failed refresh pageNo
                // stays at 1.
                if(!isRefresh)
                    pageNo--;
                showTips(message);
            }
        });
    }

    @OnClick(R.id.btnAddStaff)
    void clickAddStaff(){

        // The add path passes only the store id; the edit path also sends the Staff under "data".
        if (PermissionChecker.isAllow("157")) {
            Intent intent = new Intent(mContext, EditStaffActivity.class);
            intent.putExtra("stoId", stoId);
            startActivityForResult(intent, REQUEST_ADD);
        } else {
            Toast.makeText(getContext(), R.string.feature_not_allow, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Public entry point for callers outside the fragment; it behaves exactly like a pull-down
     * refresh.
     */
    public void refresh() {
        pullToRefresh();
    }

    // 删除员工
    private void deleteStaff(String emapId) {
        // Sends the employee id together with the user id from preferences, which is an empty
        // string if none is saved. On success the list reloads from page 1 through pullToRefresh;
        // on failure the spinner hides and the server message is shown.
        showRefreshLayout(true);
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", emapId);
        param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, ""));
        HttpUtil.executeBody(ApiUrl.deleteEmp, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                pullToRefresh();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    // 启用员工
    private void enableEmp(String id) {
        // Uses the same request shape and callbacks as deleteStaff, but against the enable
        // endpoint.
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, ""));
        HttpUtil.executeBody(ApiUrl.enabledEmp, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                pullToRefresh();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    // 停用员工
    private void disableEmp(String id) {
        // Uses the same request shape and callbacks as enableEmp, but against the disable
        // endpoint.
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, ""));
        HttpUtil.executeBody(ApiUrl.disabledEmp, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                pullToRefresh();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from an add or an edit reloads the list from page 1; any other
        // result code leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            pullToRefresh();
        }
    }
}
