/*
 * Sells a yearly store upgrade. initialize reads the store and the chosen version from the intent,
 * shows the name, product, price and validity period, and preselects wallet payment. Tapping a
 * payment row moves the check mark and records its code in curentPay; confirm posts the store id,
 * version index and that code to the order endpoint. On success the wallet path finishes at once,
 * WeChat hands a PayReq built from "reqJson" to the WeChat SDK, and Alipay runs "reqStr" through
 * PayTask on a worker thread. Results come back through WechatBrocastReceiver broadcasts or
 * through mHandler, and a successful result calls paySuccess.
 */
package com.jallevel.huihuibusiness.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.DateUtil;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.AuthResult;
import com.jallevel.huihuibusiness.model.PayResult;
import com.jallevel.huihuibusiness.model.Store;
import com.jallevel.huihuibusiness.model.StoreVersion;
import com.jallevel.huihuibusiness.model.WechatPayReq;
import com.jallevel.huihuibusiness.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

@SuppressWarnings("deprecation")
public class PayCenterActivity extends BaseNoPresenterActivity {

    /**
     * Message codes for mHandler; alipay posts SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Payment codes kept in curentPay and sent unchanged as the order's payType.
     */
    private static final int BALANCE = 1;
    private static final int WECHAT = 2;
    private static final int ALIPAY = 3;
    private static final int HUIBI = 4;
    private static final int FRIENT = 5;

    @Bind(R.id.tvStoreName)
    TextView tvStoreName;
    @Bind(R.id.tvProductName)
    TextView tvProductName;
    @Bind(R.id.tvValueTime)
    TextView tvValueTime;
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    @Bind(R.id.imgBalance)
    ImageView imgBalance;
    @Bind(R.id.imgAlipay)
    ImageView imgAlipay;
    @Bind(R.id.imgWechat)
    ImageView imgWechat;
    @Bind(R.id.imgFriend)
    ImageView imgFriend;

    StoreVersion storeVersion = null;
    Store store = null;
    IWXAPI msgApi;
    /**
     * Registered in initialize and unregistered in onDestroy, so those two calls must stay paired.
     */
    WechatBrocastReceiver wechatBrocastReceiver = new WechatBrocastReceiver();
    /**
     * Action the receiver filters on; a broadcast arrives here only if it uses this exact string.
     */
    public static String WECHAT_PAY_ACTION = "wechatpayaction";
    /**
     * clickBalancePay sets it to BALANCE in initialize, so confirming without touching a row pays
     * from the wallet.
     */
    private int curentPay = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_center;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("支付中心", true);
        storeVersion = (StoreVersion) getIntent().getSerializableExtra("version");
        store = (Store) getIntent().getSerializableExtra("store");
        tvStoreName.setText(store.getName());
        tvProductName.setText("门店升级" + storeVersion.getName() + "年费");
        tvPrice.setText("￥"+storeVersion.getFee());
        // For store versions 2 and 3, the period runs from the store's current end date to one
        // year past it. Any other version runs from today to a year from today.
        if(store.getVersion().intValue() == 2 || store.getVersion().intValue() == 3){
            String startDate = FormatUtil.timeTamp2String(store.getEndDate().longValue(),"yyyy年MM月dd日");
            String endDate = DateUtil.getNextYearData(store.getEndDate(),"yyyy年MM月dd日");
            tvValueTime.setText(startDate+"-"+endDate);
        }else {
            tvValueTime.setText(
                    DateUtil.getCurrentDate("yyyy年MM月dd日")
                            + "-" + DateUtil.getNextYearDate("yyyy年MM月dd日"));
        }

        // Called directly rather than through a click, so the wallet icon is checked and curentPay
        // is BALANCE before the user chooses.
        clickBalancePay();

