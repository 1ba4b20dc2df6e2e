/*
 * Sets the toolbar title and places one DataCubeFragment, given the argument flag "1", into
 * fragment_container.
 */
package com.jallevel.huihuibusiness.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.master.DataCubeFragment;

public class DataCubeNewActivity extends BaseNoPresenterActivity {

    FragmentManager fragmentManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_data_cube_new;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("数据魔方",true);

        fragmentManager = getSupportFragmentManager();

        Bundle bundle = new Bundle();
        bundle.putString("flag", "1");
        FragmentTransaction transaction1 = fragmentManager.beginTransaction();
        DataCubeFragment dataCubeFragment = new DataCubeFragment();
        dataCubeFragment.setArguments(bundle);
        transaction1.add(R.id.fragment_container, dataCubeFragment);
        // commitAllowingStateLoss commits even after the activity state has been saved instead of
        // throwing, at the cost that this add can be lost if that state is later restored.
        transaction1.commitAllowingStateLoss();

    }

}
