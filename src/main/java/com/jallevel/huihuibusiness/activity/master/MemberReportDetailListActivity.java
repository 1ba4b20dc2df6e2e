/*
 * Lists a store's member recharge and consumption records page by page in a refreshable list. The
 * store passed in by the caller supplies stoType and stoId, and the filter screen supplies card,
 * name and mobile through onActivityResult. loadData sends only the non-empty criteria plus pageNo
 * and pageSize, then either replaces or extends the shared datas list that the adapter displays.
 * Refresh and filter changes restart at page 1, while load-more moves to the next page and steps
 * back if the request fails.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseListRefreshActivity;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.adapter.MemberReportListAdapter;
import com.jallevel.huihuibusiness.model.MemberReportListItem;
import com.jallevel.huihuibusiness.model.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class MemberReportDetailListActivity extends BaseListRefreshActivity {
    Store store;
    private String stoType;
    private String stoId;
    private Call<?> call;
    private String createDateStart,createDateEnd;
    /**
     * Filter criteria, null until the filter screen first returns; after that they hold whatever
     * text was entered, possibly empty.
     */
    private String card,realName,mobile;
    private String quick;
    private final Integer REQ_FILTER=1;

    /**
     * The adapter is built on this same list instance, so results must be added to or cleared from
     * it in place for the list to show them.
     */
    List<MemberReportListItem> datas = new ArrayList<>();

    @Override
    protected void initialize() {
        super.initialize();
        setToolbarTitle("会员消费充值消费记录",true);

        // The "store" extra is required here, because stoId and stoType are read from it without a
        // null check.
        store= (Store) getIntent().getSerializableExtra("store");
        stoId = store.getStoId();
        stoType = store.getStoType();

        pageNo=1;
        showRefreshLayout(true);
        loadData(true);
    }

    @Override
    protected CommonAdapter getAdapter() {
        return new MemberReportListAdapter(mContext, datas);
    }

    @Override
    public void pullToRefresh() {
        pageNo=1;
        loadData(true);
    }

    @Override
    public void loadmore() {
        pageNo++;
        loadData(false);
    }

    @Override
    public void clickItem(View view, int position) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_report_detail_list;
    }
    private Integer pageNo=1;
    /**
     * Each request asks for up to 100 records per page.
     */
    private Integer pageSize=100;

    @OnClick(R.id.tvFilter)
    void clickFilter(){
        Intent intent=new Intent(mContext,MemberReportFilterActivity.class);
        startActivityForResult(intent,REQ_FILTER);
    }

    /**
     * A confirmed filter replaces all three criteria, even with empty text, and reloads from page
     * 1 so earlier rows are dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            if (requestCode==REQ_FILTER){
                card=data.getStringExtra("card");
                realName=data.getStringExtra("name");
                mobile=data.getStringExtra("mobile");

                showRefreshLayout(true);
                pageNo=1;
                loadData(true);
            }
        }
    }

    /**
     * Each criterion is added only when StringUtil.isEmpty rejects it as empty. For example, with
     * only a mobile entered, the request carries stoType, stoId, mobile, pageNo and pageSize.
     * pageNo and pageSize are always sent.
     */
    private void loadData(final Boolean isRefresh) {


        HashMap<String,Object> param=new HashMap<>();

        if (!StringUtil.isEmpty(stoType)){
            param.put("stoType",stoType);
        }

        if (!StringUtil.isEmpty(stoId)){
            param.put("stoId",stoId);
        }

        if (!StringUtil.isEmpty(createDateStart)){
            param.put("createDateStart",createDateStart);
        }

        if (!StringUtil.isEmpty(createDateEnd)){
            param.put("createDateEnd",createDateEnd);
        }

        if (!StringUtil.isEmpty(quick)){
            param.put("quick",quick);
        }

        if (!StringUtil.isEmpty(card)){
            param.put("card",card);
        }

        if (!StringUtil.isEmpty(realName)){
            param.put("realName",realName);
        }
        if (!StringUtil.isEmpty(mobile)){
            param.put("mobile",mobile);
        }
        param.put("pageNo",pageNo);
        param.put("pageSize",pageSize);

        // Only the handle of the most recent request is kept, and that is the one onDestroy
        // cancels.
        call = HttpUtil.executeBody(ApiUrl.rechConsumRecord, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);

                List<MemberReportListItem> items = object.getList("list", MemberReportListItem.class);
                // A refresh clears the old rows before appending, while load-more appends to the
                // existing rows.
                if (isRefresh){
                    datas.clear();
                }
                datas.addAll(items);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                // A failed load-more rolls the page back. For example, if loading page 3 fails,
                // pageNo returns to 2, so the next loadmore asks for page 3 again.
                if (!isRefresh) {
                    pageNo--;
                }
                showTips(message);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }
}
