/*
 * Bridges ViewPager page changes to the guide screen. Each newly selected index first moves the
 * PointView's highlighted dot and is then forwarded to the OnPageSelectedListener. Scroll offsets
 * and scroll-state changes are ignored.
 */
package com.jallevel.huihuibusiness.listener;

import android.support.v4.view.ViewPager;

import com.jallevel.baselib.widget.PointView;

/**
 * 引导页翻页：选中页变化时移动圆点，并转告 OnPageSelectedListener
 */
public class SplashViewPagerChangeListener implements ViewPager.OnPageChangeListener {

    OnPageSelectedListener onPageSelectedListener;
    PointView pointView;

    public SplashViewPagerChangeListener(OnPageSelectedListener listener, PointView pointView) {
        this.onPageSelectedListener = listener;
        this.pointView = pointView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Either collaborator may be null; each one is updated only when it is present.
        if (pointView != null)
            pointView.setSelectedPoint(position);
        if (onPageSelectedListener != null)
            onPageSelectedListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }
}
