/*
 * Hosts a main screen with three fragments switched by a bottom bar, plus a message button.
 * initialize picks the first tab that PermissionChecker allows and registers a receiver for
 * "data_update" broadcasts, which can send the user back to login. Each onResume fetches the
 * user's authorization items and employee record again and stores them in MyAPP and preferences.
 * setTabSelection adds all three fragments on first use and afterwards only hides and shows them,
 * while CURRENT_TAP records the active tab. onDestroy unregisters the receiver and cancels the
 * last authorization request.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.FastJsonUtils;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.LoginActivity;
import com.jallevel.huihuibusiness.activity.SystemMessageListActivity;
import com.jallevel.huihuibusiness.helper.PermissionChecker;
import com.jallevel.huihuibusiness.helper.PushHelper;
import com.jallevel.huihuibusiness.model.Emp;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class MasterMainActivity extends BaseNoPresenterActivity {
    public static final int BIZ_STATUS_TAP = 11;
    public static final int DATA_CUBE_TAP = 12;
    public static final int MINE_TAP = 13;
    /**
     * Static, so its value outlives this activity instance and is shared by all instances;
     * setTabSelection updates it for each known index.
     */
    public static int CURRENT_TAP = BIZ_STATUS_TAP;
    @Bind(R.id.tvBizStatus)
    TextView tvBizStatus;
    @Bind(R.id.tvDataCube)
    TextView tvDataCube;
    @Bind(R.id.tvMine)
    TextView tvMine;
    @Bind(R.id.imgMessage)
    ImageView imgMessage;

    private BizStatusFragment bizStatusFragment;
    private DataCubeFragment dataCubeFragment;
    private MineFragment mineFragment;
    FragmentManager fragmentManager;
    private Call<?> call;
    private boolean isShowLogoutTips = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null to super.onCreate stops the framework from restoring saved fragments. As a
        // result the fragment fields, which start null, never miss fragments the manager
        // re-created.
        if (savedInstanceState != null) {
            savedInstanceState = null;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_master_main;
    }

    @Override
    protected void initialize() {
        // Resets the flag so a forced logout is handled again after this screen is re-initialized.
        isShowLogoutTips = true;
        String stoName = MyAPP.getInstance().getStore().getName();
        setToolbarTitle(stoName, false);
        fragmentManager = getSupportFragmentManager();
        // Tab choice falls through in order: permission "349" gives the business-status tab, else
        // "151" gives the data tab, else the mine tab, which needs no permission.
        int tap = MINE_TAP;
        if (PermissionChecker.isAllow("349")) {//门店看板
            tap = BIZ_STATUS_TAP;
        } else if (PermissionChecker.isAllow("151")) {//数据看板
            tap = DATA_CUBE_TAP;
        }
        setTabSelection(tap);
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("data_update");
        // Registered on mContext here and unregistered in onDestroy; mReceiver is already built by
        // its field initializer when initialize runs.
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without result_code yields 10000, which matches no case and is ignored.
            int what = intent.getIntExtra("result_code", 10000);
            switch (what) {
                case 123://用户登录失效
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finish();
                    break;
                case 100494://用户登录失效
                    PushHelper.clearTag(mContext);
                    //如果被迫下线，要退到login界面
                    if (isShowLogoutTips) {
                        startActivity(new Intent(mContext, MasterMainActivity.class));
                        finish();
                        isShowLogoutTips = false;
                        PushHelper.clearTag(mContext);
                        MyAPP.getInstance().clearCache();
                        Intent loginIntent = new Intent(mContext, LoginActivity.class);
                        loginIntent.putExtra("force_logout", true);
                        startActivity(loginIntent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private MyReceiver mReceiver = new MyReceiver();

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen fetches permissions again for the
        // current store.
        String stoId = MyAPP.getInstance().getStoId();
        getUserAuth(stoId);
    }

    private void getUserAuth(String stoId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("stoId", stoId);
        // The user id comes from preferences and defaults to an empty string.
        map.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, ""));
        call = HttpUtil.executeBody(ApiUrl.getAuthorizedItemList, map, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                dismissProgressDialog();

                List<String> integers = object.<String>getList("authItems", String.class);
                // The auth list is stored in MyAPP before emp is parsed, and the whole response is
                // saved as JSON under USER_AUTH.
                MyAPP.getInstance().setAuthItemList(integers);
                SPUtils.setPrefString(mContext, SPConstanst.USER_AUTH, FastJsonUtils.toJson(object));
                Emp emp;
                // A failure parsing emp is only printed. The permissions above stay stored, and
                // MyAPP keeps its previous emp.
                try {
                    emp = object.<Emp>getData("emp", Emp.class);
                    MyAPP.getInstance().setEmp(emp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                dismissProgressDialog();
                // The error is shown only when the ACCOUNT_TYPE preference is 1; other accounts,
                // and a missing value (default 0), fail silently.
                if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0) == 1) {
                    showTips("获取权限出错:" + message);
                }
            }
        });
    }

    /**
     * Builds one transaction: make sure all three fragments exist, hide them all, then show the
     * requested one and mark its bottom view selected. For example, DATA_CUBE_TAP (12) shows
     * dataCubeFragment and selects only tvDataCube. An unknown index leaves every fragment hidden
     * and CURRENT_TAP unchanged. commitAllowingStateLoss lets the switch go through even after
     * state is saved. A null fragmentManager, or any exception, turns the call into a no-op.
     */
    private void setTabSelection(int index) {
        try {
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                addAllFragments(transaction);
                hideFragments(transaction);
                switch (index) {
                    case BIZ_STATUS_TAP:
                        CURRENT_TAP = BIZ_STATUS_TAP;
                        changeBottomIconState(true, false, false);
                        if (bizStatusFragment == null) {
                            bizStatusFragment = new BizStatusFragment();
                            transaction.add(R.id.fragment_layout, bizStatusFragment);
                        } else {
                            transaction.show(bizStatusFragment);
                        }
                        break;
                    case DATA_CUBE_TAP:
                        CURRENT_TAP = DATA_CUBE_TAP;
                        changeBottomIconState(false, true, false);
                        if (dataCubeFragment == null) {
                            dataCubeFragment = new DataCubeFragment();
                            transaction.add(R.id.fragment_layout, dataCubeFragment);
                        } else {
                            transaction.show(dataCubeFragment);
                        }
                        break;
                    case MINE_TAP:
                        CURRENT_TAP = MINE_TAP;
                        changeBottomIconState(false, false, true);
                        if (mineFragment == null) {
                            mineFragment = new MineFragment();
                            transaction.add(R.id.fragment_layout, mineFragment);
                        } else {
                            transaction.show(mineFragment);
                        }
                        break;
                    default:
                        break;
                }
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Creates and adds each fragment only while its field is null, so later calls add nothing and
     * the fragments persist across tab switches.
     */
    private void addAllFragments(FragmentTransaction transaction) {
        if (bizStatusFragment == null) {
            bizStatusFragment = new BizStatusFragment();
            transaction.add(R.id.fragment_layout, bizStatusFragment);
        }
        if (dataCubeFragment == null) {
            dataCubeFragment = new DataCubeFragment();
            transaction.add(R.id.fragment_layout, dataCubeFragment);
        }
        if (mineFragment == null) {
            mineFragment = new MineFragment();
            transaction.add(R.id.fragment_layout, mineFragment);
        }
    }

    /**
     * Hides every fragment that exists, so exactly one can be shown afterwards.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (bizStatusFragment != null) {
            transaction.hide(bizStatusFragment);
        }
        if (dataCubeFragment != null) {
            transaction.hide(dataCubeFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }


    /**
     * Each tab passes exactly one true value, marking its own view selected and the other two not.
     * The null checks cover calls before the views are bound.
     */
    void changeBottomIconState(boolean bizStatusIconChange, boolean dataCubeIconChange, boolean mineIconIconChange) {
        if (tvBizStatus != null)
            tvBizStatus.setSelected(bizStatusIconChange);
        if (tvDataCube != null)
            tvDataCube.setSelected(dataCubeIconChange);
        if (tvMine != null)
            tvMine.setSelected(mineIconIconChange);
    }

    @OnClick(R.id.imgMessage)
    void clickMessage() {
        Intent intent = new Intent(mContext, SystemMessageListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tvBizStatus)
    void clickBizStatus() {
        // Checked on every tap, so it uses the permission state at tap time; a denied tap only
        // shows a tip.
        if (PermissionChecker.isAllow("349")) {
            setTabSelection(BIZ_STATUS_TAP);
        } else {
            showTips(R.string.feature_not_allow);
        }
    }

    @OnClick(R.id.tvDataCube)
    void clickDataCube() {
        if (PermissionChecker.isAllow("151")) {
            setTabSelection(DATA_CUBE_TAP);
        } else {
            showTips(R.string.feature_not_allow);
        }
    }

    @OnClick(R.id.tvMine)
    void clickMine() {
        // The mine tab has no permission check.
        setTabSelection(MINE_TAP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered; the catch lets destroy go
        // on to cancel the request.
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
        if (call != null) {
            call.cancel();
        }
    }
}
