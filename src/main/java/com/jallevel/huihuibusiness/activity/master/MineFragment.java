/*
 * Shows the current store's "mine" page. On initialize it shows the app version, reads the store
 * id from MyAPP and requests more info for that store, and on success fills the account and
 * business phone and stores the login in MyAPP. Click handlers dial the shown phone numbers, open
 * the account and about screens, ask Bugly for an upgrade, or log out after a confirm dialog.
 * Request handles are kept in fields so onDestroyView can cancel them once the views are gone.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.baselib.dialog.TipsDialog;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.AppUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.AccountActivity;
import com.jallevel.huihuibusiness.activity.LoginActivity;
import com.jallevel.huihuibusiness.helper.ActivitySkipHelper;
import com.jallevel.huihuibusiness.helper.PushHelper;
import com.jallevel.huihuibusiness.model.MoreInfoData;
import com.tencent.bugly.beta.Beta;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 我的界面
 */
public class MineFragment extends BaseNoPresenterFragment {
    @Bind(R.id.tvAccount)
    TextView tvAccount;//手机账号

    /**
     * Handles of pending requests; onDestroyView cancels whichever is non-null so no reply reaches
     * the released views.
     */
    private Call<?> checkAppVersonCall, getMoreInfoCall;
    /**
     * Empty until initialize copies the id from MyAPP; it is then sent as the stoId request
     * parameter.
     */
    private String stoId = "";
    @Bind(R.id.tvBusinessTel)
    TextView tvBusinessTel;//商家电话
    @Bind(R.id.tvSaleTel)
    TextView tvSaleTel;//销售电话
    @Bind(R.id.tvVersion)
    TextView tvVersion;//版本号

    /**
     * super runs first, then the pending calls are cancelled so onSuccess and onFailure cannot
     * write to views after they are destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (checkAppVersonCall != null) {
            checkAppVersonCall.cancel();
        }
        if (getMoreInfoCall != null) {
            getMoreInfoCall.cancel();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_master_mine;
    }

    /**
     * The store id is read again on every initialize, so a store switched in MyAPP is used the
     * next time the view is built.
     */
    @Override
    protected void initialize() {
        tvVersion.setText("当前版本" + AppUtil.getVersionName(mContext));
        stoId = MyAPP.getInstance().getStoId();
        loadMoreInfoData(stoId);
    }

    /**
     * 请求更多信息数据
     */
    private void loadMoreInfoData(String stoId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        // The returned Call is stored so onDestroyView can cancel it.
        getMoreInfoCall = HttpUtil.executeBody(ApiUrl.getMoreInfo, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                // The refresh indicator is hidden on both success and failure, so it never stays
                // spinning after a reply.
                showRefreshLayout(false);
                try {
                    // Any exception from reading the data or filling the views is swallowed, so a
                    // malformed reply leaves the fields as they were.
                    MoreInfoData moreInfoData = result.getData("data", MoreInfoData.class);
                    initData(moreInfoData);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String message) {
                // The server's failure message is shown as it comes.
                showTips(message);
                showRefreshLayout(false);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData(MoreInfoData moreInfoData) {
        // A null result leaves the views and the stored login unchanged.
        if (moreInfoData != null) {
            // The login is saved app-wide before it is shown, so other screens read the same
            // account.
            MyAPP.getInstance().setLogin(moreInfoData.getLogin());
            tvAccount.setText(moreInfoData.getLogin());
            tvBusinessTel.setText(moreInfoData.getServiceTel());
        }
    }

    /**
     * 点击切换帐号
     */
    @OnClick(R.id.accountLayout)
    void clickAccount() {
        startActivity(new Intent(mContext, AccountActivity.class));
    }

    /**
     * 点击联系会会
     */
    @OnClick(R.id.huihuiMobileLayout)
    void clickHuiHuiMobile() {
        // The number is taken from tvSaleTel's current text, so it dials whatever is displayed;
        // empty text shows a tip instead of dialing.
        String tel = tvSaleTel.getText().toString();
        if (StringUtil.isEmpty(tel)) {
            showTips("电话号码为空哦");
        } else {
            ActivitySkipHelper.phoneCall(mContext, tel);
        }
    }

    /**
     * 点击退出登录
     */
    @OnClick(R.id.btnLogout)
    public void logout() {
        TipsDialog tipsDialog = new TipsDialog(mContext);
        tipsDialog.setMessage("确定要退出登录吗?");
        tipsDialog.setOkListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The push tag and app cache are cleared before LoginActivity starts, so the login
                // screen opens with no saved session; finish() is called last.
                PushHelper.clearTag(mContext);
                MyAPP.getInstance().clearCache();
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }
        });
    }

    /**
     * 点击联系商家
     */
    @OnClick(R.id.serverTelLayout)
    void clickServerTelLayout() {
        // tvBusinessTel holds the serviceTel from the more-info reply, so this dials nothing until
        // that request has succeeded.
        String tel = tvBusinessTel.getText().toString();
        if (StringUtil.isEmpty(tel)) {
            showTips("电话号码为空哦");
        } else {
            ActivitySkipHelper.phoneCall(mContext, tel);
        }
    }

    /**
     * 关于我们
     */
    @OnClick(R.id.aboutUsLayout)
    void clickAboutUs() {
        // Opens the web view screen with the about-us title and the ABOUT_US address.
        ActivitySkipHelper.goWebviewActivity(mContext, "关于我们", ApiUrl.ABOUT_US);
    }

    /**
     * 检测更新
     */
    @OnClick(R.id.checkVersionLayout)
    void clickCheckVersion() {
        // Bugly's Beta module runs the check and its own upgrade prompt; nothing is returned here.
        Beta.checkUpgrade();
    }
}
