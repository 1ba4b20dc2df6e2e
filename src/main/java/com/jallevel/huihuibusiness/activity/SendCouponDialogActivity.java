/*
 * Shows the store's paged list of coupons requested with status 2, keeps a selected flag on the
 * coupons, and on confirm sends the selected coupon to one member or to a batch of members
 * depending on the intent extras. initialize reads the store id, sets the empty or list layout,
 * and loads page one; refresh and load-more reuse loadCouponList. Selection is stored as a flag on
 * each CouponItem rather than in a separate list. When the list is empty an add-coupon row
 * replaces it, and either add entry point opens AddCouponActivity and closes this screen.
 */
package com.jallevel.huihuibusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseListRefreshActivity;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.adapter.CouponAdapter;
import com.jallevel.huihuibusiness.model.CouponItem;
import com.jallevel.huihuibusiness.model.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**展示代金券列表，选中一张派发给会员
 */

public class SendCouponDialogActivity extends BaseListRefreshActivity {

    @Bind(R.id.itemAddConponLayout)
    RelativeLayout itemAddConponLayout;

    @Bind(R.id.addCouponButton)
    Button addCouponButton;

    /**
     * Shared with CouponAdapter; each item's isSelect flag is the selection state.
     */
    List<CouponItem> couponItemList = new ArrayList<>();

    /**
     * Advanced by loadmore and rolled back by one if that load fails.
     */
    private Integer pageNo = 1;

    private Integer pageSize = 10;

    private Call<?> getCouponListCall;

    private Call<?> batchDistCouponCall;

    private Call<?> sendCouponToMemCall;

    private String stoId = "";

    /**
     * Filled from the "comId" extra only when confirm sends to a single member.
     */
    private String comId = "";

    @Override
    protected void initialize() {
        super.initialize();

        stoId = MyAPP.getInstance().getStoId();

        // Runs before any data arrives, so the add-coupon row shows until a load returns items.
        updateView();

        showRefreshLayout(true);

        loadCouponList(stoId,true);
    }

    @Override
    protected CommonAdapter getAdapter() {
        commonAdapter = new CouponAdapter(mContext,couponItemList);
        return commonAdapter;
    }

    @Override
    public void pullToRefresh() {
        pageNo = 1;

        loadCouponList(stoId,true);
    }

    @Override
    public void loadmore() {
        pageNo++;

        loadCouponList(stoId,false);
    }

    /**
     * Clears every flag and sets only the tapped item's; tapping position 2 of 4 leaves only item
     * 2 selected.
     */
    @Override
    public void clickItem(View view, int position) {
        if(couponItemList!=null){
            for(int i=0;i<couponItemList.size();i++){
                couponItemList.get(i).setIsSelect(false);
                if(i==position){
                    couponItemList.get(i).setIsSelect(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_send_coupon_dialog;
    }

    /**
     * An empty list shows only the add-coupon row; a non-empty one hides it and shows the list and
     * the add button.
     */
    private void updateView(){
        if(couponItemList==null||couponItemList.size()==0){
            itemAddConponLayout.setVisibility(View.VISIBLE);
            addCouponButton.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }else {
            itemAddConponLayout.setVisibility(View.GONE);
            addCouponButton.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadCouponList(final String stoId,final boolean isRefresh){
        HashMap<String,Object> param = new HashMap<>();
        param.put("pageNo",pageNo);
        param.put("pageSize",pageSize);
        param.put("stoId",stoId);
        param.put("status",2);

        getCouponListCall = HttpUtil.executeBody(ApiUrl.getCouponList, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {

                showRefreshLayout(false);

                List<CouponItem> couponItems = object.getList("list",CouponItem.class);

                Page page = object.getData("page",Page.class);
                if(page!=null)
                    setUpPage(page);

                // Refresh replaces the list, load-more appends to it.
                if(isRefresh)
                    couponItemList.clear();

                couponItemList.addAll(couponItems);

                // The first coupon is marked selected after every successful refresh.
                if(isRefresh&&couponItemList!=null&&couponItemList.size()>0){//第一条优惠券默认选中
                    couponItemList.get(0).setIsSelect(true);
                }

                // Re-evaluated after each load so the empty-state row follows the current list
                // size.
                updateView();
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                // Only a failed load-more undoes its page advance; a failed refresh leaves pageNo
                // at 1.
                if(!isRefresh)
                    pageNo--;
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    /**
     * Runs only when shake.check() returns false. If several coupons are flagged, the last one in
     * list order wins. With the spinner shown it sends to the member in "comId" and, separately,
     * to the members in "memIds"; with both extras both requests go out, with neither nothing is
     * sent and the spinner stays shown.
     */
    @OnClick(R.id.btnConfirm)
    void clickConfirm(){
        if(!shake.check()) {
            if(couponItemList==null||couponItemList.size()==0){
                showTips("当前没有代金券,请添加");
            }else{

                //找出所选中的优惠券
                 CouponItem selectItem = null;
                 for(int i=0;i<couponItemList.size();i++){
                     if(couponItemList.get(i).getIsSelect()){
                        selectItem = couponItemList.get(i);
                     }
                 }

                if(selectItem==null){
                    showTips("请选择要派发的代金劵");
                    return;
                }

                showRefreshLayout(true);

                if(getIntent().hasExtra("comId")){
                    comId = getIntent().getStringExtra("comId");
                    sendCoupon(selectItem.getId(),comId);
                }

                if(getIntent().hasExtra("memIds")){
                    String memIds = getIntent().getStringExtra("memIds");
                    mutiSendCoupon(selectItem.getId(),memIds);
                }
            }
        }
    }

    /**
     * On success reports RESULT_OK to the caller and closes; on failure hides the spinner and
     * stays open so confirm can be tried again.
     */
    private void sendCoupon(String couId,String comId) {
        HashMap<String,Object> param = new HashMap<>();
        param.put("couId",couId);
        param.put("comId",comId);

        sendCouponToMemCall = HttpUtil.executeBody(ApiUrl.sendCouponToMem, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                showTips("发送成功！");

                SendCouponDialogActivity.this.setResult(Activity.RESULT_OK);

                SendCouponDialogActivity.this.finish();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    /**
     * Sends the memIds string as given; on success it closes without calling setResult, unlike
     * sendCoupon.
     */
    private void mutiSendCoupon(String couId,String memIds) {
        HashMap<String,Object> param = new HashMap<>();
        param.put("couId",couId);
        param.put("memIds",memIds);

        batchDistCouponCall = HttpUtil.executeBody(ApiUrl.batchDistCoupon, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                showTips("发送成功！");
                finish();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    @OnClick(R.id.imgCancel)
    void clickImgCancel(){
        finish();
    }

    @OnClick(R.id.addCouponButton)
    void clickAddCouponn(){
        clickAddCoupon();
    }

    /**
     * Opens the add-coupon screen and finishes this one, so going back from there does not return
     * here.
     */
    @OnClick(R.id.itemAddConponLayout)
    void clickAddCoupon(){
        Intent intent = new Intent(mContext,AddCouponActivity.class);
        startActivity(intent);

        finish();
    }

    /**
     * Cancels each of the three calls that was started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(getCouponListCall!=null){
            getCouponListCall.cancel();
        }

        if(batchDistCouponCall!=null){
            batchDistCouponCall.cancel();
        }

        if(sendCouponToMemCall!=null){
            sendCouponToMemCall.cancel();
        }
    }
}