        IntentFilter filter = new IntentFilter();
        filter.addAction(WECHAT_PAY_ACTION);
        registerReceiver(wechatBrocastReceiver,filter);
    }

    class WechatBrocastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "result" extra defaults to -1 and counts as failure; 0 is paid and -2 is
            // cancelled.
            int result = intent.getIntExtra("result", -1);
            if(result == 0){
                paySuccess();
            }else if(result == -2){
                showTips("取消支付");
            }else{
                showTips("微信支付失败");
            }
        }
    }

    @OnClick(R.id.payBalanceLayout)
    void clickBalancePay() {
        selectPay(imgBalance);
        curentPay = BALANCE;
    }

    /**
     * Greys all four icons before marking the chosen one, so exactly one row shows as selected
     * whatever was chosen before.
     */
    private void selectPay(ImageView select) {
        imgAlipay.setImageResource(R.mipmap.icon_small_gou_grey);
        imgBalance.setImageResource(R.mipmap.icon_small_gou_grey);
        imgWechat.setImageResource(R.mipmap.icon_small_gou_grey);
        imgFriend.setImageResource(R.mipmap.icon_small_gou_grey);
        select.setImageResource(R.mipmap.icon_small_gou);
    }

    @OnClick(R.id.payAlipayLayout)
    void clickAlipayPay() {
        selectPay(imgAlipay);
        curentPay = ALIPAY;
    }

    @OnClick(R.id.payWechatLayout)
    void clickWechatPay() {
        selectPay(imgWechat);
        curentPay = WECHAT;
    }

    @OnClick(R.id.payFriendLayout)
    void clickFriendPay() {
        selectPay(imgFriend);
        curentPay = FRIENT;
    }


    @OnClick(R.id.btnConfirm)
    void clickConfirm() {
        // Both checks return before the progress dialog appears, so no dialog is left open when
        // either object is missing.
        if (store == null) {
            showTips("当前店铺信息为空");
            return;
        }
        if (storeVersion == null) {
            showTips("当前版本信息为空");
            return;
        }
        showProgressDialog();
        // Sends the version's index, not its name, together with the selected payment code.
        createOrder(store.getStoId(), storeVersion.getIndex(), curentPay);
    }

    private Call<?> call;

    private void createOrder(String stoId, Integer version, Integer payType) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("stoId", stoId);
        param.put("version", version);
        param.put("payType", payType);
        call = HttpUtil.executeBody(ApiUrl.createOrder, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
               dismissProgressDialog();
                // The branch reads curentPay as it stands when the response arrives. FRIENT and
                // any other code only close the dialog.
                switch (curentPay) {
                    case BALANCE:  //钱包
                        // Wallet orders need no third-party step, so the successful response is
                        // treated as paid.
                        paySuccess();
                        break;
                   case WECHAT:    //微信
                       WechatPayReq wechatPayReq = object.getData("reqJson", WechatPayReq.class);
                       msgApi = WXAPIFactory.createWXAPI(mContext, null);
                       // The app id comes from the response and is also copied into the static
                       // WXPayEntryActivity.WECHAT_APPID.
                       msgApi.registerApp(wechatPayReq.getAppId());
                       WXPayEntryActivity.WECHAT_APPID = wechatPayReq.getAppId();
                       PayReq request = new PayReq();
                       request.appId = wechatPayReq.getAppId();
                       request.partnerId = wechatPayReq.getPartnerid();
                       request.prepayId= wechatPayReq.getPrepayid();
                       // A fixed package value for the WeChat pay request; the other fields are
                       // copied from "reqJson" without change.
                       request.packageValue = "Sign=WXPay";
                       request.nonceStr= wechatPayReq.getNonceStr();
                       request.timeStamp= wechatPayReq.getTimeStamp();
                       request.sign= wechatPayReq.getSign();
                       msgApi.sendReq(request);
                       break;
                    case ALIPAY:    //支付宝
                        // toString is called on getData's result directly, so this branch needs
                        // "reqStr" to be present in the response.
                        String reqStr = object.getData("reqStr").toString();
                        alipay(reqStr);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message);
            }
        });
    }

    /**
     * 支付成功刷新
     */
    private void paySuccess() {
        // Broadcasts "store_action" with the refresh and pay flags and the store id as a string,
        // then opens MyStoreActivity without finishing this activity.
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        intent.putExtra("pay", true);
        intent.putExtra("id", "" + store.getStoId());
        intent.setAction("store_action");
        mContext.sendBroadcast(intent);
        Intent intent11 = new Intent(mContext, MyStoreActivity.class);
        startActivity(intent11);

    }


    /**
     * Built during field initialisation on the main thread, so handleMessage runs there and can
     * show toasts and start activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayCenterActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        paySuccess();
                    } else {
                        Toast.makeText(PayCenterActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PayCenterActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PayCenterActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayCenterActivity.this);
                // payV2 blocks until the Alipay flow returns, and its result map is what
                // handleMessage parses.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The map travels as msg.obj with what set to SDK_PAY_FLAG; handleMessage casts it
                // back and wraps it in PayResult.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付，结果经 mHandler 回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initialize, then cancels any order request still in
        // flight.
        unregisterReceiver(wechatBrocastReceiver);
        if (call != null) {
            call.cancel();
        }
    }
}
