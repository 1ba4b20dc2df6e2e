/*
 * Shows a store's orders for a chosen time range, order type and cashier as a paged list, with a
 * store money and order count summary above it. initialize sets the range to the current day,
 * loads the cashier list into the spinner and sends the first list and summary requests. Later
 * filter changes (spinner selection, the three type tabs, the picked time range) reset pageNo to 1
 * and reissue both requests. Those requests read the shared fields stoId, offType, cashierId,
 * startDate and endDate. loadOrderList either replaces or appends to orderItemList, which is the
 * list that the adapter from getAdapter renders.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.MultiItemTypeAdapter;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.DateUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.OrderDetailActivity;
import com.jallevel.huihuibusiness.activity.SelectTimeActivity;
import com.jallevel.huihuibusiness.adapter.OrderDetailAdapter;
import com.jallevel.huihuibusiness.adapter.OrderSpinnerAdapter;
import com.jallevel.huihuibusiness.base.BaseMyListFragment;
import com.jallevel.huihuibusiness.model.OrderItem;
import com.jallevel.huihuibusiness.model.Page;
import com.jallevel.huihuibusiness.model.Staff;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class OrderDetailFragment extends BaseMyListFragment {


    @Bind(R.id.tvAll)
    TextView tvAll;
    @Bind(R.id.tvScanPay)
    TextView tvScanPay;
    @Bind(R.id.tvFlow)
    TextView tvFlow;
    @Bind(R.id.tvStoMoney)
    TextView tvStoMoney;
    @Bind(R.id.countNum)
    TextView tvCountNum;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvMenu2)
    TextView tvMenu2;
    @Bind(R.id.tvMenu3)
    TextView tvMenu3;

    @Bind(R.id.layoutNoData)
    RelativeLayout layoutNoData;

    @Bind(R.id.menuLayout)
    RelativeLayout menuLayout;

    @Bind(R.id.nameSpinner)
    Spinner spinner;

    OrderDetailAdapter orderDetailAdapter;
    /**
     * The adapter is built over this exact list, so the load callbacks change it in place (clear
     * and addAll) instead of replacing it.
     */
    List<OrderItem> orderItemList = new ArrayList<OrderItem>();

    OrderSpinnerAdapter orderSpinnerAdapter;
    private Call<?> call;

    /**
     * Request code for SelectTimeActivity, matched again in onActivityResult.
     */
    private int REQUEST_TIME = 1;
    private String stoId = "";

    /**
     * 1-based page index: loadMore advances it, a failed load-more rolls it back, and every filter
     * change or refresh sets it to 1.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 10;
    /**
     * initialize overwrites both with the bounds of the current day before any request, and
     * onActivityResult replaces them with the picked range.
     */
    private String startDate = "2016-01-01";
    private String endDate = "2016-12-30";
    /**
     * Sent as "0", "1" or "2" according to whether the tvAll, tvScanPay or tvFlow tab was clicked.
     */
    private String offType = "0";
    /**
     * Null or empty means all cashiers: both request builders then leave the cashierId parameter
     * out entirely.
     */
    private String cashierId = "";


    @Override
    protected void initialize() {
        super.initialize();
        stoId = MyAPP.getInstance().getStoId();
        tvMenu2.setText("今日");
        tvMenu3.setText("订单类型");

        // Builds "yyyy-MM-dd 00:00:00" to "yyyy-MM-dd 23:59:59" for the current date, so the range
        // covers the whole day shown by the label set above.
        startDate = DateUtil.getCurrentDate(DateUtil.YYYY_MM_DD) + " 00:00:00";
        endDate = DateUtil.getCurrentDate(DateUtil.YYYY_MM_DD) + " 23:59:59";

        offType = "0";
        cashierId = null;

        tvName.setVisibility(View.GONE);
        spinner.setVisibility(View.VISIBLE);
        // The adapter is created before loadStaff runs, because the staff callback only fills it
        // when it is non-null.
        orderSpinnerAdapter = new OrderSpinnerAdapter();
        spinner.setAdapter(orderSpinnerAdapter);
        loadStaff(MyAPP.getInstance().getStoId());

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the entry that loadStaff inserts for all cashiers, so it maps to a
                // null cashierId; any other position reads the id of the selected Staff.
                if (position == 0) {
                    cashierId = null;
                } else {
                    Staff staff = (Staff) orderSpinnerAdapter.getItem(position);
                    cashierId = staff.getId();
                }
                showRefreshLayout(true);
                pageNo = 1;
                loadOrderList(stoId, offType, true, cashierId);
                getBusinessOrderData(stoId, cashierId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // First load for today's range, type "0" and all cashiers.
        getBusinessOrderData(stoId, cashierId);
        loadOrderList(stoId, offType, true, cashierId);
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        // Also stores the adapter in orderDetailAdapter as a side effect of building it.
        return orderDetailAdapter = new OrderDetailAdapter(mContext, orderItemList);
    }

    @Override
    public void pullToRefresh() {
        // Restarts at page 1 with isRefresh true, so the list is cleared and the summary is
        // recomputed for the current filters.
        pageNo = 1;
        loadOrderList(stoId, offType, true, cashierId);
        getBusinessOrderData(stoId, cashierId);
    }

    @Override
    public void loadMore() {
        // Going from page 2 asks for page 3 with isRefresh false, so the rows are appended; if
        // that fails, onFailure drops pageNo back to 2.
        pageNo++;
        loadOrderList(stoId, offType, false, cashierId);
    }

    @Override
    public void clickItem(View v, int position) {
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        // position indexes orderItemList directly, which lines up with the adapter because the
        // adapter is built over this same list.
        intent.putExtra("ordId", orderItemList.get(position).getOrdId());
        startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_detail;
    }


    //加载收银人员数据
    private void loadStaff(String stuId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stuId);
        // The handle is kept in call so that onDestroyView can cancel this request.
        call = HttpUtil.executeBody(ApiUrl.getEmpList, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                List<Staff> staffList = object.getList("employeeVOList", Staff.class);
                // Prepends a Staff that has only a name and no id; this makes index 0 the
                // all-cashiers choice that the spinner listener turns into a null cashierId.
                Staff staff = new Staff();
                staff.setName("全部收银员");
                staffList.add(0, staff);

                if (orderSpinnerAdapter != null) {
                    orderSpinnerAdapter.initData(staffList);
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

    //加载订单数据
    private void loadOrderList(String stoId, String offType, final boolean isRefresh, String cashierId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        param.put("stoId", stoId);
        param.put("startDate", startDate);
        param.put("endDate", endDate);
        param.put("offType", offType);
        // A non-empty cashierId is required, so the all-cashiers choice sends no cashierId key.
        if (!StringUtil.isEmpty(cashierId)) {
            param.put("cashierId", cashierId);
        }
        executeBody(ApiUrl.getOrderList, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                try {
                    showRefreshLayout(false);
                    List<OrderItem> orderItems = object.getList("list", OrderItem.class);
                    Page page = object.getData("page", Page.class);
                    if (page != null) {
                        setUpPage(page);
                    }
                    // A refresh drops the old rows and sets the no-data view from this response
                    // alone. A load-more that returns nothing leaves the current rows and the
                    // no-data view as they were.
                    if (isRefresh) orderItemList.clear();
                    if (isRefresh) {
                        if (orderItems == null || orderItems.size() == 0) {
                            layoutNoData.setVisibility(View.VISIBLE);
                        } else {
                            layoutNoData.setVisibility(View.GONE);
                        }
                    }
                    if (orderItems != null)
                        orderItemList.addAll(orderItems);
                    notifyDataSetChanged();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String message) {
                // Only a failed load-more undoes its increment; a refresh already asked for page
                // 1, so there is nothing to undo.
                if (!isRefresh && pageNo > 1) pageNo--;
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    private void getBusinessOrderData(String stoId, String cashierId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        param.put("startDate", startDate);
        param.put("endDate", endDate);
        if (!StringUtil.isEmpty(cashierId)) {
            param.put("cashierId", cashierId);
        }
        executeBody(ApiUrl.getOperatSum, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                try {
                    showRefreshLayout(false);
                    // Values are read through string concatenation. For example, stoMoney 12.5
                    // becomes "12.5" and is shown as "12.50". A value that does not parse as a
                    // number throws, and the catch then leaves both labels unchanged.
                    Double money = Double.valueOf(object.getData("stoMoney") + "");
                    String num = object.getData("countNum") + "";
                    DecimalFormat  df   = new DecimalFormat( "0.00" );
                    tvStoMoney.setText(money == null ? "" : df.format(money) + "");
                    tvCountNum.setText(num == null ? "" : num);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    @OnClick(R.id.memu2Layout)
    void clickTime() {
        // The chosen range comes back through onActivityResult under REQUEST_TIME.
        Intent intent = new Intent(mContext, SelectTimeActivity.class);
        startActivityForResult(intent, REQUEST_TIME);
    }

    @OnClick(R.id.memu3Layout)
    void clickMenu3Layout() {
        //这里是点击订单类型
        if (menuLayout.getVisibility() == View.VISIBLE) {
            menuLayout.setVisibility(View.GONE);
        } else {
            menuLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tvAll)
    void clickAll() {
        // Highlights this tab, then resets paging and reloads both the list and the summary with
        // type "0".
        selectItem(tvAll);
        offType = "0";
        pageNo = 1;
        showRefreshLayout(true);
        loadOrderList(stoId, offType, true, cashierId);
        getBusinessOrderData(stoId, cashierId);
    }

    private void selectItem(TextView selectView) {
        // Sets all three tabs to grey first and then highlights the chosen one, so only one tab
        // looks selected at a time.
        tvAll.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_grey_edge));

        tvScanPay.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvScanPay.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_grey_edge));

        tvFlow.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvFlow.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_grey_edge));

        selectView.setTextColor(getResources().getColor(R.color.sysColor));
        selectView.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_edge));
    }

    @OnClick(R.id.tvScanPay)
    void clickScanPay() {
        selectItem(tvScanPay);
        offType = "1";
        pageNo = 1;
        showRefreshLayout(true);
        loadOrderList(stoId, offType, true, cashierId);
        getBusinessOrderData(stoId, cashierId);
    }

    @OnClick(R.id.tvFlow)
    void clickFlow() {
        selectItem(tvFlow);
        offType = "2";
        pageNo = 1;
        showRefreshLayout(true);
        loadOrderList(stoId, offType, true, cashierId);
        getBusinessOrderData(stoId, cashierId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TIME) {
                // The raw startTime and endTime strings are what the requests send. The label
                // instead shows them reparsed by DateUtil and formatted as "yyyy/MM/dd HH:mm" on
                // two lines.
                startDate = data.getStringExtra("startTime");
                endDate = data.getStringExtra("endTime");

                Date sDate = DateUtil.StrToDate(startDate);
                Date eDate = DateUtil.StrToDate(endDate);

                String sTime = DateUtil.DateToStr(sDate, "yyyy/MM/dd HH:mm");
                String eTime = DateUtil.DateToStr(eDate, "yyyy/MM/dd HH:mm");
                tvMenu2.setText(sTime + "\n" + eTime);
                showRefreshLayout(true);
                // pullToRefresh resets pageNo to 1 and reloads the list and summary for the new
                // range.
                pullToRefresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the staff-list request is stored in call, so this cancels that request if it is
        // still pending.
        if (call != null) call.cancel();
    }
}
