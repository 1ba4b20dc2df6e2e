/*
 * Add-bank-card screen showing three fragment pages in a ViewPager, each with a header tab and a
 * shared sliding indicator. initialize builds the fragments and adapter; tapping a header switches
 * pages, and swiping reports through onPageScrolled. Both paths recolour the three titles so the
 * current page's title uses the system colour and the others grey. The toolbar save action asks
 * whichever fragment is showing to save itself.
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
import com.jallevel.huihuibusiness.activity.fragment.BankBusinessFragment;
import com.jallevel.huihuibusiness.activity.fragment.BankOtherFragment;
import com.jallevel.huihuibusiness.activity.fragment.BankPersionFragment;
import com.jallevel.huihuibusiness.listener.ViewPagerChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加银行卡
 */

public class AddBankCardActivity extends BaseNoPresenterActivity implements ViewPagerChangeListener.PageScrolledListener{

    /**
     * Page indexes; they match the order fragments are added to fragmentList in initialize, so
     * changing that order breaks the header clicks and the save dispatch.
     */
    private static final int PERSION = 0;
    private static final int BUSINESS = 1;
    private static final int OTHER = 2;

    @Bind(R.id.bank_viewpager)
    ViewPager bankViewpager;
    @Bind(R.id.menu_tabs)
    Indicator menuTabs;
    @Bind(R.id.tvPersion)
    TextView tvPersion;
    @Bind(R.id.tvBusiness)
    TextView tvBusiness;
    @Bind(R.id.tvOther)
    TextView tvOther;

    FragmentManager fragmentManager;
    FragmentViewPagerAdapter fragmentViewPagerAdapter;
    List<Fragment> fragmentList=new ArrayList<>();
    private BankPersionFragment bankPersionFragment;
    private BankBusinessFragment bankBusinessFragment;
    private BankOtherFragment bankOtherFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("添加银行卡",true);
        mRightTitle.setText("保存");
        fragmentManager = getSupportFragmentManager();
        bankPersionFragment = new BankPersionFragment();
        bankBusinessFragment = new BankBusinessFragment();
        bankOtherFragment=new BankOtherFragment();
        fragmentList.add(bankPersionFragment);
        fragmentList.add(bankBusinessFragment);
        fragmentList.add(bankOtherFragment);
        fragmentViewPagerAdapter=new FragmentViewPagerAdapter(fragmentManager,fragmentList);
        // With three pages, a limit of two keeps every fragment attached from any position, so
        // none has its view torn down when the user jumps to the far tab.
        bankViewpager.setOffscreenPageLimit(2);
        bankViewpager.setAdapter(fragmentViewPagerAdapter);
        bankViewpager.setCurrentItem(0);
        bankViewpager.addOnPageChangeListener(new ViewPagerChangeListener(this));
    }
    @OnClick(R.id.persion_header_layout)
    void clickPersion(){
        // Colours are set right away for the tapped tab; the three header handlers differ only in
        // which index and title get the highlight.
        bankViewpager.setCurrentItem(PERSION);
        tvPersion.setTextColor(getResources().getColor(R.color.sysColor));
        tvBusiness.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvOther.setTextColor(getResources().getColor(R.color.txtColorGrey));
    }
    @OnClick(R.id.business_header_layout)
    void clickBusiness(){
        bankViewpager.setCurrentItem(BUSINESS);
        tvPersion.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvBusiness.setTextColor(getResources().getColor(R.color.sysColor));
        tvOther.setTextColor(getResources().getColor(R.color.txtColorGrey));
    }
    @OnClick(R.id.other_header_layout)
    void clickOther(){
        bankViewpager.setCurrentItem(OTHER);
        tvPersion.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvOther.setTextColor(getResources().getColor(R.color.sysColor));
        tvBusiness.setTextColor(getResources().getColor(R.color.txtColorGrey));
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left edge and positionOffset the fraction scrolled toward
        // the next one; both go to the indicator to move it.
        menuTabs.scroll(position, positionOffset);
        // Because position stays at the left page during a swipe, going from page 0 to 1 at offset
        // 0.7 still reports 0, so the first title stays highlighted until the pager settles on 1;
        // any position other than 0 or 1 highlights the third title.
        if(position==0){
            tvPersion.setTextColor(getResources().getColor(R.color.sysColor));
            tvBusiness.setTextColor(getResources().getColor(R.color.txtColorGrey));
            tvOther.setTextColor(getResources().getColor(R.color.txtColorGrey));
        }else if(position==1){
            tvPersion.setTextColor(getResources().getColor(R.color.txtColorGrey));
            tvBusiness.setTextColor(getResources().getColor(R.color.sysColor));
            tvOther.setTextColor(getResources().getColor(R.color.txtColorGrey));
        }else{
            tvPersion.setTextColor(getResources().getColor(R.color.txtColorGrey));
            tvOther.setTextColor(getResources().getColor(R.color.sysColor));
            tvBusiness.setTextColor(getResources().getColor(R.color.txtColorGrey));
        }
    }
    @OnClick(R.id.tvRightText)
    void clickSave(){
        if(shake.check())return;
        // Dispatch by the current page: index 0 goes to the first fragment, 2 to the third, and
        // any other index, including 1, to the business fragment.
        if(bankViewpager.getCurrentItem()==PERSION){
            if(bankPersionFragment!=null){
                bankPersionFragment.save();
            }
        }else if(bankViewpager.getCurrentItem()==OTHER){
            if(bankOtherFragment!=null){
                bankOtherFragment.save();
            }
        }else{
            if(bankBusinessFragment!=null){
                bankBusinessFragment.save();
            }
        }
    }
}
