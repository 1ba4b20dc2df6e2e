/*
 * Shows a store's fund-flow records for a chosen time range, together with the income and expense
 * totals for that range and filter tabs for all, income or expense. Each screen of data comes from
 * two independent requests. loadBalanceList fetches one page of items filtered by inOrOut, and
 * getInOutData fetches the totals for the same store and date range. The fields pageNo, inOrOut,
 * startDate and endDate are shared state. A filter click, refresh or time selection resets pageNo
 * to 1 and sets the filter or range before the requests go out. loadMore advances pageNo and rolls
 * it back if that page fails.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.MultiItemTypeAdapter;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.DateUtil;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.SelectTimeActivity;
import com.jallevel.huihuibusiness.adapter.PaymentAdapter;
import com.jallevel.huihuibusiness.base.BaseMyListFragment;
import com.jallevel.huihuibusiness.model.Page;
import com.jallevel.huihuibusiness.model.PaymentItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 资金详情
 */
public class PaymentFragment extends BaseMyListFragment {

    /**
     * Backing list shared with the adapter created in getAdapter; a refresh clears it, a load-more
     * appends to it, and notifyDataSetChanged redraws from it.
     */
    List<PaymentItem> balanceItemList = new ArrayList<>();

    @Bind(R.id.tvAll)
    TextView tvAll;

    @Bind(R.id.tvIncome)
    TextView tvIncome;

    @Bind(R.id.tvExpend)
    TextView tvExpend;

    @Bind(R.id.tvInAmount)
    TextView tvInAmount;

    @Bind(R.id.tvOutAmount)
    TextView tvOutAmount;

    @Bind(R.id.tvName)
    TextView tvName;

    @Bind(R.id.tvMenu2)
    TextView tvMenu2;

    @Bind(R.id.tvMenu3)
    TextView tvMenu3;

    @Bind(R.id.layoutNoData)
    RelativeLayout layoutNoData;

    @Bind(R.id.menuLayout)
    RelativeLayout menuLayout;//资金流向菜单

    PaymentAdapter paymentAdapter;

    /**
     * Request code matched in onActivityResult to recognise the result of the time picker started
     * by clickMenu.
     */
    private int REQUEST_TIME = 1;//选择时间

    private String stoId = "";//门店ID

    /**
     * 1-based page number sent with each list request; it starts at 1 after every refresh.
     */
    private Integer pageNo = 1;//当前页
    private Integer pageSize = 10;//每页多少

    /**
     * Placeholder range that initialize replaces with today's range before any request is sent.
     */
    private String startDate = "2016-01-01";//开始时间
    private String endDate = "2016-12-30";//结束时间

    /**
     * null sends no filter, 1 asks for income and -1 for expense, as set by the three tab
     * handlers.
     */
    private Integer inOrOut = null;//收入还是支出

    protected int getLayoutResId() {
        return R.layout.fragment_payment_detail;
    }

    @Override
    protected void initialize() {
        super.initialize();

        stoId = MyAPP.getInstance().getStoId();

        //设置时间
        startDate = DateUtil.getCurrentDate(DateUtil.YYYY_MM_DD) + " 00:00:00";
        // Range covers the whole current day, from 00:00:00 to 23:59:59, in the same text form
        // that the time picker later returns.
        endDate = DateUtil.getCurrentDate(DateUtil.YYYY_MM_DD) + " 23:59:59";

        tvMenu2.setText("今日");//默认选择今日
        tvMenu3.setText("资金流向");

        //查询收入、支出合计
        getInOutData(stoId);

        tvName.setText(MyAPP.getInstance().getStore().getName());

        //刷新
        showRefreshLayout(true);

        // The first load is unfiltered, matching the all tab.
        inOrOut = null;
        loadBalanceList(stoId, inOrOut, true);
    }

    @OnClick(R.id.memu2Layout)
    void clickMenu() {
        // The chosen range comes back through onActivityResult under REQUEST_TIME.
        Intent intent = new Intent(mContext, SelectTimeActivity.class);
        startActivityForResult(intent, REQUEST_TIME);
    }

    @OnClick(R.id.memu3Layout)
    void clickMenu3Layout() {
        // Toggles the fund-flow menu between shown and gone on each tap.
        if (menuLayout.getVisibility() == View.VISIBLE) {
            menuLayout.setVisibility(View.GONE);
        } else {
            menuLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        // Keeps a reference to the adapter while handing it to the base list fragment; both share
        // balanceItemList.
        return paymentAdapter = new PaymentAdapter(mContext, balanceItemList);
    }

    @Override
    public void pullToRefresh() {
        // Only the page is reset; the current filter and date range are kept, so a pull refresh
        // reloads the same view of data.
        pageNo = 1;

        loadBalanceList(stoId, inOrOut, true);
        getInOutData(stoId);
    }

    /**
     * Item taps are ignored on this screen.
     */
    @Override
    public void clickItem(View v, int position) {

    }

    @OnClick(R.id.tvAll)
    void clickAll() {
        // The highlight changes before the requests, so the tab shows as selected while data is
        // loading.
        selectItem(tvAll);

        pageNo = 1;
        inOrOut = null;

        showRefreshLayout(true);
        loadBalanceList(stoId, inOrOut, true);
        getInOutData(stoId);
    }

    @OnClick(R.id.tvIncome)
    void clickIncome() {
        selectItem(tvIncome);

        pageNo = 1;
        // getInOutData takes no filter, so the totals stay the same whichever tab is selected;
        // only the list changes.
        inOrOut = 1;

        showRefreshLayout(true);
        loadBalanceList(stoId, inOrOut, true);
        getInOutData(stoId);
    }

    @OnClick(R.id.tvExpend)
    void clickExpend() {
        selectItem(tvExpend);

        pageNo = 1;
        inOrOut = -1;

        showRefreshLayout(true);
        loadBalanceList(stoId, inOrOut, true);
        getInOutData(stoId);
    }

    /**
     * 选中资金流向样式
     */
    private void selectItem(TextView selectView) {
        // All three tabs are reset to grey first and the selected one is highlighted last, because
        // selectView is always one of these three.
        tvAll.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_grey_edge));

