/*
 * Receives WeChat's pay result and hands it to the pay screen. onCreate and onNewIntent pass the
 * incoming intent to an IWXAPI built with WECHAT_APPID as it is at creation time, and that API
 * calls onResp. A pay response is broadcast with its errCode, and the activity then closes.
 */
package com.jallevel.huihuibusiness.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jallevel.huihuibusiness.activity.PayCenterActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页(微信要求包名下 wxapi.WXPayEntryActivity)。
 * 把 errCode(0 成功，-2 取消，其他失败)以广播 "wechatpayaction" 的 int 附加值 "result" 发给支付页，然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 发起支付前由支付页设为服务端返回的 appId
     */
    public static String WECHAT_APPID = "";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WECHAT_APPID);
        // An intent the API cannot handle closes the screen at once, since no onResp will follow.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for the reused instance.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types are not broadcast but still close the page.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent(PayCenterActivity.WECHAT_PAY_ACTION);
            intent.putExtra("result", resp.errCode);
            sendBroadcast(intent);
        }
        finish();
    }
}
