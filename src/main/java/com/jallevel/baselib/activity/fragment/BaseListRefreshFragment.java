package com.jallevel.baselib.activity.fragment;

import android.view.View;

import com.jallevel.baselib.R;
import com.jallevel.baselib.activity.ListPaging;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.MultiItemTypeAdapter;
import com.jallevel.baselib.model.IPage;

/**
 * List fragment: a RecyclerView (recycleView) fed by getAdapter() inside swipeRefreshLayout.
 * Swipe calls pullToRefresh(); scrolling to the last row calls loadMore() while the page set by
 * setUpPage is not the last one; a row tap calls clickItem.
 */
public abstract class BaseListRefreshFragment extends BaseNoPresenterFragment {

    protected MultiItemTypeAdapter commonAdapter;
    private ListPaging paging;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_base_list;
    }

    @Override
    protected void initialize() {
        commonAdapter = getAdapter();
        paging = new ListPaging(getView(), commonAdapter) {
            @Override
            protected void clickItem(View view, int position) {
                BaseListRefreshFragment.this.clickItem(view, position);
            }

            @Override
            protected void loadMore() {
                BaseListRefreshFragment.this.loadMore();
            }
        };
    }

    protected abstract MultiItemTypeAdapter getAdapter();

    @Override
    public abstract void pullToRefresh();

    /** Next page: called when the list is scrolled to its end and more pages exist. */
    public abstract void loadMore();

    public abstract void clickItem(View view, int position);

    /** Records the paging state of the last answer. */
    public void setUpPage(IPage page) {
        paging.setUpPage(page);
    }

    /** Refreshes the list after its data changed; layoutNoData (if the layout has it) shows for an empty list. */
    public void notifyDataSetChanged() {
        paging.notifyDataSetChanged();
    }
}
