/*
 * A cashier amount pad. Keypad clicks feed setupAmount, which edits the text in etAmount under
 * rules for dots, plus signs and digit counts, and shows either the collect layout or the equals
 * key depending on whether the text holds a '+'. clickEnter either folds a '+' expression into one
 * total or, for a single amount above 1, starts another app's activity for a result;
 * onActivityResult then clears the amount and builds a result dialog. A broadcast receiver,
 * registered in initialize and unregistered in onDestroy, passes scanned barcodes to
 * onScanSuccess. That method posts the amount and code to the server and may start polling the
 * order state on a background thread, which runs until the shared volatile flag is cleared.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.dialog.TipsDialog;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.baselib.zxing.MipcaActivityCapture;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.CollectMoneyDetailActivity;
import com.jallevel.huihuibusiness.dialog.ScanWaitPayDialog;
import com.jallevel.huihuibusiness.model.Emp;
import com.jallevel.huihuibusiness.model.ScanPayDetail;

import java.util.HashMap;

public class POSCodeFragment extends BaseNoPresenterFragment {

    /**
     * These fields are filled by the view binder and nulled by its unbind, so they are only valid
     * while the view exists.
     */
    @Bind(R.id.etAmount)
    EditText etAmount;
    @Bind(R.id.tv1w)
    TextView tv1w;
    @Bind(R.id.tvEqual)
    TextView tvEqual;
    @Bind(R.id.shoukuanLayout)
    LinearLayout shoukuanLayout;
    @Bind(R.id.tvBlueDeviceTips)
    TextView tvBlueDeviceTips;
    @Bind(R.id.imgScan)
    ImageView imgScan;
    @Bind(R.id.tvOk)
    TextView tvOk;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pay_code;
    }

    @Override
    protected void initialize() {
        LogUtil.e("paycode fragment initialize");
        // The receiver is registered on each initialize and unregistered in onDestroy; the two
        // calls must stay paired.
        IntentFilter filter = new IntentFilter(SCAN_ACTION);
        mContext.registerReceiver(scanBroadcast, filter);
        tv1w.setText("收款金额");
        imgScan.setVisibility(View.GONE);
        tvOk.setVisibility(View.VISIBLE);
    }


    private final String WX = "2";
    /**
     * DEL and CLEAR are key codes that setupAmount matches before it treats a value as a digit, so
     * they are never appended. DOT and PLUS are both key codes and the literal characters
     * appended. These fields are not final, so reassigning one changes how setupAmount matches
     * that key.
     */
    public String DEL = "-1";
    public String CLEAR = "-2";
    public String DOT = ".";
    public String PLUS = "+";

    @OnClick(R.id.tv0)
    void click0() {
        setupAmount("0");
    }

    @OnClick(R.id.tv1)
    void click1() {
        setupAmount("1");
    }

    @OnClick(R.id.tv2)
    void click2() {
        setupAmount("2");
    }

    @OnClick(R.id.tv3)
    void click3() {
        setupAmount("3");
    }

    @OnClick(R.id.tv4)
    void click4() {
        setupAmount("4");
    }

    @OnClick(R.id.tv5)
    void click5() {
        setupAmount("5");
    }

    @OnClick(R.id.tv6)
    void click6() {
        setupAmount("6");
    }

    @OnClick(R.id.tv7)
    void click7() {
        setupAmount("7");
    }

    @OnClick(R.id.tv8)
    void click8() {
        setupAmount("8");
    }

    @OnClick(R.id.tv9)
    void click9() {
        setupAmount("9");
    }

    @OnClick(R.id.tvDel)
    void clickDel() {
        setupAmount(DEL);
    }

    @OnClick(R.id.tvClear)
    void clickClear() {
        setupAmount(CLEAR);
    }

    @OnClick(R.id.tvDot)
    void clickDot() {
        setupAmount(DOT);
    }

    @OnClick(R.id.tvPlus)
    void clickPlus() {
        setupAmount(PLUS);
    }

    @OnClick(R.id.tvEnter)
    public void clickEnter() {
        // setupAmount makes tvEqual visible exactly when the text contains '+'. Example: "12.5+3"
        // splits into "12.5" and "3" and sums to 15.5. "12+" splits to just "12", because split
        // drops trailing empty strings.
        if (tvEqual.getVisibility() == View.VISIBLE) {
            //求和，把结果放到输入框
            String string = etAmount.getText().toString();
            String[] splits = string.split("\\+");
            Float sum = 0.0f;
            for (int i = 0; i < splits.length; i++) {
                Float aFloat = Float.valueOf(splits[i]);
                sum += aFloat;
            }
            etAmount.setText(FormatUtil.formater2(sum) + "");
            etAmount.setSelection(etAmount.getText().length());

            // The total has no '+', so the pad switches back to the collect state.
            showShouKuanLayout(true);
        } else {
            // amount is a field shared with onScanSuccess and keeps the last submitted text.
            amount = etAmount.getText().toString();
            if (StringUtil.isEmpty(amount)) {
                showTips("请输入收款金额", 2500);
            } else {
                try {
                    // The bound is exclusive: "1" is refused and "1.01" goes through. A text that
                    // Float cannot parse lands in the catch.
                    if (Float.valueOf(amount) <= 1) {    //金额需大于一元
                        showTips("收款金额需大于1元!", 2500);
                        return;
                    }
                } catch (Exception e) {
                    showTips("金额格式不正确,请重新输入", 2500);
                    return;
                }
                lanchPosPay(amount);
            }
        }
    }

    /**
     * Starts an explicit component of another app with request code 100. If that app is not
     * installed, startActivityForResult throws ActivityNotFoundException, which the catch turns
     * into a tip.
     */
    private void lanchPosPay(String amaount) {
        ComponentName componetName = new ComponentName("com.shuangtong.ylcf",
                "com.shuangtong.ylcf.activity.LaunchActivity");
        try {

            Intent intent = new Intent();
            intent.setComponent(componetName);
            intent.putExtra("amount", amaount);
            intent.putExtra("fromOutSize", true);
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            showTips("启动失败");
        }
    }

    /**
     * Applies one key press to etAmount and refuses keys that would break the amount format, then
     * moves the cursor to the end and updates the layout state. Refused keys return early, so the
     * cursor and layout are left as they were.
     */
    private void setupAmount(String enter) {
        String amountStr = etAmount.getText().toString();
        //如果点击的是删除
        if (enter.equals(DEL)) {
            // Removes only the last character; on empty text nothing happens.
            if (amountStr.length() > 0) {
                etAmount.setText(amountStr.substring(0, amountStr.length() - 1));
            }
        } else if (enter.equals(CLEAR)) {   //点击清空
            etAmount.setText("");
        } else if (enter.equals(DOT)) {   //点击.
            //为空或者最后一位已经是点,不让点
            if (StringUtil.isEmpty(amountStr)
                    || amountStr.substring(amountStr.length() - 1, amountStr.length()).equals(".")) {
                return;
            }
            if (amountStr.substring(amountStr.lastIndexOf("+") + 1).contains(".")) {
                return;
            } else if (amountStr.substring(amountStr.length() - 1, amountStr.length()).equals("+")) {
                return;
            }

            amountStr = amountStr + enter;
            etAmount.setText(amountStr);

        } else if (enter.equals(PLUS)) {
            // A plus needs a digit before it, so "" , "3." and "3+" all refuse it.
            if (StringUtil.isEmpty(amountStr)
                    || amountStr.substring(amountStr.length() - 1, amountStr.length()).equals(".")
                    || amountStr.substring(amountStr.length() - 1, amountStr.length()).equals("+")) {
                return;
            }
            amountStr = amountStr + enter;
            etAmount.setText(amountStr);

        } else {

            //如果点击的是数字
            //为空时输入0变为"0.",已是"0.0"时不再输入0
            if (enter.equals("0")) {
                if (StringUtil.isEmpty(amountStr)) {
                    enter = "0.";
                }
                if (amountStr.equals("0.0")) {
                    return;
                }
            }

            //小数点后已有两位
            String addend = amountStr.substring(amountStr.lastIndexOf("+") + 1);//正在输入的加数
            if (addend.length() >= 4 && addend.substring(addend.length() - 3, addend.length() - 2).equals(".")) {//点的位置
                return;
            }
            //如果没有点也没有+，总共输入位数不超过5位
            if (!amountStr.contains(DOT) && !amountStr.contains(PLUS)) {
                if (amountStr.length() >= 5) {
                    return;
                }
            }
            //如果有+，最后一段必须小于5位数
            if (amountStr.length() > 0 && amountStr.charAt(amountStr.length() - 1) != '+') {
                if (amountStr.contains(PLUS)) {
                    String[] split = amountStr.split("\\+");
                    if (split != null && split[split.length - 1].length() >= 5) {
                        return;
                    }
                }
            }
            amountStr = amountStr + enter;
            etAmount.setText(amountStr);
        }
        //设置光标位置
        etAmount.setSelection(etAmount.getText().length());
        if (etAmount.getText().toString().contains("+")) {
            showShouKuanLayout(false);
        } else {
            showShouKuanLayout(true);
        }
    }

    /**
     * Exactly one of shoukuanLayout and tvEqual is visible at a time. clickEnter relies on this to
     * choose between summing and paying.
     */
    private void showShouKuanLayout(boolean flag) {
        if (flag) {
            shoukuanLayout.setVisibility(View.VISIBLE);
            tvEqual.setVisibility(View.GONE);
        } else {
            shoukuanLayout.setVisibility(View.GONE);
            tvEqual.setVisibility(View.VISIBLE);
        }
    }


    /**
     * REQUEST_SACN shares the value 1 with CAMERA_REQUEST_CODE. This does not clash, because one
     * is used for activity results and the other for permission results.
     */
    public static final int REQUEST_SACN = 1;
    public static final int REQUEST_SCAN_SUNMI = 2;
    public static final int REQUEST_DETAIL = 3;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 is handled. A missing isSuccess extra counts as failure because of
        // the false default.
        if (resultCode == 1000) {
            etAmount.setText("");
            String tipsStr = "";
            if (data.getBooleanExtra("isSuccess", false)) {//明确知道是成功还是失败
                tipsStr = "交易成功";
            } else {
                tipsStr = "交易失败";
            }
            final TipsDialog tipsDialog = new TipsDialog(mContext);
            tipsDialog.setMessage(tipsStr);
            tipsDialog.setOkListener("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
        }
    }


    /**
     * cashierId is sent only when it is non-null. The progress dialog opened in onScanSuccess is
     * dismissed in both callbacks.
     */
    private void collectMoneyByScan(String stoId, String authCode, final String money, String orderType, String cashierId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("stoId", stoId);
        params.put("authCode", authCode);
        params.put("money", money);
        if (cashierId != null) {
            params.put("cashierId", cashierId);
        }
        HttpUtil.executeBody(ApiUrl.collectMoneyOrder, params, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                dismissProgressDialog();
                String status = result.getData("result").toString();
                if (status.equals("SUCCESS")) {
                    String ordNo = result.getData("ordNo").toString();
                    //进入交易详情
                    Intent intent = new Intent(mContext, CollectMoneyDetailActivity.class);
                    intent.putExtra("ordNo", ordNo);
                    etAmount.setText("");
                    // The input is cleared before the detail screen opens, so returning to the pad
                    // starts empty.
                    startActivityForResult(intent, REQUEST_DETAIL);
                } else if (status.equals("USERPAYING")) {
                    //正在支付
                    String ordNo = result.getData("ordNo").toString();
                    //轮询查询结果
                    queryOrder(MyAPP.getInstance().getStoId(), ordNo, true);

                } else if (status.equals("UNERROR")) {
                    String ordNo = result.getData("ordNo").toString();
                    showTips("支付发生异常", 2500);
                } else if (status.equals("FAIL")) {
                    showTips("支付失败", 2500);
                } else {
                    showTips("未知支付异常", 2500);
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissProgressDialog();
                showTips(msg, 2500);
            }
        });
    }

    ScanWaitPayDialog scanWaitPayDialog;

    /**
     * Shared between UI callbacks and the polling thread. It is volatile so the loop sees a stop
     * written from another thread.
     */
    volatile boolean flag = true;

    /**
     * Order states: "1" or "2" open the detail screen and stop polling, "3" stops polling with a
     * cancel tip, and "0" does nothing. "4" starts a polling thread only on the first query; later
     * "4" replies rely on the loop that is already running. onFailure does not clear flag, so
     * polling continues after a failed request.
     */
    private void queryOrder(final String stoId, final String ordNo, final boolean isFirst) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("stoId", stoId);
        params.put("ordNo", ordNo);
        HttpUtil.executeBody(ApiUrl.collectMoneyOrderDetail, params, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                dismissProgressDialog();
                ScanPayDetail scanPayDetail = result.getData("dataMap", ScanPayDetail.class);

                if (scanPayDetail.getOrderState().equals("1") || scanPayDetail.getOrderState().equals("2")) {
                    //进入交易详情
                    Intent intent = new Intent(mContext, CollectMoneyDetailActivity.class);
                    intent.putExtra("ordNo", ordNo);
                    startActivity(intent);
                    flag = false;
                    if (scanWaitPayDialog != null) {
                        scanWaitPayDialog.dismiss();
                    }
                } else if (!scanPayDetail.getOrderState().equals("0")) {
                    if (scanPayDetail.getOrderState().equals("3")) {
                        //取消了
                        flag = false;
                        if (scanWaitPayDialog != null) {
                            scanWaitPayDialog.dismiss();
                        }

                        showTips("已取消支付");
                    } else if (scanPayDetail.getOrderState().equals("4")) {
                        if (isFirst) {
                            // flag is reset before the new thread starts, so a stop left over from
                            // an earlier order does not end this loop at once.
                            flag = true;
                            scanWaitPayDialog = new ScanWaitPayDialog(mContext);
                            // 等待轮询
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The loop issues a new query every 2 seconds without waiting
                                    // for the previous reply. Exceptions are swallowed, so only
                                    // clearing flag ends it.
                                    while (flag) {
                                        try {
                                            Thread.sleep(2000);
                                            queryOrder(MyAPP.getInstance().getStoId(), ordNo, false);
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }).start();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissProgressDialog();
                showTips(msg);
            }
        });
    }

    public static final String SCAN_ACTION = "SCAN_ACTION";
    ScanBroadcast scanBroadcast = new ScanBroadcast();

    /**
     * Unlike clickEnter, this only checks that the amount parses; there is no more-than-1 rule.
     * The Float result is discarded.
     */
    public void onScanSuccess(String barcode) {
        amount = etAmount.getText().toString();
        //判断是否为空和金额合适不
        if (StringUtil.isEmpty(amount)) {
            showTips("请输入收款金额");
            return;
        }
        try {
            Float.valueOf(amount).floatValue();
        } catch (Exception e) {
            showTips("金额格式不正确,请重新输入");
            return;
        }
        showProgressDialog();
        // ACCOUNT_TYPE defaults to 1, and type 1 must have an employee whose id is sent as
        // cashierId. Other types send null, so cashierId is left out of the request.
        if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 1) == 1) {
            Emp emp = MyAPP.getInstance().getEmp();
            if (emp != null) {
                collectMoneyByScan(MyAPP.getInstance().getStoId(), barcode, amount, "2", emp.getId());
            } else {
                // This path makes no request, so it closes the progress dialog itself.
                dismissProgressDialog();
                showTips("获取不到收款人信息,请重新登录账号");
            }
        } else {
            collectMoneyByScan(MyAPP.getInstance().getStoId(), barcode, amount, "2", null);
        }
    }


    class ScanBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The barcode and tips extras are handled independently, so one intent can carry both.
            if (intent.hasExtra("barcode")) {
                String barcode = intent.getStringExtra("barcode");
                onScanSuccess(barcode);
            }
            if (intent.hasExtra("tips")) {
                String tips = intent.getStringExtra("tips");
                tvBlueDeviceTips.setText(tips);
            }
        }
    }

    private static final int CAMERA_REQUEST_CODE = 1;
    String amount = "";

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.e("权限回调");
        if (permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                LogUtil.e("权限---" + permissions[i] + "\n");
            }
        }
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // Only the first permission's grant is checked. When it is granted, the camera
                // capture screen is opened with REQUEST_SACN.
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MipcaActivityCapture.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, REQUEST_SACN);
                } else {
                    showTips("请打开摄像头权限");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing flag ends any polling loop at its next check, before the receiver is removed.
        flag = false;
        if (scanWaitPayDialog != null) {
            scanWaitPayDialog.dismiss();
        }
        mContext.unregisterReceiver(scanBroadcast);
    }
}
