/*
 * Staff management screen with a staff page and a station page, held in a LockableViewPager under
 * a two-tab header. initialize builds the fragments in STAFF then STATION order, sets up the pager
 * and its scroll callbacks, and registers with the default EventBus; onDestroy unregisters. Header
 * clicks and pager scrolling both recolor the labels, and the station header click checks a
 * permission before switching.
 */
package com.jallevel.huihuibusiness.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.adapter.FragmentViewPagerAdapter;
import com.jallevel.baselib.widget.Indicator;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.fragment.StaffManagerFragment;
import com.jallevel.huihuibusiness.activity.fragment.StationManagerFragment;
import com.jallevel.huihuibusiness.event.ResumeStaffEvent;
import com.jallevel.huihuibusiness.helper.PermissionChecker;
import com.jallevel.huihuibusiness.listener.ViewPagerChangeListener;
import com.jallevel.huihuibusiness.widget.LockableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StaffActivity extends BaseNoPresenterActivity implements ViewPagerChangeListener.PageScrolledListener {


    @Bind(R.id.staff_viewpager)
    LockableViewPager staffViewpager;
    @Bind(R.id.menu_tabs)
    Indicator menuTabs;
    @Bind(R.id.tvStaff)
    TextView tvStaff;
    @Bind(R.id.tvStation)
    TextView tvStation;
    private StaffManagerFragment staffManagerFragment;
    private StationManagerFragment stationManagerFragment;
    FragmentManager fragmentManager;
    /**
     * Page indices matching the order in which fragments are added to fragmentList.
     */
    private static final int STAFF = 0;
    private static final int STATION = 1;
    FragmentViewPagerAdapter fragmentViewPagerAdapter;
    List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_staff;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("员工管理", true);
        fragmentManager = getSupportFragmentManager();
        staffManagerFragment = new StaffManagerFragment();
        stationManagerFragment = new StationManagerFragment();
        fragmentList.add(staffManagerFragment);
        fragmentList.add(stationManagerFragment);
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(fragmentManager, fragmentList);
        // The pager is set swipe-locked before the adapter is attached; page changes made by this
        // class come from setCurrentItem in the header click handlers.
        staffViewpager.setSwipeLocked(true);
        staffViewpager.setOffscreenPageLimit(2);
        staffViewpager.setAdapter(fragmentViewPagerAdapter);
        staffViewpager.setCurrentItem(0);
        staffViewpager.addOnPageChangeListener(new ViewPagerChangeListener(this));
        // Registers mContext; the matching unregister in onDestroy uses the same object, and the
        // two calls must stay paired.
        EventBus.getDefault().register(mContext);
    }

    @OnClick(R.id.staff_header_layout)
    void clickStaffManager() {
        staffViewpager.setCurrentItem(STAFF);
        tvStaff.setTextColor(getResources().getColor(R.color.sysColor));
        tvStation.setTextColor(getResources().getColor(R.color.txtColorGrey));
    }

    @OnClick(R.id.station_header_layout)
    void clickStationManager() {
        // Without permission "161", the page and the label colors stay as they are and a tip is
        // shown instead.
        if (PermissionChecker.isAllow("161")) {
            staffViewpager.setCurrentItem(STATION);
            tvStaff.setTextColor(getResources().getColor(R.color.txtColorGrey));
            tvStation.setTextColor(getResources().getColor(R.color.sysColor));
        } else {
            showTips(R.string.feature_not_allow);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging from page 0 toward page 1, position stays 0 and positionOffset grows, so
        // the indicator moves but the staff label stays highlighted until position reaches 1.
        menuTabs.scroll(position, positionOffset);
        switch (position) {
            case STAFF:
                //员工管理
                tvStaff.setTextColor(getResources().getColor(R.color.sysColor));
                tvStation.setTextColor(getResources().getColor(R.color.txtColorGrey));
                break;
            // Any position other than STAFF highlights the station label.
            default:
                tvStaff.setTextColor(getResources().getColor(R.color.txtColorGrey));
                tvStation.setTextColor(getResources().getColor(R.color.sysColor));
                break;
        }
    }

    /**
     * Called when a ResumeStaffEvent is posted, on the posting thread under EventBus's default
     * mode, and asks the staff page fragment to refresh.
     */
    @Subscribe
    public void OnResumeStaffEvent(ResumeStaffEvent event) {
        // The fragment is null until initialize has run.
        if (staffManagerFragment != null) {
            staffManagerFragment.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the default EventBus keeps a reference to the registered object after the
        // screen is destroyed.
        EventBus.getDefault().unregister(mContext);
    }
}
