/*
 * Lists a store's discount rule history page by page, with pull to refresh and load more. Both
 * paths call loadData with the shared pageNo. A refresh clears datas and toggles the no data
 * panel, while a load more appends. datas is the list the adapter shows, so changing it and
 * calling notifyDataSetChanged updates the screen.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.jallevel.baselib.activity.BaseListRefreshActivity;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.adapter.DiscountHistoryAdapter;
import com.jallevel.huihuibusiness.model.DiscountHistoryItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class DiscountHistoryActivity extends BaseListRefreshActivity {
    List<DiscountHistoryItem> datas = new ArrayList<>();
    private Call<?> call;
    private Integer pageNo = 1;
    private Integer pageSize = 10;
    /**
     * Overwritten in initialize with the application's store id turned into a string.
     */
    private String stoId = "100408";

    @Bind(R.id.layoutNoData)
    RelativeLayout layoutNoData;

    @Override
    protected void initialize() {
        super.initialize();
        stoId = MyAPP.getInstance().getStoId()+"";
        setToolbarTitle("历史记录", true);
        showRefreshLayout(true);
        loadData(stoId, true);
    }

    @Override
    protected CommonAdapter getAdapter() {
        // Also stored in commonAdapter and built over datas, which loadData fills.
        commonAdapter = new DiscountHistoryAdapter(mContext, datas);
        return commonAdapter;
    }

    @Override
    public void pullToRefresh() {
        pageNo = 1;
        loadData(stoId, true);
    }

    @Override
    public void loadmore() {
        // Advances first and is rolled back in loadData if the page fails or returns no list. For
        // example, pageNo 3 becomes 4 and goes back to 3, so the next load more asks for page 4
        // again.
        pageNo++;
        loadData(stoId, false);
    }

    @Override
    public void clickItem(View view, int position) {

    }

    private void loadData(String stoId, final boolean isRefresh) {

        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);

        call = HttpUtil.executeBody(ApiUrl.findTimeDiscountRuleHistoryList, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                showRefreshLayout(false);
                List<DiscountHistoryItem> list = result.getList("list", DiscountHistoryItem.class);
                // A null list leaves datas and the no data panel untouched, even on refresh.
                if (list == null) {
                    if (!isRefresh) pageNo--;
                    return;
                }
                if (isRefresh) {
                    datas.clear();
                    // The empty state is decided only on refresh; an empty page on load more
                    // changes nothing.
                    if(list == null || list.size() == 0){
                        layoutNoData.setVisibility(View.VISIBLE);
                    }else{
                        layoutNoData.setVisibility(View.GONE);
                    }
                }
                datas.addAll(list);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                showRefreshLayout(false);
                showTips(msg);
                if (!isRefresh) pageNo--;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(call != null){
            call.cancel();
        }
    }
}
