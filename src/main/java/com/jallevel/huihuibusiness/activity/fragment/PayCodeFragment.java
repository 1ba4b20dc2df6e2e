/*
 * A calculator-style keypad edits an amount in etAmount; while the text contains '+', enter sums
 * the addends, otherwise it validates the amount and starts a scan (the system scanner app on
 * devices whose brand is SUNMI, otherwise the camera capture activity once the CAMERA permission
 * is granted). A scanned payment code reaches collectMoneyByScan from onActivityResult or, through
 * ScanBroadcast, from onScanSuccess. It is sent with the store id, the amount and, for account
 * type 1, the employee id. A USERPAYING reply starts queryOrder, which polls the order every two
 * seconds on a background thread until a final state clears flag. The amount snapshot, flag and
 * the receiver registered in initialize and unregistered in onDestroy are shared across these
 * steps.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemProperties;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.baselib.constanst.SPConstanst;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import retrofit2.Call;

/**
 * Description: 扫码收款
 */

public class PayCodeFragment extends BaseNoPresenterFragment {

    /**
     * Request code for the CAMERA permission request, matched in onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST_CODE = 1;

    /**
     * Request codes that onActivityResult uses to tell the camera scanner, the SUNMI scanner and
     * (REQUEST_DETAIL) the order detail screen apart.
     */
    public static final int REQUEST_SACN = 1;
    public static final int REQUEST_SCAN_SUNMI = 2;

    /**
     * The four bound views are filled in by the binder's bind and set to null by its unbind, so
     * they are only usable between those two calls.
     */
    @Bind(R.id.etAmount)
    EditText etAmount;

    @Bind(R.id.tvEqual)
    TextView tvEqual;

    @Bind(R.id.shoukuanLayout)
    LinearLayout shoukuanLayout;

    @Bind(R.id.tvBlueDeviceTips)
    TextView tvBlueDeviceTips;
    /**
     * 微信支付
     */
    private final String WX = "2";
    //删除
    public String DEL = "-1";
    //清空
    public String CLEAR = "-2";
    //小数点
    public String DOT = ".";
    //加号
    public String PLUS = "+";

    public static final int REQUEST_DETAIL = 3;

    /**
     * Snapshot of the input taken when enter or onScanSuccess validates it. onActivityResult reads
     * this value later, after the scanner returns, instead of re-reading the text box.
     */
    String amount = "";
    /**
     * Registered in initialize for SCAN_ACTION and unregistered in onDestroy.
     */
    ScanBroadcast scanBroadcast = new ScanBroadcast();
    public static final String SCAN_ACTION = "SCAN_ACTION";

    @OnClick({R.id.tv0})
    void click0() {
        setupAmount("0");
    }

