/*
 * Login screen with two swipeable pages, business login and staff login, chosen by header taps or
 * swipes that keep the tab indicator and label colours in step. On initialisation it clears the
 * app cache and the push tag. It then shows ForceLogoutDialog when launched with a force_logout
 * extra and requests anonymous credentials, saving the returned values through SPUtils. The
 * request is repeated on each resume, and onDestroy cancels whichever call is still referenced.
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
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.widget.Indicator;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.fragment.BusinessLoginFragment;
import com.jallevel.huihuibusiness.activity.fragment.StaffLoginFragment;
import com.jallevel.huihuibusiness.dialog.ForceLogoutDialog;
import com.jallevel.huihuibusiness.helper.PushHelper;
import com.jallevel.huihuibusiness.listener.ViewPagerChangeListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 描述:登录页面
 */
public class LoginActivity extends BaseNoPresenterActivity implements ViewPagerChangeListener.PageScrolledListener {


    @Bind(R.id.login_viewpager)
    ViewPager loginViewpager;
    @Bind(R.id.menu_tabs)
    Indicator menuTabs;
    /**
     * These page indexes must match the order in which initialize adds fragments to fragmentList.
     */
    public static final int BUSINESS = 0;
    public static final int STAFF = 1;
    FragmentManager fragmentManager;
    private BusinessLoginFragment businessLoginFragment;
    private StaffLoginFragment staffLoginFragment;
    FragmentViewPagerAdapter fragmentViewPagerAdapter;
    List<Fragment> fragmentList = new ArrayList<>();
    @Bind(R.id.tvBusiness)
    TextView tvBusiness;
    @Bind(R.id.tvStaff)
    TextView tvStaff;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("登录", true);
        MyAPP.getInstance().clearCache();
        fragmentManager = getSupportFragmentManager();
        businessLoginFragment = new BusinessLoginFragment();
        staffLoginFragment = new StaffLoginFragment();

        fragmentList.add(businessLoginFragment);
        fragmentList.add(staffLoginFragment);
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(fragmentManager, fragmentList);

        // Two pages need only one neighbour kept alive, so a limit of 2 keeps both login fragments
        // instantiated at all times.
        loginViewpager.setOffscreenPageLimit(2);
        loginViewpager.setAdapter(fragmentViewPagerAdapter);
        loginViewpager.setCurrentItem(BUSINESS);
        loginViewpager.addOnPageChangeListener(new ViewPagerChangeListener(this));

        getPU();
        //清除pushTag
        PushHelper.clearTag(mContext);
        // Only the presence of the force_logout extra is checked; its value is ignored.
        if (getIntent().hasExtra("force_logout")) {
            new ForceLogoutDialog(mContext);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This repeats the credential request each time the screen resumes. Each call replaces
        // anonymousCall, which is the reference that onDestroy cancels.
        getPU();
    }

    private Call<?> anonymousCall;

    private void getPU() {
        // The request body is null. On success, the callback reads the p and u data entries from
        // the response.
        anonymousCall = HttpUtil.executeBody(ApiUrl.ANONYMOUS, null, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                LogUtil.e("获取授权成功");
                String pwd = result.getData("p").toString();
                String userId = result.getData("u").toString();
                // The values are stored as strings under PASSWORD_KEY and USER_ID, overwriting
                // whatever those keys held before.
                SPUtils.setPrefString(mContext, SPConstanst.PASSWORD_KEY, pwd);
                SPUtils.setPrefString(mContext, SPConstanst.USER_ID, userId);
            }

            @Override
            public void onFailure(String errMsg) {
                // A failure is only logged, so any previously saved values stay in place.
                LogUtil.e("获取pu失败---" + errMsg);
            }
        });
    }


    @OnClick(R.id.business_header_layout)
    void clickBusinessLogin() {
        loginViewpager.setCurrentItem(BUSINESS);
        tvBusiness.setTextColor(getResources().getColor(R.color.sysColor));
        tvStaff.setTextColor(getResources().getColor(R.color.txtColorGrey));
    }

    @OnClick(R.id.staff_header_layout)
    void clickStaffLogin() {
        loginViewpager.setCurrentItem(STAFF);
        tvBusiness.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvStaff.setTextColor(getResources().getColor(R.color.sysColor));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With two pages, any position other than BUSINESS means STAFF. The labels therefore flip
        // only once position advances, while the indicator follows positionOffset continuously.
        menuTabs.scroll(position, positionOffset);
        if (position == BUSINESS) {
            tvBusiness.setTextColor(getResources().getColor(R.color.sysColor));
            tvStaff.setTextColor(getResources().getColor(R.color.txtColorGrey));
        } else {
            tvBusiness.setTextColor(getResources().getColor(R.color.txtColorGrey));
            tvStaff.setTextColor(getResources().getColor(R.color.sysColor));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private Call<?> checkVersionCall;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled when the screen is destroyed; each reference is
        // null-checked because it may never have been assigned.
        if (anonymousCall != null) {
            anonymousCall.cancel();
        }
        if (checkVersionCall != null) {
            checkVersionCall.cancel();
        }

    }
}
