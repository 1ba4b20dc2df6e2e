/*
 * Shows a paged, pull-to-refresh list of the current store's coupons, requested with status 1, and
 * opens a coupon's detail screen when a row is tapped. initialize reads the store id and loads
 * page 1. pullToRefresh and loadMore adjust pageNo and then call loadCouponList. Its callback
 * clears couponItemList on refresh, appends the returned items and notifies the adapter, which
 * renders the same list.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.jallevel.baselib.activity.fragment.BaseListRefreshFragment;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.MultiItemTypeAdapter;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.CouponDetailActivity;
import com.jallevel.huihuibusiness.adapter.CouponAdapter;
import com.jallevel.huihuibusiness.model.CouponItem;
import com.jallevel.huihuibusiness.model.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class CouponNotStartFragment extends BaseListRefreshFragment {
    @Bind(R.id.layoutNoData)
    RelativeLayout layoutNoData;
    /**
     * Shared with the adapter built in getAdapter and mutated in place, never reassigned.
     */
    List<CouponItem> couponItemList = new ArrayList<>();
    private Integer pageNo = 1;
    private Integer pageSize = 10;
    private String stoId = "";
    private Call<?> call;

    @Override
    protected void initialize() {
        super.initialize();
        stoId = MyAPP.getInstance().getStoId();
        showRefreshLayout(true);
        loadCouponList(stoId, true);
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        commonAdapter = new CouponAdapter(mContext, couponItemList);
        return commonAdapter;
    }

    @Override
    public void pullToRefresh() {
        // Page 1 plus isRefresh true makes the callback replace the current rows.
        pageNo = 1;
        loadCouponList(stoId, true);
    }

    @Override
    public void loadMore() {
        // Incremented before the request; a failed load-more decrements it again.
        pageNo++;
        loadCouponList(stoId, false);
    }

    @Override
    public void clickItem(View view, int position) {
        CouponItem couponItem = couponItemList.get(position);
        Intent intent = new Intent(mContext, CouponDetailActivity.class);
        intent.putExtra("id", couponItem.getId() + "");
        // Started without a request code, so coming back from the detail screen does not reload
        // this list.
        startActivity(intent);
    }

    private void loadCouponList(String stoId, final boolean isRefresh) {
        HashMap<String, Object> param = new HashMap<>();
        // pageNo is read when the request is built, so the caller must set it first.
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        param.put("stoId", stoId);
        param.put("status", 1);
        // Overwrites call on every load, so onDestroyView cancels only the latest request.
        call = HttpUtil.executeBody(ApiUrl.getCouponList, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                List<CouponItem> couponItems = object.getList("list", CouponItem.class);
                Page page = object.getData("page", Page.class);
                setUpPage(page);
                // The empty view is only updated on a refresh. Appending an empty page keeps the
                // existing rows.
                if (isRefresh) {
                    couponItemList.clear();
                    if (couponItems == null || couponItems.size() == 0) {
                        layoutNoData.setVisibility(View.VISIBLE);
                    } else {
                        layoutNoData.setVisibility(View.GONE);
                    }
                }
                if (couponItems != null) {
                    couponItemList.addAll(couponItems);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                // Example: loadMore sets pageNo to 3 and the call fails, so it returns to 2 and
                // the next loadMore asks for page 3 again.
                if (!isRefresh) {
                    pageNo--;
                }
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling keeps the callback from running against views that were destroyed.
        if (call != null) {
            call.cancel();
        }
    }
}
