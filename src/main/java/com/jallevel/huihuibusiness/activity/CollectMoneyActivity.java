/*
 * Collection screen that switches between a scan-to-pay fragment, a store QR code fragment and,
 * when Tools.checkPOS is true, a POS QR code fragment inside a view pager that cannot be swiped.
 * Pages change only through header clicks, which check permission codes "154" and "155" for the
 * first two pages, while onPageScrolled moves the indicator and recolours the labels. Barcodes
 * from the inherited scanner hooks, and setupBlueDevice tips, are sent out again as "SCAN_ACTION"
 * broadcasts.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.adapter.FragmentViewPagerAdapter;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.baselib.widget.Indicator;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.fragment.POSCodeFragment;
import com.jallevel.huihuibusiness.activity.fragment.PayCodeFragment;
import com.jallevel.huihuibusiness.activity.fragment.StoreCodeFragment;
import com.jallevel.huihuibusiness.helper.PermissionChecker;
import com.jallevel.huihuibusiness.listener.ViewPagerChangeListener;
import com.jallevel.huihuibusiness.utils.Tools;
import com.jallevel.huihuibusiness.widget.LockableViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要收款
 */
public class CollectMoneyActivity extends ScanGunActivity implements ViewPagerChangeListener.PageScrolledListener {
    @Bind(R.id.code_viewpager)
    LockableViewPager codeViewpager;

    //扫码支付界面
    private PayCodeFragment payCodeFragment;
    //商家二维码界面
    private StoreCodeFragment storeCodeFragment;
    //POS二维码
    private POSCodeFragment posCodeFragment;

    FragmentManager fragmentManager;
    FragmentViewPagerAdapter fragmentViewPagerAdapter;

    @Bind(R.id.menu_tabs)
    Indicator menuTabs;
    @Bind(R.id.tvPayCode)
    TextView tvPayCode;
    @Bind(R.id.tvStoreCode)
    TextView tvStoreCode;
    @Bind(R.id.tvPOS)
    TextView tvPOS;

    @Bind(R.id.pos_header_layout)
    LinearLayout pos_header_layout;


    /**
     * These indices match the order in which fragments are added to fragmentList; POS_CODE exists
     * only when the POS fragment is added.
     */
    private static final int PAY_CODE = 0;  //扫码界面
    private static final int STORE_CODE = 1;  //商家二维码
    private static final int POS_CODE = 2;  //POS二维码

    List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collect_money;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setToolbarTitle("我要收款", true);

        // The url reaches only the store QR fragment, through its arguments bundle.
        String url = getIntent().getStringExtra("url");

        fragmentManager = getSupportFragmentManager();
        payCodeFragment = new PayCodeFragment();
        storeCodeFragment = new StoreCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        storeCodeFragment.setArguments(bundle);

        fragmentList.add(payCodeFragment);
        fragmentList.add(storeCodeFragment);

        // On POS devices the indicator weight, its child count and the pager's offscreen limit all
        // become 3, so the indicator splits into thirds and all three pages stay alive; otherwise
        // all are 2.
        if (Tools.checkPOS()) {
            menuTabs.setWeightSum(3);
            pos_header_layout.setVisibility(View.VISIBLE);
            posCodeFragment = new POSCodeFragment();
            fragmentList.add(posCodeFragment);
            codeViewpager.setOffscreenPageLimit(3);   //设置离屏缓存页数（含POS机页）
            menuTabs.setmChildCount(3);   //存在POS机时显示三个子标签
        } else {
            menuTabs.setWeightSum(2);
            menuTabs.setmChildCount(2);
            pos_header_layout.setVisibility(View.GONE);
            codeViewpager.setOffscreenPageLimit(2);   //设置离屏缓存页数（不含POS机页）
        }
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(fragmentManager, fragmentList);
        // Swiping is blocked twice: the pager is locked, and the touch listener below consumes
        // every event, so only setCurrentItem changes pages.
        codeViewpager.setSwipeLocked(true);
        codeViewpager.setAdapter(fragmentViewPagerAdapter);
        codeViewpager.setCurrentItem(PAY_CODE);
        //ViewPager滑动状态监听
        codeViewpager.addOnPageChangeListener(new ViewPagerChangeListener(this));

