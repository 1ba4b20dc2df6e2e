/*
 * Forwards a ViewPager's scroll progress to the Context it was built with, which must implement
 * the nested PageScrolledListener; page selection and scroll-state changes are ignored.
 */
package com.jallevel.huihuibusiness.listener;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

    PageScrolledListener pageScrolledListener;

    public ViewPagerChangeListener(Context context) {
        // The cast throws ClassCastException if the context lacks PageScrolledListener, so the
        // later null check only covers a null context.
        pageScrolledListener = (PageScrolledListener) context;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageScrolledListener != null)
            pageScrolledListener.onPageScrolled(position,positionOffset,positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    public interface PageScrolledListener{
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    }
}
