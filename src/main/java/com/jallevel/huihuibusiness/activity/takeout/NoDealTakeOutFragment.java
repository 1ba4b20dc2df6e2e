/*
 * Shows one store's unfinished takeout orders in four tabs, order states "1", "6", "7" and "8",
 * and lets staff act on each order. A tab click, pull-to-refresh or REFRESH_ACTION broadcast sets
 * orderState and pageNo, inherited from the base fragment, and calls getList. orderList and
 * initCount are the overrides that take in a page of orders and the per-tab counts. Adapter
 * buttons check a permission code, ask for confirmation and send one action request, and a
 * successful request reloads the first page of the current tab. Pending action requests are
 * cancelled in onDestroyView.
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
import com.jallevel.baselib.dialog.TipsDialog;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.adapter.TakeOutAdapter;
import com.jallevel.huihuibusiness.dialog.TakeoutCancelOrderDialog;
import com.jallevel.huihuibusiness.helper.PermissionChecker;
import com.jallevel.huihuibusiness.helper.PrinterHelper;
import com.jallevel.huihuibusiness.model.TakeOutCount;
import com.jallevel.huihuibusiness.model.TakeOutOrder;
import com.jallevel.huihuibusiness.model.TakeoutOrderDetail;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 待处理
 */

public class NoDealTakeOutFragment extends BaseTakeoutFragment {
    /**
     * Filled by the generated binder. The point* fields are count badges that initCount shows or
     * hides.
     */
    @Bind(R.id.tvWaitConfirm)
    TextView tvWaitConfirm;
    @Bind(R.id.tvWaitSend)
    TextView tvWaitSend;
    @Bind(R.id.tvSending)
    TextView tvSending;
    @Bind(R.id.tvWaitCancel)
    TextView tvWaitCancel;
    @Bind(R.id.pointWaitConfirm)
    TextView pointWaitConfirm;
    @Bind(R.id.pointWaitSend)
    TextView pointWaitSend;
    @Bind(R.id.pointSending)
    TextView pointSending;
    @Bind(R.id.pointWaitCancel)
    TextView pointWaitCancel;

    /**
     * Built in getAdapter over the shared datas list, so changes made in orderList show up once
     * notifyDataSetChanged runs.
     */
    TakeOutAdapter commonAdapter;

    /**
     * Set from the host activity in initialize and null-checked before use in initCount.
     */
    CountCallBackListener countCallBackListener;
    /**
     * Each field keeps the latest request of its kind so onDestroyView can cancel it. Starting
     * another request of the same kind replaces the reference.
     */
    private Call<?> takeoutRefuseCancelCall;
    private Call<?> takeoutRevokeCall;
    private Call<?> takeoutFinishCall;
    private Call<?> takeoutSendCall;
    private Call<?> takeoutConfirmMakeCall;
    private Call<?> takeoutOrderDetailCall;
    private Call<?> takeoutAgreeCancelCall;

    /**
     * Intent action this fragment listens for. Any broadcast carrying it reloads page 1 of the
     * current tab.
     */
    public static final String REFRESH_ACTION = "refresh_action";
    MyBroadcast myBroadcast = new MyBroadcast();

    /**
     * Overwritten in initialize with the store id from the application object, before the receiver
     * is registered.
     */
    private String stoId = "92165";


    @Override
    protected void initialize() {
        super.initialize();
        stoId = MyAPP.getInstance().getStoId();
        // Throws ClassCastException if the host activity does not implement CountCallBackListener.
        // A null activity leaves the listener null.
        countCallBackListener = (CountCallBackListener) getActivity();
        // Starts on the wait-confirm tab: highlights its label, selects state "1" and requests the
        // first page.
        clickWaitConfirm();
        orderState = "1";
        getList(stoId, orderState, true);
        // Registered on mContext and unregistered only in onDestroy, so the receiver stays active
        // for the whole fragment lifetime, not just the view's.
        IntentFilter filter = new IntentFilter(REFRESH_ACTION);
        mContext.registerReceiver(myBroadcast, filter);

        // A "wait_send" argument from the caller switches to the wait-send tab, state "6", right
        // after the default load, and refreshes it again.
        if (getArguments() != null && getArguments().containsKey("wait_send")) {
            clickWaitSend();
            pullToRefresh();
        }
    }

