/*
 * Drives the store settings screen. On initialize it fills the version label, restores the two
 * order-voice switches from preferences, shows or hides the printer row by account type and an
 * auth list, and requests store info whose login and service phone fill the text views. Switch
 * changes write 1 or 0 back to the same preference keys. The order-voice switch also posts the
 * choice to the server once a store id exists, and a successful post reloads the info through
 * pullToRefresh. State is shared through MyAPP and SPUtils.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.dialog.TipsDialog;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.AppUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.AccountActivity;
import com.jallevel.huihuibusiness.activity.LoginActivity;
import com.jallevel.huihuibusiness.helper.ActivitySkipHelper;
import com.jallevel.huihuibusiness.helper.PushHelper;
import com.jallevel.huihuibusiness.model.MoreInfoData;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.bugly.beta.Beta;

import java.util.HashMap;

/**
 * connectPrinter and the setupBlueStatus hook come from GPrinterFragment.
 */
public class MoreFragment extends GPrinterFragment {
    private static final String TAG = MoreFragment.class.getSimpleName();
    @Bind(R.id.tvLogin)
    TextView tvLogin;//登录账号
    @Bind(R.id.tvServerTel)
    TextView tvServerTel;//服务电话
    @Bind(R.id.tvHuiHuiMobile)
    TextView tvHuiHuiMobile;//惠惠商户助手联系方式
    @Bind(R.id.notifySwitchButton)
    SwitchButton notifySwitchButton;
    @Bind(R.id.tvVersion)
    TextView tvVersion;
    @Bind(R.id.tvBluetoothStatus)
    TextView tvBluetoothStatus;
    @Bind(R.id.bluetoothLayout)
    RelativeLayout bluetoothLayout;
    @Bind(R.id.tvNewVersionTips)
    TextView tvNewVersionTips;
    @Bind(R.id.takeoutNotifySwitchButton)
    SwitchButton takeoutNotifySwitchButton;
    /**
     * Stays false until the first onNotifySwitch call that sees a store id. That call only saves
     * the preference, and later calls also post to the server.
     */
    boolean flag = false;
    /**
     * Text form of MyAPP's store id, refreshed in initialize and pullToRefresh. switchNotify sends
     * whatever value it last held, which is empty before either has run.
     */
    private String stoId = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_more;
    }


    @Override
    protected void initialize() {
        super.initialize();
        tvVersion.setText("当前版本" + AppUtil.getVersionName(mContext));
        // A missing key defaults to 1, so both voice switches start on when nothing is stored. Any
        // stored value other than 1 turns a switch off.
        Integer open = SPUtils.getPrefInt(mContext, SPConstanst.ORDER_VOICE, 1);
        if (open == 1) {
            notifySwitchButton.setChecked(true);
        } else {
            notifySwitchButton.setChecked(false);
        }
        Integer openTakeout = SPUtils.getPrefInt(mContext, SPConstanst.TAKEOUT_ORDER_VOICE, 1);

        if (openTakeout == 1) {
            takeoutNotifySwitchButton.setChecked(true);
        } else {
            takeoutNotifySwitchButton.setChecked(false);
        }
        // Only account type 1 is gated: the printer row shows when the auth list contains "36" and
        // hides otherwise. For other types the row keeps its layout visibility. initData and
        // hasPrinterAuth repeat this rule.
        if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0) == 1) {
            if (MyAPP.getInstance().getAuthItemList() != null && MyAPP.getInstance().getAuthItemList().contains("36")) {
                bluetoothLayout.setVisibility(View.VISIBLE);
            } else {
                bluetoothLayout.setVisibility(View.GONE);
            }
        }
        // A null id skips both the info request and the upgrade tip. Appending "" turns the id
        // into text for the request.
        if (MyAPP.getInstance().getStoId() != null) {
            stoId = MyAPP.getInstance().getStoId() + "";
            if (!StringUtil.isEmpty(stoId)) {
                loadMoreInfoData(stoId);
            }

            // The tip appears only when a pending upgrade reports a versionCode above 327, and
            // nothing here hides it again.
            if (Beta.getUpgradeInfo() != null && Beta.getUpgradeInfo().versionCode > 327) {
                tvNewVersionTips.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void setupBlueStatus(String addr, String status) {
        // For example, addr "printer A" and status "on" display as "printer A on".
        tvBluetoothStatus.setText(addr + " " + status);
    }

    private void loadMoreInfoData(String stoId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        HttpUtil.executeBody(ApiUrl.getMoreInfo, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                // The spinner stops before parsing. Any exception from reading the "data" field
                // leaves the views as they were.
                showRefreshLayout(false);
                try {
                    MoreInfoData moreInfoData = object.getData("data", MoreInfoData.class);
                    initData(moreInfoData);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String message) {
                showTips(message);
                showRefreshLayout(false);
            }
        });
    }

    private void initData(MoreInfoData moreInfoData) {
        if (moreInfoData != null) {
            // The login is saved on MyAPP as well as shown in tvLogin.
            MyAPP.getInstance().setLogin(moreInfoData.getLogin());
            tvLogin.setText(moreInfoData.getLogin());
            tvServerTel.setText(moreInfoData.getServiceTel());
            if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0) == 1) {  //总管理账号权限控制
                if (MyAPP.getInstance().getAuthItemList() != null && MyAPP.getInstance().getAuthItemList().contains("36")) {
                    bluetoothLayout.setVisibility(View.VISIBLE);
                } else {
                    bluetoothLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick(R.id.bluetoothLayout)
    void clickBluetooth() {
        // API level 19 and below gets a tip and returns before connectPrinter runs.
        if (Build.VERSION.SDK_INT <= 19) {
            showTips(R.string.error_ble_printer_disallow);
            return;
        }
        connectPrinter();
    }

    @OnClick(R.id.accountLayout)
    void clickAccount() {
        startActivity(new Intent(mContext, AccountActivity.class));
    }

    @OnClick(R.id.btnLogout)
    public void logout() {
        TipsDialog tipsDialog = new TipsDialog(mContext);
        tipsDialog.setMessage("确定要退出登录吗?");
        // On confirm, push tags and MyAPP's cache are cleared, LoginActivity is started, and then
        // the host is finished.
        tipsDialog.setOkListener("确定", new View.OnClickListener() {
            public void onClick(View v) {
                PushHelper.clearTag(mContext);
                MyAPP.getInstance().clearCache();
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }
        });
    }

    @OnClick(R.id.serverTelLayout)
    void clickServerTelLayout() {
        // The number comes from the label's current text. An empty label shows a tip instead of
        // dialing.
        String tel = tvServerTel.getText().toString();
        if (StringUtil.isEmpty(tel)) {
            showTips("电话号码为空哦");
            return;
        }
        ActivitySkipHelper.phoneCall(mContext, tel);
    }

    @OnClick(R.id.huihuiMobileLayout)
    void clickHuiHuiMobile() {
        // Uses the same empty check as the service phone, applied to this label's text.
        String tel = tvHuiHuiMobile.getText().toString();
        if (StringUtil.isEmpty(tel)) {
            showTips("电话号码为空哦");
            return;
        }
        ActivitySkipHelper.phoneCall(mContext, tel);
    }

    @OnClick(R.id.checkVersionLayout)
    void clickCheckVersion() {
        Beta.checkUpgrade(true, false);
    }

    @OnCheckedChanged(R.id.notifySwitchButton)
    void onNotifySwitch(CompoundButton button) {
        // The preference is written on every change, whether or not a store id exists.
        if (button.isChecked()) {
            SPUtils.setPrefInt(mContext, SPConstanst.ORDER_VOICE, 1);
        } else {
            SPUtils.setPrefInt(mContext, SPConstanst.ORDER_VOICE, 0);
        }

        // The first call that sees a store id only sets flag. Every later call posts "1" or "0" to
        // match the switch.
        if (MyAPP.getInstance().getStoId() != null) {
            if (button.isChecked()) {
                if (flag) {
                    switchNotify(stoId, "1");
                }
            } else {
                if (flag) {
                    switchNotify(stoId, "0");
                }
            }
            flag = true;
        }
    }

    private void switchNotify(String stoId, String recNotify) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        param.put("recNotify", recNotify);
        HttpUtil.executeBody(ApiUrl.setRecNotify, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                // A successful post reloads the store info through pullToRefresh.
                pullToRefresh();
            }

            @Override
            public void onFailure(String message) {
                showTips(message);
                showRefreshLayout(false);
            }
        });
    }

    @Override
    public void pullToRefresh() {
        // A null store id stops the spinner and asks the user to add a store. An empty id string
        // returns at once.
        if (MyAPP.getInstance().getStoId() == null) {
            showRefreshLayout(false);
            showTips("获取不到店铺信息,请添加门店");
        } else {
            stoId = MyAPP.getInstance().getStoId() + "";
            if (StringUtil.isEmpty(stoId)) {
                return;
            }
            loadMoreInfoData(stoId);
        }
    }

    @OnCheckedChanged(R.id.takeoutNotifySwitchButton)
    void onTakeoutSwich(CompoundButton button) {
        // The takeout switch only stores the preference and sends nothing to the server.
        if (button.isChecked()) {
            SPUtils.setPrefInt(mContext, SPConstanst.TAKEOUT_ORDER_VOICE, 1);
        } else {
            SPUtils.setPrefInt(mContext, SPConstanst.TAKEOUT_ORDER_VOICE, 0);
        }
    }

    @OnClick(R.id.aboutUsLayout)
    void aboutUs() {
        ActivitySkipHelper.goWebviewActivity(mContext, "关于我们", ApiUrl.ABOUT_US);
    }

    /**
     * Lets callers re-apply the printer row rule outside initialize and initData.
     */
    public void hasPrinterAuth() {
        if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0) == 1) {  //总管理账号权限控制
            if (MyAPP.getInstance().getAuthItemList() != null && MyAPP.getInstance().getAuthItemList().contains("36")) {
                bluetoothLayout.setVisibility(View.VISIBLE);
            } else {
                bluetoothLayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Re-syncs the order-voice switch from the stored preference. If the state changes, the bound
     * listener runs onNotifySwitch, which may post the value to the server.
     */
    public void switchNotify() {
        Integer open = SPUtils.getPrefInt(mContext, SPConstanst.ORDER_VOICE, 1);
        if (open == 1) {
            notifySwitchButton.setChecked(true);
        } else {
            notifySwitchButton.setChecked(false);
        }
    }
}
