/*
 * Shows a store's processed takeout orders under three tabs, completed, refounding and cancelled,
 * each mapped to an orderState that is sent through getList. Tab clicks, pull-to-refresh and a
 * "refresh_action" broadcast reload page 1 and replace datas, while loadMore appends the next
 * page. Tapping an item opens the order detail screen. The receiver is registered in initialize
 * and unregistered in onDestroy.
 */
package com.jallevel.huihuibusiness.activity.takeout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.MultiItemTypeAdapter;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.adapter.TakeOutAdapter;
import com.jallevel.huihuibusiness.model.TakeOutCount;
import com.jallevel.huihuibusiness.model.TakeOutOrder;

import java.util.List;

/**
 * 已处理订单
 */

public class DealTakeOutFragment extends BaseTakeoutFragment {


    @Bind(R.id.tvComplete)
    TextView tvComplete;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.pointComplete)
    TextView pointComplete;
    @Bind(R.id.pointCancel)
    TextView pointCancel;
    @Bind(R.id.tvRefounding)
    TextView tvRefounding;
    @Bind(R.id.pointRefounding)
    TextView pointRefounding;
    MyBroadcast myBroadcast = new MyBroadcast();

    /**
     * Replaced in initialize by the store id from MyAPP before any request is made.
     */
    private String stoId = "92165";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_deal_take_out;
    }

    @Override
    protected void initialize() {
        super.initialize();
        stoId = MyAPP.getInstance().getStoId();
        // clickComplete already selects the complete tab and requests page 1; the getList call
        // below starts a second request, which cancels the first one through getList's call
        // handling.
        clickComplete();
        orderState = COMPLETE;
        getList(stoId, orderState, true);

        //注册广播
        IntentFilter filter = new IntentFilter("refresh_action");
        // Registered on mContext and removed in onDestroy; each broadcast triggers pullToRefresh.
        mContext.registerReceiver(myBroadcast, filter);
    }

    @Override
    public void clickItem(View view, int position) {
        // 点击跳转订单详情
        TakeOutOrder order = datas.get(position);
        Intent intent = new Intent(mContext, TakeOutOrderDetailActivity.class);
        intent.putExtra("ordId", order.getOrdId());
        intent.putExtra("subStatus", "2");//从已完成页面进入
        startActivity(intent);
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        // The adapter shares datas, so orderList only has to change that list and notify.
        return commonAdapter = new TakeOutAdapter(mContext, datas, "2");
    }

    @Override
    public void pullToRefresh() {
        pageNo = 1;
        getList(stoId, orderState, true);
    }

    @Override
    public void loadMore() {
        // Incremented before the request; getList decrements it again if this load fails.
        pageNo++;
        getList(stoId, orderState, false);
    }


    @OnClick(R.id.completeLayout)
    void clickComplete() {
        changeSelectTagStatus(tvComplete);
        orderState = COMPLETE;
        pageNo = 1;
        showRefreshLayout(true);
        getList(stoId, orderState, true);
    }

    @OnClick(R.id.refoundingLayout)
    void clickRefounding() {
        changeSelectTagStatus(tvRefounding);
        orderState = WAIT_CANCEL;
        // The refounding tab reuses WAIT_CANCEL with this sub-state; getList sends orderSubState
        // only for that state.
        orderSubState = "2";
        pageNo = 1;
        showRefreshLayout(true);
        getList(stoId, orderState, true);
    }

    @OnClick(R.id.cancelLayout)
    void clickCancel() {
        changeSelectTagStatus(tvCancel);
        orderState = CANCEL;
        pageNo = 1;
        showRefreshLayout(true);
        getList(stoId, orderState, true);
    }


    /**
     * Resets all three tab labels to the normal colour, then highlights the chosen one, so exactly
     * one tab looks selected.
     */
    private void changeSelectTagStatus(TextView selectView) {
        tvComplete.setTextColor(getResources().getColor(R.color.txtColor));
        tvCancel.setTextColor(getResources().getColor(R.color.txtColor));
        tvRefounding.setTextColor(getResources().getColor(R.color.txtColor));
        selectView.setTextColor(getResources().getColor(R.color.sysColor));
    }

    @Override
    protected void initCount(TakeOutCount takeOutCount) {
    }

    @Override
    protected void orderList(List<TakeOutOrder> takeOutOrderList, boolean isRefresh) {
        // A refresh replaces the list, e.g. a tab switch clears the old orders first; load-more
        // appends the new page below them.
        if (isRefresh) {
            datas.clear();
        }
        datas.addAll(takeOutOrderList);
        notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        try {
            // Any exception thrown while unregistering is ignored.
            mContext.unregisterReceiver(myBroadcast);
        }catch (Exception ex){}
    }

    class MyBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("deal 收到广播");
            // Called on the main thread; it reloads page 1 of the current tab.
            pullToRefresh();
        }
    }
}
