/*
 * Entry screen for member marketing. Four tappable layouts each open MemberSaleListActivity with a
 * different listType, 1 to 4, placed in a bundle. Each one opens only after checkStore finds that
 * a current store exists and has an audit result of 1. If the check fails, a tip is shown and
 * nothing opens.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;

/**
 * 会员营销
 */
public class MemberSaleActivity extends BaseNoPresenterActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_sale;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("会员营销", true);
    }

    /**
     * Returns true when navigation must be blocked, despite the variable's name. The missing-store
     * case is checked first, so getAuditResult is never called on a null store.
     */
    private boolean checkStore(){
        boolean isNullStore = false;
        if(MyAPP.getInstance().getStore() == null){
            showTips("获取不到门店信息，请先添加门店");
            isNullStore = true;
        }else if(MyAPP.getInstance().getStore().getAuditResult() != 1){
            showTips("门店审核尚未通过，请通过后使用");
            isNullStore = true;
        }
        return isNullStore;
    }

    /**
     * 近期到访
     */
    @OnClick(R.id.nearLayout)
    void clickNearLayout(){
        if(!checkStore()){
            Bundle bundle = new Bundle();
            bundle.putInt("listType", 1);
            skipToMemberSaleList(bundle);
        }
    }

    /**
     * 忠实用户
     */
    @OnClick(R.id.faithFullLayout)
    void clickFaithFullLayout(){
        if(!checkStore()){
            Bundle bundle = new Bundle();
            bundle.putInt("listType", 2);
            skipToMemberSaleList(bundle);
        }
    }

    /**
     * 睡眠会员
     */
    @OnClick(R.id.activationLayout)
    void clickActivationLayout(){
        if(!checkStore()){
            Bundle bundle = new Bundle();
            bundle.putInt("listType", 3);
            skipToMemberSaleList(bundle);
        }
    }

    /**
     * 新入会员
     */
    @OnClick(R.id.starLayout)
    void clickStarLayout(){
        if(!checkStore()){
            Bundle bundle = new Bundle();
            bundle.putInt("listType", 4);
            skipToMemberSaleList(bundle);
        }
    }

    /**
     * The bundle goes under the "data" key, which is the key MemberSaleListActivity.initialize
     * reads.
     */
    private void skipToMemberSaleList(Bundle bundle){
        Intent intent = new Intent(mContext, MemberSaleListActivity.class);
        intent.putExtra("data", bundle);
        startActivity(intent);
    }
}
