package com.jallevel.baselib.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jallevel.baselib.R;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.MultiItemTypeAdapter;
import com.jallevel.baselib.model.IPage;

/**
 * The list that list screens and list fragments share: recycleView fed by the adapter, row taps, the
 * next page asked for when the list is scrolled to its end while the page set by setUpPage is not the
 * last one (once a page, not while refreshing), and layoutNoData (if the layout has it) for an empty list.
 */
public abstract class ListPaging {

    private final MultiItemTypeAdapter adapter;
    private final View layoutNoData;
    private IPage page;
    /** pageNo of the page after which loadMore() was last called, so one page is asked for once. */
    private int loadMoreFrom = -1;

    public ListPaging(View root, final MultiItemTypeAdapter adapter) {
        this.adapter = adapter;
        layoutNoData = root.findViewById(R.id.layoutNoData);
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycleView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(root.getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clickItem(view, position);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1
                        && page != null && page.getPageNo() < page.getPageCount()
                        && page.getPageNo() != loadMoreFrom
                        && (swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing())) {
                    loadMoreFrom = page.getPageNo();
                    loadMore();
                }
            }
        });
    }

    protected abstract void clickItem(View view, int position);

    protected abstract void loadMore();

    /** Records the paging state of the last answer. */
    public void setUpPage(IPage page) {
        this.page = page;
        if (page.getPageNo() <= 1) {
            loadMoreFrom = -1;
        }
    }

    /** Refreshes the list after its data changed; layoutNoData shows for an empty list. */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        if (layoutNoData != null) {
            layoutNoData.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
