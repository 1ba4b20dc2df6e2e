package com.jallevel.baselib.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jallevel.baselib.R;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.MultiItemTypeAdapter;
import com.jallevel.baselib.model.IPage;

/**
 * List screen: a RecyclerView (recycleView) fed by getAdapter() inside swipeRefreshLayout.
 * Swipe calls pullToRefresh(); scrolling to the last row calls loadmore() while the page set by
 * setUpPage is not the last one; a row tap calls clickItem.
 */
public abstract class BaseListRefreshActivity extends BaseNoPresenterActivity {

    protected CommonAdapter commonAdapter;
    private View layoutNoData;
    private IPage page;
    /** pageNo of the page after which loadmore() was last called, so one page is asked for once. */
    private int loadMoreFrom = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_base_list;
    }

    @Override
    protected void initialize() {
        layoutNoData = findViewById(R.id.layoutNoData);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        commonAdapter = getAdapter();
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clickItem(view, position);
            }
        });
        recyclerView.setAdapter(commonAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() == commonAdapter.getItemCount() - 1
                        && page != null && page.getPageNo() < page.getPageCount()
                        && page.getPageNo() != loadMoreFrom
                        && (swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing())) {
                    loadMoreFrom = page.getPageNo();
                    loadmore();
                }
            }
        });
    }

    protected abstract CommonAdapter getAdapter();

    @Override
    public abstract void pullToRefresh();

    /** Next page: called when the list is scrolled to its end and more pages exist. */
    public abstract void loadmore();

    public abstract void clickItem(View view, int position);

    /** Records the paging state of the last answer. */
    public void setUpPage(IPage page) {
        this.page = page;
        if (page.getPageNo() <= 1) {
            loadMoreFrom = -1;
        }
    }

    /** Refreshes the list after its data changed; layoutNoData (if the layout has it) shows for an empty list. */
    public void notifyDataSetChanged() {
        commonAdapter.notifyDataSetChanged();
        if (layoutNoData != null) {
            layoutNoData.setVisibility(commonAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