    /**
     * 数字处理过程
     *
     * @param enter 数字
     */
    private void setupAmount(String enter) {
        // The whole expression is rebuilt from the current text on every key press, so the text
        // box holds the only copy of the state being typed.
        String str = etAmount.getText().toString();
        if (enter.equals(DEL)) {//删除
            if (str.length() > 0)
                etAmount.setText(str.substring(0, str.length() - 1));
        } else if (enter.equals(CLEAR)) {//清空
            etAmount.setText("");
        } else if (enter.equals(DOT)) {//小数点
            //当输入框没有数字，不能输入小数点
            if (StringUtil.isEmpty(str)) {
                return;
            } else if (str.substring(str.length() - 1, str.length()).equals(".")) {//最后一位已经是小数点，不能再输入小数点
                return;
            } else if (str.substring(str.lastIndexOf("+") + 1).contains(".")) {
                //当前这个数已经有小数点，直接返回
                return;
            } else if (str.substring(str.length() - 1, str.length()).equals("+")) {//当加号之后不能输入小数点
                return;
            }
            str = str + enter;
            etAmount.setText(str);
        } else if (enter.equals(PLUS)) {//加号
            if (StringUtil.isEmpty(str)) {//当输入框没有数字，不能输入加号
                return;
            } else if (str.substring(str.length() - 1, str.length()).equals(".")) {//小数点后面不能直接输入加号
                return;
            } else if (str.substring(str.length() - 1, str.length()).equals("+")) {//不能连续输入加号
                return;
            }
            str = str + enter;
            etAmount.setText(str);
        } else {//数字
            if (enter.equals("0")) {
                // A leading zero is turned into "0.", so "05" can never be typed. "0.0" blocks
                // another zero, but "0.0" then "1" still gives "0.01".
                if (StringUtil.isEmpty(str)) {//第一次输入的是零，自动加上小数点
                    enter = "0.";
                }
                //已经输入了0.0，就不能再输入零了
                if (str.equals("0.0")) {
                    return;
                }
            }
            String addend = str.substring(str.lastIndexOf("+") + 1);//正在输入的加数
            // Two decimals are full when the third character from the end is a dot. For "12.34"
            // the addend has length 5 and substring(2,3) is ".", so a further digit is refused;
            // "12.3" has "2" there, so "4" is accepted.
            if (addend.length() >= 4 && addend.substring(addend.length() - 3, addend.length() - 2).equals(".")) {//控制小数点后只能输入两位小数
                return;
            }
            // With no dot or plus the text is a whole number, so "12345" accepts no more digits,
            // though a dot can still follow.
            if (!str.contains(DOT) && !str.contains(PLUS) && str.length() >= 5) {//整数位不能超过五位
                return;
            }
            //当存在加号，最后一个加数不能超过五位
            if (str.length() > 0 && str.charAt(str.length() - 1) != '+' && str.contains(PLUS)) {
                // split drops trailing empty strings and the check above skips text ending in '+',
                // so the last element is the addend being typed. "1+12345" refuses more digits,
                // while "1+" accepts them.
                String[] strings = (str.split("\\+"));
                if (strings != null && strings[strings.length - 1].length() >= 5) {
                    return;
                }
            }
            str = str + enter;
            etAmount.setText(str);
        }
        // Moves the cursor to the end so that typing always appends, matching how the text is
        // built above.
        etAmount.setSelection(etAmount.getText().length());

        // A plus means there is still a sum to work out, so equals is shown. Otherwise the collect
        // button is shown.
        if (etAmount.getText().toString().contains("+")) {
            showShouKuanLayout(false);
        } else {
            showShouKuanLayout(true);
        }
    }

    /**
     * 显示收款按钮
     *
     * @param show true 显示收款按钮 false 显示等号
     */
    private void showShouKuanLayout(boolean show) {

        if (show) {
            shoukuanLayout.setVisibility(View.VISIBLE);
            tvEqual.setVisibility(View.GONE);
        } else {
            shoukuanLayout.setVisibility(View.GONE);
            tvEqual.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv1})
    void click1() {
        setupAmount("1");
    }

    @OnClick({R.id.tv2})
    void click2() {
        setupAmount("2");
    }

    @OnClick({R.id.tv3})
    void click3() {
        setupAmount("3");
    }

    @OnClick({R.id.tv4})
    void click4() {
        setupAmount("4");
    }

    @OnClick({R.id.tv5})
    void click5() {
        setupAmount("5");
    }

    @OnClick({R.id.tv6})
    void click6() {
        setupAmount("6");
    }

    @OnClick({R.id.tv7})
    void click7() {
        setupAmount("7");
    }

    @OnClick({R.id.tv8})
    void click8() {
        setupAmount("8");
    }

    @OnClick({R.id.tv9})
    void click9() {
        setupAmount("9");
    }

    @OnClick({R.id.tvDel})
    void clickDel() {
        setupAmount(DEL);
    }

    @OnClick({R.id.tvClear})
    void clickClear() {
        setupAmount(CLEAR);
    }

    @OnClick({R.id.tvDot})
    void clickDot() {
        setupAmount(DOT);
    }

