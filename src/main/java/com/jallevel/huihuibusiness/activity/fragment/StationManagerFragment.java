/*
 * Lists a store's staff roles as a stack of inflated rows and opens StaffAuthorityActivity to add
 * a role or to open an existing one. loadStaffRole requests the role list with the store id
 * appended to the URL and copies the result into defStaffRoleList. initDefLayout then rebuilds
 * defRoleContainer from that list. The initial load, pull-to-refresh and any RESULT_OK return all
 * go through loadStaffRole. The pending request is kept in call so that onDestroyView can cancel
 * it.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.DrawTools;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.StaffAuthorityActivity;
import com.jallevel.huihuibusiness.helper.PermissionChecker;
import com.jallevel.huihuibusiness.model.StaffRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class StationManagerFragment extends BaseNoPresenterFragment {
    private static final int REQUEST_MODIFY = 1;
    private static final int REQUEST_ADD = 2;

    @Bind(R.id.defRoleContainer)
    LinearLayout defRoleContainer;

    /**
     * initialize reads the store id again with + "", and that value is the one loadStaffRole and
     * the intent extras use.
     */
    private String stoId = MyAPP.getInstance().getStoId();
    //系统默认角色
    private List<StaffRole> defStaffRoleList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_station_manager;
    }

    @Override
    protected void initialize() {
        stoId = MyAPP.getInstance().getStoId() + "";
        showRefreshLayout(true);
        loadStaffRole(stoId);
    }

    @Override
    protected void pullToRefresh() {
        super.pullToRefresh();
        loadStaffRole(stoId);
    }

    @OnClick(R.id.btnAddStation)
    void clickAddStation() {

        if (PermissionChecker.isAllow("162")) {
            Intent intent = new Intent(mContext, StaffAuthorityActivity.class);
            intent.putExtra("stoId", stoId);
            startActivityForResult(intent, REQUEST_ADD);
        } else {
            Toast.makeText(getContext(), R.string.feature_not_allow, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are not checked, so a successful add and a successful edit both trigger a
        // reload.
        if (resultCode == Activity.RESULT_OK) {
            pullToRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the most recent request is held, because each loadStaffRole overwrites call. Its
        // callbacks write into defRoleContainer, which no longer exists once the view is
        // destroyed.
        if (call != null) {
            call.cancel();
        }
    }

    private Call<?> call;

    private void loadStaffRole(String stoId) {
        // The store id is part of the endpoint path, so the body map is empty.
        call = HttpUtil.executeBody(ApiUrl.getRoleList + stoId, new HashMap<String, Object>(0), new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                List<StaffRole> staffRoles = object.getList("stoRoleVOList", StaffRole.class);
                // A null list keeps the previous roles, but the rows are still rebuilt from them.
                if(staffRoles != null){
                    defStaffRoleList.clear();
                    defStaffRoleList.addAll(staffRoles);
                }
                initDefLayout();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    private void initDefLayout() {
        if (defStaffRoleList != null) {
            // Clearing first stops rows from doubling when a reload rebuilds the list.
            defRoleContainer.removeAllViews();
            for (int i = 0; i < defStaffRoleList.size(); i++) {
                final StaffRole staffRole = defStaffRoleList.get(i);
                // Inflating with a null parent drops the layout's own root params, which is why
                // the 50dp height is set explicitly below.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_staff_role, null);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setText(staffRole.name);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PermissionChecker.isAllow("163")) {
                            Intent intent = new Intent(mContext, StaffAuthorityActivity.class);
                            // Unlike clickAddStation, the editor gets "def" set to true and the
                            // selected StaffRole under "data", and it returns under
                            // REQUEST_MODIFY.
                            intent.putExtra("def", true);
                            intent.putExtra("stoId", stoId);
                            intent.putExtra("data", staffRole);
                            startActivityForResult(intent, REQUEST_MODIFY);
                        } else {
                            Toast.makeText(getContext(), R.string.feature_not_allow, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Each row fills the container width and is 50dp tall, converted to pixels for the
                // screen density.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                        , DrawTools.dp2px(getActivity(), 50));
                view.setLayoutParams(layoutParams);
                defRoleContainer.addView(view);
            }
        }
    }
}
