/*
 * Shows a paged, pull-to-refresh list of one member's transactions for the current store.
 * initialize, pullToRefresh and loadmore all go through getTradeHistoru, which posts stoId, memId
 * and the shared pageNo and pageSize to the member pay history endpoint. On success, the returned
 * rows replace datas on a refresh or are appended on a load more, and the adapter is notified. An
 * empty refresh shows layoutNoData, and a failed load more steps pageNo back. onDestroy cancels
 * the pending call.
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
import com.jallevel.huihuibusiness.adapter.MemberTradeHistoryAdapter;
import com.jallevel.huihuibusiness.model.MemberTradeHistoryItem;
import com.jallevel.huihuibusiness.model.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class MemberTradeHistoryActivity extends BaseListRefreshActivity {
    @Bind(R.id.layoutNoData)
    RelativeLayout layoutNoData;

    /**
     * Backing list shared with the adapter created in getAdapter; it is changed in place so the
     * adapter sees each update.
     */
    List<MemberTradeHistoryItem> datas = new ArrayList<>();
    private String stoId = "";
    private String memId;
    /**
     * Page to request next. It is reset to 1 on refresh and incremented before a load more, then
     * decremented again if that request fails, so a retry asks for the same page.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 10;
    private Call<?> memberPayHistoryCall;

    @Override
    protected void initialize() {
        super.initialize();
        stoId = MyAPP.getInstance().getStoId();
        setToolbarTitle("交易记录", true);
        memId = getIntent().getStringExtra("memId");
        showRefreshLayout(true);
        pageNo = 1;
        getTradeHistoru(stoId, memId, true);
    }

    @Override
    protected CommonAdapter getAdapter() {
        return commonAdapter = new MemberTradeHistoryAdapter(mContext, datas);
    }

    @Override
    public void pullToRefresh() {
        pageNo = 1;
        getTradeHistoru(stoId, memId, true);
    }

    @Override
    public void loadmore() {
        pageNo++;
        getTradeHistoru(stoId, memId, false);
    }

    @Override
    public void clickItem(View view, int position) {

    }

    private void getTradeHistoru(String stoId, String memId, final boolean isRefresh) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        param.put("memId", memId);
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        memberPayHistoryCall = HttpUtil.executeBody(ApiUrl.memberPayHistory, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                List<MemberTradeHistoryItem> memberTradeHistoryItems = object.getList("list", MemberTradeHistoryItem.class);
                Page page = object.getData("page",Page.class);
                if (page !=null) {
                    setUpPage(page);
                }
                // When the response carries no list, neither datas nor the empty view changes, so
                // the rows already shown stay on screen.
                if (memberTradeHistoryItems != null) {
                    if (isRefresh) {
                        datas.clear();
                        if (memberTradeHistoryItems==null|| memberTradeHistoryItems.size() == 0) {
                            layoutNoData.setVisibility(View.VISIBLE);
                        }else {
                            layoutNoData.setVisibility(View.GONE);
                        }
                    }
                    datas.addAll(memberTradeHistoryItems);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                // Example: loading page 3 fails, so pageNo goes from 3 back to 2, and the next
                // loadmore requests page 3 again.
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
        if (memberPayHistoryCall != null) {
            memberPayHistoryCall.cancel();
        }
    }
}
