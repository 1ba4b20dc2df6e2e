/*
 * Hosts three coupon lists, for not started, in progress and finished coupons, as fragments in a
 * ViewPager under a tab header. Header and pager are kept in step in two directions: tapping a
 * header sets the pager page and recolors the titles, and scrolling the pager moves the indicator
 * and recolors the titles through onPageScrolled. The toolbar's right text opens the add-coupon
 * screen when the permission check passes, and a successful return refreshes all three fragments.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.adapter.FragmentViewPagerAdapter;
import com.jallevel.baselib.widget.Indicator;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.fragment.CouponFinishFragment;
import com.jallevel.huihuibusiness.activity.fragment.CouponInProcessFragment;
import com.jallevel.huihuibusiness.activity.fragment.CouponNotStartFragment;
import com.jallevel.huihuibusiness.helper.PermissionChecker;
import com.jallevel.huihuibusiness.listener.ViewPagerChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 代金券活动页面
 */
public class CouponActivity extends BaseNoPresenterActivity implements ViewPagerChangeListener.PageScrolledListener {

    /**
     * Pager indexes; they must match the order in which initialize adds the fragments to
     * fragmentList: 0 not started, 1 in progress, 2 finished.
     */
    private static final int NOT_START = 0;
    private static final int IN_PROCESS = 1;
    private static final int FINISH = 2;

    @Bind(R.id.coupon_viewpager)
    ViewPager couponViewpager;
    @Bind(R.id.menu_tabs)
    Indicator menuTabs;
    @Bind(R.id.tvNotStart)
    TextView tvNotStart;
    @Bind(R.id.tvInProcess)
    TextView tvInProcess;
    @Bind(R.id.tvFinish)
    TextView tvFinish;

    FragmentManager fragmentManager;
    FragmentViewPagerAdapter fragmentViewPagerAdapter;

    private CouponNotStartFragment couponNotStartFragment;
    private CouponInProcessFragment couponInProcessFragment;
    private CouponFinishFragment couponFinishFragment;

    /**
     * The order of this list is the page order of the pager.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Request code that lets onActivityResult tell a result from the add-coupon screen apart from
     * other results.
     */
    private static int REQUEST_ADD_COUPON = 11;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("代金券", true);
        mRightTitle.setText("添加");

        fragmentManager = getSupportFragmentManager();
        couponNotStartFragment = new CouponNotStartFragment();
        couponInProcessFragment = new CouponInProcessFragment();
        couponFinishFragment = new CouponFinishFragment();

        // Adding in this order makes page 0, 1 and 2 line up with NOT_START, IN_PROCESS and
        // FINISH.
        fragmentList.add(couponNotStartFragment);
        fragmentList.add(couponInProcessFragment);
        fragmentList.add(couponFinishFragment);

        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(fragmentManager, fragmentList);
        // With three pages, a limit of 2 keeps both other pages retained from any current page, so
        // no fragment is destroyed while switching tabs.
        couponViewpager.setOffscreenPageLimit(2);
        couponViewpager.setAdapter(fragmentViewPagerAdapter);
        couponViewpager.setCurrentItem(0);

        // The listener is given this activity, which implements its PageScrolledListener
        // interface.
        couponViewpager.addOnPageChangeListener(new ViewPagerChangeListener(this));
    }

    @OnClick(R.id.not_start_header_layout)
    void clickNotStart() {
        couponViewpager.setCurrentItem(NOT_START);
        // The selected title is shown in sysColor and the other two in grey; onPageScrolled
        // applies the same colors as the pager moves.
        tvNotStart.setTextColor(getResources().getColor(R.color.sysColor));
        tvInProcess.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvFinish.setTextColor(getResources().getColor(R.color.txtColorGrey));
    }

    @OnClick(R.id.in_process_header_layout)
    void clickInProcess() {
        couponViewpager.setCurrentItem(IN_PROCESS);
        tvNotStart.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvInProcess.setTextColor(getResources().getColor(R.color.sysColor));
        tvFinish.setTextColor(getResources().getColor(R.color.txtColorGrey));
    }

    @OnClick(R.id.finish_header_layout)
    void clickFinish() {
        couponViewpager.setCurrentItem(FINISH);
        tvNotStart.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvFinish.setTextColor(getResources().getColor(R.color.sysColor));
        tvInProcess.setTextColor(getResources().getColor(R.color.txtColorGrey));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Position is the page at the left edge and positionOffset the fraction toward the next
        // page; halfway from page 0 to 1 gives position 0 and offset 0.5, so the indicator sits
        // halfway while the not-started title stays highlighted until position becomes 1.
        menuTabs.scroll(position, positionOffset);
        if (position == 0) {
            tvNotStart.setTextColor(getResources().getColor(R.color.sysColor));
            tvInProcess.setTextColor(getResources().getColor(R.color.txtColorGrey));
            tvFinish.setTextColor(getResources().getColor(R.color.txtColorGrey));

        } else if (position == 1) {
            tvNotStart.setTextColor(getResources().getColor(R.color.txtColorGrey));
            tvInProcess.setTextColor(getResources().getColor(R.color.sysColor));
            tvFinish.setTextColor(getResources().getColor(R.color.txtColorGrey));
        } else {
            tvNotStart.setTextColor(getResources().getColor(R.color.txtColorGrey));
            tvFinish.setTextColor(getResources().getColor(R.color.sysColor));
            tvInProcess.setTextColor(getResources().getColor(R.color.txtColorGrey));
        }
    }

    @OnClick(R.id.tvRightText)
    void clickAddCoupon(View view) {
        // The permission code is checked before opening; when denied, only a feature-not-allowed
        // tip is shown.
        if (PermissionChecker.isAllow("347")) {
            Intent intent = new Intent(mContext, AddCouponActivity.class);
            startActivityForResult(intent, REQUEST_ADD_COUPON);
        } else {
            showTips(R.string.feature_not_allow);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the add-coupon request triggers a refresh; a cancelled add leaves
        // all three lists as they were.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADD_COUPON) {
            //刷新三个fragment数据
            if (couponNotStartFragment != null) {
                couponNotStartFragment.pullToRefresh();
            }
            if (couponInProcessFragment != null) {
                couponInProcessFragment.pullToRefresh();
            }
            if (couponFinishFragment != null) {
                couponFinishFragment.pullToRefresh();
            }
        }
    }
}
