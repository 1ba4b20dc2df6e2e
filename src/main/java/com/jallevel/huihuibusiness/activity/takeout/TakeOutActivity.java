/*
 * Hosts a two-page ViewPager with the NoDeal fragment at page 0 and the Deal fragment at page 1,
 * header labels and an Indicator that follows scrolling. initialize builds the pages and
 * optionally passes an incoming "data" bundle to the NoDeal fragment. It starts and binds the
 * IWoyouService service when Tools.checkSUMI() is true, then requests the store's basic settings
 * to mirror the auto-print flag into preferences. Header clicks and page scrolls both set the same
 * colour and selected state on the two labels. The NoDeal count comes back through init, and the
 * single network request is kept in call so onDestroy can cancel it.
 */
package com.jallevel.huihuibusiness.activity.takeout;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.adapter.FragmentViewPagerAdapter;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.widget.Indicator;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.helper.PermissionChecker;
import com.jallevel.huihuibusiness.listener.ViewPagerChangeListener;
import com.jallevel.huihuibusiness.model.TakeOutCount;
import com.jallevel.huihuibusiness.model.TakeoutSetting;
import com.jallevel.huihuibusiness.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import woyou.aidlservice.jiuiv5.IWoyouService;

public class TakeOutActivity extends BaseNoPresenterActivity implements ViewPagerChangeListener.PageScrolledListener, NoDealTakeOutFragment.CountCallBackListener {
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.menu_tabs)
    Indicator menuTabs;
    @Bind(R.id.tvNoDeal)
    TextView tvNoDeal;
    @Bind(R.id.tvDeal)
    TextView tvDeal;
    @Bind(R.id.pointNoDeal)
    TextView pointNoDeal;
    @Bind(R.id.pointDeal)
    TextView pointDeal;

    /**
     * These match the page indexes of the two fragments in fragmentList.
     */
    public static final int NO_DEAL = 0;
    public static final int DEAL = 1;
    FragmentManager fragmentManager;
    FragmentViewPagerAdapter fragmentViewPagerAdapter;
    private NoDealTakeOutFragment noDealTakeOutFragment;
    private DealTakeOutFragment dealTakeOutFragment;
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Set when connService connects and reset to null when it disconnects.
     */
    private IWoyouService woyouService;
    /**
     * Overwritten in initialize with MyAPP's store id before getBasicSet or clickRight read it.
     */
    private String stoId = "92165";
    /**
     * Holds the settings request so onDestroy can cancel it.
     */
    private Call<?> call;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_take_out;
    }

    @Override
    protected void initialize() {

        this.setToolbarTitle("外卖管理", true);
        stoId = MyAPP.getInstance().getStoId();

        fragmentManager = getSupportFragmentManager();
        noDealTakeOutFragment = new NoDealTakeOutFragment();
        dealTakeOutFragment = new DealTakeOutFragment();
        // The order of adds fixes the page indexes: NoDeal is 0 and Deal is 1. clickNoDeal,
        // clickDeal and onPageScrolled all depend on these indexes.
        fragmentList.add(noDealTakeOutFragment);
        fragmentList.add(dealTakeOutFragment);
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(fragmentManager, fragmentList);
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // between them.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(fragmentViewPagerAdapter);
        viewpager.setCurrentItem(0);
        // ViewPagerChangeListener receives this activity as its PageScrolledListener, so scroll
        // events come back to onPageScrolled.
        viewpager.addOnPageChangeListener(new ViewPagerChangeListener(this));
        mRightTitle.setText("设置");

        // The initial label state matches page 0, which was just selected.
        tvNoDeal.setSelected(true);
        tvDeal.setSelected(false);
        // Only the NoDeal fragment receives the optional "data" bundle, as its arguments.
        if (getIntent().hasExtra("data")) {
            Bundle bundle = getIntent().getBundleExtra("data");
            noDealTakeOutFragment.setArguments(bundle);
        }

        /**
         * * 激活设备的服务
         */
        if (Tools.checkSUMI()) {
            // The intent names both the package and the action. startService keeps the service
            // running, and bindService with BIND_AUTO_CREATE delivers its binder to connService.
            Intent intent = new Intent();
            intent.setPackage("woyou.aidlservice.jiuiv5");
            intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
            startService(intent);
            bindService(intent, connService, Context.BIND_AUTO_CREATE);
        }
        getBasicSet(stoId);
    }


    /**
     * Posts stoId to takeoutGetBasicSet. An autoPrint of exactly 1 stores true under
     * "is_auto_printer", and a null or any other value stores false. A missing dataMap, or any
     * exception while reading it, leaves the preference unchanged. On failure it hides the refresh
     * layout and shows the message.
     */
    private void getBasicSet(String stoId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        call = HttpUtil.executeBody(ApiUrl.takeoutGetBasicSet, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                try {
                    TakeoutSetting setting = object.getData("dataMap", TakeoutSetting.class);
                    if (null != setting) {
                        //自动打印
                        if (null != setting.getAutoPrint() && setting.getAutoPrint() == 1) {
                            SPUtils.setPrefBoolean(mContext, "is_auto_printer", true);
                        } else {
                            SPUtils.setPrefBoolean(mContext, "is_auto_printer", false);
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    private ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface turns the raw binder into a callable IWoyouService.
            woyouService = IWoyouService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            woyouService = null;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // call is null only if initialize never reached getBasicSet.
        if (call != null) {
            call.cancel();
        }
    }


    @OnClick(R.id.tvRightText)
    void clickRight(View v){
        // The settings screen opens with the store id only when PermissionChecker allows "166".
        // Otherwise the feature_not_allow tip is shown.
        if (PermissionChecker.isAllow("166")){

            Intent intent = new Intent(mContext,TakeOutSettingActivity.class);
            intent.putExtra("stoId",stoId);
            startActivity(intent);
        }else{
            showTips(R.string.feature_not_allow);
        }
    }

    /**
     * Moves to page 0 and applies the same label state that onPageScrolled sets for position 0, so
     * the header changes as soon as it is tapped.
     */
    @OnClick(R.id.no_deal_header_layout)
    void clickNoDeal() {
        viewpager.setCurrentItem(0);
        tvNoDeal.setTextColor(getResources().getColor(R.color.sysColor));
        tvDeal.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvNoDeal.setSelected(true);
        tvDeal.setSelected(false);
    }

    /**
     * This mirrors clickNoDeal for page 1.
     */
    @OnClick(R.id.deal_header_layout)
    void clickDeal() {
        viewpager.setCurrentItem(1);
        tvNoDeal.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvDeal.setTextColor(getResources().getColor(R.color.sysColor));
        tvNoDeal.setSelected(false);
        tvDeal.setSelected(true);
    }

    /**
     * Runs repeatedly while a page moves. position is the page on the left of the scroll, so any
     * value other than 0 is treated as the Deal page. dealTakeOutFragment.pullToRefresh runs on
     * every callback that reports position 1, not just once per page change.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The Indicator receives the page plus a fraction, for example 0 and 0.5 when halfway to
        // the Deal page.
        menuTabs.scroll(position, positionOffset);

        if (position == 0) {
            tvNoDeal.setTextColor(getResources().getColor(R.color.sysColor));
            tvDeal.setTextColor(getResources().getColor(R.color.txtColorGrey));
            tvNoDeal.setSelected(true);
            tvDeal.setSelected(false);
        } else {
            tvNoDeal.setTextColor(getResources().getColor(R.color.txtColorGrey));
            tvDeal.setTextColor(getResources().getColor(R.color.sysColor));
            tvNoDeal.setSelected(false);
            tvDeal.setSelected(true);
            if (dealTakeOutFragment != null) {
                dealTakeOutFragment.pullToRefresh();
            }
        }
    }

    /**
     * Receives counts through NoDealTakeOutFragment.CountCallBackListener. waitHandle is a String:
     * "3" shows a badge reading 3, while null, "" or "0" hide the badge.
     */
    @Override
    public void init(TakeOutCount takeOutCount) {
        if (takeOutCount.getWaitHandle() != null && !takeOutCount.getWaitHandle().equals("") && !takeOutCount.getWaitHandle().equals("0")) {
            pointNoDeal.setVisibility(View.VISIBLE);
            pointNoDeal.setText(takeOutCount.getWaitHandle());
        } else {
            pointNoDeal.setVisibility(View.GONE);
        }
    }
}
