/*
 * Lists the current store's members for marketing, loaded page by page from ApiUrl.memberSaleList.
 * The merchant can pick members to receive a coupon or a pushed message. initialize reads the
 * filters from the intent's "data" bundle. pullToRefresh and loadmore move pageNo and call
 * getMemberList, whose callback replaces or extends datas. The selection is the adapter's list of
 * memIds: row taps and the select-all toggle change it, and the two bottom actions read it and
 * join the ids into one comma-separated string.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseListRefreshActivity;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.adapter.MemberSaleListAdapter;
import com.jallevel.huihuibusiness.dialog.PushMemberMessageDialog;
import com.jallevel.huihuibusiness.model.MemberListItem;
import com.jallevel.huihuibusiness.model.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 会员营销列表
 */
public class MemberSaleListActivity extends BaseListRefreshActivity {
    @Bind(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @Bind(R.id.layoutNoData)
    RelativeLayout layoutNoData;
    /**
     * Rows shown by the adapter. The list is cleared and appended in place, never reassigned.
     */
    List<MemberListItem> datas = new ArrayList<>();
    MemberSaleListAdapter commonAdapter;
    private Integer listType = 1; //1, 近期到访会员 2, 忠实用户 3, 睡眠会员  4, 新入会员
    private Integer pageNo = 1;
    private Integer pageSize = 10;
    private String stoId = "";
    /**
     * Each field holds only the latest call of its kind, because every new request overwrites it.
     */
    private Call<?> memberSaleListCall, pushMessageCall;
    private String mtype;

    @Override
    protected void initialize() {
        super.initialize();
        stoId = MyAPP.getInstance().getStoId();
        Bundle bundle = getIntent().getBundleExtra("data");
        listType = bundle.getInt("listType");
        mtype = bundle.getString("mtype");
        // For listType 5, both the select-all label and the bottom action bar are hidden, so that
        // list offers no selection actions.
        if(listType == 5){
            mRightTitle.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
        // commonAdapter is assigned only in getAdapter, so getAdapter must already have run by
        // this point or this line throws a NullPointerException.
        commonAdapter.setType(listType);
        setToolbarTitle("会员列表", true);
        mRightTitle.setText("全选");
        pageNo = 1;
        showRefreshLayout(true);
        getMemberList(stoId,listType, true);
    }

    @Override
    protected CommonAdapter getAdapter() {
        commonAdapter = new MemberSaleListAdapter(mContext, datas);
        commonAdapter.setOnSelectMemberListener(new MemberSaleListAdapter.OnSelectMemberListener() {
            @Override
            public void select(MemberListItem memberListItem) {
                // Toggles the tapped row's memId: an id already present is removed and an absent
                // one is added, so this path never adds the same id twice.
                List<String> selectMemberList = commonAdapter.getSelectMemberList();
                if(selectMemberList.contains(memberListItem.getMemId())){
                    selectMemberList.remove(memberListItem.getMemId());
                }else{
                    selectMemberList.add(memberListItem.getMemId());
                }
                notifyDataSetChanged();
            }
        });
        return commonAdapter;
    }

    @Override
    public void pullToRefresh() {
        pageNo = 1;
        getMemberList(stoId, listType, true);
    }

    @Override
    public void loadmore() {
        // Incremented before the request. onFailure decrements it for load-more, so a failed page
        // 3 leaves pageNo at 2 and the next load-more asks for page 3 again.
        pageNo ++;
        getMemberList(stoId, listType, false);
    }

    @Override
    public void clickItem(View view, int position) {
        MemberListItem item  = datas.get(position);
        // A null mtype or any value other than "1" opens MemberDetailNewActivity.
        if (item.getMtype() != null && item.getMtype().equals("1")){
            Intent intent = new Intent(mContext, MemberDetailActivity.class);
            intent.putExtra("memId", datas.get(position).getMemId());
            startActivity(intent);
        }else {
            Intent intent = new Intent(mContext, MemberDetailNewActivity.class);
            intent.putExtra("memId", datas.get(position).getMemId());
            startActivity(intent);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_sale_list;
    }

    private void getMemberList(String stoId, Integer listType, final boolean isRefresh){
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        param.put("listType", listType);
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        param.put("mtype", mtype);
        memberSaleListCall = HttpUtil.executeBody(ApiUrl.memberSaleList, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                List<MemberListItem> memberListItems = object.getList("list", MemberListItem.class);
                // Paging info is applied before the rows change, and setUpPage is skipped when the
                // response has no page.
                Page page = object.getData("page", Page.class);
                if(page != null){
                    MemberSaleListActivity.this.setUpPage(page);
                }
                // Only a refresh clears the rows and updates the empty placeholder. An empty
                // load-more leaves both unchanged. The current selection is never reset here, even
                // on refresh.
                if(isRefresh){
                    datas.clear();
                    if(memberListItems == null || memberListItems.size() == 0){
                        layoutNoData.setVisibility(View.VISIBLE);
                    }else{
                        layoutNoData.setVisibility(View.GONE);
                    }
                }
                if(memberListItems != null){
                    datas.addAll(memberListItems);
                }
                MemberSaleListActivity.this.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                if (!isRefresh) {
                    pageNo--;
                }
                showTips(message);
            }
        });
    }

    /**
     * 全选
     */
    @OnClick(R.id.tvRightText)
    void clickSelectAll(){
        // The label text is the toggle state. "全选" means select-all is the next action; any other
        // text means deselect all.
        String str = mRightTitle.getText().toString();
        List<String> selectMemberList = commonAdapter.getSelectMemberList();
        if(str.equals("全选")){
            selectMemberList.clear();
            // Only rows already loaded are selected. With two pages of 10 loaded, 20 memIds are
            // added, and later pages are not included.
            for(int i = 0; i < datas.size(); i++){
                selectMemberList.add(datas.get(i).getMemId());
            }
            mRightTitle.setText("撤销全选");
        }else{
            selectMemberList.clear();
            mRightTitle.setText("全选");
        }
        notifyDataSetChanged();
    }

    /**
     * 发送优惠券
     */
    @OnClick(R.id.tvSendCoupon)
    void clickSendCoupon(View view){
        List<String> selectList = commonAdapter.getSelectMemberList();
        // A null or empty selection only shows a tip and opens nothing.
        if(selectList == null || selectList.size() == 0){
            showTips("请选择会员");
        }else{
            // Ids are joined with commas and no trailing separator, so three ids a, b and c become
            // "a,b,c".
            StringBuffer stringBuffer = new StringBuffer();
            for(int i = 0; i < selectList.size(); i++){
                stringBuffer.append(selectList.get(i));
                if(i != selectList.size() - 1){
                    stringBuffer.append(",");
                }
            }
            Intent intent = new Intent(mContext, SendCouponDialogActivity.class);
            intent.putExtra("memIds", stringBuffer.toString());
            startActivity(intent);
        }
    }

    @OnClick(R.id.tvMsgPush)
    void clickMsgPush(View view){
        final List<String> selectList = commonAdapter.getSelectMemberList();
        // The head count in the button label is fixed when the dialog is built, from the selection
        // size at that moment.
        final PushMemberMessageDialog pushMemberMessageDialog = new PushMemberMessageDialog(mContext);
        pushMemberMessageDialog.setStoreName("来自:" + MyAPP.getInstance().getStore().getName());
        pushMemberMessageDialog.setOkListener("确认发送(" + selectList.size() + "人)", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, selection first and then message text. If either fails, a
                // tip is shown and the dialog stays open.
                if(selectList == null || selectList.size() == 0){
                    showTips("请选择要推送的会员");
                }else{
                    String content = pushMemberMessageDialog.getMessage();
                    if(StringUtil.isEmpty(content)){
                        showTips("请输入消息内容");
                    }else{
                        StringBuffer stringBuffer = new StringBuffer();
                        for(int i = 0; i < selectList.size(); i++){
                            stringBuffer.append(selectList.get(i));
                            if(i != selectList.size() - 1){
                                stringBuffer.append(",");
                            }
                        }
                        // The dialog closes and the progress indicator shows before sending. Both
                        // push outcomes hide the indicator again.
                        pushMemberMessageDialog.dismiss();
                        showRefreshLayout(true);
                        pushMessage(stoId, stringBuffer.toString(), content);
                    }
                }
            }
        });
    }

    /**
     * Sends the store id, the comma-joined memIds and the message text. Success only shows a tip
     * and leaves the selection and the list as they are.
     */
    private void pushMessage(String stoId, String memIds, String content){
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        param.put("memIds", memIds);
        param.put("content", content);
        pushMessageCall = HttpUtil.executeBody(ApiUrl.pushMessage, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                showTips("推送成功");
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last list request and the last push request, if either was started.
        if(memberSaleListCall != null){
            memberSaleListCall.cancel();
        }
        if(pushMessageCall != null){
            pushMessageCall.cancel();
        }
    }
}
