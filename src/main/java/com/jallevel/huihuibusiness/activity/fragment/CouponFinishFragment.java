/*
 * Shows a paged list of the current store's coupons, requested with status 0, and opens a coupon's
 * detail screen when a row is tapped. initialize reads the store id and loads page 1.
 * pullToRefresh resets pageNo and replaces the list, while loadMore increments pageNo and appends.
 * loadCouponList writes each result into couponItemList, which the CouponAdapter from getAdapter
 * displays. It shows or hides the empty view only on a refresh.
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

public class CouponFinishFragment extends BaseListRefreshFragment {

    /**
     * Latest coupon request, kept so onDestroyView can cancel it.
     */
    private Call<?> call;

    List<CouponItem> couponItemList = new ArrayList<>();

    @Bind(R.id.layoutNoData)
    RelativeLayout layoutNoData;
    private Integer pageNo = 1;
    private Integer pageSize = 10;
    private String stoId = "";

    @Override
    protected void initialize() {
        super.initialize();

        stoId = MyAPP.getInstance().getStoId();
        showRefreshLayout(true);
        loadCouponList(stoId, true);
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        // Stores the adapter in the inherited commonAdapter field. It wraps couponItemList
        // directly, so list changes appear after notifyDataSetChanged.
        return commonAdapter = new CouponAdapter(mContext, R.layout.item_finish_coupon, couponItemList);
    }

    @Override
    public void pullToRefresh() {
        pageNo = 1;
        loadCouponList(stoId, true);
    }

    @Override
    public void loadMore() {
        pageNo++;
        loadCouponList(stoId, false);
    }

    @Override
    public void clickItem(View view, int position) {
        // position is used as an index into couponItemList without a check, so it must be within
        // the list.
        CouponItem couponItem = couponItemList.get(position);
        Intent intent = new Intent(mContext, CouponDetailActivity.class);
        // The id is turned into a String before it goes under the key "id".
        intent.putExtra("id", "" + couponItem.getId());
        startActivity(intent);
    }

    private void loadCouponList(String stoId, boolean isRefresh) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        param.put("stoId", stoId);
        // Every request from this screen asks for status 0; pageNo and stoId are the only values
        // that change.
        param.put("status", 0);
        call = HttpUtil.executeBody(ApiUrl.getCouponList, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                List<CouponItem> couponItems = object.getList("list", CouponItem.class);
                Page page = object.getData("page", Page.class);
                setUpPage(page);
                // Only a refresh clears the list and decides whether the empty view shows.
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
                // Only a failed loadMore steps back, and never below page 1. For example, if page
                // 2 fails pageNo returns to 1, so the next loadMore asks for page 2 again.
                if (!isRefresh && pageNo > 1) {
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
        // Cancels the last request so it is not left running once the view is gone.
        if (call != null)
            call.cancel();
    }
}
