/*
 * Shows one takeout order fetched from the server and lets the merchant move it to its next step.
 * initialize reads the order id and a sub-status from the launching Intent, then calls loadDetail.
 * The response is stored in takeoutOrderDetail and handed to initData, which fills the text views,
 * rebuilds the product rows, and picks the status label and the three bottom-menu labels from the
 * order state. Menu taps confirm through a dialog and call one action method; each posts the order
 * id, and on success reloads the detail through pullToRefresh and broadcasts a refresh. onDestroy
 * cancels any request still held.
 */
package com.jallevel.huihuibusiness.activity.takeout;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.dialog.TipsDialog;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.DoubleUtil;
import com.jallevel.baselib.utils.DrawTools;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.dialog.TakeoutCancelOrderDialog;
import com.jallevel.huihuibusiness.helper.PrinterHelper;
import com.jallevel.huihuibusiness.model.TakeoutOrderDetail;
import com.jallevel.huihuibusiness.model.TakeoutOrderDetailItem;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * The activity keeps no presenter; network calls, parsing results and updating views all happen
 * directly inside this class.
 */
public class TakeOutOrderDetailActivity extends BaseNoPresenterActivity {
    @Bind(R.id.tvOrderNo)
    TextView tvOrderNo;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @Bind(R.id.tvOrderName)
    TextView tvOrderName;
    @Bind(R.id.tvOrderPhone)
    TextView tvOrderPhone;
    @Bind(R.id.tvOrderAddr)
    TextView tvOrderAddr;
    @Bind(R.id.tvOrderPreTime)
    TextView tvOrderPreTime;
    @Bind(R.id.tvOrderMark)
    TextView tvOrderMark;
    @Bind(R.id.tvAmountTotal)
    TextView tvAmountTotal;
    @Bind(R.id.tvAdditionalFee)
    TextView tvAdditionalFee;
    @Bind(R.id.tvFreightFee)
    TextView tvFreightFee;
    @Bind(R.id.tvAmountOffSum)
    TextView tvAmountOffSum;
    @Bind(R.id.bottomLayout)
    LinearLayout menuLayout;
    @Bind(R.id.tvMenu1)
    TextView tvMenu1;
    @Bind(R.id.tvMenu2)
    TextView tvMenu2;
    @Bind(R.id.tvMenu3)
    TextView tvMenu3;
    @Bind(R.id.tvRealSum)
    TextView tvRealSum;
    @Bind(R.id.tvProductPrice)
    TextView tvProductPrice;

    /**
     * Read from the Intent extra "ordId" in initialize and reused by every reload, so
     * pullToRefresh always fetches the same order.
     */
    String ordId="";
    /**
     * Overwritten in initialize by the Intent extra "subStatus". It is only consulted when the
     * order state is "8", to choose between the two layouts of that state. If the extra is absent,
     * the value read in initialize is null.
     */
    private String subStatus="1";
    /**
     * Holds the most recently loaded detail. The print button reads this field instead of the
     * detail captured by the other listeners, so printing always uses the latest response.
     */
    TakeoutOrderDetail takeoutOrderDetail;


    /**
     * Each field keeps only the latest request of its kind, so onDestroy can cancel it. A second
     * request of the same kind replaces the reference, and only the newer one is cancelled.
     */
    private  Call<?> takeoutRevokeCall;
    private  Call<?> takeoutOrderDetailCall;
    private  Call<?> takeoutSendCall;
    private  Call<?> takeoutFinishCall;
    private Call<?> takeoutRefuseCancelCall;
    private Call<?> takeoutAgreeCancelCall;
    private Call<?> takeoutConfirmMakeCall;

