/*
 * Lists the store's full-cut entries, requested with status 0, in a paged refresh list and lets
 * the user delete entries. getAdapter builds the adapter over datas with a delete listener, whose
 * TipsDialog OK listener calls deleteFullCut. After a successful delete, the list reloads from
 * page 1 through pullToRefresh. loadFullCutList replaces or appends to datas depending on
 * isRefresh. The list and delete requests are held in separate fields, so onDestroyView can cancel
 * the latest of each.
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

public class FullCutFinishFragment extends BaseListRefreshFragment {
    @Bind(R.id.layoutNoData)
    RelativeLayout layoutNoData;
    /**
     * The adapter renders this list directly, so it is only changed in place before
     * notifyDataSetChanged.
     */
    List<FullCutItem> datas = new ArrayList<>();
    FullCutAdapter commonAdapter;
    private Integer pageNo = 1;
    private Integer pageSize = 10;
    private String stoId = "";
    private Call<?> deleteFullCutCall;
    private Call<?> getFullCutListCall;

    @Override
    protected void initialize() {
        super.initialize();
        stoId = MyAPP.getInstance().getStoId();
        showRefreshLayout(true);
        loadFullCutList(stoId, true);
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        commonAdapter = new FullCutAdapter(mContext, R.layout.item_full_cut_finish, datas);
        commonAdapter.setType(2);
        commonAdapter.setOnDeleteListener(new FullCutAdapter.OnDeleteListener() {
            @Override
            public void delete(View view, final FullCutItem fullCutItem) {
                final TipsDialog tipsDialog = new TipsDialog(mContext);
                tipsDialog.setMessage("确定要删除吗");
                tipsDialog.setOkListener("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipsDialog.dismiss();
                        deleteFullCut(fullCutItem.getId() + "");
                    }
                });
            }
        });
        return commonAdapter;
    }

    @Override
    public void pullToRefresh() {
        showRefreshLayout(false);
        // Also called after a successful delete, so the list restarts from page 1 and the removed
        // entry drops out.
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
        // The refresh indicator covers the delete request and is hidden in both callbacks.
        showRefreshLayout(true);
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", id);
        // Overwriting this field means only the latest delete can be cancelled.
        deleteFullCutCall = HttpUtil.executeBody(ApiUrl.deleteFullCut, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                // The list is reloaded rather than edited locally, so rows and paging match the
                // server.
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
        param.put("status", 0);
        getFullCutListCall = HttpUtil.executeBody(ApiUrl.getFullCutList, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                List<FullCutItem> couponItems = object.getList("list", FullCutItem.class);
                // A null list returns right after the indicator is hidden, leaving rows, paging
                // and the empty view untouched. An empty list still clears rows on a refresh.
                if (couponItems == null) {
                    return;
                }
                Page page = object.getData("page", Page.class);
                // Paging is only updated when the response includes a page object.
                if (page != null) {
                    setUpPage(page);
                }

                // Only a refresh clears datas and decides the empty view. A load-more simply
                // appends.
                if (isRefresh) {
                    datas.clear();
                    if (couponItems == null || couponItems.size() == 0) {
                        layoutNoData.setVisibility(View.VISIBLE);
                    } else {
                        layoutNoData.setVisibility(View.GONE);
                    }
                }
                datas.addAll(couponItems);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                // Example: loadMore moves pageNo to 3 and the call fails, so it goes back to 2 and
                // the next loadMore asks for page 3 again.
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
        // Each field holds only the most recent request of its kind, and each is cancelled on its
        // own.
        if (deleteFullCutCall != null) {
            deleteFullCutCall.cancel();
        }
        if (getFullCutListCall != null) {
            getFullCutListCall.cancel();
        }
    }
}
