/*
 * Shows and edits a store's time-based discounts: a fixed discount that always applies, plus a
 * list of rules for date ranges or weekly windows. initialize loads the current state from the
 * server. Cancelling a rule, or returning OK from SpecDiscountActivity, sends a request and then
 * reloads through getDiscount, which redraws the rule list; setting the fixed discount only sends
 * the request. The fixed discount is kept as a fraction where 1 means no discount and is shown
 * multiplied by 10 (0.85 shows as 8.5). mtdId, the record id returned by the server, must be known
 * before rules can be added.
 */
package com.jallevel.huihuibusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.dialog.TipsDialog;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.DrawTools;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.dialog.FixDiscountDialog;
import com.jallevel.huihuibusiness.model.DiscountHistoryItem;
import com.jallevel.huihuibusiness.model.DiscountResult;
import com.jallevel.huihuibusiness.model.TimeDiscountVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class TimeDiscountActivity extends BaseNoPresenterActivity {

    /**
     * Each field holds the latest request of its kind so that onDestroy can cancel it.
     */
    private Call<?> addTimeDiscountCall,//添加固定折扣
            cancelDiscountCall,//取消折扣
    getTimeDiscountAndRuleCall;//获取折扣
    @Bind(R.id.tvFixDiscount)
    TextView tvFixDiscount;
    @Bind(R.id.discountContainer)
    LinearLayout discountContainer;

    @Bind(R.id.btnAddDiscount)
    TextView btnAddDiscount;

    //选择器
    OptionsPickerView pvOptions;

    /**
     * Replaced in initialize by the application's store id before any request is sent.
     */
    String stoId = "100408";
    /**
     * Fixed discount as a fraction, where 1 means no discount; null until a server response or the
     * no-discount choice sets it.
     */
    Float fixNumm = null;

    @Bind(R.id.tvSetting)
    TextView tvSetting;

    @Bind(R.id.imgSelect2)
    ImageView imgSelect2;

    /**
     * Picker columns filled by initData: firstList holds the whole digit and secondList holds the
     * decimal parts for each digit, so indexes 8 and 5 join to "8.5".
     */
    ArrayList<String> firstList = new ArrayList<>();
    ArrayList<ArrayList<String>> secondList = new ArrayList<>();

    //折扣主表Id
    private String mtdId = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_time_discount;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("分时折扣",true);
        mRightTitle.setText("历史记录");
        stoId = "" + MyAPP.getInstance().getStoId();
        // The progress dialog shown here is dismissed in either getDiscount callback.
        showProgressDialog();
        getDiscount(stoId);
        // initData fills the lists before setPicker hands them to the picker, so each wheel has
        // ten entries; setSelectOptions below starts both wheels at index 9, which is 9.9.
        initData();
        pvOptions = new OptionsPickerView(mContext);
        pvOptions.setPicker(firstList, secondList, true);
        //滚轮循环
        pvOptions.setCyclic(true);
        //初始化数据
        pvOptions.setSelectOptions(9, 9, 1);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Joins the two wheel values, e.g. "4" + ".5" gives "4.5"; this is parsed and
                // divided by 10, so 0.45 is sent.
                final String discount = firstList.get(options1) + secondList.get(options1).get(option2);
                final Float f = Float.valueOf(discount);
                // A value below 5 (a price factor under 0.5) needs confirmation before anything is
                // sent; any other value updates the label and sends at once.
                if (f < 5) {
                    final TipsDialog tipsDialog = new TipsDialog(mContext);
                    tipsDialog.setMessage("您设置的折扣低于5折，确认添加吗?");
                    tipsDialog.setOkListener("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The label changes before the server answers and is not reverted in
                            // onFailure.
                            tvFixDiscount.setText(discount + "折优惠");
                            showProgressDialog();
                            addFixDiscount(stoId, "" + f / 10);
                            tipsDialog.dismiss();
                        }
                    });
                } else {
                    tvFixDiscount.setText(discount + "折优惠");
                    showProgressDialog();
                    addFixDiscount(stoId, "" + f / 10);
                }
            }
        });
    }

    private void initData() {
        // Ten whole digits 0 to 9, each paired with the same ten decimals .0 to .9, give the
        // picker a range of 0.0 to 9.9.
        for (int i = 0; i < 10; i++) {
            firstList.add("" + i);
            ArrayList<String> arry = new ArrayList<>();

            for (int j = 0; j < 10; j++) {
                arry.add("." + j);
            }
            secondList.add(arry);
        }
    }

    @OnClick(R.id.tvRightText)
    void clickHistoryMemory() {
        startActivity(new Intent(mContext, DiscountHistoryActivity.class));
    }

    /**
     * 点击固定折扣区域
     *
     * @param view
     */
    @OnClick(R.id.fixLayout)
    void clickFixLayout(View view) {
        // Choosing no discount sends 1 formatted as "1.0"; choosing the setting option hands over
        // to the wheel picker, whose listener in initialize sends the chosen value.
        final FixDiscountDialog fixDiscountDialog = new FixDiscountDialog(mContext);
        fixDiscountDialog.setNoDiscountClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixDiscountDialog.dismiss();
                tvFixDiscount.setText("不打折");
                // 1 is the no-discount fraction, the same value getDiscount checks to show the
                // no-discount text.
                fixNumm = 1f;
                showProgressDialog();
                addFixDiscount(stoId, FormatUtil.float2String(fixNumm, "0.0"));
            }
        });

        fixDiscountDialog.setSettingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixDiscountDialog.dismiss();
                pvOptions.show();
            }
        });
    }

    /**
     * 添加固定折扣
     *
     * @param stoId
     * @param fixNum
     */
    private void addFixDiscount(String stoId, String fixNum) {
        // The add request nests its parameters under a "vo" key, while getDiscount and
        // cancelDiscount send theirs flat.
        HashMap<String, Object> object = new HashMap<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        param.put("fixNum", fixNum);
        object.put("vo", param);
        addTimeDiscountCall = HttpUtil.executeBody(ApiUrl.addTimeDiscount, object, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                TimeDiscountVO timeDiscountVO = object.getData("timeDiscountVO", TimeDiscountVO.class);
                // A returned record supplies mtdId, which clickSpecDiscount needs; if none comes
                // back, mtdId keeps its previous value.
                if (timeDiscountVO != null) {
                    mtdId = timeDiscountVO.getId();
                    fixNumm = timeDiscountVO.getFixNum();
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message);
            }
        });
    }

    @OnClick(R.id.btnAddDiscount)
    void clickAdd(View view) {
        // Same action as tvSetting; initDiscountView shows only one of the two at a time,
        // depending on whether any rules exist.
        clickSpecDiscount(view);
    }

    /**
     * 点击特殊折扣区域
     *
     * @param view
     */
    @OnClick(R.id.tvSetting)
    void clickSpecDiscount(View view) {
        // Rules hang off the fixed-discount record, so without its id the user is told to set a
        // fixed discount first.
        if (mtdId == null) {
            showTips("请先设置固定折扣");
        } else {
            Intent intent = new Intent(mContext, SpecDiscountActivity.class);
            intent.putExtra("mtdId", mtdId);
            // onActivityResult does not check request code 1, so any OK result triggers a reload.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the latest request of each kind; a field stays null for a kind that was never
        // sent.
        if (addTimeDiscountCall != null) {
            addTimeDiscountCall.cancel();
        }
        if (cancelDiscountCall != null) {
            cancelDiscountCall.cancel();
        }
        if (getTimeDiscountAndRuleCall != null) {
            getTimeDiscountAndRuleCall.cancel();
        }
    }

    /**
     * 获取折扣
     *
     * @param stoId
     */
    private void getDiscount(String stoId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        getTimeDiscountAndRuleCall = HttpUtil.executeBody(ApiUrl.getTimeDiscountAndRule, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                // resultMap carries the record id, the fixed fraction and the rule list; if the
                // map is missing, the rule rows are cleared but mtdId and the labels stay as they
                // were.
                DiscountResult discountResult = object.getData("resultMap", DiscountResult.class);
                if (discountResult != null) {
                    mtdId = discountResult.getId();
                    fixNumm = discountResult.getFixNum();
                    // Example: 0.85 is multiplied by 10 and formatted with one decimal, giving
                    // "8.5折优惠"; exactly 1 shows the no-discount text instead.
                    if (fixNumm.equals(1f)) {
                        tvFixDiscount.setText("不打折");
                    } else {
                        tvFixDiscount.setText(FormatUtil.float2String(fixNumm * 10, "0.0") + "折优惠");
                    }
                    //初始化折扣项
                    initDiscountView(discountResult.getLsitRule());
                } else {
                    discountContainer.removeAllViews();
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message);
            }
        });
    }

    /**
     * 初始化折扣项
     *
     * @param discountHistoryItemList
     */
    private void initDiscountView(List<DiscountHistoryItem> discountHistoryItemList) {
        // Rows are rebuilt from scratch on each load, so a reload after cancelling or editing a
        // rule does not add duplicates.
        discountContainer.removeAllViews();
        //若折扣规则存在
        if (discountHistoryItemList != null && discountHistoryItemList.size() > 0) {
            // When rules exist, the empty-state setting entry is hidden and the add button shown;
            // with none, the reverse happens and no rows are built.
            tvSetting.setVisibility(View.GONE);
            imgSelect2.setVisibility(View.GONE);
            btnAddDiscount.setVisibility(View.VISIBLE);
        } else {
            tvSetting.setVisibility(View.VISIBLE);
            imgSelect2.setVisibility(View.VISIBLE);
            btnAddDiscount.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < discountHistoryItemList.size(); i++) {
            // Declared final so that each row's cancel listener captures its own item.
            final DiscountHistoryItem discountHistoryItem = discountHistoryItemList.get(i);
            //初始化

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_preferential, null);
            TextView tvTitle, tvTime, tvStatus, btnCancel;
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);//折扣标题
            tvTime = (TextView) view.findViewById(R.id.tvTime);//折扣时间
            tvStatus = (TextView) view.findViewById(R.id.tvStatus);//折扣状态
            btnCancel = (TextView) view.findViewById(R.id.btnCancel);//取消折扣
            //填充数据
            tvTitle.setText(FormatUtil.float2String
                    (discountHistoryItem.getDiscount() * 10, "0.0") + "折优惠");
            // Both timestamps are formatted to the minute here; the weekly branch formats them
            // again as time of day only.
            String start = FormatUtil.timeTamp2String
                    (discountHistoryItem.getStartTime(), "yyyy.MM.dd HH:mm");
            String end = FormatUtil.timeTamp2String
                    (discountHistoryItem.getEndTime(), "yyyy.MM.dd HH:mm");
            //若日期类型为1（具体日期）
            if (discountHistoryItem.getDateType() == 1) {
                // Date type 1 is a fixed date range. Status 1 shows grey "not started", status 2
                // shows green "in progress", and a null or other status keeps the row's layout
                // defaults.
                tvTime.setText(start + "至" + end);
                if (discountHistoryItem.getStatus() != null) {
                    //折扣未开始
                    if (discountHistoryItem.getStatus() == 1) {
                        tvStatus.setText("活动未开始");
                        tvTitle.setTextColor(getResources().getColor(R.color.txtColorGrey));
                        tvStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_btn_grey_selector));
                    } else if (discountHistoryItem.getStatus() == 2) {
                        //折扣进行中
                        tvStatus.setText("活动进行中");
                        tvTitle.setTextColor(getResources().getColor(R.color.green));
                        tvStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_bg));
                    }
                }
            } else if (discountHistoryItem.getDateType() == 2) {
                //折扣开始周
                String startWeek = discountHistoryItem.getWeek(discountHistoryItem.getStartWeek());
                //折扣结束周
                String endWeek = discountHistoryItem.getWeek(discountHistoryItem.getEndWeek());
                // Date type 2 repeats weekly: the text joins the start weekday and time to the end
                // weekday and time, and the row is always marked in progress.
                String startTim = FormatUtil.timeTamp2String
                        (discountHistoryItem.getStartTime(), "HH:mm:ss");
                String endTim = FormatUtil.timeTamp2String
                        (discountHistoryItem.getEndTime(), "HH:mm:ss");
                tvTime.setText(startWeek + startTim + "至" + endWeek + endTim);
                //折扣进行中
                tvStatus.setText("活动进行中");
                tvTitle.setTextColor(getResources().getColor(R.color.green));
                tvStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_bg));
            }

            // Cancel asks for confirmation first; confirming shows progress and cancels by the
            // rule's id, and the reload after success dismisses that progress.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final TipsDialog tipsDialog = new TipsDialog(mContext);
                    tipsDialog.setMessage("是否取消折扣?");
                    tipsDialog.setOkListener("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                            showProgressDialog();
                            cancelDiscount(discountHistoryItem.getId() + "");
                        }
                    });
                }
            });
            // The row was inflated without a parent, so its size is set here: full width and a
            // fixed 80 dp height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT,
                            DrawTools.dp2px(mContext, 80));
            view.setLayoutParams(layoutParams);
            discountContainer.addView(view);
        }
    }

    /**
     * 取消折扣
     *
     * @param id
     */
    private void cancelDiscount(String id) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", id);
        cancelDiscountCall = HttpUtil.executeBody(ApiUrl.cancelDiscount, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                // Progress is not dismissed here; getDiscount's callbacks dismiss it once the list
                // has reloaded.
                getDiscount(stoId);
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message);
            }
        });
    }

    /**
     * 添加/修改回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads, so a child screen closed without OK leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            showProgressDialog();
            getDiscount(stoId);
        }
    }
}
