/*
 * Lists a store's other services in a pull-to-refresh list and sends the chosen service ids back
 * to the server. initialize reads the store id from the intent and calls loadData, which replaces
 * the contents of otherServerItemList and refreshes the adapter that getAdapter built over that
 * same list. When the adapter calls the SwitchListener method update, the conIds held in the
 * adapter's static list are joined and posted by addOtherServer together with stoId. Leaving
 * through the toolbar or the back key always sets RESULT_OK, and onDestroy cancels both requests
 * if they were started.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import com.jallevel.baselib.activity.BaseListRefreshActivity;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.adapter.OtherServerAdapter;
import com.jallevel.huihuibusiness.model.OtherServerItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class StoreOtherServiceActivity extends BaseListRefreshActivity implements OtherServerAdapter.SwitchListener {
    /**
     * Backs the adapter directly; loadData changes it in place, so the adapter created in
     * getAdapter sees the new rows without being rebuilt.
     */
    List<OtherServerItem> otherServerItemList = new ArrayList<>();
    OtherServerAdapter otherServerAdapter;
    /**
     * Held only so onDestroy can cancel these requests.
     */
    private Call<?> addStoreConCall, storeOthreServerCall;
    private String stoId = "";

    @Override
    protected void initialize() {
        super.initialize();
        stoId=getIntent().getStringExtra("stoId");
        setToolbarTitle("其他服务", true);
        showRefreshLayout(true);
        loadData();
    }

    @Override
    protected CommonAdapter getAdapter() {
        return otherServerAdapter = new OtherServerAdapter(mContext, otherServerItemList);
    }

    @Override
    public void pullToRefresh() {
        loadData();
    }

    @Override
    public void loadmore() {
    }

    @Override
    public void clickItem(View view, int position) {
        //点击
    }

    private void loadData() {
        HashMap<String, Object> param = new HashMap<>();
        // The request carries an empty parameter map; on success the "list" array replaces all
        // current rows (clear, then addAll) instead of appending, so repeated refreshes do not
        // duplicate items.
        storeOthreServerCall= HttpUtil.executeBody(ApiUrl.storeOthreServer, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                List<OtherServerItem> otherServerItems = object.getList("list", OtherServerItem.class);
                otherServerItemList.clear();
                otherServerItemList.addAll(otherServerItems);
                notifyDataSetChanged();

            }

            @Override
            public void onFailure(String message) {
                showTips(message);
                showRefreshLayout(false);

            }
        });
    }

    @Override
    public void update() {
        // Builds a comma-separated id string with no trailing comma: conIds 3, 7 and 9 give
        // "3,7,9", and an empty list gives an empty string, which is still posted.
        if (OtherServerAdapter.otherServerItemList != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < OtherServerAdapter.otherServerItemList.size(); i++) {
                OtherServerItem otherServerItem = OtherServerAdapter.otherServerItemList.get(i);
                stringBuffer.append(otherServerItem.getConId() + "");
                if (i != OtherServerAdapter.otherServerItemList.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            LogUtil.e("other service更新参数是：" + stringBuffer.toString());
            this.addOtherServer(stoId,stringBuffer.toString());
        }
    }
    /**
     * 修改门店的其他服务
     * @param stoId
     */
    private void addOtherServer(String stoId,String ids) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        param.put("conIds", ids);
        // Shows the refresh indicator while saving; both callbacks hide it again.
        showRefreshLayout(true);
        addStoreConCall = HttpUtil.executeBody(ApiUrl.addStoreCon, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });

    }

    @Override
    protected void onNavigationClick() {
        // Set before the base handler closes the screen, so the caller gets RESULT_OK whether or
        // not anything was saved.
        setResult(RESULT_OK);
        super.onNavigationClick();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(addStoreConCall!=null){
            addStoreConCall.cancel();
        }
        if(storeOthreServerCall!=null){
            storeOthreServerCall.cancel();
        }
    }
}