    @Bind(R.id.productContainer)
    LinearLayout productContainer;



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_take_out_order_detail;
    }

    /**
     * The refresh indicator is shown before the first load. Every success and failure callback
     * hides it again.
     */
    @Override
    protected void initialize() {
        setToolbarTitle("订单详情",true);
        ordId=getIntent().getStringExtra("ordId");
        subStatus=getIntent().getStringExtra("subStatus");
        showRefreshLayout(true);
        loadDetail(ordId);
    }

    /**
     * Reused by every action method after a successful server change, so a completed action
     * re-fetches the whole order instead of patching the shown views.
     */
    @Override
    protected void pullToRefresh() {
        super.pullToRefresh();
        loadDetail(ordId);
    }

    /**
     * 加载详情页数据
     * @param ordId
     */
    private void loadDetail(String ordId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("ordId", ordId);
        // The returned Call is stored so onDestroy can cancel it. The listener is only invoked
        // later, after the request completes.
        takeoutOrderDetailCall = HttpUtil.executeBody(ApiUrl.takeoutOrderDetail, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                // The order object sits under the "dataMap" key of the result. If that lookup
                // yields null, initData does nothing and the previous contents stay on screen.
                TakeoutOrderDetail detail = object.getData("dataMap", TakeoutOrderDetail.class);
                takeoutOrderDetail=detail;
                initData(detail);
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    /**
     * Safe to call repeatedly: text is overwritten, product rows are cleared before rebuilding,
     * and each setOnClickListener replaces the previous listener. The new listeners capture this
     * call's detail.
     */
    private void initData(final TakeoutOrderDetail detail) {
        if(detail!=null){
            tvOrderNo.setText(detail.getNo());
            tvTime.setText(FormatUtil.timeTamp2String(detail.getCreateDate(), "yyyy.MM.dd HH:mm"));
            tvOrderName.setText(detail.getRecName());
            tvOrderPhone.setText(detail.getMobile());
            tvOrderAddr.setText(detail.getDetailAddress());
            // A missing or unparseable pre-delivery time must not abort filling the rest of the
            // screen. Any exception from formatting leaves this field blank instead.
            try {
                tvOrderPreTime.setText(FormatUtil.timeTamp2String(detail.getPreDeliveryDate(), "yyyy.MM.dd HH:mm"));
            }catch (Exception e){
                tvOrderPreTime.setText("");
            }
            tvOrderMark.setText(""+detail.getNote());
            // Product price and amount total both display getTotal. Each amount is appended as-is
            // with the currency suffix, with no rounding or formatting here.
            tvProductPrice.setText(detail.getTotal()+"元");
            tvAmountTotal.setText(detail.getTotal()+"元");
            tvAdditionalFee.setText(detail.getAdditionalFee()+"元");
            tvFreightFee.setText(detail.getFreightFee()+"元");
            tvAmountOffSum.setText("- "+detail.getOffSum()+"元");
            tvRealSum.setText("实付金额:"+detail.getRealSum()+"元");
            // The state string decides the status label, whether the bottom menu is visible, and
            // the menu labels. The listeners below switch on the same values to choose an action.
            // An unlisted state changes neither the label nor the menu, so they keep whatever a
            // previous load set.
            switch (detail.getOrderState()){
                case "1":
                    tvOrderStatus.setText("待确认");
                    menuLayout.setVisibility(View.VISIBLE);
                    tvMenu1.setText("打印订单");
                    tvMenu2.setText("确认制作");
                    tvMenu3.setText("取消订单");
                    break;
                case "2":
                    tvOrderStatus.setText("已完成");
                    menuLayout.setVisibility(View.GONE);
                    break;
                case "6":
                    tvOrderStatus.setText("待配送");
                    menuLayout.setVisibility(View.VISIBLE);
                    tvMenu1.setText("打印订单");
                    tvMenu2.setText("马上配送");
                    tvMenu3.setText("取消订单");
                    break;
                case "7":
                    tvOrderStatus.setText("配送中");
                    menuLayout.setVisibility(View.VISIBLE);
                    tvMenu1.setText("打印订单");
                    tvMenu2.setText("确认送达");
                    tvMenu3.setText("取消订单");
                    break;
                case "3":
                    // This local variable shadows the field of the same name. The cancelled state
                    // takes its sub-state from the server detail, while state "8" below uses the
                    // Intent value.
                    String subStatus = detail.getOrderSubState();
                    // An empty or unrecognised sub-state falls back to the plain cancelled label.
                    // For example, "3" gets the refund-succeeded variant, while "4" or "" gets the
                    // plain label.
                    if(!StringUtil.isEmpty(subStatus)){
                        if(subStatus.equals("1")){
                            tvOrderStatus.setText("已取消(无需退款)");
                        }else if(subStatus.equals("2")){
                            tvOrderStatus.setText("已取消(退款中)");
                        }else if(subStatus.equals("3")){
                            tvOrderStatus.setText("已取消(退款成功)");
                        }else{
                            tvOrderStatus.setText("已取消");
                        }
                    }else{
                        tvOrderStatus.setText("已取消");
                    }

                    menuLayout.setVisibility(View.GONE);
                    break;
                case "8":
                    // Sub-status "1" shows the menu that agrees to or refuses the cancellation,
                    // and "2" hides the menu. Any other value leaves the label and menu unchanged.
                    if(this.subStatus.equals("1")){
                        tvOrderStatus.setText("待取消");
                        menuLayout.setVisibility(View.VISIBLE);
                        tvMenu1.setText("打印订单");
                        tvMenu2.setText("同意取消");
                        tvMenu3.setText("拒绝取消");
                    }else if(this.subStatus.equals("2")){
                        tvOrderStatus.setText("退款中");
                        menuLayout.setVisibility(View.GONE);
                    }

                    break;
            }
            //初始化商品
            List<TakeoutOrderDetailItem> itemList = detail.getItemList();
            // With a null list, the old product rows stay as they were. An empty list clears them
            // and adds none.
            if(itemList!=null){
                productContainer.removeAllViews();
                for (int i=0;i<itemList.size();i++){
                    TakeoutOrderDetailItem takeoutOrderDetailItem = itemList.get(i);
                    // Inflating with a null parent means the row's root layout params are not
                    // applied. That is why explicit params are set on each row before it is added.
                    View childView = LayoutInflater.from(mContext).inflate(R.layout.item_takeout_product, null);
                    TextView nameView = (TextView) childView.findViewById(R.id.tvName);
                    TextView tvMoney = (TextView) childView.findViewById(R.id.tvMoney);
                    TextView tvNum = (TextView) childView.findViewById(R.id.tvNum);
                    TextView tvNote = (TextView) childView.findViewById(R.id.tvNote);
                    nameView.setText(takeoutOrderDetailItem.getGoodsName());
                    tvMoney.setText(takeoutOrderDetailItem.getTotal()+"元");
                    try {
                        // Parsing the quantity as a Double can throw for non-numeric text. The
                        // catch then shows the raw quantity with the default unit suffix.
                        Double integer = Double.valueOf(takeoutOrderDetailItem.getQuantity());
                        // When the item has no unit, the default suffix is used. Otherwise the
                        // item's own unit follows the formatted number.
                        tvNum.setText(""+DoubleUtil.doubleTrans1(integer)+(StringUtil.isEmpty(takeoutOrderDetailItem.getUnit())?"份":takeoutOrderDetailItem.getUnit()));
                    }catch (Exception e){
                        tvNum.setText(takeoutOrderDetailItem.getQuantity()+"份");
                    }
                    // The note is hidden only when both parts are blank. For example, skuName
                    // "Large" with an empty note gives "Large ", which trims to non-empty and is
                    // shown as "(Large )".
                    String text=takeoutOrderDetailItem.getSkuName()+" "+takeoutOrderDetailItem.getNote();
                    if(text.trim().toString().equals("")){
                        tvNote.setVisibility(View.GONE);
                    }else{
                        tvNote.setVisibility(View.VISIBLE);
                        tvNote.setText("("+text+")");
                    }
                    // Every product row is forced to full width and a fixed height of 50dp,
                    // converted to pixels for the current display.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DrawTools.dp2px(mContext, 50));
                    childView.setLayoutParams(layoutParams);
                    productContainer.addView(childView);
                }
            }

            //绑定事件
            tvMenu1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Printing only starts once a detail has loaded. Any exception from the
                    // printer helper is reported as a tip instead of propagating.
                    if(takeoutOrderDetail!=null){
                        try {
                            PrinterHelper.printerOrder(takeoutOrderDetail);
                        }catch (Exception e){
                            showTips("打印出错,请确认蓝牙打印机已连接!");
                        }
                    }
                }
            });
            tvMenu2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only states "1", "6", "7" and "8" attach a confirm action, calling
                    // confirmMake, sendTakeOut, finishTakeout and agreeCancelTakeout respectively.
                    // For other states, a tap does nothing.
                    switch (detail.getOrderState()){
                        case "1":
                            final TipsDialog tipsDialog=new TipsDialog(mContext);
                            tipsDialog.setMessage("是否确认制作?");
                            tipsDialog.setOkListener("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog closes and the refresh indicator shows before the
                                    // request starts. The indicator stays up until the follow-up
                                    // reload completes or the request fails.
                                    tipsDialog.dismiss();
                                    showRefreshLayout(true);
                                    confirmMake(detail.getOrdId());
                                }
                            });
                            break;
                        case "6":
                            final TipsDialog tipsDialog1=new TipsDialog(mContext);
                            tipsDialog1.setMessage("是否确认配送?");
                            tipsDialog1.setOkListener("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog1.dismiss();
                                    showRefreshLayout(true);
                                    sendTakeOut(detail.getOrdId());
                                }
                            });
                            break;
                        case "7":
                            final TipsDialog tipsDialog2=new TipsDialog(mContext);
                            tipsDialog2.setMessage("是否确认送达?");
                            tipsDialog2.setOkListener("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog2.dismiss();
                                    showRefreshLayout(true);
                                    finishTakeout(detail.getOrdId());
                                }
                            });
                            break;
                        case "8":
                            final TipsDialog tipsDialog3=new TipsDialog(mContext);
                            tipsDialog3.setMessage("是否同意取消订单?");
                            tipsDialog3.setOkListener("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog3.dismiss();
                                    showRefreshLayout(true);
                                    agreeCancelTakeout(detail.getOrdId());
                                }
                            });
                            break;
                    }
                }
            });
            tvMenu3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In state "8" this button refuses the cancellation. In states "1", "6" and
                    // "7" it opens the cancel-order dialog instead, and other states do nothing.
                    switch (detail.getOrderState()){
                        case "8":
                            final TipsDialog tipsDialog1=new TipsDialog(mContext);
                            tipsDialog1.setMessage("是否拒绝取消订单?");
                            tipsDialog1.setOkListener("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog1.dismiss();
                                    showRefreshLayout(true);
                                    refuseCancelTakeOut(detail.getOrdId());
                                }
                            });
                            break;
                        case "1":
                        case "6":
                        case "7":
                            final TakeoutCancelOrderDialog dialog=new TakeoutCancelOrderDialog(mContext);
                            // The cancel reason typed into the dialog is read when OK is pressed
                            // and sent as the "reason" parameter of takeoutRevoke.
                            dialog.setOkListener("", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String message = dialog.getMessage();
                                    showRefreshLayout(true);
                                    takeoutRevoke(detail.getOrdId(),message);
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
        }
    }

    /**
     * 商家确认送达
     */
    private void finishTakeout(String ordId) {
        // Every action method follows the same pattern: post the order id, then on success reload
        // the detail and broadcast. On failure, hide the refresh indicator and show the server's
        // message.
        HashMap<String, Object> param = new HashMap<>();
        param.put("ordId", ordId);
        takeoutFinishCall = HttpUtil.executeBody(ApiUrl.takeoutFinish, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                // pullToRefresh keeps the refresh indicator showing until the reload calls back,
                // so the indicator is not hidden here.
                pullToRefresh();
                updateBroadcart();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    /**
     * 拒绝取消订单
     */
    private void refuseCancelTakeOut(String ordId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("ordId", ordId);
        takeoutRefuseCancelCall = HttpUtil.executeBody(ApiUrl.takeoutRefuseCancel, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                pullToRefresh();
                updateBroadcart();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }
    /**
     * 同意取消订单
     */
    private void agreeCancelTakeout(String ordId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("ordId", ordId);
        takeoutAgreeCancelCall = HttpUtil.executeBody(ApiUrl.takeoutAgreeCancel, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                pullToRefresh();
                updateBroadcart();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }
    /**
     * 确认制作外卖
     */
    private void confirmMake(String ordId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("ordId", ordId);
        takeoutConfirmMakeCall = HttpUtil.executeBody(ApiUrl.takeoutConfirmMake, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                pullToRefresh();
                updateBroadcart();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }


    /**
     * 开始配送
     */
    private void sendTakeOut(String ordId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("ordId", ordId);
        takeoutSendCall = HttpUtil.executeBody(ApiUrl.takeoutSend, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                pullToRefresh();
                updateBroadcart();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    /**
     * 取消外卖
     */
    private void takeoutRevoke(String ordId,String cancelNote) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("ordId", ordId);
        // Only the revoke request sends a reason in addition to the order id; the value is
        // whatever the dialog returned and may be empty.
        param.put("reason",cancelNote);
        takeoutRevokeCall = HttpUtil.executeBody(ApiUrl.takeoutRevoke, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                pullToRefresh();
                updateBroadcart();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    /**
     * Sends a broadcast with the action "refresh_action" so that any receiver registered for that
     * action can reload after this order changes.
     */
    private void updateBroadcart() {
        Intent intent = new Intent();
        intent.setAction("refresh_action");
        sendBroadcast(intent);
    }

    /**
     * Cancelling pending requests stops their callbacks from updating views or showing tips after
     * the activity is gone. Each field is null-checked because a request of that kind may never
     * have been started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(takeoutRevokeCall!=null){
            takeoutRevokeCall.cancel();
        }
        if(takeoutOrderDetailCall!=null){
            takeoutOrderDetailCall.cancel();
        }
        if(takeoutSendCall!=null){
            takeoutSendCall.cancel();
        }
        if(takeoutFinishCall!=null){
            takeoutFinishCall.cancel();
        }
        if(takeoutRefuseCancelCall!=null){
            takeoutRefuseCancelCall.cancel();
        }
        if(takeoutAgreeCancelCall!=null){
            takeoutAgreeCancelCall.cancel();
        }
        if(takeoutConfirmMakeCall!=null){
            takeoutConfirmMakeCall.cancel();
        }
    }
}