        //Viewpager不可滑动
        codeViewpager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Start page: pay code if "154" is allowed, else store code if "155" is allowed, else it
        // stays on PAY_CODE set above.
        if (PermissionChecker.isAllow("154")) {
            codeViewpager.setCurrentItem(PAY_CODE);
        } else if (PermissionChecker.isAllow("155")) {
            codeViewpager.setCurrentItem(STORE_CODE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onScanSuccess(String barcode) {
        LogUtil.e("发送广播");
        Intent it = new Intent();
        it.setAction("SCAN_ACTION");
        it.putExtra("barcode", barcode);
        sendBroadcast(it);
    }

    @Override
    protected void setupBlueDevice(String tips) {
        Intent it = new Intent();
        it.setAction("SCAN_ACTION");
        it.putExtra("tips", tips);
        sendBroadcast(it);
    }

    @OnClick(R.id.paycode_header_layout)
    void clickPaycode() {
        if (PermissionChecker.isAllow("154")) {
            codeViewpager.setCurrentItem(PAY_CODE);
            tvPayCode.setTextColor(getResources().getColor(R.color.sysColor));
            tvStoreCode.setTextColor(getResources().getColor(R.color.txtColorGrey));
            tvPOS.setTextColor(getResources().getColor(R.color.txtColorGrey));
        } else {
            Toast.makeText(this, R.string.feature_not_allow, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.storecode_header_layout)
    void clickStoreCode() {
        if (PermissionChecker.isAllow("155")) {
            codeViewpager.setCurrentItem(STORE_CODE);
            tvPayCode.setTextColor(getResources().getColor(R.color.txtColorGrey));
            tvStoreCode.setTextColor(getResources().getColor(R.color.sysColor));
            tvPOS.setTextColor(getResources().getColor(R.color.txtColorGrey));
        } else {
            Toast.makeText(this, R.string.feature_not_allow, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.pos_header_layout)
    void clickPoSCode() {
        // No permission check here; the POS header is visible only when checkPOS was true.
        codeViewpager.setCurrentItem(POS_CODE);
        tvPayCode.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvPOS.setTextColor(getResources().getColor(R.color.sysColor));
        tvStoreCode.setTextColor(getResources().getColor(R.color.txtColorGrey));

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the leftmost visible page, so while moving from page 0 to page 1 the pay
        // label stays highlighted until position reaches 1.
        menuTabs.scroll(position, positionOffset);
        if (position == PAY_CODE) {
            tvPayCode.setTextColor(getResources().getColor(R.color.sysColor));
            tvStoreCode.setTextColor(getResources().getColor(R.color.txtColorGrey));
            tvPOS.setTextColor(getResources().getColor(R.color.txtColorGrey));
        } else if (position == STORE_CODE) {
            tvPayCode.setTextColor(getResources().getColor(R.color.txtColorGrey));
            tvStoreCode.setTextColor(getResources().getColor(R.color.sysColor));
            tvPOS.setTextColor(getResources().getColor(R.color.txtColorGrey));
        } else {
            tvPayCode.setTextColor(getResources().getColor(R.color.txtColorGrey));
            tvPOS.setTextColor(getResources().getColor(R.color.sysColor));
            tvStoreCode.setTextColor(getResources().getColor(R.color.txtColorGrey));

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume up, down and mute are consumed and only logged, so they never change the volume
        // on this screen; other keys go to the parent.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP://增加音量
                LogUtil.e("++++++++++++++++");
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN://降低音量
                LogUtil.e("-----------------");
                break;
            case KeyEvent.KEYCODE_VOLUME_MUTE://禁音
                LogUtil.e("MUTE");
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.e("onWindowFocusChanged");
        // Asks the store QR fragment to save its bitmap on each focus change, and any exception is
        // caught so a focus change cannot crash the screen.
        try {
            if (storeCodeFragment != null)
                storeCodeFragment.saveBitmapFromView();
        } catch (Exception e) {
        }
    }
}
