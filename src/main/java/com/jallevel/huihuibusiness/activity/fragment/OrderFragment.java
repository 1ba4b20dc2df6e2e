/*
 * Shows the fragment_order layout as a presenter-less fragment; initialize is empty, so nothing is
 * loaded or wired here.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.huihuibusiness.R;

public class OrderFragment extends BaseNoPresenterFragment{
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initialize() {
    }
}
