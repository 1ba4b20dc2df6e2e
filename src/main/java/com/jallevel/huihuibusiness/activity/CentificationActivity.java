/*
 * Qualification screen with two pages, the business licence and the legal person's ID card, each a
 * fragment in a view pager. initialize builds the pager. When the intent carries a type, it copies
 * the shared person fields and that type's own fields into one fragment's arguments and jumps to
 * that page. The toolbar's upload text saves whichever page is showing. Header clicks and page
 * scroll callbacks both keep the indicator and the label colours matched to the current page. The
 * store id sits in a public static field that is cleared on destroy.
 */
package com.jallevel.huihuibusiness.activity;

import android.os.Bundle;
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
import com.jallevel.huihuibusiness.activity.fragment.BusinessLicenceFragment;
import com.jallevel.huihuibusiness.activity.fragment.IDCardFragment;
import com.jallevel.huihuibusiness.listener.ViewPagerChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * 资质认证（营业执照，法人身份证认证）
 */
public class CentificationActivity extends BaseNoPresenterActivity implements ViewPagerChangeListener.PageScrolledListener {

    /**
     * Set only when the launching intent has both a type and a stoId extra; it is shared by every
     * instance and reset to null in onDestroy.
     */
    public static String StoId = null;
    private BusinessLicenceFragment businessLicenceFragment;
    private IDCardFragment idCardFragment;

    @Bind(R.id.centificaition_viewpager)
    ViewPager centificaitionViewpager;
    @Bind(R.id.menu_tabs)
    Indicator menuTabs;

    @Bind(R.id.tvBusinessLicence)
    TextView tvBusinessLicence;
    @Bind(R.id.tvIDCard)
    TextView tvIDCard;

    /**
     * Index 0 must hold the licence fragment and index 1 the ID card fragment, to match
     * BUSINESS_LICENCE and ID_CARD.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    FragmentViewPagerAdapter fragmentViewPagerAdapter;
    FragmentManager fragmentManager;

    /**
     * 营业执照
     */
    private static final int BUSINESS_LICENCE = 0;

    /**
     * 法人身份证
     */
    private static final int ID_CARD = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_centification;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("资质认证", true);
        mRightTitle.setText("确认上传");
        fragmentManager = getSupportFragmentManager();
        businessLicenceFragment = new BusinessLicenceFragment();
        idCardFragment = new IDCardFragment();
        fragmentList.add(businessLicenceFragment);
        fragmentList.add(idCardFragment);
        fragmentViewPagerAdapter =
                new FragmentViewPagerAdapter(fragmentManager, fragmentList);
        // With only two pages this keeps both fragments alive, so input on one page survives a
        // switch to the other.
        centificaitionViewpager.setOffscreenPageLimit(2);
        centificaitionViewpager.setAdapter(fragmentViewPagerAdapter);
        centificaitionViewpager.setCurrentItem(BUSINESS_LICENCE);
        centificaitionViewpager
                .addOnPageChangeListener(new ViewPagerChangeListener(this));
        // Without a type extra both pages open empty on the licence tab.
        if (getIntent().hasExtra("type")) {
            Bundle bundle = new Bundle();
            // This branch runs only when type exists, so the default of 1 is not used. A value
            // other than 1 or 2 fills no fragment and leaves the licence page showing.
            Integer type = getIntent().getIntExtra("type", 1);
            String proposer = getIntent().getStringExtra("proposer");
            String idNo = getIntent().getStringExtra("idNo");
            String idImgPath3 = getIntent().getStringExtra("idImgPath3");
            bundle.putString("proposer", proposer);
            bundle.putString("idNo", idNo);
            bundle.putString("idImgPath3", idImgPath3);
            if (getIntent().hasExtra("stoId")) {
                StoId = getIntent().getStringExtra("stoId");

            }
            // Type 1 gives the licence fragment the shared fields plus permit, registNo and
            // imgPath, then shows that page. Type 2 instead gives the ID card fragment idImgPath1
            // and idImgPath2 and shows page 1.
            if (type == 1) {
                String permit = getIntent().getStringExtra("permit");
                String registNo = getIntent().getStringExtra("registNo");
                String imgPath = getIntent().getStringExtra("imgPath");
                bundle.putString("permit", permit);
                bundle.putString("registNo", registNo);
                bundle.putString("imgPath", imgPath);
                businessLicenceFragment.setArguments(bundle);
                clickBusinessLogin();
            } else if (type == 2) {
                String idImgPath1 = getIntent().getStringExtra("idImgPath1");
                String idImgPath2 = getIntent().getStringExtra("idImgPath2");
                bundle.putString("idImgPath1", idImgPath1);
                bundle.putString("idImgPath2", idImgPath2);
                idCardFragment.setArguments(bundle);
                clickStaffLogin();
            }
        }
    }


    @OnClick(R.id.tvRightText)
    void clickUpload() {
        // Any page other than 0 is treated as the ID card page.
        if (centificaitionViewpager.getCurrentItem() == BUSINESS_LICENCE) {
            if (businessLicenceFragment != null) {
                businessLicenceFragment.save();

            }
        } else {
            if (idCardFragment != null) {
                idCardFragment.save();
            }
        }
    }


    @OnClick(R.id.business_licence_header_layout)
    void clickBusinessLogin() {
        // The selected label takes sysColor and the other takes txtColorGrey; clickStaffLogin
        // mirrors this for page 1.
        centificaitionViewpager.setCurrentItem(0);
        tvBusinessLicence.setTextColor(getResources().getColor(R.color.sysColor));
        tvIDCard.setTextColor(getResources().getColor(R.color.txtColorGrey));
    }

    @OnClick(R.id.id_card_header_layout)
    void clickStaffLogin() {
        centificaitionViewpager.setCurrentItem(1);
        tvBusinessLicence.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvIDCard.setTextColor(getResources().getColor(R.color.sysColor));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left page of the pair on screen. During a swipe from page 0 to 1 it
        // stays 0 until the move completes, so position 0 with offset 0.5 keeps the licence label
        // highlighted while the indicator sits halfway.
        menuTabs.scroll(position, positionOffset);
        if (position == 0) {
            tvBusinessLicence.setTextColor(getResources().getColor(R.color.sysColor));
            tvIDCard.setTextColor(getResources().getColor(R.color.txtColorGrey));
        } else {
            tvBusinessLicence.setTextColor(getResources().getColor(R.color.txtColorGrey));
            tvIDCard.setTextColor(getResources().getColor(R.color.sysColor));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static id keeps a later launch without stoId from seeing this instance's
        // value.
        StoId = null;
    }
}
