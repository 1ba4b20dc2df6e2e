/*
 * Shows a daily report of amounts for one store, optionally filtered by cashier and time range.
 * initialize takes the store from MyAPP, loads that store's staff into the cashier spinner and
 * listens for selections. Each selection, pull-to-refresh, time-range pick or store pick calls
 * loadData, which posts the current filter fields and writes the nine returned amounts into text
 * views. The time and store pickers are opened with startActivityForResult and handled in
 * onActivityResult, and onDestroy cancels both pending requests.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.DateUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.SelectTimeActivity;
import com.jallevel.huihuibusiness.adapter.OrderSpinnerAdapter;
import com.jallevel.huihuibusiness.model.DayReport;
import com.jallevel.huihuibusiness.model.Staff;
import com.jallevel.huihuibusiness.model.Store;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class DayReportActivity extends BaseNoPresenterActivity {
    @Bind(R.id.tvMenu1)
    TextView tvMenu1;
    @Bind(R.id.tvMenu3)
    TextView tvMenu3;
    @Bind(R.id.menu2Layout)
    LinearLayout menu2Layout;
    @Bind(R.id.Spinner2)
    Spinner casherSpinner;
    /**
     * Holds the staff list shown by casherSpinner; index 0 is the placeholder entry that loadStaff
     * inserts.
     */
    OrderSpinnerAdapter orderSpinnerAdapter;
    @Bind(R.id.recAmount)
    TextView recAmount;
    @Bind(R.id.realAmount)
    TextView realAmount;
    @Bind(R.id.cashPayAmount)
    TextView cashPayAmount;
    @Bind(R.id.scanPayAmount)
    TextView scanPayAmount;
    @Bind(R.id.memPayAmount)
    TextView memPayAmount;
    @Bind(R.id.diffAmount)
    TextView diffAmount;
    @Bind(R.id.backupCash)
    TextView backupCash;
    @Bind(R.id.submitAmount)
    TextView submitAmount;
    @Bind(R.id.tvPOS)
    TextView tvPOS;

    private String stoId;
    private String stoType;
    /**
     * Null means no cashier filter; loadData sends cashierId only when StringUtil reports it
     * non-empty.
     */
    private String cashierId = null;
    /**
     * Starts as "Y" with empty start and end dates. onActivityResult switches it to "N" once a
     * time range is chosen, and nothing in this class sets it back.
     */
    private String today = "Y";
    private String createDateStart = "";
    private String createDateEnd = "";
    /**
     * Kept so onDestroy can cancel them; each new request overwrites the previous reference.
     */
    private Call<?> getEmpListCall, dayReportCall;

    /**
     * Request codes that tell onActivityResult which picker returned.
     */
    private int REQUEST_TIME = 1;
    private int REQUEST_STORE = 2;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_day_report;
    }

    @Override
    protected void initialize() {

        setToolbarTitle("日结报表", true);
        // Starts with the store currently held by MyAPP; the store picker can later replace stoId,
        // stoType and the shown name.
        stoId = MyAPP.getInstance().getStoId();
        stoType = MyAPP.getInstance().getStore().getStoType();
        tvMenu1.setText(MyAPP.getInstance().getStore().getName());
        // The second menu slot is hidden while the cashier spinner is made visible.
        menu2Layout.setVisibility(View.GONE);
        casherSpinner.setVisibility(View.VISIBLE);
        orderSpinnerAdapter = new OrderSpinnerAdapter();
        casherSpinner.setAdapter(orderSpinnerAdapter);
        // The adapter is created before this asynchronous load, so its success callback finds it
        // non-null.
        loadStaff(MyAPP.getInstance().getStoId());

        casherSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so it clears the filter. Position 3, for example,
                // reads adapter item 3, the third staff entry from the server, because the
                // placeholder shifts the list by one.
                if (position == 0) {
                    cashierId = null;
                } else {
                    Staff staff = (Staff) orderSpinnerAdapter.getItem(position);
                    cashierId = staff.getId();
                }
                // Every selection reloads the report with the refresh indicator shown, including
                // the selection Android reports when the spinner first gets items.
                showRefreshLayout(true);
                loadData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    protected void pullToRefresh() {
        // Reloads only the report, with the current filters; the staff list is not fetched again.
        super.pullToRefresh();
        loadData();
    }

    /**
     * 获取当前门店员工列表
     *
     * @param storeId
     */
    private void loadStaff(String storeId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("stoId", storeId);
        getEmpListCall = HttpUtil.executeBody(ApiUrl.getEmpList, map, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                List<Staff> list = object.<Staff>getList("employeeVOList", Staff.class);
                // The placeholder Staff gets only a name and no id. Inserting it at index 0 lines
                // spinner positions up with the listener's check for position 0.
                Staff allStaff = new Staff();
                allStaff.setName("全部收银员");
                list.add(0, allStaff);
                if (orderSpinnerAdapter != null) {
                    orderSpinnerAdapter.initData(list);
                    orderSpinnerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    private void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("stoId", stoId);
        map.put("stoType", stoType);
        // With no cashier chosen the key is omitted entirely rather than sent empty.
        if (!StringUtil.isEmpty(cashierId))
            map.put("cashierId", cashierId);
        // today and both dates are always sent; before a range is picked they are "Y" and empty
        // strings.
        map.put("today", today);
        map.put("createDateStart", createDateStart);
        map.put("createDateEnd", createDateEnd);
        dayReportCall = HttpUtil.executeBody(ApiUrl.dayReport, map, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                // The amounts are read from the dateMap object of the response.
                DayReport dayReport = object.<DayReport>getData("dateMap", DayReport.class);
                initData(dayReport);
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    private void initData(DayReport dayReport) {
        // Each amount is concatenated with the 元 unit, so a value of 12.5 shows as 12.5元.
        recAmount.setText(dayReport.getRecAmount() + "元");
        realAmount.setText(dayReport.getRealAmount() + "元");
        cashPayAmount.setText(dayReport.getCashPayAmount() + "元");
        scanPayAmount.setText(dayReport.getScanPayAmount() + "元");
        memPayAmount.setText(dayReport.getMemPayAmount() + "元");
        diffAmount.setText(dayReport.getDiffAmount() + "元");
        backupCash.setText(dayReport.getBackupCash() + "元");
        submitAmount.setText(dayReport.getSubmitAmount() + "元");
        tvPOS.setText(dayReport.getPosPayAmount() + "元");


    }


    @OnClick(R.id.memu3Layout)
    void clickSelectTime() {
        Intent intent = new Intent(mContext, SelectTimeActivity.class);
        startActivityForResult(intent, REQUEST_TIME);
    }

    @OnClick(R.id.menu1layout)
    void clickMenu1Layout() {
        Intent intent = new Intent(mContext, SelectStoreActivity.class);
        startActivityForResult(intent, REQUEST_STORE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns any other result code changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TIME) {
                createDateStart = data.getStringExtra("startTime");
                createDateEnd = data.getStringExtra("endTime");
                // The raw extras are kept in the fields for the request. The view shows them
                // reformatted to yyyy/MM/dd HH:mm, with start and end on separate lines.
                Date startDate = DateUtil.StrToDate(createDateStart);
                Date endDate = DateUtil.StrToDate(createDateEnd);
                String startStr = DateUtil.DateToStr(startDate, "yyyy/MM/dd HH:mm");
                String endStr = DateUtil.DateToStr(endDate, "yyyy/MM/dd HH:mm");
                tvMenu3.setText(startStr + "\n" + endStr);
                //按所选时间段查询，不再只查当天
                today = "N";
                showRefreshLayout(true);
                loadData();
            }
            // The store id, type and name change here. The cashier filter resets to all cashiers
            // and the staff list is reloaded for the new store.
            if (requestCode == REQUEST_STORE) {
                Store store = (Store) data.getSerializableExtra("store");
                stoId = store.getStoId();
                stoType = store.getStoType();
                tvMenu1.setText(store.getName());
                cashierId = null;
                // If the spinner was on another position, setSelection(0) also fires the selection
                // listener, which calls loadData again.
                casherSpinner.setSelection(0);
                // loadStaff runs asynchronously, so the loadData below goes out at once with the
                // new store and no cashier filter. A time range chosen earlier stays in effect.
                loadStaff(stoId);
                showRefreshLayout(true);
                loadData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either call is null if its request was never started.
        if (getEmpListCall != null) {
            getEmpListCall.cancel();
        }
        if (dayReportCall != null) {
            dayReportCall.cancel();
        }
    }
}
