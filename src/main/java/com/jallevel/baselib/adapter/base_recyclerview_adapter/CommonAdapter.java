/*
 * Single-layout adapter: every view type maps to mLayoutId, so subclasses only implement convert.
 */
package com.jallevel.baselib.adapter.base_recyclerview_adapter;

import android.content.Context;

import java.util.List;

/**
 * Adapter whose rows all use one layout.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    /**
     * viewType is ignored here, so every row inflates mLayoutId.
     */
    @Override
    protected int getItemLayoutId(int viewType) {
        return mLayoutId;
    }
}
