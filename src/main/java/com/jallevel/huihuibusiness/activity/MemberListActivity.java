/*
 * Shows a paged list of members for the current store. The filters are a list type, an mtype
 * string and a single consumption bound, all read in initialize from the launching intent's "data"
 * bundle. pullToRefresh and loadmore move pageNo and then both call getMemberList. That method
 * builds the request map from the shared fields, and its callback either replaces
 * memberListItemList or appends to it. That list feeds the adapter created in getAdapter. Tapping
 * a row opens one of two detail screens, chosen by the row's mtype.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.jallevel.baselib.activity.BaseListRefreshActivity;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.adapter.MemberListAdapter;
import com.jallevel.huihuibusiness.model.MemberListItem;
import com.jallevel.huihuibusiness.model.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class MemberListActivity extends BaseListRefreshActivity{
    @Bind(R.id.layoutNoData)
    RelativeLayout layoutNoData;
    /**
     * Only mutated in place (cleared and appended), never reassigned, so the reference passed to
     * the adapter in getAdapter stays the one being updated.
     */
    List<MemberListItem> memberListItemList = new ArrayList<>();
    private MemberListAdapter commonAdapter;
    private Integer pageNo = 1;
    private Integer pageSize = 10;
    private String stoId = "";
    private Integer listType = 1; //1, 近期到访会员 2, 忠实用户 3, 睡眠会员  4, 新入会员
    private Integer amountStart = null;//最小消费额
    private Integer amountEnd = null; //最大消费额
    private Call<?> memberListCall;
    private String mtype;

    @Override
    protected void initialize() {
        super.initialize();
        setToolbarTitle("会员列表", true);
        stoId = MyAPP.getInstance().getStoId();
        Bundle bundle = getIntent().getBundleExtra("data");
        listType = bundle.getInt("listType");
        mtype = bundle.getString("mtype");
        // Missing keys read as 0 and false. Only one bound is ever kept. With more true and amount
        // 100, amountStart is 100 and amountEnd is null. With more false, the same 100 becomes
        // amountEnd instead.
        int amount = bundle.getInt("amount");
        boolean isMore = bundle.getBoolean("more");
        if(isMore){
            amountStart = amount;
            amountEnd = null;
        }else{
            amountEnd = amount;
            amountStart = null;
        }
        showRefreshLayout(true);
        getMemberList(stoId, listType, true);
    }

    @Override
    protected CommonAdapter getAdapter() {
        // commonAdapter is only assigned here, and getMemberList calls setType on it, so this must
        // have run before the first request.
        commonAdapter = new MemberListAdapter(mContext, memberListItemList);
        return commonAdapter;
    }

    @Override
    public void pullToRefresh() {
        pageNo = 1;
        getMemberList(stoId, listType, true);
    }

    @Override
    public void loadmore() {
        // Advanced before the request so the call asks for the next page. onFailure undoes it for
        // load-more, so pageNo goes from 2 to 3 and back to 2 on error.
        pageNo ++;
        getMemberList(stoId, listType, false);
    }

    @Override
    public void clickItem(View view, int position) {
        MemberListItem item  = memberListItemList.get(position);
        // A null mtype or any value other than "1" falls through to MemberDetailNewActivity. Both
        // targets receive the row's memId.
        if (item.getMtype() != null && item.getMtype().equals("1")){
            Intent intent = new Intent(mContext, MemberDetailActivity.class);
            intent.putExtra("memId", memberListItemList.get(position).getMemId());
            startActivity(intent);
        }else {
            Intent intent = new Intent(mContext, MemberDetailNewActivity.class);
            intent.putExtra("memId", memberListItemList.get(position).getMemId());
            startActivity(intent);
        }

    }

    @Override
    protected int getLayoutResId() {
        return super.getLayoutResId();
    }

    private void getMemberList(String stoId, Integer listType, final boolean isRefresh){
        commonAdapter.setType(listType);
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        param.put("listType", listType);
        param.put("mtype", mtype);
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        // A null bound is left out of the map entirely rather than sent as null.
        if(amountStart != null){
            param.put("amountStart", amountStart);
        }
        if(amountEnd != null){
            param.put("amountEnd", amountEnd);
        }
        memberListCall = HttpUtil.executeBody(ApiUrl.memberList, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                List<MemberListItem> memberListItems = object.getList("list", MemberListItem.class);
                // Only a refresh clears the old rows and updates the empty placeholder. A
                // load-more that returns nothing leaves both unchanged.
                if(isRefresh){
                    memberListItemList.clear();
                    if(memberListItems == null || memberListItems.size() == 0){
                        layoutNoData.setVisibility(View.VISIBLE);
                    }else{
                        layoutNoData.setVisibility(View.GONE);
                    }
                }
                // A null list is tolerated: nothing is appended, but paging and the adapter
                // refresh still run.
                if(memberListItems != null){
                    memberListItemList.addAll(memberListItems);
                }
                Page page = object.getData("page", Page.class);
                if(page != null){
                    MemberListActivity.this.setUpPage(page);
                }
                MemberListActivity.this.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                if(!isRefresh){
                    pageNo--;
                }
                showTips(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the latest list request is held, because each getMemberList call overwrites
        // memberListCall.
        if(memberListCall != null){
            memberListCall.cancel();
        }
    }
}
