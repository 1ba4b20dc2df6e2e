/*
 * Shows one order's details. initialize reads the order id from the launching intent, shows a
 * progress dialog and posts the id to the order-detail endpoint. On success the "orderVO" object
 * is taken from the response, and initData writes its number, discount type, amounts, payment
 * type, time and note into the bound text views. On failure the server message is shown instead.
 * The request is kept in call so that onDestroy can cancel it.
 */
package com.jallevel.huihuibusiness.activity;

import android.widget.TextView;

import butterknife.Bind;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.DateUtil;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.OrderDetail;

import java.util.HashMap;

import retrofit2.Call;

public class OrderDetailActivity extends BaseNoPresenterActivity {

    @Bind(R.id.tvOrderNo)
    TextView tvOrderNo;
    @Bind(R.id.tvOffType)
    TextView tvOffType;
    @Bind(R.id.tvTotalMoney)
    TextView tvTotalMoney;
    @Bind(R.id.tvOffSum)
    TextView tvOffSum;
    @Bind(R.id.tvRealSum)
    TextView tvRealSum;
    @Bind(R.id.tvPayType)
    TextView tvPayType;
    @Bind(R.id.tvPayTime)
    TextView tvPayTime;
    @Bind(R.id.tvFaPiao)
    TextView tvFaPiao;
    @Bind(R.id.tvNote)
    TextView tvNote;
    /**
     * Overwritten in initialize, where it becomes null if the intent has no "ordId" extra; that
     * null is then put into the request map.
     */
    private String ordId = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("订单详情", true);
        ordId = getIntent().getStringExtra("ordId");
        // Both callbacks dismiss the dialog, so it closes whichever way the request ends.
        showProgressDialog();
        loadOrderDetait(ordId);
    }

    private Call<?> call;
    private void loadOrderDetait(String ordId){
        HashMap<String, Object> param = new HashMap<>();
        param.put("ordId", ordId);
        call = HttpUtil.executeBody(ApiUrl.getOrderDetail, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                OrderDetail orderDetail = object.getData("orderVO", OrderDetail.class);
                initData(orderDetail);
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message);
            }
        });
    }

    private void initData(OrderDetail orderDetail){
        // When the detail is null, every view keeps its layout text.
        if(orderDetail!= null){
            tvOrderNo.setText(""+orderDetail.getNo());
            // Discount codes map to labels: 0 "无", 1 "分时折扣", 2 "满减", 3 "代金券". Any other code
            // leaves tvOffType unchanged.
            if(orderDetail.getOffType().intValue() == 0){
                tvOffType.setText("无");
            }else if(orderDetail.getOffType().intValue() == 1){
                tvOffType.setText("分时折扣");
            }else if(orderDetail.getOffType().intValue() == 2){
                tvOffType.setText("满减");
            }else if(orderDetail.getOffType().intValue() == 3){
                tvOffType.setText("代金券");
            }
            // Each amount is shown by plain string concatenation with the "元" suffix, with no
            // explicit rounding or formatting.
            tvTotalMoney.setText(orderDetail.getTotal()+"元");
            tvOffSum.setText(orderDetail.getOffSum()+"元");
            tvRealSum.setText(orderDetail.getRealSum()+"元");

            // Codes 1 to 4 use the same numbering that PayCenterActivity sends as payType: 1
            // wallet, 2 WeChat, 3 Alipay, 4 "汇币". Other codes leave the view unchanged.
            if(orderDetail.getPayType().intValue() == 1){
                tvPayType.setText("钱包");
            }else if(orderDetail.getPayType().intValue() == 2){
                tvPayType.setText("微信");
            }else if(orderDetail.getPayType().intValue() == 3){
                tvPayType.setText("支付宝");
            }else if(orderDetail.getPayType().intValue() == 4){
                tvPayType.setText("汇币");
            }
            tvPayTime.setText(FormatUtil.timeTamp2String(orderDetail.getCreateDate().longValue(),DateUtil.YYYY_MM_DD_HH_MM_SS));
            tvFaPiao.setText("");
            // An empty or missing note keeps the layout's text.
            if(!StringUtil.isEmpty(orderDetail.getNote())){
                tvNote.setText(orderDetail.getNote());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the detail request if it is still in flight when the screen is destroyed.
        if (call != null) {
            call.cancel();
        }
    }
}
