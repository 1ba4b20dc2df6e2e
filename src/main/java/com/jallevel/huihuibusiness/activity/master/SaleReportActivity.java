/*
 * Shows a paged sales report for one store, which the user can narrow by channel, by date range
 * and, unless the launching intent locks it, by store. The filter fields are shared state: the
 * spinner listener and onActivityResult change them, reset pageNo to 1 and call loadData(true),
 * while pull-to-refresh and load-more only move pageNo. loadData turns that state into request
 * parameters, and its callbacks replace or extend datas, the list the adapter shows.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseListRefreshActivity;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.DateUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.SelectTimeActivity;
import com.jallevel.huihuibusiness.adapter.ChannelSpinnerAdapter;
import com.jallevel.huihuibusiness.adapter.SaleReportAdapter;
import com.jallevel.huihuibusiness.model.Page;
import com.jallevel.huihuibusiness.model.SaleReportItem;
import com.jallevel.huihuibusiness.model.Store;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class SaleReportActivity extends BaseListRefreshActivity {

    @Bind(R.id.tvMenu1)
    TextView tvMenu1;

    @Bind(R.id.tvMenu3)
    TextView tvMenu3;

    @Bind(R.id.menu2Layout)
    LinearLayout menu2Layout;

    @Bind(R.id.Spinner2)
    Spinner Spinner2;

    @Bind(R.id.menu1layout)
    LinearLayout menu1layout;

    @Bind(R.id.arrow1)
    ImageView arrow1;

    /**
     * Holds only the most recent request, because each loadData call overwrites it.
     */
    private Call<?> call;
    ChannelSpinnerAdapter channelSpinnerAdapter;

    List<SaleReportItem> datas = new ArrayList<SaleReportItem>();
    List<String> spinnerDatas = new ArrayList<String>();

    private Integer pageSize = 10;
    private Integer pageNo = 1;
    private String stoId;
    /**
     * Null or empty filters are left out of the request. today starts as Y and becomes N once a
     * date range is picked, and no path sets it back.
     */
    private String orderType = null;
    private String goodsName = null;
    private String createDateStart = "";
    private String createDateEnd ="";
    private String today = "Y";

    @Override
    protected void initialize() {
        super.initialize();

        setToolbarTitle("销售报表", true);

        // A true flag extra locks the report to the app's current store: the arrow is hidden and
        // the disabled layout stops reacting to taps, so clickMenu1Layout is never reached.
        if(getIntent().hasExtra("flag") && getIntent().getBooleanExtra("flag",false)){
            arrow1.setVisibility(View.GONE);
            menu1layout.setEnabled(false);
        }

        menu2Layout.setVisibility(View.GONE);



        Spinner2.setVisibility(View.VISIBLE);

        stoId = MyAPP.getInstance().getStoId();
        tvMenu1.setText(MyAPP.getInstance().getStore().getName());

        channelSpinnerAdapter = new ChannelSpinnerAdapter();
        spinnerDatas.add("全部");
        spinnerDatas.add("门店");
        spinnerDatas.add("商城");
        channelSpinnerAdapter.initData(spinnerDatas);
        Spinner2.setAdapter(channelSpinnerAdapter);
        // initialize starts no request itself; the list is filled by this listener, by
        // pull-to-refresh, by load-more or by a picker result.
        Spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 clears orderType so loadData omits it; entry 1, whose text matches
                // the check, gives 1, and entry 2 gives 2. Any change reloads from page 1, because
                // rows of another channel cannot be appended to the old list.
                if(position==0){
                    orderType = null;
                }else if(channelSpinnerAdapter.getItem(position).toString().equals("门店")){
                    orderType = "1";
                }else{
                    orderType = "2";
                }
                showRefreshLayout(true);
                pageNo = 1;
                loadData(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    @Override
    protected CommonAdapter getAdapter() {
        saleReportAdapter = new SaleReportAdapter(mContext, datas);
        return saleReportAdapter;
    }

    @Override
    public void pullToRefresh() {
        pageNo = 1;
        loadData(true);
    }

    @Override
    public void loadmore() {
        pageNo++;
        loadData(false);
    }

    SaleReportAdapter saleReportAdapter;

    @Override
    public void clickItem(View view, int position) {



    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sale_report;
    }

    // 加载显示数据列表
    public void loadData(final Boolean isRefresh) {
        // stoId, pageNo, pageSize and today are always sent; the other filters are added only when
        // StringUtil.isEmpty is false for them.
        HashMap<String,Object> param = new HashMap<String, Object>();
        param.put("stoId",stoId);
        param.put("pageNo",pageNo);
        param.put("pageSize",pageSize);

        if(!StringUtil.isEmpty(orderType)){
            param.put("orderType",orderType);
        }
        if(!StringUtil.isEmpty(goodsName)){
            param.put("goodsName",goodsName);
        }
        if(!StringUtil.isEmpty(createDateStart)){
            param.put("createDateStart",createDateStart);
        }
        if(!StringUtil.isEmpty(createDateEnd)){
            param.put("createDateEnd",createDateEnd);
        }
        param.put("today",today);


        call = HttpUtil.executeBody(ApiUrl.saleReport, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {

                showRefreshLayout(false);

                List<SaleReportItem> items = object.getList("list", SaleReportItem.class);

                // A refresh replaces the list and a load-more appends to it. For example, after
                // pages 1 and 2 at pageSize 10, datas can hold 20 rows, and page 3 adds up to 10
                // more.
                if(isRefresh) {
                    datas.clear();
                }
                datas.addAll(items);

                Page page = object.getData("page",Page.class);
                setUpPage(page);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                // Undo the increment made by loadmore so the next attempt asks for the same page:
                // a failed page 3 leaves pageNo at 2, and the next load-more requests 3 again.
                // Refreshes already sit on page 1 and are left alone.
                if(!isRefresh && pageNo > 1){
                    pageNo--;
                }
                showTips(message);
            }

        });
    }

    @OnClick(R.id.memu3Layout)
    void clickSelectTime(){
        Intent intent = new Intent(mContext, SelectTimeActivity.class);
        startActivityForResult(intent,REQUEST_TIME);
    }

    @OnClick(R.id.menu1layout)
    void clickMenu1Layout(){
        Intent intent = new Intent(mContext, SelectStoreActivity.class);
        startActivityForResult(intent,REQUEST_STORE);
    }

    /**
     * Distinct codes let onActivityResult tell the time picker's result from the store picker's.
     */
    private int REQUEST_TIME = 1;
    private int REQUEST_STORE = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TIME) {
                createDateStart =  data.getStringExtra("startTime");
                createDateEnd = data.getStringExtra("endTime");

                // The picker's strings are parsed and written back as yyyy-MM-dd, so both the
                // request and the two-line label carry only the day.
                Date startDate = DateUtil.StrToDate(createDateStart);
                Date endDate = DateUtil.StrToDate(createDateEnd);
                createDateStart = DateUtil.DateToStr(startDate,"yyyy-MM-dd");
                createDateEnd = DateUtil.DateToStr(endDate,"yyyy-MM-dd");
                today = "N";
                pageNo = 1;

                tvMenu3.setText(createDateStart+"\n"+createDateEnd);
                showRefreshLayout(true);
                loadData(true);
            }
            if (requestCode == REQUEST_STORE) {
                // The Store arrives as a Serializable extra named store, as set by
                // SelectStoreActivity.clickItem. Switching store keeps the channel and date
                // filters.
                Store store = (Store)data.getSerializableExtra("store");
                stoId = store.getStoId();
                tvMenu1.setText(store.getName());
                pageNo = 1;
                showRefreshLayout(true);
                loadData(true);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the request held in call is cancelled; an earlier one that a later loadData
        // replaced is not.
        if(call!=null){
            call.cancel();
        }
    }
}