    @OnClick({R.id.tvPlus})
    void clickPlus() {
        setupAmount(PLUS);
    }

    @OnClick(R.id.tvEnter)
    public void clickEnter() {
        // When equals is showing, enter sums the addends instead of collecting. For "1.5+2", split
        // gives ["1.5","2"] and the sum 3.5 goes through FormatUtil.formater2. Text ending in "+"
        // such as "3+" splits to ["3"], so the sum is 3.
        if (tvEqual.getVisibility() == View.VISIBLE) {//等号
            String[] strings = (etAmount.getText().toString().split("\\+"));
            Float sum = 0f;
            for (int i = 0; i < strings.length; i++) {
                Float f = Float.valueOf(strings[i]);
                sum += f;
            }
            etAmount.setText(FormatUtil.formater2(sum) + "");
            etAmount.setSelection(etAmount.getText().length());
            showShouKuanLayout(true);
        } else {//收款
            // Taken before the scan starts, because the scan results later send this saved value
            // rather than the live text.
            amount = etAmount.getText().toString();
            if (StringUtil.isEmpty(amount)) {
                showTips("请输入收款金额", 2500);
                return;
            }
            try {
                Float f = Float.valueOf(amount);
                // Amounts of 10000 or more are refused here, while onScanSuccess refuses only
                // amounts above 10000. A value that cannot be parsed falls to the catch below.
                if (f >= 10000) {
                    showTips("收款金额不能大于10000哦!", 2500);
                    return;
                }
            } catch (Exception e) {
                showTips("金额格式不正确,请重新输入", 2500);
                return;
            }

            // The brand property decides the scanner: "SUNMI" sends an intent to the scanner
            // package on the device and waits for REQUEST_SCAN_SUNMI; any other brand uses the
            // camera capture activity.
            String mode = SystemProperties.get("ro.product.brand");
            SystemProperties.get("ro.product.model");
            if (!StringUtil.isEmpty(mode) && mode.equals("SUNMI")) {
                Intent intent = new Intent("com.summi.scan");
                intent.setPackage("com.sunmi.sunmiqrcodescanner");
                startActivityForResult(intent, REQUEST_SCAN_SUNMI);
            } else {

                // Without the permission, the camera is opened from onRequestPermissionsResult
                // after the user grants it, not here.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //无相机权限
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                } else {
                    //有相机权限，打开相机
                    Intent openCameraIntent = new Intent();
                    openCameraIntent.setClass(mContext, MipcaActivityCapture.class);
                    openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(openCameraIntent, REQUEST_SACN);
                }
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // This branch does not check resultCode, only whether data is present. The extras hold a
        // list of maps with TYPE and VALUE, and each entry's VALUE is sent as its own authCode, so
        // every entry in the list starts a separate collect request.
        if (requestCode == REQUEST_SCAN_SUNMI) {
            if (data != null) {
                ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) data.getExtras().getSerializable("data");
                Iterator<HashMap<String, String>> it = list.iterator();
                while (it.hasNext()) {
                    HashMap<String, String> map = it.next();
                    String stringType = map.get("TYPE");
                    String stringData = map.get("VALUE");
                    Log.e("sunmi", map.get("TYPE"));
                    Log.e("sunmi", map.get("VALUE"));
                    if (StringUtil.isEmpty(amount)) {
                        showTips("收款金额不能为空", 2500);
                        return;
                    }
                    showProgressDialog();
                    // Account type comes from preferences and defaults to 1. Type 1 must have a
                    // logged-in Emp, whose id is sent as cashierId; any other type sends no
                    // cashierId.
                    if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 1) == 1) {
                        Emp emp = MyAPP.getInstance().getEmp();
                        //员工不存在
                        if (emp == null) {
                            dismissProgressDialog();
                            showTips("获取不到收款人信息,请重新登录账号");
                            return;
                        } else {
                            collectMoneyByScan(MyAPP.getInstance().getStoId(), stringData, amount, WX, emp.getId());
                        }
                    } else {
                        collectMoneyByScan(MyAPP.getInstance().getStoId(), stringData, amount, WX, null);
                    }
                }
            }

        }

        // The camera scanner returns its code in the "result" extra, and only an OK result is
        // handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SACN) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String result = bundle.getString("result");
                    if (StringUtil.isEmpty(amount)) {
                        showTips("收款金额不能为空", 2500);
                        return;
                    }
                    showProgressDialog();
                    if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 1) == 1) {
                        Emp emp = MyAPP.getInstance().getEmp();
                        //员工不存在
                        if (emp == null) {
                            dismissProgressDialog();
                            showTips("获取不到收款人信息,请重新登录账号");
                            return;
                        } else {
                            collectMoneyByScan(MyAPP.getInstance().getStoId(), result, amount, WX, emp.getId());
                        }
                    } else {
                        collectMoneyByScan(MyAPP.getInstance().getStoId(), result, amount, WX, null);
                    }
                }
            }
            // After a successful collection the detail screen is opened for REQUEST_DETAIL; when
            // it returns OK the input is cleared again.
            if (requestCode == REQUEST_DETAIL)
                etAmount.setText("");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Call<?> collectMoneyOrderDetailCall;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the last order query that is still running so that its callback does not touch
        // views that are gone. Only the most recent queryOrder call is stored in this field.
        if (collectMoneyOrderDetailCall != null)
            collectMoneyOrderDetailCall.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(scanBroadcast);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pay_code;
    }

    @Override
    protected void initialize() {
        LogUtil.e("paycode fragment initialize");
        IntentFilter intentFilter = new IntentFilter(SCAN_ACTION);
        // The receiver lets an external scanner send a barcode or a tips text to this fragment;
        // onDestroy unregisters it, so initialize and onDestroy must stay paired.
        mContext.registerReceiver(scanBroadcast, intentFilter);

    }

    /**
     * payType 微信支付2
     *
     * @param stoId     门店号
     * @param authCode  扫到的付款码
     * @param money     收款金额
     * @param payType
     * @param cashierId 员工id
     */
    private void collectMoneyByScan(String stoId, String authCode, String money,
                                    String payType, String cashierId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("stoId", stoId);
        params.put("authCode", authCode);
        params.put("money", money);
        // When cashierId is null the key is left out of the request entirely rather than sent as
        // null.
        if (cashierId != null)
            params.put("cashierId", cashierId);
        HttpUtil.executeBody(ApiUrl.collectMoneyOrder, params, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                //交易状态：SUCCESS:支付成功, USERPAYING:用户支付中, UNERROR:支付异常, FAIL:支付失败
                String result = object.getData("result").toString();
                // SUCCESS opens the detail screen for the returned ordNo and clears the input.
                // USERPAYING starts queryOrder with isFirst true. Other states only show a tip.
                if (result.equals("SUCCESS")) {
                    String ordNo = object.getData("ordNo").toString();
                    Intent intent = new Intent(mContext, CollectMoneyDetailActivity.class);
                    intent.putExtra("ordNo", ordNo);
                    etAmount.setText("");
                    startActivityForResult(intent, REQUEST_DETAIL);
                } else if (result.equals("USERPAYING")) {
                    String ordNo = object.getData("ordNo").toString();
                    queryOrder(MyAPP.getInstance().getStoId(), ordNo, true);
                } else if (result.equals("UNERROR")) {
                    object.getData("ordNo").toString();
                    showTips("支付发生异常", 2500);
                } else if (result.equals("FAIL")) {
                    showTips("支付失败", 2500);
                } else {
                    showTips("未知支付异常", 2500);
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message, 2500);
            }
        });
    }

    /**
     * 查询订单信息
     *
     * @param stoId
     * @param ordNo
     * @param isFirst 第一次查询时才开启轮询
     */
    private void queryOrder(final String stoId, final String ordNo, final boolean isFirst) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("stoId", stoId);
        params.put("ordNo", ordNo);
        // The Call is stored so that onDestroyView can cancel it. Each polling round replaces it
        // with the newest call.
        collectMoneyOrderDetailCall = HttpUtil.executeBody(ApiUrl.collectMoneyOrderDetail, params, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                ScanPayDetail scanPayDetail = object.getData("dataMap", ScanPayDetail.class);
                switch (scanPayDetail.getOrderState()) {
                    // State "0", and any state not listed below, does nothing, so the polling loop
                    // keeps running while flag stays true.
                    case "0":
                        break;
                    case "1"://成功
                    // States "1" and "2" open the detail screen with startActivity, not for a
                    // result. They set flag to false so that the polling thread leaves its loop
                    // after its current sleep.
                    case "2":
                        Intent intent = new Intent(mContext, CollectMoneyDetailActivity.class);
                        intent.putExtra("ordNo", ordNo);
                        startActivity(intent);
                        flag = false;
                        if (scanWaitPayDialog != null)
                            scanWaitPayDialog.dismiss();
                        break;
                    case "3"://取消支付
                        flag = false;
                        if (scanWaitPayDialog != null)
                            scanWaitPayDialog.dismiss();
                        showTips("已取消支付");
                        break;
                    case "4":
                        // Only the first query starts the thread. The queries it makes pass
                        // isFirst false, so a later state "4" reply never starts a second thread.
                        if (isFirst) {
                            flag = true;
                            scanWaitPayDialog = new ScanWaitPayDialog(mContext);
                            //每两秒轮询一次订单状态
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // flag is read again after every round. After a final state
                                    // clears it, one more query may still go out if the thread was
                                    // already asleep. Exceptions are swallowed, so a failing round
                                    // does not end the loop.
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
     * volatile because the polling thread reads it while the network callbacks write it. It starts
     * true, but polling only runs after state "4" sets it again.
     */
    volatile boolean flag = true;
    ScanWaitPayDialog scanWaitPayDialog;

    /**
     * 扫码成功
     *
     * @param barcode
     */
    public void onScanSuccess(String barcode) {
        // Runs the same checks as the collect path of clickEnter, but with the barcode already
        // known it sends the request directly, with no scanner step.
        amount = etAmount.getText().toString();
        if (StringUtil.isEmpty(amount)) {
            showTips("请输入收款金额");
            return;
        }
        try {
            Float f = Float.valueOf(amount);
            if (f > 10000) {
                showTips("收款金额不能大于10000哦!");
                return;
            }
        } catch (Exception e) {
            showTips("金额格式不正确,请重新输入");
            return;
        }

        showProgressDialog();
        if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 1) == 1) {
            Emp emp = MyAPP.getInstance().getEmp();
            //员工不存在
            if (emp == null) {
                dismissProgressDialog();
                showTips("获取不到收款人信息,请重新登录账号");
                return;
            } else {
                collectMoneyByScan(MyAPP.getInstance().getStoId(), barcode, amount, WX, emp.getId());
            }
        } else {
            collectMoneyByScan(MyAPP.getInstance().getStoId(), barcode, amount, WX, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.e("权限回调");
        if (permissions != null)
            for (int i = 0; i < permissions.length; i++) {
                LogUtil.e("权限---" + permissions[i] + "\n");
            }
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // An empty grantResults, as happens when the request is interrupted, is treated as
                // a denial and shows the tip.
                if (grantResults.length >= 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //申请拍照的权限成功
                    Intent openCameraIntent = new Intent();
                    openCameraIntent.setClass(mContext, MipcaActivityCapture.class);
                    openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(openCameraIntent, REQUEST_SACN);

                } else {
                    showTips("请打开摄像头权限");
                }
                break;
        }
    }

    class ScanBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The two extras are checked separately, so a single broadcast may both start a
            // collection and update the device tips text.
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
}
