/*
 * Shows one settled order. initialize reads the order id from the launching intent, and
 * loadOrderDetail posts it to the order-detail endpoint. On success the parsed MasterOrderDetail
 * goes to initData, which fills the header text views and rebuilds the product list. Each product
 * gets an inflated row followed by indented, gray-backed rows for its sub-items. Pull-to-refresh
 * repeats the request with the stored id, and the latest request handle is kept so onDestroy can
 * cancel it.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.DoubleUtil;
import com.jallevel.baselib.utils.DrawTools;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.MasterOrderDetail;
import com.jallevel.huihuibusiness.model.MasterOrderDetailItem;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class TradeCanteenDetailActivity extends BaseNoPresenterActivity {

    /**
     * initData writes to all of these views, so they must be bound before a detail response is
     * handled.
     */
    @Bind(R.id.tvOrderNo)
    TextView tvOrderNo;

    /**
     * The field name differs from its id, and initData gives it a fixed settled label in green
     * whatever the response holds.
     */
    @Bind(R.id.tvOrderStatus)
    TextView tvStatus;

    @Bind(R.id.tvTableName)
    TextView tvTableName;

    @Bind(R.id.tvPeopleNum)
    TextView tvPeopleNum;

    @Bind(R.id.tvOpenTableTime)
    TextView tvOpenTableTime;

    @Bind(R.id.tvPayTime)
    TextView tvPayTime;

    @Bind(R.id.tvOperator)
    TextView tvOperator;

    @Bind(R.id.tvCasher)
    TextView tvCasher;

    @Bind(R.id.tvAmountTotal)
    TextView tvAmountTotal;

    @Bind(R.id.tvAmountOffSum)
    TextView tvAmountOffSum;

    @Bind(R.id.tvRealSum)
    TextView tvRealSum;

    @Bind(R.id.productContainer)
    LinearLayout productContainer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trade_canteen_detail;
    }

    /**
     * Starts empty and is replaced by the intent's "id" extra in initialize; pullToRefresh sends
     * this same value again.
     */
    String ordId = "";

    @Override
    protected void initialize() {
        setToolbarTitle("交易详情", true);

        // The refresh indicator is turned on before the request, and both onSuccess and onFailure
        // turn it off.
        showRefreshLayout(true);
        ordId = getIntent().getStringExtra("id");
        loadOrderDetail(ordId);
    }

    /**
     * Only the most recent request is held; a refresh overwrites it, so onDestroy cancels just
     * that one.
     */
    private Call<?> call;

    private void loadOrderDetail(String ordId) {
        HashMap<String, Object> param = new HashMap<>();
        // The request body has a single key, "ordId".
        param.put("ordId", ordId);
        call = HttpUtil.executeBody(ApiUrl.orderDetailV2, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                showRefreshLayout(false);
                // The order is read from the "dataMap" entry of the response and parsed as
                // MasterOrderDetail.
                MasterOrderDetail detail = result.getData("dataMap", MasterOrderDetail.class);
                detail.getOrderType();
                initData(detail);
            }

            @Override
            public void onFailure(String msg) {
                showRefreshLayout(false);
                // On failure the views keep whatever they showed before, and only the message is
                // displayed.
                showTips(msg);
            }

        });
    }

    private void initData(MasterOrderDetail detail) {
        tvOrderNo.setText(detail.getNo());
        tvTableName.setText(detail.getTabName());
        // The count gets a fixed suffix, so 4 people shows as "4人".
        tvPeopleNum.setText(detail.getPeopleNum() + "人");
        // Creation and payment times are numeric timestamps converted with longValue and formatted
        // as "yyyy.MM.dd HH:mm".
        tvOpenTableTime.setText(FormatUtil.timeTamp2String(detail.getCreateDate().longValue(), "yyyy.MM.dd HH:mm"));
        tvPayTime.setText(FormatUtil.timeTamp2String(detail.getPayDate().longValue(), "yyyy.MM.dd HH:mm"));
        tvOperator.setText(detail.getCreateName());
        tvCasher.setText(detail.getCashierName());
        tvAmountTotal.setText(detail.getTotal() + "元");
        // The discount is shown with a leading minus sign, so an offSum of 5 is printed after "-".
        tvAmountOffSum.setText("-" + detail.getOffSum() + "元");
        tvRealSum.setText("实付金额:" + detail.getRealSum() + "元");
        tvOrderNo.setText(detail.getNo());
        tvStatus.setText("已结账");
        tvStatus.setTextColor(mContext.getResources().getColor(R.color.green));
        List<MasterOrderDetailItem> list = detail.getItemList();
        // A null item list leaves the existing rows in place; otherwise the old rows are removed
        // first, so a refresh replaces the list instead of appending to it.
        if (list != null) {
            productContainer.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                MasterOrderDetailItem masterOrderDetailItem = list.get(i);
                // Inflating without a parent drops the root's XML layout params, which is why
                // explicit params are set before addView.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_takeout_product, null);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                TextView tvMoney = (TextView) view.findViewById(R.id.tvMoney);
                TextView tvNum = (TextView) view.findViewById(R.id.tvNum);
                TextView tvNote = (TextView) view.findViewById(R.id.tvNote);
                tvName.setText(masterOrderDetailItem.getGoodsName());
                tvMoney.setText(masterOrderDetailItem.getTotal() + "元");
                try {
                    // The quantity string is parsed as a double and formatted by DoubleUtil,
                    // followed by its unit, or "份" when the unit is empty. If parsing throws, for
                    // example on "abc" or null, the raw value plus "份" is shown instead, as in
                    // "abc份".
                    double num = Double.valueOf(masterOrderDetailItem.getQuantity());
                    tvNum.setText(DoubleUtil.doubleTrans1(num) + "" + (StringUtil.isEmpty(masterOrderDetailItem.getUnit()) ? "份" : masterOrderDetailItem.getUnit()));
                } catch (Exception e) {
                    tvNum.setText(masterOrderDetailItem.getQuantity() + "份");
                }
                String note = masterOrderDetailItem.getNote();
                String desc = "";
                // The description is the SKU name alone, or the SKU name with the note in
                // parentheses, so "Large" with note "no ice" becomes "Large(no ice)". The note
                // line is hidden only when this result is empty.
                if (note.equals("")) {
                    desc = masterOrderDetailItem.getSkuName();
                } else {
                    desc = masterOrderDetailItem.getSkuName() + "(" + note + ")";
                }
                if (desc.equals("")) {
                    tvNote.setVisibility(View.GONE);
                } else {
                    tvNote.setVisibility(View.VISIBLE);
                    tvNote.setText(desc);
                }

                // Each top-level row fills the width at a fixed 50dp height.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DrawTools.dp2px(mContext, 50));
                view.setLayoutParams(params);
                productContainer.addView(view);

                // Sub-items are added right after their parent row, so the list reads as parent,
                // then its children, then the next parent.
                List<MasterOrderDetailItem> subItems = masterOrderDetailItem.getSubList();
                if (null != subItems && subItems.size() > 0) {
                    for (int j = 0; j < subItems.size(); j++) {
                        MasterOrderDetailItem item = subItems.get(j);
                        View subView = LayoutInflater.from(mContext).inflate(R.layout.item_takeout_product, null);
                        TextView tvSubName = (TextView) subView.findViewById(R.id.tvName);
                        TextView tvSubMoney = (TextView) subView.findViewById(R.id.tvMoney);
                        TextView tvSubNum = (TextView) subView.findViewById(R.id.tvNum);
                        TextView tvSubNote = (TextView) subView.findViewById(R.id.tvNote);
                        // The three leading spaces on the name and five on the note are what
                        // indent a sub-item under its parent.
                        tvSubName.setText("   " + item.getGoodsName());
                        tvSubMoney.setText(item.getTotal() + "元");
                        try {
                            double num = Double.valueOf(item.getQuantity());
                            tvSubNum.setText(DoubleUtil.doubleTrans1(num) + "" + (StringUtil.isEmpty(item.getUnit()) ? "份" : item.getUnit()));
                        } catch (Exception e) {
                            tvSubNum.setText(item.getQuantity() + "份");
                        }
                        String subNote = item.getNote();
                        String subDesc = "";
                        if (subNote.equals("")) {
                            subDesc = item.getSkuName();
                        } else {
                            subDesc = item.getSkuName() + "(" + subNote + ")";
                        }
                        if (subDesc.equals("")) {
                            tvSubNote.setVisibility(View.GONE);
                        } else {
                            tvSubNote.setVisibility(View.VISIBLE);
                            tvSubNote.setText("     " + subDesc);
                        }
                        // Sub-item rows are told apart from parent rows by this gray background
                        // and their shorter 40dp height.
                        subView.setBackgroundColor(Color.parseColor("#f2f3f5"));
                        RelativeLayout.LayoutParams subParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DrawTools.dp2px(mContext, 40));
                        subView.setLayoutParams(subParams);

                        productContainer.addView(subView);
                    }
                }
            }
        }
    }

    /**
     * The base refresh handling runs first, then the same order id is requested again.
     */
    @Override
    protected void pullToRefresh() {
        super.pullToRefresh();
        loadOrderDetail(ordId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // call is null if no request was started, hence the check; otherwise the last request is
        // cancelled so its result is not applied after the screen is gone.
        if (call != null) {
            call.cancel();
        }
    }
}
