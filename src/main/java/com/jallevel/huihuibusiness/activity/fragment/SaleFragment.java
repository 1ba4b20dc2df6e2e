/*
 * Shows the store's marketing tools. On first setup and on each pull-to-refresh, the fragment
 * takes the current store id from MyAPP and posts it to the sale-tool endpoint. It then turns the
 * returned list into the coupon row's visibility, label and enabled state. The pending request is
 * kept in call so onDestroyView can cancel it. Without a store id, initialize does nothing, and a
 * refresh only stops the spinner and shows a tip.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.CouponActivity;
import com.jallevel.huihuibusiness.model.SaleTool;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 营销工具
 */
public class SaleFragment extends BaseNoPresenterFragment {

  /**
   * Fragments need a public no-argument constructor so the framework can recreate them.
   */
  public SaleFragment(){
  }

  private final String COUPON = "1002";// 优惠券
  private final String TIME_DISCOUNT = "1000";// 限时折扣
  private final String FULL_CUT = "1001";// 满立减

  @Bind(R.id.couponLayout) RelativeLayout couponLayout;
  @Bind(R.id.tvCoupon) TextView tvCoupon;

  private String sto = "";
  /**
   * Only the latest request is held; each load replaces it.
   */
  private Call<?> call;

  @OnClick(R.id.couponLayout) void clickCoupon(View view) {
    startActivity(new Intent(mContext, CouponActivity.class));
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (call != null) {
      call.cancel();
    }
  }

  @Override protected int getLayoutResId() {
    return R.layout.fragment_sale;
  }

  @Override protected void initialize() {
    if (MyAPP.getInstance().getStoId() != null) {
      sto = MyAPP.getInstance().getStoId();
      showRefreshLayout(true);
      loadSaleTools(sto);
    }
  }

  @Override public void pullToRefresh() {
    super.pullToRefresh();
    if (MyAPP.getInstance().getStoId() == null) {
      showRefreshLayout(false);
      showTips("获取不到门店信息,请先添加门店");
    } else {
      sto = MyAPP.getInstance().getStoId() + "";
      loadSaleTools(sto);
    }
  }

  /**
   * 营销工具列表
   */
  private void loadSaleTools(String stoId) {
    HashMap<String, Object> param = new HashMap<>();
    param.put("stoId", stoId);
    call = HttpUtil.executeBody(ApiUrl.getSaleTool, param, new OnResultListener<Result>() {
      @Override public void onSuccess(Result result) {
        // The spinner is stopped before the views are touched, so it still stops when
        // initSaleToolView throws, because that exception is caught and dropped.
        showRefreshLayout(false);
        List<SaleTool> saleToolList = result.getList("list", SaleTool.class);
        try {
          initSaleToolView(saleToolList);
        } catch (Exception e) {
        }

      }

      @Override public void onFailure(String message) {
        showTips(message);
        showRefreshLayout(false);
      }
    });
  }

  /**
   * 处理营销工具列表
   */
  private void initSaleToolView(List<SaleTool> saleToolList) {
    if (saleToolList != null) {
      for (int i = 0; i < saleToolList.size(); i++) {
        SaleTool saleTool = saleToolList.get(i);
        // Only the coupon id has a case: other tool ids leave the views unchanged, and if the
        // coupon appears twice the later entry wins.
        switch (saleTool.getTooId()) {
          case COUPON:// 优惠券
            couponLayout.setVisibility(View.VISIBLE);
            tvCoupon.setText(saleTool.getName());
            // Example: power 1 gives an enabled, fully opaque row. Null or any other value gives a
            // disabled row at half opacity that does not respond to taps.
            if (saleTool.getPower() != null && saleTool.getPower().equals(1)) {
              couponLayout.setEnabled(true);
              couponLayout.setAlpha(1F);
            } else {
              couponLayout.setEnabled(false);
              couponLayout.setAlpha(0.5F);
            }
            break;
        }
      }
    }
  }
}
