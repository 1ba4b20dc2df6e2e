/*
 * Lists the stores an account can switch to, fetched page by page from the store-list endpoint,
 * and on a tap makes the chosen store current for the whole app before opening a home screen. The
 * "token" intent extra marks the after-login selection flow: it supplies the request token,
 * changes the title, delays saving the token until a store is picked, and makes back navigation
 * return to LoginActivity. initialize loads the first page, pullToRefresh and loadmore move pageNo
 * before calling loadData, and every result lands in the shared datas list behind the adapter.
 * Accounts whose ACCOUNT_TYPE preference is non-zero first fetch their permissions in getUserAuth,
 * which then calls clickStore.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.view.View;

import com.jallevel.baselib.activity.BaseListRefreshActivity;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.FastJsonUtils;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.activity.master.MasterMainActivity;
import com.jallevel.huihuibusiness.adapter.ChangeStoreAdapter;
import com.jallevel.huihuibusiness.helper.PushHelper;
import com.jallevel.huihuibusiness.model.Emp;
import com.jallevel.huihuibusiness.model.Page;
import com.jallevel.huihuibusiness.model.Store;
import com.jallevel.huihuibusiness.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class ChangeStoreActivity extends BaseListRefreshActivity {

    /**
     * Backing list shared with the adapter: loadData clears it on refresh and appends each page,
     * and clickItem indexes it by adapter position.
     */
    List<Store> datas = new ArrayList<>();
    /**
     * Kept so onDestroy can cancel whichever request is still running.
     */
    private Call<?> getAuthorizedItemListCall, storeListCall;
    /**
     * pageNo is 1-based; loadmore raises it before requesting and a failed load-more lowers it
     * again, so a failed request for page 3 leaves pageNo at 2.
     */
    private Integer pageNo = 1, pageSize = 10;
    private String token = "";
    /**
     * Overwritten in initialize and sent only for merchant accounts (ACCOUNT_TYPE 0).
     */
    private String busId = "0";  //商家ID

    @Override
    protected void initialize() {
        super.initialize();
        setToolbarTitle("切换店铺", true);
        // With the extra, the token comes from the login screen and has not been saved yet;
        // without it, the stored token is used.
        if (getIntent().hasExtra("token")) {
            token = getIntent().getStringExtra("token");
            setToolbarTitle("选择店铺", true);
        } else {
            token = SPUtils.getPrefString(mContext, SPConstanst.TOKEN, "");
        }
        // The app's user object must already be set, since getBusId is called on it directly.
        busId = MyAPP.getInstance().getUser_2().getBusId();
        showRefreshLayout(true);
        loadData(true);
    }

    @Override
    protected CommonAdapter getAdapter() {
        // Also stores the adapter in the inherited commonAdapter field.
        return commonAdapter = new ChangeStoreAdapter(mContext, datas);
    }

    @Override
    public void pullToRefresh() {
        // Back to page 1, and isRefresh true makes loadData replace the list instead of appending.
        pageNo = 1;
        loadData(true);
    }

    @Override
    public void loadmore() {
        pageNo++;
        loadData(false);
    }

    @Override
    public void clickItem(View view, int position) {
        // position must be a valid index into datas, which matches the adapter's order.
        Store store = datas.get(position);
        /**
         * 非商家账号（收银员等）
         * 切换店铺去获取权限
         */
        if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0) != 0) {
            // A missing ACCOUNT_TYPE preference reads as 0 and takes the merchant path with no
            // permission fetch.
            getUserAuth(store, position);
        } else {
            clickStore(store, position);
        }
    }

    /**
     * 点击店铺，若店铺已审核，直接跳转首页
     * 若审核中或审核失败，弹出提示后进入首页
     *
     * @param store
     * @param position
     */
    private void clickStore(Store store, int position) {
        // The store becomes current, is saved and broadcast, and gets its push tag before the
        // audit status is checked, so a status other than 1, 2 or 3 switches the store yet leaves
        // this screen open.
        MyAPP.getInstance().setStore(store);
        MyAPP.getInstance().setStoId(store.getStoId());
        SPUtils.setPrefString(mContext, SPConstanst.STORE_INFO, FastJsonUtils.toJson(store));
        Tools.sendbroadcast(mContext, 124, "data_update");
        PushHelper.setupStoIdTag(mContext, store.getCode());   //选择店铺后将店铺Code设置到推送标签中

        // Status 1 goes straight to a home screen with no tip.
        if (store.getAuditResult() == 1) {
            //已审核
            MyAPP.getInstance().setStore(store);
            MyAPP.getInstance().setStoId(store.getStoId());
            SPUtils.setPrefString(mContext, SPConstanst.STORE_INFO, FastJsonUtils.toJson(store));

            Tools.sendbroadcast(mContext, 124, "data_update");
            // In the login flow the token is saved only now, once a store has been chosen.
            if (getIntent().hasExtra("token")) {
                String token = getIntent().getStringExtra("token");
                SPUtils.setPrefString(mContext, SPConstanst.TOKEN, token);
            }
            //判断店铺类型（企业服务商、普通商家）
            if (store.getStoType().equals("1")) {
                Intent intent = new Intent(mContext, MasterMainActivity.class);
                intent.putExtra("store", store);
                startActivity(intent);
                // RESULT_OK tells the calling screen that a store was switched.
                setResult(RESULT_OK);
                finish();
            } else {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("store", store);
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }
        } else if (store.getAuditResult() == 2) {
            // Status 2 shows a tip but still enters the home screen.
            showTips("该店铺尚在审核中");
            if (getIntent().hasExtra("token")) {
                String token = getIntent().getStringExtra("token");
                SPUtils.setPrefString(mContext, SPConstanst.TOKEN, token);
            }
            // In the login flow the home screen gets "login" set to true and no result is set;
            // otherwise the store is saved again and RESULT_OK is returned.
            if (getIntent().hasExtra("token")) {
                Intent intent;
                if (store.getStoType().equals("1")) {
                    intent = new Intent(mContext, MasterMainActivity.class);
                } else {
                    intent = new Intent(mContext, MainActivity.class);
                }
                intent.putExtra("login", true);
                intent.putExtra("store", store);
                startActivity(intent);
                finish();
            } else {
                MyAPP.getInstance().setStore(store);
                MyAPP.getInstance().setStoId(store.getStoId());
                SPUtils.setPrefString(mContext, SPConstanst.STORE_INFO, FastJsonUtils.toJson(store));
                Tools.sendbroadcast(mContext, 124, "data_update");

                Intent intent;
                if (store.getStoType().equals("1")) {
                    intent = new Intent(mContext, MasterMainActivity.class);
                } else {
                    intent = new Intent(mContext, MainActivity.class);
                }
                intent.putExtra("store", store);
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }
        } else if (store.getAuditResult() == 3) {
            // Status 3 is routed the same way as status 2, only the tip differs.
            showTips("该店铺审核失败,请重新提交资料进行审核.");
            if (getIntent().hasExtra("token")) {
                String token = getIntent().getStringExtra("token");
                SPUtils.setPrefString(mContext, SPConstanst.TOKEN, token);
            }
            if (getIntent().hasExtra("token")) {
                Intent intent;
                //企业服务商直接进入首页
                if (store.getStoType().equals("1")) {
                    intent = new Intent(mContext, MasterMainActivity.class);
                } else {
                    intent = new Intent(mContext, MainActivity.class);
                }
                intent.putExtra("login", true);
                intent.putExtra("store", store);
                startActivity(intent);
                finish();
            } else {
                MyAPP.getInstance().setStore(store);
                MyAPP.getInstance().setStoId(store.getStoId());
                SPUtils.setPrefString(mContext, SPConstanst.STORE_INFO, FastJsonUtils.toJson(store));
                Tools.sendbroadcast(mContext, 124, "data_update");

                Intent intent;
                if (store.getStoType().equals("1")) {
                    intent = new Intent(mContext, MasterMainActivity.class);
                } else {
                    intent = new Intent(mContext, MainActivity.class);
                }
                intent.putExtra("store", store);
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * 获取员工权限
     *
     * @param store
     */
    private void getUserAuth(final Store store, final int positon) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", store.getStoId() + "");
        param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, ""));
        getAuthorizedItemListCall = HttpUtil.executeBody(ApiUrl.getAuthorizedItemList, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                // Permission codes arrive as strings under "authItems".
                List<String> integers = object.getList("authItems", String.class);
                Emp emp = object.getData("emp", Emp.class);

                MyAPP.getInstance().setEmp(emp);
                MyAPP.getInstance().setAuthItemList(integers);
                SPUtils.setPrefString(mContext, SPConstanst.USER_AUTH, FastJsonUtils.toJson(object));
                clickStore(store, positon);
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                // A failure message is shown only for ACCOUNT_TYPE 1, and in every failure case
                // the store is not switched.
                if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0) == 1) {
                    showTips("获取权限出错:" + message);
                }
            }
        });
    }

    /**
     * 获取商家下所有店铺
     *
     * @param isRefresh
     */
    private void loadData(boolean isRefresh) {
        // Builds a paged request with the current token; merchant accounts (type 0) are identified
        // by busId, all others by the saved userId, defaulting to "0".
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        param.put("token", token);
        //如果是商家登录，获取店铺时，传递商家id
        //否则传userId
        if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0) == 0) {
            //获取店铺用busId字段表示商家Id，前台默认为商家Id
            param.put("busId", busId + "");
        } else {
            param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, "0"));
        }
        storeListCall = HttpUtil.executeBody(ApiUrl.storeList, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                List<Store> storeList = object.getList("list", Store.class);
                // In the login flow, a null or empty list saves the token and opens MainActivity
                // directly, skipping store selection.
                if (getIntent().hasExtra("token")) {
                    //在登录后来选择店铺，若不存在店铺则保存token直接进入首页
                    if (storeList == null || storeList.size() == 0) {
                        String token = getIntent().getStringExtra("token");
                        SPUtils.setPrefString(mContext, SPConstanst.TOKEN, token);
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {   //若有店铺，则显示店铺列表
                        Page page = object.getData("page", Page.class);
                        // Refresh replaces the list; load-more appends to it.
                        if (isRefresh) {
                            datas.clear();
                        }
                        datas.addAll(storeList);
                        setUpPage(page);
                        notifyDataSetChanged();
                    }
                } else {
                    Page page = object.getData("page", Page.class);
                    if (isRefresh) {
                        datas.clear();
                    }
                    // Outside the login flow a null list is allowed, and after a refresh it leaves
                    // the screen empty.
                    if (storeList != null) {
                        datas.addAll(storeList);
                    }
                    setUpPage(page);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                // Undoes the pageNo increment from loadmore so the same page is asked for again
                // next time.
                if (!isRefresh) {
                    pageNo--;
                }
                showTips(message);
            }
        });
    }

    @Override
    protected void onNavigationClick() {
        // In the login flow, the toolbar's back button returns to login rather than to the
        // previous screen.
        if (getIntent().hasExtra("token")) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        } else {
            super.onNavigationClick();
        }
    }

    @Override
    public void onBackPressed() {
        // Back works the same way: the login flow reopens LoginActivity and any other caller
        // simply finishes.
        if (getIntent().hasExtra("token")) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        } else {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either call may be null if that request was never started.
        if (getAuthorizedItemListCall != null) {
            getAuthorizedItemListCall.cancel();
        }
        if (storeListCall != null) {
            storeListCall.cancel();
        }
    }
}