    /**
     * Creates a new adapter on each call, wires its three menu buttons to dialogs and requests,
     * and also keeps it in commonAdapter.
     */
    @Override
    protected MultiItemTypeAdapter getAdapter() {
        commonAdapter = new TakeOutAdapter(mContext, datas, "1");
        commonAdapter.setOnMenu1ClickLister(new TakeOutAdapter.OnMenu1ClickLister() {
            @Override
            public void click(View view, final TakeOutOrder takeOutOrder) {
                // Copy count from preferences, 1 if never set. For example, printer_num 3 gives
                // the prompt "是否打印订单(3份)?", and loadDetail later prints three copies.
                int num = SPUtils.getPrefInt(mContext, "printer_num", 1);
                String tips = "是否打印订单(" + num + "份)?";
                final TipsDialog tipsDialog = new TipsDialog(mContext);
                tipsDialog.setMessage(tips);
                tipsDialog.setOkListener("打印", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                        showRefreshLayout(true);
                        // Printing needs the full order detail, so it goes through a detail
                        // request rather than using the list item.
                        loadDetail(takeOutOrder.getOrdId());
                    }
                });
            }
        });
        commonAdapter.setOnMenu2ClickLister(new TakeOutAdapter.OnMenu2ClickLister() {
            @Override
            public void click(View view, final TakeOutOrder takeOutOrder) {
                // The second button acts by the order's state string. Any state other than these
                // four does nothing, and a null state throws NullPointerException from the string
                // switch.
                String status = takeOutOrder.getOrderState();
                switch (status) {
                    case "1":
                        // Each branch checks its own permission code first. When the code is not
                        // allowed, it shows feature_not_allow and builds no dialog.
                        if (PermissionChecker.isAllow("167")) {
                            String tip = "是否确认制作?";
                            final TipsDialog tipsDialog = new TipsDialog(mContext);
                            tipsDialog.setMessage(tip);
                            tipsDialog.setOkListener("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                    //确认制作
                                    showRefreshLayout(true);
                                    // confirmMake and, when auto print is on, loadDetail are sent
                                    // together without waiting for each other. Auto print counts
                                    // as off when the preference was never set.
                                    confirmMake(takeOutOrder.getOrdId());
                                    boolean isAutoPrint = SPUtils.getPrefBoolean(mContext, "is_auto_printer", false);
                                    if (isAutoPrint) {
                                        //如果是自动打印,就打印订单
                                        loadDetail(takeOutOrder.getOrdId());
                                    }
                                }
                            });
                        } else {
                            showTips(R.string.feature_not_allow);
                        }

                        break;
                    case "6":
                        if (PermissionChecker.isAllow("169")) {
                            String tip = "是否确认配送?";
                            final TipsDialog tipsDialog = new TipsDialog(mContext);
                            tipsDialog.setMessage(tip);
                            tipsDialog.setOkListener("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                    showRefreshLayout(true);
                                    sendTakeOut(takeOutOrder.getOrdId());
                                }
                            });
                        } else {
                            showTips(R.string.feature_not_allow);
                        }

                        break;
                    case "7":
                        if (PermissionChecker.isAllow("170")) {
                            String tip = "是否确认送达?";
                            final TipsDialog tipsDialog = new TipsDialog(mContext);
                            tipsDialog.setMessage(tip);
                            tipsDialog.setOkListener("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                    showRefreshLayout(true);
                                    finishTakeout(takeOutOrder.getOrdId());
                                }
                            });
                        } else {
                            showTips(R.string.feature_not_allow);
                        }

                        break;
                    case "8":
                        if (PermissionChecker.isAllow("171")) {
                            String tip = "是否同意取消订单?";
                            final TipsDialog tipsDialog = new TipsDialog(mContext);
                            tipsDialog.setMessage(tip);
                            tipsDialog.setOkListener("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                    showRefreshLayout(true);
                                    // Unlike the other actions, this request hides the indicator
                                    // on success before reloading.
                                    agreeCancelTakeout(takeOutOrder.getOrdId());
                                }
                            });
                        } else {
                            showTips(R.string.feature_not_allow);
                        }

                        break;
                }
            }
        });
        commonAdapter.setOnMenu3ClickLister(new TakeOutAdapter.OnMenu3ClickLister() {
            @Override
            public void click(View view, final TakeOutOrder takeOutOrder) {
                // The third button shares one cancel dialog, under permission "168", across states
                // "1", "6" and "7". State "8" instead refuses the pending cancel request, under
                // permission "172".
                String status = takeOutOrder.getOrderState();
                switch (status) {
                    case "1":
                    case "6":
                    case "7":
                        if (PermissionChecker.isAllow("168")) {
                            final TakeoutCancelOrderDialog dialog = new TakeoutCancelOrderDialog(mContext);
                            // The empty label is passed to the dialog as is. The reason typed in
                            // is read only when OK is tapped, sent with the revoke request, and
                            // the dialog closes after the request starts.
                            dialog.setOkListener("", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String rejectContent = dialog.getMessage();
                                    showRefreshLayout(true);
                                    takeoutRevoke(takeOutOrder.getOrdId(), rejectContent);
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            showTips(R.string.feature_not_allow);
                        }

                        break;
                    case "8":
                        if (PermissionChecker.isAllow("172")) {
                            String tip = "是否拒绝取消订单?";
                            final TipsDialog tipsDialog = new TipsDialog(mContext);
                            tipsDialog.setMessage(tip);
                            tipsDialog.setOkListener("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                    //拒绝取消订单
                                    showRefreshLayout(true);
                                    refuseCancelTakeOut(takeOutOrder.getOrdId());
                                }
                            });
                        } else {
                            showTips(R.string.feature_not_allow);
                        }

                        break;
                }
            }
        });
        return commonAdapter;
    }

    @Override
    public void pullToRefresh() {
        // Starts over at page 1 with isRefresh true, so orderList clears datas before adding the
        // new page.
        pageNo = 1;
        getList(stoId, orderState, true);
    }

    /**
     * Requests the next page of the current state and appends it. pageNo is incremented before the
     * request and put back if it fails.
     */
    @Override
    public void loadMore() {
        pageNo++;
        getList(stoId, orderState, false);
    }

    @Override
    public void clickItem(View v, int position) {
        // position indexes datas directly, so it must be inside the current list. The detail
        // screen receives the order id and a fixed subStatus of "1".
        TakeOutOrder takeOutOrder = datas.get(position);
        Intent intent = new Intent(mContext, TakeOutOrderDetailActivity.class);
        intent.putExtra("ordId", takeOutOrder.getOrdId());
        intent.putExtra("subStatus", "1");
        startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_no_deal_take_out;
    }

    /**
     * Fetches one order's detail, reads its "dataMap" part as TakeoutOrderDetail and prints it as
     * many times as printer_num says.
     */
    private void loadDetail(String ordId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ordId", ordId);
        takeoutOrderDetailCall = HttpUtil.executeBody(ApiUrl.takeoutOrderDetail, params, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                TakeoutOrderDetail takeoutOrderDetail = object.getData("dataMap", TakeoutOrderDetail.class);
                // One try block covers the whole loop. With printer_num 2, an exception on the
                // first copy skips the second copy and shows a single message.
                try {

                    // The count is read again when the response arrives, so a preference change
                    // made after the prompt decides how many copies are printed.
                    int num = SPUtils.getPrefInt(mContext, "printer_num", 1);
                    for (int i = 0; i < num; i++) {
                        PrinterHelper.printerOrder(takeoutOrderDetail);
                    }
                } catch (Exception e) {
                    showTips("打印出错,请确认蓝牙打印机已连接!");
                }
            }

            @Override
            public void onFailure(String message) {
                // Both callbacks hide the refresh indicator that was shown before the request was
                // sent.
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    //确认制作
    private void confirmMake(String ordId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ordId", ordId);
        takeoutConfirmMakeCall = HttpUtil.executeBody(ApiUrl.takeoutConfirmMake, params, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                // pullToRefresh reloads page 1 of whichever tab is selected when the response
                // arrives, which may not be the tab the order was in.
                pullToRefresh();
            }

            @Override
            public void onFailure(String message) {
                // On failure only the indicator is hidden and the server message shown. The list
                // is left as it was.
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    //确认配送
    private void sendTakeOut(String ordId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ordId", ordId);
        takeoutSendCall = HttpUtil.executeBody(ApiUrl.takeoutSend, params, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                pullToRefresh();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    //确认送达
    private void finishTakeout(String ordId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ordId", ordId);
        takeoutFinishCall = HttpUtil.executeBody(ApiUrl.takeoutFinish, params, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                pullToRefresh();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    //同意取消
    private void agreeCancelTakeout(String ordId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ordId", ordId);
        takeoutAgreeCancelCall = HttpUtil.executeBody(ApiUrl.takeoutAgreeCancel, params, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                pullToRefresh();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    //取消订单
    private void takeoutRevoke(String ordId, String reason) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ordId", ordId);
        // reason is the text from TakeoutCancelOrderDialog, sent exactly as entered, empty text
        // included.
        params.put("reason", reason);
        takeoutRevokeCall = HttpUtil.executeBody(ApiUrl.takeoutRevoke, params, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                pullToRefresh();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    //拒绝取消订单
    private void refuseCancelTakeOut(String ordId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ordId", ordId);
        takeoutRefuseCancelCall = HttpUtil.executeBody(ApiUrl.takeoutRefuseCancel, params, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                pullToRefresh();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    @OnClick(R.id.waitConfirmLayout)
    void clickWaitConfirm() {
        // Every tab handler follows the same order: highlight the label, set the state, reset to
        // page 1, show the indicator, then request with isRefresh true.
        changeSelectTagStatus(tvWaitConfirm);
        orderState = "1";
        pageNo = 1;
        showRefreshLayout(true);
        getList(stoId, orderState, true);
    }

    @OnClick(R.id.waitSendLayout)
    public void clickWaitSend() {
        changeSelectTagStatus(tvWaitSend);
        orderState = "6";
        pageNo = 1;
        showRefreshLayout(true);
        getList(stoId, orderState, true);
    }

    private void changeSelectTagStatus(TextView selectView) {
        // All four labels are reset to txtColor before the chosen one gets sysColor. When the
        // chosen view is one of the four, exactly one label ends up highlighted.
        tvWaitConfirm.setTextColor(getResources().getColor(R.color.txtColor));
        tvWaitSend.setTextColor(getResources().getColor(R.color.txtColor));
        tvSending.setTextColor(getResources().getColor(R.color.txtColor));
        tvWaitCancel.setTextColor(getResources().getColor(R.color.txtColor));
        selectView.setTextColor(getResources().getColor(R.color.sysColor));
    }

    @OnClick(R.id.sendingLayout)
    void clickSending() {
        changeSelectTagStatus(tvSending);
        orderState = "7";
        pageNo = 1;
        showRefreshLayout(true);
        getList(stoId, orderState, true);
    }

    @OnClick(R.id.waitCancelLayout)
    void clickWaitCancel() {
        changeSelectTagStatus(tvWaitCancel);
        orderState = "8";
        // orderSubState is set only by this tab. Switching to another tab leaves it at "1".
        orderSubState = "1";
        pageNo = 1;
        showRefreshLayout(true);
        getList(stoId, orderState, true);
    }

    @Override
    protected void initCount(TakeOutCount takeOutCount) {
        // The host is told first, then each badge is shown with its count only when that count is
        // non-null, non-empty and not "0". For example, "3" shows a badge reading 3, while "0" or
        // "" hides it. takeOutCount itself must not be null.
        if (countCallBackListener != null) {
            countCallBackListener.init(takeOutCount);
        }
        if (takeOutCount.getTobeConfirm() != null && !takeOutCount.getTobeConfirm().equals("") && !takeOutCount.getTobeConfirm().equals("0")) {
            pointWaitConfirm.setVisibility(View.VISIBLE);
            pointWaitConfirm.setText("" + takeOutCount.getTobeConfirm());
        } else {
            pointWaitConfirm.setVisibility(View.GONE);
        }
        if (takeOutCount.getTobeDispatch() != null && !takeOutCount.getTobeDispatch().equals("") && !takeOutCount.getTobeDispatch().equals("0")) {
            pointWaitSend.setVisibility(View.VISIBLE);
            pointWaitSend.setText("" + takeOutCount.getTobeDispatch());
        } else {
            pointWaitSend.setVisibility(View.GONE);
        }

        if (takeOutCount.getDispatching() != null && !takeOutCount.getDispatching().equals("") && !takeOutCount.getDispatching().equals("0")) {
            pointSending.setVisibility(View.VISIBLE);
            pointSending.setText("" + takeOutCount.getDispatching());
        } else {
            pointSending.setVisibility(View.GONE);
        }

        if (takeOutCount.getTobeCancel() != null && !takeOutCount.getTobeCancel().equals("") && !takeOutCount.getTobeCancel().equals("0")) {
            pointWaitCancel.setVisibility(View.VISIBLE);
            pointWaitCancel.setText("" + takeOutCount.getTobeCancel());
        } else {
            pointWaitCancel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void orderList(List<TakeOutOrder> takeOutOrderList, boolean isRefresh) {
        // A refresh clears the list before appending, so a page-1 load replaces the contents while
        // later pages add to them. An empty page on refresh leaves the list empty.
        if (isRefresh) {
            datas.clear();
        }
        datas.addAll(takeOutOrderList);
        notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels each action request that was started; kinds never started are still null and are
        // skipped. Only the latest request of each kind can be reached here.
        if (takeoutAgreeCancelCall != null) {
            takeoutAgreeCancelCall.cancel();
        }
        if (takeoutOrderDetailCall != null) {
            takeoutOrderDetailCall.cancel();
        }
        if (takeoutConfirmMakeCall != null) {
            takeoutConfirmMakeCall.cancel();
        }
        if (takeoutSendCall != null) {
            takeoutSendCall.cancel();
        }
        if (takeoutFinishCall != null) {
            takeoutFinishCall.cancel();
        }
        if (takeoutRevokeCall != null) {
            takeoutRevokeCall.cancel();
        }
        if (takeoutRefuseCancelCall != null) {
            takeoutRefuseCancelCall.cancel();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws when the receiver is not registered. The exception is
        // swallowed so onDestroy still finishes.
        try {
            mContext.unregisterReceiver(myBroadcast);
        } catch (Exception e) {

        }
    }

    /**
     * Implemented by the host activity, which initialize casts to this type. It receives every
     * count object passed to initCount.
     */
    public interface CountCallBackListener {
        void init(TakeOutCount takeOutCount);
    }

    public interface OnSUMMIPinterListener {
        void printer(TakeoutOrderDetail takeoutOrderDetail);
    }

    /**
     * An inner, non-static receiver, so it can call the fragment's pullToRefresh. That reloads
     * page 1 of the current tab for the current store id.
     */
    class MyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("no deal 收到广播");
            pullToRefresh();
        }
    }

}
