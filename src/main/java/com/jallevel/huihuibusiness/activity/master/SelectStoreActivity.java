/*
 * Lists the sub-stores of the store the app is currently logged in as and hands the tapped one
 * back to its caller. initialize reads the saved token and the current store, then starts the
 * first load. Pull-to-refresh and load-more move pageNo and call loadData, whose callback fills
 * datas, the list the adapter shows. clickItem returns the Store under the extra name store with
 * RESULT_OK and finishes, and SaleReportActivity reads that extra in onActivityResult.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.content.Intent;
import android.view.View;

import com.jallevel.baselib.activity.BaseListRefreshActivity;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.adapter.SelectStoreAdapter;
import com.jallevel.huihuibusiness.model.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class SelectStoreActivity extends BaseListRefreshActivity {

    Store store;//当前的登入门店

    List<Store> datas = new ArrayList<>();
    private Integer pageNo = 1;
    private Integer pageSize = 100;
    private String token = "";

    @Override
    protected void initialize() {
        super.initialize();
        setToolbarTitle("选择店铺",true);
        // The token is read with an empty-string default and is sent with every request.
        token = SPUtils.getPrefString(mContext,SPConstanst.TOKEN,"");
        // store must be set before loadData runs, because its stoId is sent as pid.
        store = MyAPP.getInstance().getStore();
        showRefreshLayout(true);
        loadData(true);
    }

    @Override
    protected CommonAdapter getAdapter() {
        commonAdapter = new SelectStoreAdapter(mContext, datas);
        return commonAdapter;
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
        // position indexes datas directly, so it relies on the adapter showing the list in the
        // same order.
        Store store =   datas.get(position);
        Intent intent = new Intent();
        intent.putExtra("store",store);
        setResult(RESULT_OK,intent);
        finish();
    }

    private Call<?> call;

    /**
     * 加载数据
     */
    private void loadData(final boolean isRefresh) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        param.put("token",token);
        param.put("pid",store.getStoId());

        call = HttpUtil.executeBody(ApiUrl.substores, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);

                List<Store> storeList = object.getList("list", Store.class);

                if (isRefresh)
                    datas.clear();
                datas.addAll(storeList);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                // A failed load-more rolls pageNo back, for example from 2 to 1, so the next
                // load-more requests page 2 again.
                if (!isRefresh) {
                    pageNo--;
                }
                showTips(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(call!=null){
            call.cancel();
        }
    }
}
