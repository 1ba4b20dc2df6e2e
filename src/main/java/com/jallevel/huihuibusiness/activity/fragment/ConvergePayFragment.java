/*
 * Shows a paged list of payment orders for the current store, with a total amount and a count,
 * filtered by source type, date range and cashier. initialize sets the range to today, fills the
 * cashier spinner via loadStaff and makes the first request. Each filter change (the three tabs,
 * the spinner, the time picker result) sets its shared field, resets pageNo to 1 and reloads with
 * isRefresh true. loadMore increments pageNo and appends instead. Every request reads the shared
 * fields at send time, so a handler must update them before calling loadOrderList.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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
import com.jallevel.huihuibusiness.activity.SelectTimeActivity;
import com.jallevel.huihuibusiness.activity.master.TradeScanPayDetailActivity;
import com.jallevel.huihuibusiness.adapter.ConvergePayAdapter;
import com.jallevel.huihuibusiness.adapter.OrderSpinnerAdapter;
import com.jallevel.huihuibusiness.base.BaseMyListFragment;
import com.jallevel.huihuibusiness.model.ConvergeAmount;
import com.jallevel.huihuibusiness.model.ConvergeOrderItem;
import com.jallevel.huihuibusiness.model.Page;
import com.jallevel.huihuibusiness.model.Staff;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class ConvergePayFragment extends BaseMyListFragment {

    /**
     * Holds the staff-list request from loadStaff so onDestroyView can cancel it. Order requests
     * go through the inherited executeBody and are not stored here.
     */
    private Call<?> call;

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

    List<ConvergeOrderItem> orderItemList = new ArrayList<>();
    ConvergePayAdapter convergePayAdapter;

    OrderSpinnerAdapter orderSpinnerAdapter;

    /**
     * Request code matched in onActivityResult to recognise the time picker's answer.
     */
    private int REQUEST_TIME = 1;
    private String stoId = "";
    /**
     * "0", "1" and "2" are the values set by clickAll, clickScanPay and clickFlow, sent as the
     * sourceType parameter.
     */
    private String sourceType = "0";
    /**
     * 1-based page index. Refreshes set it to 1, loadMore increments it, and a failed loadMore
     * steps it back.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 10;
    /**
     * initialize overwrites both bounds with the current day before the first request is sent.
     */
    private String createDateStart = "2016-01-01";
    private String createDateEnd = "2016-12-30";
    /**
     * Null or empty means every cashier; loadOrderList then omits the cashierId parameter.
     */
    private String cashierId = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_converge_pay;
    }

    @Override
    protected void initialize() {
        super.initialize();
        stoId = MyAPP.getInstance().getStoId();
        tvMenu2.setText("今日");
        tvMenu3.setText(MyAPP.getInstance().getStore().getName());
        // The bounds cover the whole current day: the date from DateUtil in YYYY_MM_DD form, with
        // 00:00:00 and 23:59:59 appended.
        createDateStart = DateUtil.getCurrentDate(DateUtil.YYYY_MM_DD) + " 00:00:00";
        createDateEnd = DateUtil.getCurrentDate(DateUtil.YYYY_MM_DD) + " 23:59:59";
        cashierId = null;
        // The cashier spinner takes the place of the name label on this screen.
        tvName.setVisibility(View.GONE);
        spinner.setVisibility(View.VISIBLE);

        // The adapter is created before loadStaff runs, so the success callback can fill it.
        orderSpinnerAdapter = new OrderSpinnerAdapter();
        spinner.setAdapter(orderSpinnerAdapter);
        loadStaff(MyAPP.getInstance().getStoId());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the all-cashiers entry that loadStaff inserts ahead of the
                // server's list. Any other position is a real Staff whose id becomes the filter.
                if (position == 0) {
                    cashierId = null;
                } else {
                    Staff staff = (Staff) orderSpinnerAdapter.getItem(position);
                    cashierId = staff.getId();
                }
                // A new cashier filter starts again from page 1 and replaces the list.
                showRefreshLayout(true);
                pageNo = 1;
                loadOrderList(stoId, sourceType, true, cashierId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // First load: today's range, source type "0" and no cashier filter.
        loadOrderList(stoId, sourceType, true, cashierId);
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        // The adapter is stored in a field and wraps orderItemList itself, so changing the list
        // and then calling notifyDataSetChanged redraws the rows.
        return convergePayAdapter = new ConvergePayAdapter(mContext, orderItemList);
    }

    @Override
    public void clickItem(View view, int position) {
        // Taps whose position is outside the current list are ignored.
        if (position < orderItemList.size() && position >= 0) {
            ConvergeOrderItem tradeOrderItem = orderItemList.get(position);
            Intent intent = new Intent(mContext, TradeScanPayDetailActivity.class);
            intent.putExtra("id", tradeOrderItem.getOrdId());
            startActivity(intent);
        }
    }

    @Override
    public void loadMore() {
        // Asks for the next page in append mode; onFailure undoes the increment if the request
        // fails.
        pageNo++;
        loadOrderList(stoId, sourceType, false, cashierId);
    }

    @Override
    public void pullToRefresh() {
        pageNo = 1;
        loadOrderList(stoId, sourceType, true, cashierId);
    }

    /**
     * Fetches the store's employees for the cashier spinner. On success it puts a name-only Staff
     * at index 0, so spinner positions run one ahead of the server list: position 3 shows server
     * entry 2.
     */
    private void loadStaff(String stoId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        call = HttpUtil.executeBody(ApiUrl.getEmpList, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                List<Staff> staffList = object.getList("employeeVOList", Staff.class);
                Staff staff = new Staff();
                staff.setName("全部收银员");
                staffList.add(0, staff);
                // The adapter may be null if the callback arrives when initialize has not run.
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

    /**
     * Builds the query from the shared fields plus the arguments, then shows the result. With
     * isRefresh true the list is replaced; with false the new page is appended. The callers pass
     * the fields of the same names as stoId, sourceType and cashierId.
     */
    private void loadOrderList(String stoId, String sourceType, boolean isRefresh, String cashierId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        param.put("stoId", stoId);
        param.put("createDateStart", createDateStart);
        param.put("createDateEnd", createDateEnd);
        param.put("sourceType", sourceType);
        // Without cashierId the query is not limited to one cashier.
        if (!StringUtil.isEmpty(cashierId))
            param.put("cashierId", cashierId);
        executeBody(ApiUrl.queryAggregatePayment, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                // Any exception in this block blanks the totals. The list is updated before the totals
                // are read, so a missing totalMap still leaves the new rows shown.
                try {
                    showRefreshLayout(false);
                    List<ConvergeOrderItem> orderItems = object.getList("list", ConvergeOrderItem.class);
                    Page page = object.getData("page", Page.class);
                    // Paging info is passed to setUpPage only when the response contains it.
                    if (page != null) {
                        setUpPage(page);
                    }
                    // Only a refresh clears the list and decides the empty view; appending a page
                    // never shows or hides it.
                    if (isRefresh) {
                        orderItemList.clear();
                        if (orderItems == null || orderItems.size() == 0) {
                            layoutNoData.setVisibility(View.VISIBLE);
                        } else {
                            layoutNoData.setVisibility(View.GONE);
                        }
                    }
                    if (orderItems != null) {
                        orderItemList.addAll(orderItems);
                    }
                    notifyDataSetChanged();
                    ConvergeAmount convergeAmount = object.getData("totalMap", ConvergeAmount.class);
                    tvStoMoney.setText("" + convergeAmount.getPayAmount());
                    tvCountNum.setText("" + convergeAmount.getPayCount());
                } catch (Exception ignored) {
                    tvStoMoney.setText("");
                    tvCountNum.setText("");
                }
            }

            @Override
            public void onFailure(String message) {
                // Only a failed loadMore steps the page back. For example, if page 3 fails pageNo
                // returns to 2, so the next loadMore asks for page 3 again. A failed refresh keeps
                // pageNo at 1.
                if (!isRefresh) {
                    pageNo--;
                }
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {// 是当前显示的就改变它的状态栏颜色
            // Window.setStatusBarColor exists only from API 21, so older devices keep their
            // default bar colour.
            if (Build.VERSION.SDK_INT >= 21) {
                getActivity().getWindow()
                        .setStatusBarColor(Color.parseColor("#158cff"));
            }
        }
    }

    @OnClick(R.id.memu2Layout)
    void clickTime() {
        Intent intent = new Intent(mContext, SelectTimeActivity.class);
        // The chosen range comes back through onActivityResult under REQUEST_TIME.
        startActivityForResult(intent, REQUEST_TIME);
    }

    @OnClick(R.id.tvAll)
    void clickAll() {
        // Each tab handler follows the same order: restyle the tabs, set sourceType, reset to page
        // 1, show the spinner, then reload.
        selectItem(tvAll);
        sourceType = "0";
        pageNo = 1;
        showRefreshLayout(true);
        loadOrderList(stoId, sourceType, true, cashierId);
    }

    /**
     * Resets all three tabs to the grey style, then highlights the given one, so exactly one tab
     * looks selected.
     */
    private void selectItem(TextView selectView) {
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
        sourceType = "1";
        pageNo = 1;
        showRefreshLayout(true);
        loadOrderList(stoId, sourceType, true, cashierId);
    }

    @OnClick(R.id.tvFlow)
    void clickFlow() {
        selectItem(tvFlow);
        sourceType = "2";
        pageNo = 1;
        showRefreshLayout(true);
        loadOrderList(stoId, sourceType, true, cashierId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK, or that carry another request code, leave the current range
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TIME) {
                // The picker's strings are sent to the server as they are. They are parsed below
                // only to build the two-line label.
                createDateStart = data.getStringExtra("startTime");
                createDateEnd = data.getStringExtra("endTime");

                Date start = DateUtil.StrToDate(createDateStart);
                Date end = DateUtil.StrToDate(createDateEnd);
                String formatStart = DateUtil.DateToStr(start, "yyyy/MM/dd HH:mm");
                String formatEnd = DateUtil.DateToStr(end, "yyyy/MM/dd HH:mm");

                tvMenu2.setText(formatStart + "\n" + formatEnd);
                showRefreshLayout(true);
                // pullToRefresh resets pageNo to 1 and reloads with the new range and the current
                // tab and cashier.
                pullToRefresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a staff request that is still pending once the fragment's view is torn down.
        if (call != null)
            call.cancel();
    }
}
