/*
 * Shows the detail of one mall order. initialize reads the order id from the intent extra "id" and
 * calls loadOrderDetail, which sends it as "ordId" to the order detail endpoint and keeps the
 * returned Call in a field. On success, the "dataMap" part of the response is parsed into a
 * MasterOrderDetail, and initData fills the bound text views, picks a status label and colour, and
 * rebuilds the product rows. On failure, the message is shown as a tip. onDestroy cancels the
 * stored call.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 交易-商城-订单详情
 */

public class TradeMallDetailActivity extends BaseNoPresenterActivity {

    /**
     * Filled by the view binder from the layout ids in these annotations; tvStatus takes the
     * tvOrderStatus view.
     */
    @Bind(R.id.tvOrderNo)
    TextView tvOrderNo;
    @Bind(R.id.tvOrderStatus)
    TextView tvStatus;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvOrderName)
    TextView tvOrderName;
    @Bind(R.id.tvOrderPhone)
    TextView tvOrderPhone;
    @Bind(R.id.tvOrderAddr)
    TextView tvOrderAddr;
    @Bind(R.id.tvProductPrice)
    TextView tvProductPrice;
    @Bind(R.id.tvAdditionalFee)
    TextView tvAdditionalFee;
    @Bind(R.id.tvFreightFee)
    TextView tvFreightFee;
    @Bind(R.id.tvAmountTotal)
    TextView tvAmountTotal;
    @Bind(R.id.tvAmountOffSum)
    TextView tvAmountOffSum;
    @Bind(R.id.tvRealSum)
    TextView tvRealSum;

    @Bind(R.id.productContainer)
    LinearLayout productContainer;

    /**
     * Handle of the detail request, kept so onDestroy can cancel it. It stays null until
     * loadOrderDetail runs.
     */
    private Call<?> call;
    /**
     * Starts empty and is replaced in initialize by the intent extra, which is null when the
     * intent has no "id" extra.
     */
    private String ordId = "";

    @Override protected int getLayoutResId() {
        return R.layout.activity_trade_mall_detail;
    }

    @Override protected void initialize() {
        setToolbarTitle("交易详情", true);
        // The refresh indicator stays on until either callback of loadOrderDetail turns it off.
        showRefreshLayout(true);
        ordId = getIntent().getStringExtra("id") ;
        loadOrderDetail(ordId);
    }

    private void loadOrderDetail(String ordId) {
        HashMap<String,Object> param = new HashMap<>();
        param.put("ordId", ordId);

        call = HttpUtil.executeBody(ApiUrl.orderDetailV2, param, new OnResultListener<Result>() {
            @Override public void onSuccess(Result object) {
                showRefreshLayout(false);
                // The order fields sit under the "dataMap" key of the response payload.
                MasterOrderDetail data = object.getData("dataMap",MasterOrderDetail.class);
                initData(data);
            }

            @Override public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    private void initData(MasterOrderDetail detail){
        tvOrderNo.setText(detail.getNo());
        // createDate is a boxed number, so longValue unboxes it before it is formatted as a
        // timestamp.
        tvTime.setText(FormatUtil.timeTamp2String(detail.getCreateDate().longValue(),"yyyy.MM.dd HH:mm"));
        tvOrderName.setText(detail.getRecName());
        tvOrderPhone.setText(detail.getMobile());
        tvOrderAddr.setText(detail.getDetailAddress());
        tvProductPrice.setText(detail.getTotal() + "元");
        tvAdditionalFee.setText(detail.getAdditionalFee() + "元");
        tvFreightFee.setText(detail.getFreightFee()+ "元");
        tvAmountTotal.setText(detail.getTotal() + "元");
        tvAmountOffSum.setText("-" + detail.getOffSum() + "元");
        tvRealSum.setText("实付金额:" + detail.getRealSum() + "元");

        String orderType =detail.getOrderType();
        String status =detail.getOrderState();
        // orderType is checked first. Types "1" and "2" get a fixed green label whatever
        // orderState holds, and only other types reach the state switch. For example, orderType
        // "3" with orderState "6" shows 待配送 in orange.
        switch (orderType){
            case "1":
                tvStatus.setText("已支付");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.green));
                break;
            case "2":
                tvStatus.setText("已结账");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.green));
                break;
            default:
                // A state not listed here leaves tvStatus untouched.
                switch (status){
                    case "1":
                        tvStatus.setText("待确认");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorOrange));
                        break;
                    case "2":
                        tvStatus.setText("已完成");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.green));
                        break;
                    case "3":
                        tvStatus.setText("已取消");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorGrey));
                        break;
                    case "6":
                        tvStatus.setText("待配送");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorOrange));
                        break;
                    case "7":
                        tvStatus.setText("配送中");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorOrange));
                        break;
                    case "8":
                        // State "8" depends on the sub-state: "4" and "5" each set an orange
                        // label, and any other value leaves the label unchanged.
                        String substatus =detail.getOrderSubState();
                        if(substatus.equals("4")){
                            tvStatus.setText("待退款");
                            tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorOrange));
                        }
                        if(substatus.equals("5")){
                            tvStatus.setText("待同意");
                            tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorOrange));
                        }
                        break;
                }
                break;

        }

        List<MasterOrderDetailItem> list = detail.getItemList();
        // A null item list leaves the container as it was. Otherwise the container is cleared
        // first, so a repeated initData does not append duplicate rows.
        if (list != null) {
            productContainer.removeAllViews();

            for (int i=0;i<list.size();i++) {
                MasterOrderDetailItem item = list.get(i);
                // Inflated without a parent, so the row's size comes from the LayoutParams set
                // below.
                View childView = LayoutInflater.from(mContext).inflate(R.layout.item_takeout_product, null);
                TextView tvName = (TextView) childView.findViewById(R.id.tvName);
                TextView tvPrice = (TextView) childView.findViewById(R.id.tvMoney);
                TextView tvNum = (TextView) childView.findViewById(R.id.tvNum);
                TextView tvNote = (TextView) childView.findViewById(R.id.tvNote);

                tvName.setText(item.getGoodsName());
                tvPrice.setText(item.getTotal() + "元");

                try {
                    // The quantity is parsed as a double and formatted by doubleTrans1 before the
                    // unit is appended. If parsing or formatting throws, the raw quantity string
                    // is shown with 份 instead.
                    Double integer = Double.valueOf(item.getQuantity());
                    // unit falls back to "份" when the item has none
                    tvNum.setText(DoubleUtil.doubleTrans1(integer.doubleValue())
                            + (StringUtil.isEmpty(item.getUnit()) ? "份" : item.getUnit()));
                } catch (Exception e) {
                    tvNum.setText(item.getQuantity() + "份");
                }
                // The note is the SKU name, followed by the item note in parentheses when that
                // note is non-empty. For example, SKU "L" with note "less ice" gives "L(less
                // ice)".
                String note ;
                String noteL =item.getNote();
                if(noteL.equals("")){
                    note = item.getSkuName();
                }else {
                     note = item.getSkuName()+"("+noteL+")";
                }

                // The combined text is empty only when both the item note and the SKU name are
                // empty; any non-empty note adds parentheses.
                if (note.equals("")) {
                    tvNote.setVisibility(View.GONE);
                } else {
                    tvNote.setVisibility(View.VISIBLE);
                    tvNote.setText(note);
                }
                // Each row fills the container's width and is fixed at 50dp high, converted to
                // pixels for this device.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DrawTools.dp2px(mContext, 50));
                childView.setLayoutParams(params);
                productContainer.addView(childView);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // call is still null if the screen is destroyed before initialize has started a request.
        if (call != null) call.cancel();
    }
}