        tvIncome.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvIncome.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_grey_edge));

        tvExpend.setTextColor(getResources().getColor(R.color.txtColorGrey));
        tvExpend.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_grey_edge));

        selectView.setTextColor(getResources().getColor(R.color.sysColor));
        selectView.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_edge));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time the fragment becomes visible again, it recolours the status bar. This is done
        // only on API 21 and up, where setStatusBarColor exists.
        if (!hidden) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getActivity().getWindow().setStatusBarColor(Color.parseColor("#03cddf"));
            }
        }
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // The page is advanced before the request and rolled back on failure. For example, from
        // page 3 it asks for page 4, and if that fails pageNo returns to 3, so the next load-more
        // asks for page 4 again.
        pageNo++;
        loadBalanceList(stoId, inOrOut, false);
    }

    /**
     * 查询收入支出合计
     */
    private void getInOutData(String stoId) {
        // Totals use the same store and date range as the list, but no inOrOut.
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        param.put("createDateStart", startDate);
        param.put("createDateEnd", endDate);

        executeBody(ApiUrl.getBalabceSum, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                try {
                    showRefreshLayout(false);
                    // The values are untyped; prefixing "" turns them into strings for
                    // BigDecimal. A non-numeric value throws before either total is set, and
                    // the catch clears both. With two decimals, 12.5 shows as "12.50".
                    BigDecimal outAmout = new BigDecimal("" + object.getData("outAmout"));
                    BigDecimal inAmout = new BigDecimal("" + object.getData("inAmout"));
                    tvInAmount.setText(inAmout.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    tvOutAmount.setText(outAmout.setScale(2, RoundingMode.HALF_UP).toPlainString());
                } catch (Exception e) {
                    tvInAmount.setText("");
                    tvOutAmount.setText("");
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
     * 获取资金列表
     */
    private void loadBalanceList(String stoId, final Integer inOrOut, final boolean isRefresh) {
        // Reads the shared pageNo, pageSize and date range fields at call time, so callers must
        // set them before calling.
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        param.put("stoId", stoId);
        param.put("createDateStart", startDate);
        param.put("createDateEnd", endDate);

        // With no filter the key is omitted entirely, rather than sent as null.
        if (inOrOut != null) {
            param.put("inOrOut", inOrOut);
        }

        executeBody(ApiUrl.getBalanceList, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                try {
                    showRefreshLayout(false);

                    List<PaymentItem> balanceItems = object.getList("list", PaymentItem.class);
                    Page page = object.getData("page", Page.class);
                    // Paging info is passed to the base list fragment only when the response
                    // contains it.
                    if (page != null) {
                        setUpPage(page);
                    }

                    //没数据
                    if (isRefresh) {
                        // A refresh replaces the list while a load-more appends to it. The
                        // empty-data layout is updated only on refresh, so an empty later page
                        // leaves it hidden.
                        balanceItemList.clear();

                        if (balanceItems == null || balanceItems.size() == 0) {
                            layoutNoData.setVisibility(View.VISIBLE);
                        } else {
                            layoutNoData.setVisibility(View.GONE);
                        }
                    }

                    // A null page on load-more adds nothing and leaves pageNo advanced.
                    if (balanceItems != null) {
                        balanceItemList.addAll(balanceItems);
                    }

                    notifyDataSetChanged();
                } catch (Exception e) {
                    // If parsing fails, a refresh shows an empty list with the no-data layout,
                    // while a load-more just rolls back the page number.
                    if (isRefresh) {
                        balanceItemList.clear();
                        layoutNoData.setVisibility(View.VISIBLE);
                        notifyDataSetChanged();
                    } else {
                        pageNo--;
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                // Only load-more rolls back the page; a refresh already asked for page 1.
                if (!isRefresh) {
                    pageNo--;
                }
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted pick changes the range; a cancelled picker leaves the current range and
        // list as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TIME) {
                //选择时间
                startDate = data.getStringExtra("startTime");
                endDate = data.getStringExtra("endTime");

                Date start = DateUtil.StrToDate(startDate);
                Date end = DateUtil.StrToDate(endDate);

                String formatStart = DateUtil.DateToStr(start, "yyyy/MM/dd HH:mm");
                String formatEnd = DateUtil.DateToStr(end, "yyyy/MM/dd HH:mm");

                tvMenu2.setText(formatStart + "\n" + formatEnd);

                pageNo = 1;
                showRefreshLayout(true);
                // Reloads the list with the current filter and the totals, both for the new range.
                pullToRefresh();
            }
        }
    }
}
