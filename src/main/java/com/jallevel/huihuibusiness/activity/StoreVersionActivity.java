/*
 * Shows the available store versions in a grid, keeps one selected, and on confirm either closes
 * or hands off to payment. initialize attaches StoreVersionGridAdapter and loads the list; each
 * load selects the first entry, and a grid tap replaces the selection with whatever
 * adapter.clickItem returns. clickConfirm finishes directly when the selected version's fee equals
 * zero, and otherwise starts PayCenterActivity with the selected version and the store passed in
 * through the intent.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.ViewUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.adapter.StoreVersionGridAdapter;
import com.jallevel.huihuibusiness.model.Store;
import com.jallevel.huihuibusiness.model.StoreVersion;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class StoreVersionActivity extends BaseNoPresenterActivity {
    @Bind(R.id.gridview)
    GridView gridview;
    StoreVersionGridAdapter adapter;
    /**
     * Null until the first non-empty load; clickConfirm only shows a tip while it stays null.
     */
    StoreVersion selectVersion = null;
    Store store = null;
    private Call<?> call;
    private int version = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_version;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("选择版本", true);
        adapter = new StoreVersionGridAdapter();

        // The Store comes from the caller and is only forwarded to the payment screen.
        store = (Store) getIntent().getSerializableExtra("store");

        gridview.setAdapter(adapter);
        getVersionList();


        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectVersion = adapter.clickItem(position);
            }
        });
    }

    @Override
    protected void pullToRefresh() {
        super.pullToRefresh();
        getVersionList();
    }


    private void getVersionList() {
        HashMap<String, Object> param = new HashMap<>();
        call = HttpUtil.executeBody(ApiUrl.getStoreVersion, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                List<StoreVersion> storeVersionList = object.getList("list", StoreVersion.class);
                // An empty or missing list leaves the grid and the current selection untouched.
                if (storeVersionList != null && storeVersionList.size() > 0) {
                    adapter.initData(storeVersionList);
                    adapter.notifyDataSetChanged();
                    // Selecting index 0 after each load gives a default choice, so confirm works
                    // without a tap.
                    selectVersion = adapter.clickItem(0);
                    ViewUtil.setListViewHeightBasedOnChildren(gridview);
                }
            }

            @Override
            public void onFailure(String message) {
                showTips(message);
                showRefreshLayout(false);
            }
        });
    }

    @OnClick(R.id.btnConfim)
    void clickConfirm() {
        if (selectVersion == null) {
            showTips("请选择版本");
        } else if (selectVersion.getFee().equals(Float.valueOf(0))) {
            finish();
        } else {
            Intent intent = new Intent(mContext, PayCenterActivity.class);
            intent.putExtra("version", selectVersion);
            intent.putExtra("store", store);
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }
}
