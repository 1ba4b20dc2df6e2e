/*
 * Pages through the store's FullCutItem entries with status 1 and offers deletion of each.
 * initialize stores stoId and requests page 1. pullToRefresh sets pageNo back to 1 and replaces
 * the list, and loadMore moves to the next page and appends. Loading and deleteFullCut both use
 * HttpUtil.executeBody and keep the returned Call so onDestroyView can cancel work still pending.
 * After a successful delete the list is fetched again through pullToRefresh.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.jallevel.baselib.activity.fragment.BaseListRefreshFragment;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.MultiItemTypeAdapter;
import com.jallevel.baselib.dialog.TipsDialog;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.adapter.FullCutAdapter;
import com.jallevel.huihuibusiness.model.FullCutItem;
import com.jallevel.huihuibusiness.model.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class FullCutNotStartFragment extends BaseListRefreshFragment {

    FullCutAdapter commonAdapter;
    List<FullCutItem> datas = new ArrayList<>();
    /**
     * 1-based page requested next. It is raised by loadMore and lowered again if that load fails,
     * so a repeat load-more fetches the same page; a refresh sets it to 1.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 10;
    /**
     * Read once in initialize and passed to every load; empty before that.
     */
    private String stoId = "";
    /**
     * Most recent delete and list requests, kept only for cancellation; a new request overwrites
     * the old reference.
     */
    private Call<?> deleteFullCutCall, getFullCutListCall;

    @Bind(R.id.layoutNoData)
    RelativeLayout layoutNoData;

    @Override
    protected void initialize() {
        super.initialize();

        stoId = MyAPP.getInstance().getStoId();

        showRefreshLayout(true);

        // Loading as a refresh lets the first page replace datas and set the no-data layout.
        loadFullCutList(stoId, true);
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        commonAdapter = new FullCutAdapter(mContext, datas);

        commonAdapter.setOnDeleteListener(new FullCutAdapter.OnDeleteListener() {
            @Override
            public void delete(View view, final FullCutItem item) {

                final TipsDialog tipsDialog = new TipsDialog(mContext);
                tipsDialog.setMessage("确定要删除吗?");
                tipsDialog.setOkListener("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipsDialog.dismiss();

                        // String concatenation sends the id as text, e.g. 7 is sent as "7".
                        deleteFullCut(item.getId()+"");
                    }
                });
            }
        });



        return commonAdapter;
    }

    @Override
    public void pullToRefresh() {

        pageNo = 1;

        loadFullCutList(stoId, true);
    }

    @Override
    public void loadMore() {

        pageNo++;

        loadFullCutList(stoId, false);
    }

    @Override
    public void clickItem(View view, int position) {

    }

    private void deleteFullCut(String id) {

        showRefreshLayout(true);

        HashMap<String, Object> param = new HashMap<>();
        param.put("id", id);

        deleteFullCutCall = HttpUtil.executeBody(ApiUrl.deleteFullCut, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {

                showRefreshLayout(false);

                // Fetching page 1 again drops the deleted item and restarts paging.
                pullToRefresh();

                showTips("删除成功!");
            }

            @Override
            public void onFailure(String message) {
                showTips(message);

                showRefreshLayout(false);
            }
        });
    }

    private void loadFullCutList(String stoId, final boolean isRefresh) {

        HashMap<String, Object> param = new HashMap<>();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        param.put("stoId", stoId);
        // status 1: activities not yet started
        param.put("status", 1);

        getFullCutListCall = HttpUtil.executeBody(ApiUrl.getFullCutList, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {

                showRefreshLayout(false);

                // A null list from getList leaves datas and the no-data layout untouched.
                List<FullCutItem> fullCutItems = object.getList("list", FullCutItem.class);
                if (fullCutItems != null) {
                    Page page = object.getData("page", Page.class);
                    if (page != null) {
                        // setUpPage passes paging info to the base class and is skipped when there
                        // is no page.
                        setUpPage(page);
                    }

                    if (isRefresh) {
                        // Clearing happens only on refresh so that load-more results append. The
                        // no-data layout is set here too, visible when the first page has no
                        // items.
                        datas.clear();

                        if (fullCutItems != null && fullCutItems.size() != 0) {
                            layoutNoData.setVisibility(View.GONE);
                        } else {
                            layoutNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    datas.addAll(fullCutItems);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                // This reverts the increment made by loadMore; refresh failures keep pageNo at 1.
                if (!isRefresh) {
                    pageNo--;
                }

                showTips(message);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (deleteFullCutCall!=null)
            deleteFullCutCall.cancel();
        if (getFullCutListCall!=null)
            getFullCutListCall.cancel();
    }
}
