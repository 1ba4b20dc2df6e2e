/*
 * Screen for special discount settings, with a date-discount page and a week-discount page in a
 * ViewPager under a two-tab header. initialize builds both fragments and hands them to the pager
 * in the order that DATE and WEEK index. It then registers this activity for scroll callbacks.
 * Tapping a header jumps the pager and recolors the labels; swiping drives the same recoloring
 * plus the indicator from onPageScrolled.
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
import com.jallevel.huihuibusiness.activity.fragment.DateDiscountFragment;
import com.jallevel.huihuibusiness.activity.fragment.WeekDiscountFragment;
import com.jallevel.huihuibusiness.listener.ViewPagerChangeListener;

import java.util.ArrayList;
import java.util.List;

public class SpecDiscountActivity extends BaseNoPresenterActivity implements ViewPagerChangeListener.PageScrolledListener{

    /**
     * Static, so it holds the "mtdId" extra from the most recent start of this screen and can be
     * read without an instance; it is null if the starting intent had no such extra.
     */
    public static String mtdId;
    FragmentManager fragmentManager;
    FragmentViewPagerAdapter fragmentViewPagerAdapter;
    @Bind(R.id.discount_viewpager)
    ViewPager discountViewpager;
    @Bind(R.id.menu_tabs)
    Indicator menuTabs;
    @Bind(R.id.tvDateDiscount)
    TextView tvDateDiscount;
    @Bind(R.id.tvWeekDiscount)
    TextView tvWeekDiscount;
    private WeekDiscountFragment weekDiscountFragment;
    private DateDiscountFragment dateDiscountFragment;
    /**
     * Page indices; they match the order in which initialize adds the fragments to fragmentList,
     * date first and week second.
     */
    public static final int DATE = 0;
    public static final int WEEK = 1;
    List<Fragment> fragmentList = new ArrayList<Fragment>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_spec_discount;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("特定折扣设置",true);
        mtdId = getIntent().getStringExtra("mtdId");
        fragmentManager = getSupportFragmentManager();
        dateDiscountFragment = new DateDiscountFragment();
        weekDiscountFragment = new WeekDiscountFragment();
        fragmentList.add(dateDiscountFragment);
        fragmentList.add(weekDiscountFragment);
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(fragmentManager,fragmentList);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching between them
        // does not recreate either one.
        discountViewpager.setOffscreenPageLimit(2);
        discountViewpager.setAdapter(fragmentViewPagerAdapter);
        discountViewpager.setCurrentItem(0);
        // The listener receives this activity as its PageScrolledListener, which is how scroll
        // progress reaches onPageScrolled below.
        discountViewpager.addOnPageChangeListener(new ViewPagerChangeListener(this));
    }


    @OnClick(R.id.date_discount_header_layout) void clickDateDiscount(){
        discountViewpager.setCurrentItem(DATE);
        tvDateDiscount.setTextColor(getResources().getColor(R.color.sysColor));
        tvWeekDiscount.setTextColor(getResources().getColor(R.color.txtColorGrey));
    }
    @OnClick(R.id.week_discount_header_layout) void clickWeekDiscount(){
        discountViewpager.setCurrentItem(WEEK);
        tvDateDiscount.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvWeekDiscount.setTextColor(getResources().getColor(R.color.sysColor));
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag from page 0 to page 1, position stays 0 while positionOffset rises from 0
        // toward 1, for example 0.5 halfway. The indicator follows that fraction, but the labels
        // keep the date colors until position becomes 1.
        menuTabs.scroll(position, positionOffset);
        switch (position) {
            case DATE:
                //日期折扣
                tvDateDiscount.setTextColor(getResources().getColor(R.color.sysColor));
                tvWeekDiscount.setTextColor(getResources().getColor(R.color.txtColorGrey));
                break;
            // Any position other than DATE highlights the week label.
            default:
                //周折扣
                tvDateDiscount.setTextColor(getResources().getColor(R.color.txtColorGrey));
                tvWeekDiscount.setTextColor(getResources().getColor(R.color.sysColor));
                break;
        }
    }
}
