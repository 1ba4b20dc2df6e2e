/*
 * Shows a store's wallet figures and a paged list of balance entries, and starts a withdrawal.
 * initialize and pullToRefresh load page 1 of the list together with the wallet totals, and
 * loadMore fetches the next page. The withdrawal button runs a chain of requests: find a usable
 * bank card, check the pay password, then list the withdrawable stores. The chain ends by opening
 * the store picker, and a successful return refreshes the screen. Shared state includes the cached
 * card sbankCard, the page counter, and a tap counter that times the lock-amount tip.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.MultiItemTypeAdapter;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.AddBankCardActivity;
import com.jallevel.huihuibusiness.activity.ResetPayPwdActivity;
import com.jallevel.huihuibusiness.activity.SelectWithDrawStoreActivity;
import com.jallevel.huihuibusiness.adapter.BalanceAdapter;
import com.jallevel.huihuibusiness.base.BaseMyListFragment;
import com.jallevel.huihuibusiness.dialog.BankWaitAuditDialog;
import com.jallevel.huihuibusiness.dialog.NoBankCardDialog;
import com.jallevel.huihuibusiness.model.BalanceItem;
import com.jallevel.huihuibusiness.model.BankCard;
import com.jallevel.huihuibusiness.model.Page;
import com.jallevel.huihuibusiness.model.Store;
import com.jallevel.huihuibusiness.model.WalletDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class BalanceFragment extends BaseMyListFragment {

    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.wallet)
    TextView wallet;
    @Bind(R.id.cashOut)
    TextView cashOut;
    @Bind(R.id.tvLockTips)
    TextView tvLockTips;
    @Bind(R.id.unSettle)
    TextView unSettle;
    @Bind(R.id.tvRightNowWithDraw)
    TextView tvRightNowWithDraw;
    @Bind(R.id.layoutNoData)
    RelativeLayout layoutNoData;

    /**
     * getAdapter builds the adapter over balanceItemList. loadBalanceList later edits that same
     * list in place and then notifies, so the list must never be reassigned.
     */
    BalanceAdapter balanceAdapter;
    List<BalanceItem> balanceItemList = new ArrayList<>();
    /**
     * findBankCard sets this to the first card with status 1, or null if there is none. It is then
     * sent as the "bankcard" extra to both ResetPayPwdActivity and SelectWithDrawStoreActivity.
     */
    BankCard sbankCard = null;//缓存银行卡
    /**
     * initialize replaces this default with the logged-in user's busId before findStoreList can
     * use it.
     */
    private String busId = "4040";//登陆账号的id
    private String stoId = "";

    /**
     * These are kept so onDestroyView can cancel them.
     */
    private Call<?> findBankCardCall, withdrawStoresCall, walletDetailCall, hasPayPasswordCall;

    /**
     * Each tap on the lock-amount area increments this. The worker thread stamps its messages with
     * the tap number, so only the newest tap can hide the tip.
     */
    private int lockTipsTap = 0;

    //按钮点击显示
    @OnClick(R.id.tvLockAmountLayout)
    void clickLockAmountLayout() {
        // The tip stays up for about five seconds: the worker thread posts "1" to "5" one second
        // apart, and the handler hides the tip only when "5" from the latest tap arrives.
        tvLockTips.setVisibility(View.VISIBLE);
        // Example: tap 1 at 0 s and tap 2 at 2 s. At 5 s tap 1's "5" arrives with arg1 1, but
        // lockTipsTap is 2, so the tip stays. At 7 s tap 2's "5" hides it.
        final int tap = ++lockTipsTap;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends "1" to "5" one second apart. If the sleep is interrupted, the loop breaks
                // and the tip stays visible until a later tap finishes.
                for (int j = 1; j <= 5; j++) {
                    try {
                        Thread.sleep(1000);//一秒一次
                        Message message = Message.obtain();
                        message.obj = j + "";
                        message.arg1 = tap;
                        // The messages go to a main-looper handler because this thread may not
                        // change the view itself.
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        break;
                    }
                }
            }
        });
        thread.start();
    }

    //主页点击钱包,ui效果
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This runs only when the fragment is being shown again, not when it is hidden.
        if (!hidden) {
            // Window.setStatusBarColor exists only from API 21, so older devices keep their status
            // bar colour.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lollipop specific call to getWindow().setStatusBarColor
                Window window = getActivity().getWindow();
                int color = Color.parseColor("#ff9903");
                window.setStatusBarColor(color);
            }
        }
    }

    //延时发送的
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // The handler runs on the main Looper, so this method may change the view even though its
        // messages come from the worker thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Only the fifth message of the latest tap hides the tip. Any exception here, for
                // example if the view is gone, is swallowed.
                if (msg.obj.toString().equals("5") && msg.arg1 == lockTipsTap) {
                    tvLockTips.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_balance;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // stoId and busId must be read before the two loads below, because both requests send
        // stoId.
        tvName.setText(MyAPP.getInstance().getStore().getName());
        stoId = MyAPP.getInstance().getStoId();
        busId = MyAPP.getInstance().getUser_2().getBusId() + "";
        // The spinner is shown here and hidden in loadBalanceList's callbacks.
        showRefreshLayout(true);
        loadBalanceList(stoId, true);//进入主页就调用接口
        loadLockAmount(stoId);//再调用这个接口
    }

    /**
     * 这个参数是主页展示余额流水的list
     **/
    @Override
    protected MultiItemTypeAdapter getAdapter() {
        balanceAdapter = new BalanceAdapter(mContext, balanceItemList);
        return balanceAdapter;
    }

    @Override
    public void clickItem(View view, int position) {
    }

    /**
     * pageNo is 1-based. loadMore raises it before its request, and a failed load-more lowers it
     * again.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 10;

    /**
     * 加载更多
     * **/
    @Override
    public void loadMore() {
        // Example: after page 2 has loaded, pageNo becomes 3 and page 3 is requested. If that
        // fails, onFailure sets it back to 2, so the next scroll retries page 3.
        pageNo++;
        loadBalanceList(stoId, false);
    }

    /**
     * 下拉刷新
     *
     * **/
    @Override
    public void pullToRefresh() {
        // Resetting to 1 makes the refresh fetch the first page. isRefresh true then clears the
        // old rows.
        pageNo = 1;
        loadBalanceList(stoId, true);//这个参数也是结算清单list
        loadLockAmount(stoId);//结算和冻结金额
    }

    /**
     * 加载余额流水列表, isRefresh为true时清空原有数据
     *
     * **/
    private void loadBalanceList(String stoId, final boolean isRefresh) {

        HashMap<String, Object> param = new HashMap<>();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        param.put("stoId", stoId);
        param.put("types", "1,8");//流水类型 (多个以','分隔)
        param.put("store", 1);//api接口判断标识

        executeBody(ApiUrl.queryBalanceList, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                try {
                    showRefreshLayout(false);
                    List<BalanceItem> balanceItems = object.getList("list", BalanceItem.class);
                    // Paging info goes to the base list only when the response contains a page.
                    Page page = object.getData("page", Page.class);
                    if (page != null) {
                        setUpPage(page);
                    }
                    // Only a refresh clears the rows and sets the empty view from this response. A
                    // load-more leaves the empty view as it was.
                    if (isRefresh) {
                        balanceItemList.clear();
                        if (balanceItems == null || balanceItems.size() == 0) {
                            layoutNoData.setVisibility(View.VISIBLE);
                        } else {
                            layoutNoData.setVisibility(View.GONE);
                        }
                    }
                    // On load-more the new rows are appended after the existing ones. A null list
                    // adds nothing, but the adapter is still notified.
                    if (balanceItems != null) {
                        balanceItemList.addAll(balanceItems);
                    }
                    notifyDataSetChanged();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String message) {
                // Only a load-more moved pageNo forward, so only a load-more moves it back. A
                // refresh stays on page 1.
                if (!isRefresh) {
                    pageNo--;
                }
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    /**
     * 结算，冻结金额，累计提现，钱包
     *
     * **/
    private void loadLockAmount(String stoId) {

        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);

        walletDetailCall = executeBody(ApiUrl.walletDetail, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                WalletDetail detail = object.getData("dataMap", WalletDetail.class);
                // Each figure is turned into text by string concatenation, with no formatting.
                wallet.setText(detail.getWallet() + "");//商户钱包
                unSettle.setText(detail.getUnSettle() + "");//待结算
                cashOut.setText(detail.getCashOut() + "");//累计提现
            }

            @Override
            public void onFailure(String message) {
                showTips(message);
            }
        });
    }

    //(马上提现)
    @OnClick(R.id.tvRightNowWithDraw)
    void clickRightNowWithDraw() {
        // The spinner stays up while the chain runs, and whichever step ends the chain hides it.
        showRefreshLayout(true);
        // The user id comes from shared preferences, with an empty string sent if none is stored.
        findBankCard(SPUtils.getPrefString(mContext, SPConstanst.USER_ID, ""));
    }

    /**
     * 查询绑定的银行卡, 没有银行卡时提示添加, 有可用银行卡时校验支付密码,
     *
     * 再获取可提现的店铺列表并跳转到提现页面。
     * **/
    private void findBankCard(String userId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        findBankCardCall = HttpUtil.executeBody(ApiUrl.findBankCard, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                try {

                    showRefreshLayout(false);
                    List<BankCard> bankCardList = object.getList("list", BankCard.class);
                    // With no cards, NoBankCardDialog is created, and its OK button closes it and
                    // opens AddBankCardActivity.
                    if (bankCardList == null || bankCardList.size() == 0) {
                        final NoBankCardDialog noBankCardDialog = new NoBankCardDialog(mContext);
                        noBankCardDialog.setOkListener("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noBankCardDialog.dismiss();
                                startActivity(new Intent(mContext, AddBankCardActivity.class));
                            }
                        });
                    } else {
                        // Clearing first stops a card cached by an earlier tap from being reused.
                        // The loop keeps only the first card with status 1.
                        sbankCard = null;
                        for (int i = 0; i < bankCardList.size(); i++) {
                            BankCard bankCard = bankCardList.get(i);
                            if (bankCard.getStatus() == 1) {//提现需要有银行卡, 状态为1表示可用
                                sbankCard = bankCard;
                                break;
                            }
                        }
                        // If cards exist but none has status 1, the chain stops at
                        // BankWaitAuditDialog.
                        if (sbankCard == null) {//没有可用的提现银行卡
                            new BankWaitAuditDialog(mContext);
                        } else {
                            checkHasPayPassword();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    // 校验用户支付密码是否已经设置,如果已经设置过就不设置。
    private void checkHasPayPassword() {
        // findBankCard has just hidden the spinner, so it is shown again for the next two
        // requests.
        showRefreshLayout(true);

        HashMap<String, Object> params = new HashMap<String, Object>();
        // 查询用户id
        params.put("channelUserId", MyAPP.getInstance().getUser_2().getId());
        // Any success response moves on to the store list without reading the body. Only onFailure
        // treats the password as not set.
        hasPayPasswordCall = HttpUtil.executeBody(ApiUrl.hasPayPassword, params, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                // 开始请求店铺
                findStoreList(busId);
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                new AlertDialog.Builder(getContext())
                        .setMessage("您尚未设置支付密码？")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // 点击确定将页面跳转到密码设置页
                                Intent intent = new Intent(getContext(), ResetPayPwdActivity.class);
                                // These extras pass on the withdrawal intent and the card chosen
                                // in findBankCard.
                                intent.putExtra("forwardToWithdraw", true);
                                intent.putExtra("bankcard", sbankCard);
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", null).create().show();
            }
        });
    }

    /**
     * 获取子账号下所有店铺的列表(调用接口)
     **/
    private void findStoreList(String busId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("busId", busId);
        // This is sent with busId as set in initialize.
        withdrawStoresCall = HttpUtil.executeBody(ApiUrl.withdrawStores, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                try {
                    showRefreshLayout(false);
                    List<Store> storeList = object.getList("list", Store.class);
                    // When the list is empty, the chain ends with a tip. Otherwise the picker
                    // opens with the cached card.
                    if (storeList == null || storeList.size() <= 0) {
                        showTips("抱歉,当前没有可提现的店铺");
                    } else {
                        Intent intent = new Intent(mContext, SelectWithDrawStoreActivity.class);
                        intent.putExtra("bankcard", sbankCard);
                        // Starting the activity from the fragment routes its result to this
                        // fragment's onActivityResult.
                        BalanceFragment.this.startActivityForResult(intent, WITHDRAW_REQUEST);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    /**
     * 提现成功返回后刷新
     **/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the withdrawal picker triggers pullToRefresh, which reloads
        // page 1 and the wallet totals.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == WITHDRAW_REQUEST) {
                pullToRefresh();
            }
        }
    }

    /**
     * This request code matches the picker launch in findStoreList with its result here.
     */
    private static final int WITHDRAW_REQUEST = 1;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each stored request still in flight is cancelled once the view is torn down. A field is
        // null until its request first runs, hence the checks.
        if (hasPayPasswordCall != null) {
            hasPayPasswordCall.cancel();
        }
        if (findBankCardCall != null) {
            findBankCardCall.cancel();
        }
        if (withdrawStoresCall != null) {
            withdrawStoresCall.cancel();
        }
        if (walletDetailCall != null) {
            walletDetailCall.cancel();
        }
    }

}
