/*
 * Entry screen. When a saved token exists it goes straight to MainActivity; otherwise it shows a
 * paged picture carousel with a point indicator plus login and register buttons. Login replaces
 * this screen, while register is started for a result so that a successful registration can also
 * lead to MainActivity.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.widget.PointView;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.adapter.SplashPictureAdapter;
import com.jallevel.huihuibusiness.listener.SplashViewPagerChangeListener;

public class SplashActivity extends BaseNoPresenterActivity implements
        SplashViewPagerChangeListener.OnPageSelectedListener {
    @Bind(R.id.splash_pictures_viewpager)
    ViewPager viewPager;
    @Bind(R.id.splash_pictures_point)
    PointView pointView;
    @Bind(R.id.bottomLayout)
    LinearLayout bottomLayout;

    SplashPictureAdapter splashPictureAdapter;

    /**
     * Request code checked in onActivityResult to recognise the return from RegisterActivity.
     */
    private static int REQUEST_REGISTER = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initialize() {
        // Any non-empty stored token skips the carousel entirely; a missing preference falls back
        // to the default passed here and takes the carousel branch.
        if (!SPUtils.getPrefString(mContext, SPConstanst.TOKEN, "").equals("")) {
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        } else {
            splashPictureAdapter = new SplashPictureAdapter(this);
            viewPager.setAdapter(splashPictureAdapter);
            // The point count is fixed at three here rather than read from the adapter.
            pointView.setPointNumber(3);
            viewPager.addOnPageChangeListener(new SplashViewPagerChangeListener(this, pointView));
        }
    }

    @OnClick(R.id.btnLogin) void clickLogin() {
        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        // The splash screen is finished, so pressing back from the login screen does not return
        // here.
        this.finish();
    }

    @OnClick(R.id.btnRegister) void clickRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivityForResult(intent, REQUEST_REGISTER);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: only a RESULT_OK from the register request leads on, and a
        // cancelled registration leaves the carousel showing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_REGISTER) {
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }
    }
}
