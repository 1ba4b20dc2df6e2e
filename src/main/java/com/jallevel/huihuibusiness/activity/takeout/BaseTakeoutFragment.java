/*
 * Fetches one page of takeout orders for a store and an order state, then hands the parsed page
 * info, counts and order list to the subclass. Subclasses set pageNo, orderState and orderSubState
 * before calling getList, which sends them as request parameters. On success it calls initCount
 * and then orderList. A failed load-more steps pageNo back. The pending request is cancelled when
 * the view is destroyed.
 */
package com.jallevel.huihuibusiness.activity.takeout;

import com.jallevel.baselib.activity.fragment.BaseListRefreshFragment;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.model.Page;
import com.jallevel.huihuibusiness.model.TakeOutCount;
import com.jallevel.huihuibusiness.model.TakeOutOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public abstract class BaseTakeoutFragment extends BaseListRefreshFragment {

    public static final String WAIT_CONFIRM = "1";//待接单
    public static final String COMPLETE = "2";//已完成
    public static final String CANCEL = "3";//已取消
    public static final String WAIT_SEND = "6";//待派送
    public static final String SENDING = "7";//配送中
    public static final String WAIT_CANCEL = "8";//待取消

    /**
     * Holds the most recent request so getList and onDestroyView can cancel it.
     */
    private Call<?> call;  //请求访问类


    /**
     * Sent only when orderState is WAIT_CANCEL; subclasses set it before calling getList.
     */
    protected String orderSubState = "1";
    protected Integer pageNo = 1;
    protected Integer pageSize = 10;

    protected String orderState = "1";      //订单状态

    /**
     * Rows shown by the subclass adapter; subclasses fill or replace it in orderList.
     */
    protected List<TakeOutOrder> datas = new ArrayList<>();


    /**
     * 获取外卖订单数据
     *
     * @param cusId
     * @param orderState 订单状态
     * @param isRefresh
     */
    protected void getList(String cusId, final String orderState, final boolean isRefresh) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageNo", "" + pageNo);
        param.put("pageSize", "" + pageSize);
        param.put("stoId", cusId);
        param.put("orderState", orderState);
        //如果请求的是待取消，请求子状态
        if (WAIT_CANCEL.equals(orderState)) {
            param.put("orderSubState", orderSubState);
        }

        //通过HttpUtil的executeBody方法发起网络请求
        if (call != null) {
            call.cancel();
        }
        call = HttpUtil.executeBody(ApiUrl.takeoutList, param, new OnResultListener<Result>() {
            @Override
            //网络访问成功后，在回调该方法
            public void onSuccess(Result object) {
                try {
                    // The refresh indicator is hidden before parsing, so it stops even if the
                    // parsing below throws.
                    showRefreshLayout(false);
                    Page page = object.getData("page", Page.class);
                    if (page != null) setUpPage(page);
                    List<TakeOutOrder> takeOutOrderList = object.getList("list", TakeOutOrder.class);
                    TakeOutCount takeOutCount = object.getData("count", TakeOutCount.class);
                    initCount(takeOutCount);
                    // Counts are delivered before the list; both run inside the try, so a parsing
                    // exception skips the list update.
                    orderList(takeOutOrderList, isRefresh);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                // A failed load-more undoes the increment from loadMore, e.g. a request for page 4
                // fails and pageNo returns to 3; refreshes already set pageNo to 1.
                if (!isRefresh) {
                    pageNo--;
                }
                showTips(message);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (call != null) {
            call.cancel();
        }
    }

    protected abstract void initCount(TakeOutCount takeOutCount);

    protected abstract void orderList(List<TakeOutOrder> takeOutOrderList, boolean isRefresh);
}
