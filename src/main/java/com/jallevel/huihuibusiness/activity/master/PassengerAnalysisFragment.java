/*
 * Shows four traffic figures for one store over an optional date range, and lets the user change
 * the store or the range. initialize applies the optional "flag" argument, takes the store from
 * MyAPP and starts the first load. Picking a store in SelectStoreActivity, calling setTime, or
 * pulling to refresh each updates state where needed and reloads. loadData posts stoId and both
 * date bounds to ApiUrl.klbanalysis and writes the four returned values into their TextViews. Only
 * the latest request is kept in call, and onDestroyView cancels it so no callback writes to
 * released views.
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
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.Store;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 客流分析
 */

public class PassengerAnalysisFragment extends BaseNoPresenterFragment {

    @Bind(R.id.tvMenu1)
    TextView tvMenu1;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.menu1layout)
    LinearLayout menu1layout;
    @Bind(R.id.arrow1)
    ImageView arrow1;
    @Bind(R.id.outFlowVal)
    TextView outFlowVal;
    @Bind(R.id.inFlowVal)
    TextView inFlowVal;
    @Bind(R.id.avgTradeVol)
    TextView avgTradeVol;
    @Bind(R.id.pricePerCust)
    TextView pricePerCust;

    /**
     * The store whose figures are requested. initialize seeds it from MyAPP, and each store picked
     * in onActivityResult replaces it.
     */
    private String stoId;
    /**
     * Both bounds stay null until setTime runs. They are still put into the request map while
     * null.
     */
    private String dateStart = null;
    private String dateEnd = null;
    private Call<?> call;

    /**
     * Request code that onActivityResult matches to recognise the store picker's result.
     */
    private int REQUEST_STORE = 2;

    @OnClick(R.id.menu1layout)
    void clickMenu1Layout() {
        Intent i = new Intent(mContext, SelectStoreActivity.class);
        startActivityForResult(i, REQUEST_STORE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled picker or another request leaves the current store
        // and figures as they are. On a match, data is read without a null check and must carry a
        // Store under "store".
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_STORE) {
            Store store = (Store) data.getSerializableExtra("store");
            stoId = store.getStoId();
            tvMenu1.setText(store.getName());
            showRefreshLayout(true);
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops a pending load from calling back into views that ButterKnife has
        // already released.
        if (call != null)
            call.cancel();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_passenger_analysis;
    }

    @Override
    protected void initialize() {
        Bundle bundle = getArguments();
        // A true "flag" hides the arrow and disables the selector row, which pins the fragment to
        // the app's current store. A missing or false flag leaves store selection enabled.
        if (bundle != null && bundle.containsKey("flag")) {
            if (bundle.getBoolean("flag")) {
                arrow1.setVisibility(View.GONE);
                menu1layout.setEnabled(false);
            }
        }
        // The first store comes from the app-wide selection, so MyAPP must already hold a store
        // when this runs.
        stoId = MyAPP.getInstance().getStoId();
        tvMenu1.setText(MyAPP.getInstance().getStore().getName());
        showRefreshLayout(true);
        loadData();
    }

    @Override
    protected void pullToRefresh() {
        // Reloads with the current store and dates. No state changes on a pull.
        loadData();
    }

    private void loadData() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        param.put("dateStart", dateStart);
        param.put("dateEnd", dateEnd);
        // Any earlier request still pending is cancelled before the new one replaces the handle.
        if (call != null)
            call.cancel();
        call = HttpUtil.executeBody(ApiUrl.klbanalysis, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                // The four values are shown through toString, as returned, with no formatting.
                outFlowVal.setText(object.getData("outFlowVal").toString());
                inFlowVal.setText(object.getData("inFlowVal").toString());
                avgTradeVol.setText(object.getData("avgTradeVol").toString());
                pricePerCust.setText(object.getData("pricePerCust").toString());
            }

            @Override
            public void onFailure(String message) {
                // On failure the previous figures stay on screen and the message is shown as a
                // tip.
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    /**
     * Takes the date bounds from outside the fragment. The label joins them with a tilde, as
     * start~end, and the load restarts with the new range.
     */
    public void setTime(String dateStart, String dateEnd) {
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        tvTime.setText(dateStart + "~" + dateEnd);
        showRefreshLayout(true);
        loadData();
    }
}
