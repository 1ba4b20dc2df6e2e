/*
 * Lists the merchant's stores available for withdrawal, lets the user pick one or more under a
 * 50000 limit, and hands the choice plus the bank card to WithDrawRequestActivity. initialize
 * reads the card and business id, then starts the paged store request and the fee/limit tips
 * request; pull-to-refresh and load-more reuse the store request with pageNo reset or advanced.
 * The selection lives in the adapter's getSelectStores list, which clickItem, clickSelectAll and
 * clickConfirmLayout change or read, and every change redraws the amount in tvTotalMoney. Both
 * pending requests are cancelled in onDestroy.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseListRefreshActivity;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.adapter.SelectWithDrawStoreAdapter;
import com.jallevel.huihuibusiness.model.BankCard;
import com.jallevel.huihuibusiness.model.Page;
import com.jallevel.huihuibusiness.model.Store;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**选择提现店铺
 */

public class SelectWithDrawStoreActivity extends BaseListRefreshActivity{

    /**
     * Built in getAdapter; it owns the selected-store list that every selection method reads and
     * edits.
     */
    SelectWithDrawStoreAdapter adapter;

    /**
     * Backing list shared with the adapter; cleared and refilled on refresh, appended to on
     * load-more.
     */
    List<Store> datas = new ArrayList<>();

    /**
     * Read from the "bankcard" extra and passed on unchanged under the key "bankCard" on confirm.
     */
    BankCard bankCard = null;

    /**
     * Page to request next; a failed load-more rolls it back by one so a retry asks for the same
     * page.
     */
    private Integer pageNo = 1;

    private Integer pageSize = 10;

    private Call<?> withdrawStoresCall;

    private Call<?> withdrawTipsCall;

    private String busId = "";

    /**
     * Toggle state of the select-all box; clickItem never changes it.
     */
    private boolean isAll=false;

    @Bind(R.id.tvTotalMoney)
    TextView tvTotalMoney;

    @Bind(R.id.imgSelectAll)
    ImageView imgSelectAll;

    @Bind(R.id.tvTipsFee)
    TextView tvTipsFee;

    @Bind(R.id.tvTipsLimit)
    TextView tvTipsLimit;

    @Override
    protected void initialize() {
        super.initialize();
        setToolbarTitle("选择提现门店",true);

        bankCard = (BankCard) getIntent().getSerializableExtra("bankcard");

        busId = MyAPP.getInstance().getUser_2().getBusId();

        pageNo = 1;

        showRefreshLayout(true);

        findStoerList(""+busId,true);

        getWithdrawTips();
    }

    @Override
    protected CommonAdapter getAdapter() {
        adapter = new SelectWithDrawStoreAdapter(mContext,datas);
        return adapter;
    }

    @Override
    public void pullToRefresh() {
        pageNo = 1;

        findStoerList(""+busId,true);
    }

    @Override
    public void loadmore() {
        // Advanced before the request is sent; onFailure undoes it.
        pageNo++;

        findStoerList(""+busId,false);
    }

    /**
     * Toggles one store in the selection. Removing has no check; adding is refused with a tip when
     * the store's balance is below its fee or when checkTotal says the net total would pass 50000.
     * Example: selected nets 30000 and 15000, new store wallet 6000 and fee 2 nets 5998, giving
     * 50998 which is over 50000, so it is refused.
     */
    @Override
    public void clickItem(View view, int position) {

        List<Store> selectStores = adapter.getSelectStores();

        Store store = datas.get(position);

        if(selectStores.contains(store)){
            selectStores.remove(store);
        }else{
            // Any exception thrown while comparing is swallowed, and the store then goes on to the
            // limit check.
            try {
                if(store.getProcessWallet()<store.getFee()){
                    showTips("该店铺余额小于提现手续费");
                    return;
                }
            } catch (Exception e) {
            }

            if(checkTotal(selectStores,store)) {
                selectStores.add(store);
            }else{
                showTips("单次提现已超过限额￥50000");
            }
        }
        notifyDataSetChanged();

        // With one store the shown amount is wallet minus fee capped at 50000: wallet 60000 and
        // fee 5 gives 59995, shown as ￥50000; wallet 800 and fee 2 gives ￥798.0, unformatted. With
        // zero or several stores the nets are summed and formatted through FormatUtil with pattern
        // 0.00, without a cap.
        if(selectStores.size()==1) {
            if (selectStores.get(0).getProcessWallet() > 50000f) {
                Float m = selectStores.get(0).getProcessWallet() - (selectStores.get(0).getFee());//判断是否大于剩余可提现总金额大于5w
                if (m >= 50000f) {
                    tvTotalMoney.setText("￥50000");
                } else {
                    tvTotalMoney.setText("￥" + m);
                }
            } else {
                Float mm = selectStores.get(0).getProcessWallet() - (selectStores.get(0).getFee());
                tvTotalMoney.setText("￥" + mm);
            }
        }else{
            Float totalMoney = 0f;
            for (int i=0;i<selectStores.size();i++){
                Float mon = selectStores.get(i).getProcessWallet() - (selectStores.get(i).getFee());
                totalMoney += mon;
            }
            tvTotalMoney.setText("￥"+FormatUtil.float2String(totalMoney, "0.00"));
        }
    }

