/*
 * Shows passenger-flow statistics for one store and lets the user switch stores. initialize starts
 * with the application's current store, then calls loadData. When the arguments carry flag set to
 * true, it first hides the picker arrow and disables the menu row. Tapping the row opens
 * SelectStoreActivity; its result replaces stoId and the title, and loadData runs again. loadData
 * posts stoId, plus date when set, to the shop statistics endpoint. Only the latest call is kept,
 * and its result is written into six text views.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.PassengerStatistic;
import com.jallevel.huihuibusiness.model.Store;

import java.util.HashMap;

import retrofit2.Call;

public class PassengerStatisticFragment extends BaseNoPresenterFragment {
    @Bind(R.id.tvMenu1)
    TextView tvMenu1;
    @Bind(R.id.menu1layout)
    LinearLayout menu1layout;
    @Bind(R.id.arrow1)
    ImageView arrow1;

    @Bind(R.id.outside)
    TextView outside;
    @Bind(R.id.stayTimeAverage)
    TextView stayTimeAverage;
    @Bind(R.id.oldCustomer)
    TextView oldCustomer;
    @Bind(R.id.freshCustomer)
    TextView freshCustomer;
    @Bind(R.id.oldCustomerAddition)
    TextView oldCustomerAddition;
    @Bind(R.id.oldCustomerOutflow)
    TextView oldCustomerOutflow;

    private String stoId;
    private Call<?> call;
    /**
     * Request code used to recognise the store picker's reply in onActivityResult.
     */
    private int REQUEST_STORE = 2;
    /**
     * Never assigned in this class, so it stays null and the date parameter is left out of every
     * request.
     */
    private String date = null;

    @OnClick(R.id.menu1layout)
    void clickMenu1Layout() {
        Intent intent = new Intent(mContext, SelectStoreActivity.class);
        startActivityForResult(intent, REQUEST_STORE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must hold; a cancelled picker or another request's result leaves the store
        // and the shown data unchanged. The result intent is expected to carry a "store" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_STORE) {
            Store store = (Store) data.getSerializableExtra("store");

            stoId = store.getStoId();
            tvMenu1.setText(store.getName());

            // Shows the loading indicator for the new store; both callbacks in loadData hide it.
            showRefreshLayout(true);
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending statistics request so its callback cannot touch views after they are
        // unbound.
        if (call != null)
            call.cancel();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_passenger_statistic;
    }

    @Override
    protected void initialize() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only an explicit true locks the store choice. A missing bundle, a missing key or
            // false leaves the picker usable.
            if (bundle.containsKey("flag")) {
                if (bundle.getBoolean("flag")){
                    arrow1.setVisibility(View.GONE);
                    menu1layout.setEnabled(false);
                }
            }
        }
        // The initial store comes from the application singleton, so getStore() must already be
        // set when this fragment initializes.
        stoId = MyAPP.getInstance().getStoId();
        tvMenu1.setText(MyAPP.getInstance().getStore().getName());

        showRefreshLayout(true);
        loadData();
    }

    private void loadData() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        if (!StringUtil.isEmpty(date)) {
            param.put("date", date);
        }

        // Any earlier request still pending is cancelled before the new one replaces the handle.
        if (call != null)
            call.cancel();
        call = HttpUtil.executeBody(ApiUrl.shopStat, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                // Statistics are read from the "klbShopStatVO" entry of the result and passed on
                // without a null check.
                PassengerStatistic statistic = object.getData("klbShopStatVO", PassengerStatistic.class);
                initData(statistic);
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    private void initData(PassengerStatistic data) {
        // Each getter's value goes straight to setText, in the same order as the views are
        // declared.
        outside.setText(data.getOutside());
        stayTimeAverage.setText(data.getStayTimeAverage());
        oldCustomer.setText(data.getOldCustomer());
        freshCustomer.setText(data.getFreshCustomer());
        oldCustomerAddition.setText(data.getOldCustomerAddition());
        oldCustomerOutflow.setText(data.getOldCustomerOutflow());
    }
}
