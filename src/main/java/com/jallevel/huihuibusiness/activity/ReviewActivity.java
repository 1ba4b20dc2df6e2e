/*
 * Review management screen with two pages in a ViewPager: member reviews and review statistics.
 * initialize builds the fragment list in the order that matches the page index constants, installs
 * the adapter, and registers a ViewPagerChangeListener that passes scroll progress back to
 * onPageScrolled. Tapping a header jumps to its page and recolors the two labels. While the pager
 * scrolls, onPageScrolled moves the indicator and recolors the labels by page index.
 */
package com.jallevel.huihuibusiness.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.adapter.FragmentViewPagerAdapter;
import com.jallevel.baselib.widget.Indicator;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.fragment.MemberReviewFragment;
import com.jallevel.huihuibusiness.activity.fragment.ReviewStatisticFragment;
import com.jallevel.huihuibusiness.listener.ViewPagerChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价界面
 */
public class ReviewActivity extends BaseNoPresenterActivity implements ViewPagerChangeListener.PageScrolledListener {

    /**
     * Page indices. They must match the order the fragments are added to fragmentList.
     */
    private static final int MEMBER_REVIEW = 0;
    private static final int REVIEW_STATISTIC = 1;


    @Bind(R.id.review_viewpager)
    ViewPager reviewViewpager;

    /**
     * 导航指示点
     */
    @Bind(R.id.menu_tabs)
    Indicator menuTabs;

    @Bind(R.id.tvMemberReview)
    TextView tvMemberReview;
    @Bind(R.id.tvReviewStatistic)
    TextView tvReviewStatistic;

    private MemberReviewFragment memberReviewFragment;
    private ReviewStatisticFragment reviewStatisticFragment;

    List<Fragment> fragmentList = new ArrayList<>();
    FragmentViewPagerAdapter fragmentViewPagerAdapter;
    FragmentManager fragmentManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_review;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("评价管理", true);
        fragmentManager = getSupportFragmentManager();
        memberReviewFragment = new MemberReviewFragment();
        reviewStatisticFragment = new ReviewStatisticFragment();
        // The add order sets page positions: member reviews at 0, statistics at 1.
        fragmentList.add(memberReviewFragment);
        fragmentList.add(reviewStatisticFragment);

        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(
                fragmentManager, fragmentList);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching pages does
        // not recreate either one.
        reviewViewpager.setOffscreenPageLimit(2);
        reviewViewpager.setAdapter(fragmentViewPagerAdapter);
        reviewViewpager.setCurrentItem(MEMBER_REVIEW);
        // The listener is given this activity, which implements PageScrolledListener and receives
        // the scroll callbacks.
        reviewViewpager.addOnPageChangeListener(new ViewPagerChangeListener(this));

    }

    /**
     * 点击会员评价
     */
    @OnClick(R.id.member_review_header_layout)
    void clickBusinessLogin() {
        // The labels are recolored at once; onPageScrolled also recolors them while the pager
        // animates to the new page.
        reviewViewpager.setCurrentItem(MEMBER_REVIEW);
        tvMemberReview.setTextColor(getResources().getColor(R.color.sysColor));
        tvReviewStatistic.setTextColor(getResources().getColor(R.color.txtColorGrey));
    }

    /**
     * 评论统计
     */
    @OnClick(R.id.review_statistic_header_layout)
    void clickStaffLogin() {
        reviewViewpager.setCurrentItem(REVIEW_STATISTIC);
        tvMemberReview.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvReviewStatistic.setTextColor(getResources().getColor(R.color.sysColor));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page on the left of the current scroll and positionOffset is the
        // fraction toward the next page. For example, halfway from page 0 to page 1 gives position
        // 0 and offset 0.5, so the member label stays highlighted until the scroll reaches page 1.
        menuTabs.scroll(position, positionOffset);
        if (position == 0) {
            tvMemberReview.setTextColor(getResources().getColor(R.color.sysColor));
            tvReviewStatistic.setTextColor(getResources().getColor(R.color.txtColorGrey));
        } else {
            tvMemberReview.setTextColor(getResources().getColor(R.color.txtColorGrey));
            tvReviewStatistic.setTextColor(getResources().getColor(R.color.sysColor));
        }
    }
}