    /**
     * Flips isAll. Turning it off clears the selection; turning it on rebuilds it from datas in
     * list order, adding each store checkTotal accepts. A store that would pass the cap is
     * skipped, but later smaller ones can still be added. Unlike clickItem, no balance-below-fee
     * check is made here.
     */
    @OnClick(R.id.checkboxLayout)
    void clickSelectAll(){
        List<Store> selectStores = adapter.getSelectStores();

        if(isAll){
            isAll=false;
            imgSelectAll.setImageResource(R.mipmap.icon_small_gou_grey);

            selectStores.clear();
        }else{
            isAll=true;
            imgSelectAll.setImageResource(R.mipmap.icon_small_gou);

            selectStores.clear();
            for(int j=0;j<datas.size();j++) {
                if(!datas.get(j).getProcessWallet().equals(0)&&checkTotal(selectStores,datas.get(j)))
                    selectStores.add(datas.get(j));
            }

        }
        notifyDataSetChanged();

        //计算出总共可提现的金额
        if(selectStores.size()==1) {
            if (selectStores.get(0).getProcessWallet() > 50000f) {
                Float m = selectStores.get(0).getProcessWallet() - (selectStores.get(0).getFee());
                if (m >= 50000f) {
                    tvTotalMoney.setText("￥50000");
                } else {
                    tvTotalMoney.setText("￥" + m);
                }
            } else {
                Float mm = selectStores.get(0).getProcessWallet() - (selectStores.get(0).getFee());
                tvTotalMoney.setText("￥" + mm);
            }
        }else{
            Float totalMoney = 0f;
            for (int i=0;i<selectStores.size();i++){
                Float mon = selectStores.get(i).getProcessWallet() - (selectStores.get(i).getFee());
                totalMoney += mon;
            }
            tvTotalMoney.setText("￥"+FormatUtil.float2String(totalMoney, "0.00"));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_with_draw_store;
    }

    /**
     * Returns whether adding store keeps the summed wallet-minus-fee of the selection at or below
     * 50000, so exactly 50000 is accepted. An empty selection always accepts, whatever the store's
     * net, which is how one store above the cap can be selected; its displayed amount is capped
     * instead. A null list shows an error tip and rejects.
     */
    private Boolean checkTotal(List<Store> selectStores,Store store){
        if(selectStores==null){
            showTips("出现错误,请重新进入");
            return false;
        }else {
            if(selectStores.size()==0){
                return true;
            }else {
                Float totalMoney = 0f;
                for (int i = 0; i < selectStores.size(); i++) {
                    Float mon = selectStores.get(i).getProcessWallet() - (selectStores.get(i).getFee());
                    totalMoney += mon;
                }
                Float m = store.getProcessWallet() - (store.getFee());

                if((totalMoney+m)>50000f){
                    return false;
                }else {
                    return true;
                }
            }
        }
    }

    /**
     * One store is sent as a Store under "store", several as the adapter's list under "list"; that
     * cast to Serializable needs the runtime list type to implement it.
     */
    @OnClick(R.id.confirmLayout)
    void clickConfirmLayout(){
        List<Store> selectStores = adapter.getSelectStores();

        if(selectStores==null||selectStores.size()==0){
            showTips("请选择要提现的店铺");
        }else {
            if(selectStores.size()==1){
                Intent intent = new Intent(mContext,WithDrawRequestActivity.class);
                intent.putExtra("store",selectStores.get(0));
                intent.putExtra("bankCard",bankCard);
                startActivity(intent);
            }else {
                Intent intent = new Intent(mContext,WithDrawRequestActivity.class);
                intent.putExtra("list", (Serializable) selectStores);
                intent.putExtra("bankCard",bankCard);
                startActivity(intent);
            }
        }
    }

    /**
     * Posts busId, pageNo and pageSize to the withdrawStores endpoint. On success it hides the
     * spinner, passes any page info to setUpPage, and clears datas first only on refresh; a null
     * list leaves datas as it was. On failure a load-more rolls pageNo back.
     */
    private void findStoerList(final String busId, final boolean isRefresh){
        HashMap<String,Object> param = new HashMap<>();
        param.put("busId",busId);
        param.put("pageNo",pageNo);
        param.put("pageSize",pageSize);

        withdrawStoresCall = HttpUtil.executeBody(ApiUrl.withdrawStores, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);

                List<Store> storeList = object.getList("list",Store.class);
                Page page = object.getData("page",Page.class);
                if(page!=null)
                    setUpPage(page);
                if(storeList!=null) {
                    if(isRefresh){
                        datas.clear();
                    }
                    datas.addAll(storeList);
                }

                notifyDataSetChanged();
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
     * Fetches the fee and limit tip texts with an empty parameter map and shows them as returned;
     * failures are ignored, so the two views keep whatever text they held.
     */
    private void getWithdrawTips(){
        HashMap<String,Object> param = new HashMap<>();

        withdrawTipsCall = HttpUtil.executeBody(ApiUrl.withdrawTips, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                String tipsFee = object.getData("tipsFee").toString();
                String tipsLimit = object.getData("tipsLimit").toString();
                tvTipsFee.setText(tipsFee);
                tvTipsLimit.setText(tipsLimit);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Cancels both stored calls; each field holds only the latest request of its kind.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(withdrawStoresCall!=null){
            withdrawStoresCall.cancel();
        }

        if(withdrawTipsCall!=null){
            withdrawTipsCall.cancel();
        }
    }
}
