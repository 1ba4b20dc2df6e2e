/*
 * Shows a paged, pull-to-refresh list of trade orders for one store, filtered by cashier and
 * optionally by a date range. initialize takes the current store from MyAPP and fills the cashier
 * spinner through loadStaff. Every spinner selection, pull, load-more or result from the store and
 * time pickers then goes into loadData, which reads the shared filter fields (stoId, stoType,
 * cashierId, today and the date range) and pageNo. loadData replaces or appends rows in datas, the
 * same list the adapter from getAdapter displays. Tapping a row opens one of three detail screens,
 * chosen by the order's type.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.app.Activity;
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
import com.jallevel.huihuibusiness.adapter.OrderSpinnerAdapter;
import com.jallevel.huihuibusiness.adapter.TradeOrderAdapter;
import com.jallevel.huihuibusiness.model.Page;
import com.jallevel.huihuibusiness.model.Staff;
import com.jallevel.huihuibusiness.model.Store;
import com.jallevel.huihuibusiness.model.TradeOrderItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class TradeOrderActivity extends BaseListRefreshActivity {
    @Bind(R.id.tvMenu1)
    TextView tvMenu1;

    @Bind(R.id.tvMenu3)
    TextView tvMenu3;

    @Bind(R.id.menu2Layout)
    LinearLayout menu2Layout;

    @Bind(R.id.Spinner2)
    Spinner casherSpinner;

    @Bind(R.id.menu1layout)
    LinearLayout menu1layout;

    @Bind(R.id.arrow1)
    ImageView arrow1;


    /**
     * Backing list shared with tradeOrderAdapter. loadData changes it in place and then calls
     * notifyDataSetChanged, so it must not be swapped for a new list.
     */
    List<TradeOrderItem> datas = new ArrayList<>();
    TradeOrderAdapter tradeOrderAdapter;
    OrderSpinnerAdapter orderSpinnerAdapter;
    /**
     * Latest request handles, kept so onDestroy can cancel them.
     */
    private Call<?> getEmpListCall;
    private Call<?> tradeOrderCall;


    /**
     * Request codes for startActivityForResult. onActivityResult tells the two pickers' results
     * apart by them, so they must stay distinct.
     */
    private int REQUEST_TIME = 1;
    private int REQUEST_STORE = 2;

    private String stoId;//门店ID
    private String stoType; //商家类型
    private String cashierId = null;//收银员ID
    /**
     * "Y" means no date range is sent. onActivityResult switches it to "N" once a time range is
     * picked, and after that createDateStart and createDateEnd go into every request.
     */
    private String today = "Y";
    private String createDateStart;
    private String createDateEnd;

    /**
     * One-based page counter: reset to 1 on every refresh, bumped by loadmore, and rolled back by
     * loadData when a load-more fails.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 10;

    @Override
    protected void initialize() {
        super.initialize();
        setToolbarTitle("订单明细", true);
        //关闭门店选择
        if (getIntent().hasExtra("flag") && getIntent().getBooleanExtra("flag", false)){
            arrow1.setVisibility(View.GONE);
            menu1layout.setEnabled(false);
        }
        menu2Layout.setVisibility(View.GONE);
        casherSpinner.setVisibility(View.VISIBLE);
        // Starts filtered on the app's current store; the store picker can later overwrite stoId
        // and stoType.
        stoId = MyAPP.getInstance().getStoId();
        tvMenu1.setText(MyAPP.getInstance().getStore().getName());
        stoType = MyAPP.getInstance().getStore().getStoType();


        today = "Y";
        orderSpinnerAdapter = new OrderSpinnerAdapter();
        casherSpinner.setAdapter(orderSpinnerAdapter);
        // Fills the spinner asynchronously; until the response arrives the adapter holds no staff
        // entries.
        loadStaff(MyAPP.getInstance().getStoId());

        // initialize makes no loadData call of its own. List requests come from this listener and
        // from the refresh, load-more and picker paths below.
        casherSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is the placeholder that loadStaff inserts, so it clears the cashier
                // filter. Any other index maps to that staff member's id.
                if (position == 0) {
                    cashierId = null;
                } else {
                    Staff staff = (Staff) orderSpinnerAdapter.getItem(position);
                    cashierId = staff.getId();
                }
                // A new cashier filter restarts paging at page 1 and replaces the list rather than
                // appending to it.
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
        // Wraps datas itself, so rows added by loadData show up after notifyDataSetChanged.
        tradeOrderAdapter = new TradeOrderAdapter(mContext, datas);
        return tradeOrderAdapter;
    }

    @Override
    public void pullToRefresh() {
        pageNo = 1;
        loadData(true);
    }

    @Override
    public void loadmore() {
        // Advances before the request, and loadData undoes this on failure. For example, if page 2
        // fails, pageNo returns to 1 and the next loadmore asks for page 2 again.
        pageNo++;
        loadData(false);
    }

    @Override
    public void clickItem(View view, int position) {
        TradeOrderItem item = datas.get(position);
        // Order type "1" opens the scan-pay detail, "2" the canteen detail, and any other value
        // the mall detail. Each one gets the order id under the "id" extra, which
        // TradeScanPayDetailActivity reads back.
        if (item.getOrderType().equals("1")) {
            Intent intent = new Intent(mContext, TradeScanPayDetailActivity.class);
            intent.putExtra("id", item.getOrdId());
            startActivity(intent);
        } else if (item.getOrderType().equals("2")) {
            Intent intent = new Intent(mContext, TradeCanteenDetailActivity.class);
            intent.putExtra("id", item.getOrdId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, TradeMallDetailActivity.class);
            intent.putExtra("id", item.getOrdId());
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trade_order;
    }

    private void loadStaff(String SotId) {
        //加载员工
        HashMap<String, Object> params = new HashMap<>();
        params.put("stoId", SotId);
        getEmpListCall = HttpUtil.executeBody(ApiUrl.getEmpList, params, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                List<Staff> empList = object.getList("employeeVOList", Staff.class);
                // A placeholder Staff with only a name is put at index 0 as the all-cashiers
                // choice. This is why the spinner listener treats position 0 as no filter.
                Staff staff = new Staff();
                staff.setName("全部收银员");
                empList.add(0, staff);
                if (orderSpinnerAdapter != null) {
                    orderSpinnerAdapter.initData(empList);
                    orderSpinnerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                showRefreshLayout(false);
                showTips(errorMessage);
            }
        });
    }

    private void loadData(Boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("stoId", stoId);
        // cashierId is sent only when StringUtil.isEmpty reports it non-empty, so the all-cashiers
        // choice leaves it out.
        if (!StringUtil.isEmpty(cashierId)) {
            params.put("cashierId", cashierId);
        }
        params.put("stoType", stoType);
        params.put("today", today);
        // Date bounds are sent only when today is not "Y", that is after a range came back from
        // SelectTimeActivity.
        if (!today.equals("Y")) {
            params.put("createDateStart", createDateStart);
            params.put("createDateEnd", createDateEnd);
        }


        tradeOrderCall = HttpUtil.executeBody(ApiUrl.tradeOrder, params, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                List<TradeOrderItem> orderList = object.getList("list", TradeOrderItem.class);
                // A refresh replaces the rows; a load-more keeps them and appends the new page.
                if (isRefresh) {
                    datas.clear();
                }
                datas.addAll(orderList);
                // Paging info may be absent from the response; when present it goes to setUpPage.
                Page page = object.getData("page", Page.class);
                if (page != null) {
                    setUpPage(page);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorMessage) {
                showRefreshLayout(false);
                showTips(errorMessage);
                // Only a failed load-more rolls pageNo back; a failed refresh stays on page 1.
                if (!isRefresh && pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }


    @OnClick(R.id.menu1layout)
    void clickMenu1Layout() {
        Intent intent = new Intent(mContext, SelectStoreActivity.class);
        startActivityForResult(intent, REQUEST_STORE);

    }


    @OnClick(R.id.memu3Layout)
    void clickSelectTime() {
        Intent intent = new Intent(mContext, SelectTimeActivity.class);
        startActivityForResult(intent, REQUEST_TIME);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the filters and the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TIME) {
                // The start and end strings are sent as given; they are reformatted only for the
                // two-line label.
                createDateStart = data.getStringExtra("startTime");
                createDateEnd = data.getStringExtra("endTime");
                Date startTime = DateUtil.StrToDate(createDateStart);
                Date endTime = DateUtil.StrToDate(createDateEnd);
                String startTimeStr = DateUtil.DateToStr(startTime, "yyyy/MM/dd HH:mm");
                String endTimeStr = DateUtil.DateToStr(endTime, "yyyy/MM/dd HH:mm");
                tvMenu3.setText(startTimeStr + "\n" + endTimeStr);
                today = "N";

                showRefreshLayout(true);
                pageNo = 1;
                loadData(true);
            }

            if (requestCode == REQUEST_STORE) {
                // Switching store drops the cashier filter and reselects the all-cashiers entry
                // before loading the new store's staff, since the old staff ids belong to the
                // previous store.
                Store store = (Store) data.getSerializableExtra("store");
                stoId = store.getStoId();
                stoType = store.getStoType();
                tvMenu1.setText(store.getName());
                cashierId = null;
                casherSpinner.setSelection(0);
                loadStaff(stoId);

                // The order list then restarts at page 1 for the new store.
                showRefreshLayout(true);
                pageNo = 1;
                loadData(true);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running when the screen closes. The null checks cover a list
        // request that was never made.
        if (getEmpListCall != null) {
            getEmpListCall.cancel();
        }
        if (tradeOrderCall != null) {
            tradeOrderCall.cancel();
        }

    }
}
