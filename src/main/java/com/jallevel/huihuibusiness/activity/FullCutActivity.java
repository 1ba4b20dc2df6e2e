/*
 * Shows full-cut promotions on three swipeable pages: not started, in progress and finished.
 * initialize builds the three fragments in the order of the NOT_START, IN_PROCESS and FINISH
 * indexes and hands them to the pager. A header tap and a swipe both select a page and recolour
 * the labels, so that the active one uses sysColor and the others txtColorGrey. The right toolbar
 * action opens AddFullCutActivity when permitted, and a successful return refreshes all three
 * lists.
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
import com.jallevel.huihuibusiness.activity.fragment.FullCutFinishFragment;
import com.jallevel.huihuibusiness.activity.fragment.FullCutInProcessFragment;
import com.jallevel.huihuibusiness.activity.fragment.FullCutNotStartFragment;
import com.jallevel.huihuibusiness.helper.PermissionChecker;
import com.jallevel.huihuibusiness.listener.ViewPagerChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:满减活动页面
 */
public class FullCutActivity extends BaseNoPresenterActivity implements ViewPagerChangeListener.PageScrolledListener {


    /**
     * These page indexes must match the order in which initialize adds fragments to fragmentList;
     * clickX and onPageScrolled rely on that mapping.
     */
    private static final int NOT_START = 0;
    private static final int IN_PROCESS = 1;
    private static final int FINISH = 2;
    @Bind(R.id.full_cut_viewpager)
    ViewPager fullCutViewpager;
    @Bind(R.id.menu_tabs)
    Indicator menuTabs;
    FragmentManager fragmentManager;
    private FullCutNotStartFragment notStartFragment;
    private FullCutInProcessFragment inProcessFragment;
    private FullCutFinishFragment finishFragment;
    FragmentViewPagerAdapter fragmentViewPagerAdapter;

    List<Fragment> fragmentList = new ArrayList<>();
    @Bind(R.id.tvNotStart)
    TextView tvNotStart;
    @Bind(R.id.tvInProcess)
    TextView tvInProcess;
    @Bind(R.id.tvFinish)
    TextView tvFinish;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_full_cut;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("满减活动", true);
        mRightTitle.setText("添加");
        fragmentManager = getSupportFragmentManager();
        notStartFragment = new FullCutNotStartFragment();
        inProcessFragment = new FullCutInProcessFragment();
        finishFragment = new FullCutFinishFragment();

        fragmentList.add(notStartFragment);
        fragmentList.add(inProcessFragment);
        fragmentList.add(finishFragment);
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(fragmentManager, fragmentList);

        // A limit of 2 with three pages keeps every page instantiated whichever one is shown. As a
        // result, the fragments refreshed in onActivityResult are never the ones the pager has
        // dropped.
        fullCutViewpager.setOffscreenPageLimit(2);
        fullCutViewpager.setAdapter(fragmentViewPagerAdapter);
        fullCutViewpager.setCurrentItem(NOT_START);
        // The listener is handed this activity as its PageScrolledListener, which is how swipes
        // reach onPageScrolled below.
        fullCutViewpager.addOnPageChangeListener(new ViewPagerChangeListener(this));
    }

    @OnClick(R.id.not_start_header_layout)
    void clickNotStart() {
        fullCutViewpager.setCurrentItem(NOT_START);
        // These colour settings repeat the NOT_START branch of onPageScrolled, so the labels agree
        // whether the page is reached by a tap or a swipe.
        tvNotStart.setTextColor(getResources().getColor(R.color.sysColor));
        tvInProcess.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvFinish.setTextColor(getResources().getColor(R.color.txtColorGrey));
    }

    @OnClick(R.id.in_process_header_layout)
    void clickInProcess() {
        fullCutViewpager.setCurrentItem(IN_PROCESS);
        tvNotStart.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvInProcess.setTextColor(getResources().getColor(R.color.sysColor));
        tvFinish.setTextColor(getResources().getColor(R.color.txtColorGrey));
    }

    @OnClick(R.id.finish_header_layout)
    void clickFinish() {
        fullCutViewpager.setCurrentItem(FINISH);
        tvNotStart.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvFinish.setTextColor(getResources().getColor(R.color.sysColor));
        tvInProcess.setTextColor(getResources().getColor(R.color.txtColorGrey));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left page of the pair on screen, and positionOffset is the fraction
        // scrolled toward the next page. The indicator therefore moves continuously, while the
        // labels switch only when position changes. For example, dragging from page 1 toward page
        // 2 at offset 0.6 still reports position 1, so the in-progress label stays highlighted
        // until position becomes 2.
        menuTabs.scroll(position, positionOffset);
        if (position == NOT_START) {
            tvNotStart.setTextColor(getResources().getColor(R.color.sysColor));
            tvInProcess.setTextColor(getResources().getColor(R.color.txtColorGrey));
            tvFinish.setTextColor(getResources().getColor(R.color.txtColorGrey));
        } else if (position == IN_PROCESS) {
            tvNotStart.setTextColor(getResources().getColor(R.color.txtColorGrey));
            tvInProcess.setTextColor(getResources().getColor(R.color.sysColor));
            tvFinish.setTextColor(getResources().getColor(R.color.txtColorGrey));
        } else {
            tvNotStart.setTextColor(getResources().getColor(R.color.txtColorGrey));
            tvFinish.setTextColor(getResources().getColor(R.color.sysColor));
            tvInProcess.setTextColor(getResources().getColor(R.color.txtColorGrey));
        }
    }

    /**
     * This request code is compared in onActivityResult, and results for any other request code
     * are ignored there.
     */
    private static int REQUEST_ADD_FULL_CUT = 1;

    @OnClick(R.id.tvRightText)
    void clickAddCoupon(View view) {
        // When the permission check fails, only a tip is shown and the add screen is not started.
        if (PermissionChecker.isAllow("347")) {
            Intent intent = new Intent(mContext, AddFullCutActivity.class);
            startActivityForResult(intent, REQUEST_ADD_FULL_CUT);
        } else {
            showTips(R.string.feature_not_allow);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return triggers a refresh, so a cancelled add leaves the lists
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADD_FULL_CUT) {
                // All three pages are refreshed regardless of which one is shown; the null checks
                // skip fragments that initialize has not yet created.
                if (notStartFragment != null) {
                    notStartFragment.pullToRefresh();
                }
                if (inProcessFragment != null) {
                    inProcessFragment.pullToRefresh();
                }
                if (finishFragment != null) {
                    finishFragment.pullToRefresh();
                }

            }
        }
    }

}
