/*
 * Lists the stores of the logged-in account as a paged, pull-to-refresh list and lets the user
 * open a store's detail or start adding a store. Every load goes through loadData, which posts
 * pageNo, pageSize, the saved token and either busId or the saved user id, then clears or appends
 * datas. A receiver registered for STORE_ACTION either reloads the list or opens the payment
 * success screen. A RESULT_OK from a started activity also reloads the first page. onDestroy
 * unregisters the receiver and cancels the pending call.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseListRefreshActivity;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.adapter.MyStoreAdapter;
import com.jallevel.huihuibusiness.dialog.AddStoreTipDialog;
import com.jallevel.huihuibusiness.helper.PermissionChecker;
import com.jallevel.huihuibusiness.model.Page;
import com.jallevel.huihuibusiness.model.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class MyStoreActivity extends BaseListRefreshActivity {

    List<Store> datas = new ArrayList<>();
    /**
     * Typed reference to the adapter, assigned in getAdapter; initialize relies on it being
     * assigned before it calls setOnStoreDetailListener.
     */
    MyStoreAdapter commonAdapter;
    private Call<?> storeListCall;
    private Integer pageNo = 1;
    private Integer pageSize = 10;
    private String busId = "";
    private MyBroadcast myBroadcast = new MyBroadcast();
    /**
     * Action MyBroadcast listens for. Senders add the extra refresh to reload the list, or the
     * extra pay together with id to show the payment success screen.
     */
    public static final String STORE_ACTION = "store_action";

    private static int REQUEST_ADD_STORE = 1;


    @Override
    protected void initialize() {
        super.initialize();
        setToolbarTitle("我的店铺", true);
        mRightTitle.setText("+添加店铺");
        busId = MyAPP.getInstance().getUser_2().getBusId();
        showRefreshLayout(true);
        loadData(true);
        IntentFilter filter = new IntentFilter();
        filter.addAction(STORE_ACTION);
        mContext.registerReceiver(myBroadcast,filter);
        commonAdapter.setOnStoreDetailListener(new MyStoreAdapter.onStoreDetailListener() {
            @Override
            public void storeDetail(View view, String stoId) {
                // The store detail screen opens only when checkAuth returns false for this item
                // and the stored auth list.
                if (!checkAuth(view,"149", MyAPP.getInstance().getAuthItemList())){
                    Intent intent = new Intent(mContext, StoreDetailActivity.class);
                    intent.putExtra("stoId",stoId);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    class MyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras are checked separately, so a single broadcast that carries both reloads
            // the list and also opens the success screen.
            if (intent.hasExtra("refresh")){
                showRefreshLayout(true);
                loadData(true);
            }

            if (intent.hasExtra("pay")){
                String id = intent.getStringExtra("id");
                Intent intent1=new Intent(mContext,OpeationSuccessActivity.class);
                intent1.putExtra("type",OpeationSuccessActivity.TYPE_PAY_SUCCESS);
                intent1.putExtra("id",id);
                startActivity(intent1);
            }
        }
    }

    @Override
    protected CommonAdapter getAdapter() {
        return commonAdapter = new MyStoreAdapter(mContext, datas);
    }

    @Override
    public void pullToRefresh() {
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

    }

    private void loadData(final boolean isRefresh) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        param.put("token", SPUtils.getPrefString(mContext, SPConstanst.TOKEN, ""));
        // Account type 0, which is also the default when none is saved, queries by the business id
        // of the app user. Any other type queries by the saved user id, which defaults to "0".
        if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0) == 0){
            param.put("busId",busId+"");
        }else {
            param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, "0"));
        }
        storeListCall = HttpUtil.executeBody(ApiUrl.storeList, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                List<Store> storeList = object.getList("list", Store.class);
                Page page = object.getData("page", Page.class);
                // A refresh replaces the current rows, while a load more appends the next page
                // after them.
                if (isRefresh) {
                    datas.clear();
                }
                datas.addAll(storeList);
                setUpPage(page);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                // A failed load more steps pageNo back so the same page is requested next time; a
                // failed refresh leaves pageNo as the caller set it.
                if (!isRefresh) {
                    pageNo--;
                }
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    @OnClick(R.id.tvRightText)
    void clickAddStore(View v) {
        // Adding a store needs permission from PermissionChecker. When it is allowed, a tip dialog
        // appears first, and AddStoreActivity starts only after its OK button is pressed, which
        // also dismisses the dialog.
        if (PermissionChecker.isAllow("150")) {
            final AddStoreTipDialog addStoreTipDialog = new AddStoreTipDialog(mContext);
            addStoreTipDialog.setMessage(StringUtil.sysColorHtmlString("注意:","一个商家账号只能添加本人身份注册的门店,请勿添加他人店铺"));
            addStoreTipDialog.setOkListener("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(mContext, AddStoreActivity.class), REQUEST_ADD_STORE);
                    addStoreTipDialog.dismiss();
                }
            });
        }else {
            Toast.makeText(this, R.string.feature_not_allow, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the first page. requestCode is not checked, so results from other
        // started activities trigger the reload too.
        if (resultCode == RESULT_OK){
            showRefreshLayout(true);
            pageNo = 1;
            loadData(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadcast);
        if (storeListCall != null){
            storeListCall.cancel();
        }
    }
}
