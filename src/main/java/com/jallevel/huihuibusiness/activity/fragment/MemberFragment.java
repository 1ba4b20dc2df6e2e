/*
 * Shows member counts for the current store and opens member lists filtered by those counts.
 * initialize and pullToRefresh read the store id from MyAPP and call getMemCount, which posts the
 * freq, days, money and mtype filters and writes the returned all, freq, days and money sections
 * into the bound TextViews. The two tab clicks change mtype and current_tab, and the three custom
 * dialogs set freq, days or money; each of these reloads with the filters held in fields, so a
 * later reload keeps earlier choices. The row clicks put listType, plus amount and more except on
 * the all-members row, into a Bundle under data, together with the current mtype.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.FastJsonUtils;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.MemberListActivity;
import com.jallevel.huihuibusiness.activity.MemberSaleActivity;
import com.jallevel.huihuibusiness.activity.MemberSaleListActivity;
import com.jallevel.huihuibusiness.dialog.MemberCusDialog;
import com.jallevel.huihuibusiness.model.MemberAll;
import com.jallevel.huihuibusiness.model.MemberDay;
import com.jallevel.huihuibusiness.model.MemberFreq;
import com.jallevel.huihuibusiness.model.MemberMoney;
import com.jallevel.huihuibusiness.model.Store;

import java.util.HashMap;

import retrofit2.Call;

public class MemberFragment extends BaseNoPresenterFragment {

    /**
     * Tab codes stored in current_tab; onSuccess checks only for TAB_MEM and treats any other
     * value as the face-pay tab.
     */
    private final int TAB_MEM = 1;
    private final int TAB_FACE = 2;
    @Bind(R.id.tvDirect)
    TextView tvDirect;
    @Bind(R.id.tvInDirect)
    TextView tvInDirect;
    @Bind(R.id.tvDay7)
    TextView tvDay7;
    @Bind(R.id.tvDay30)
    TextView tvDay30;
    @Bind(R.id.tvCusTime)
    TextView tvCusTime;
    @Bind(R.id.tvTitleCusTime)
    TextView tvTitleCusTime;
    @Bind(R.id.tvMoney999)
    TextView tvMoney999;
    @Bind(R.id.tvMoney1000)
    TextView tvMoney1000;
    @Bind(R.id.tvCusMoney)
    TextView tvCusMoney;
    @Bind(R.id.tvTitleMoney)
    TextView tvCusTitleMoney;
    @Bind(R.id.tvFreq3)
    TextView tvFreq3;
    @Bind(R.id.tvFreq10)
    TextView tvFreq10;
    @Bind(R.id.tvCusCount)
    TextView tvCusCount;
    @Bind(R.id.tvTitleCusCount)
    TextView tvTitleCusCount;
    @Bind(R.id.tvTitleNum)
    TextView tvTitleNum;
    @Bind(R.id.tvMemCard)
    TextView tvMemCard;//会员卡数量
    @Bind(R.id.tvFacePay)
    TextView tvFacePay;//当面付数量
    @Bind(R.id.tvMemCountt)
    TextView tvMemCountt;//会员图标上面的数据
    /**
     * Starts empty and is replaced by MyAPP's id in initialize and pullToRefresh; getMemCount
     * rejects only null, so an empty id would still be sent.
     */
    private String stoId = "";
    /**
     * The three filters start null, meaning unset, and getMemCount leaves a null filter out of the
     * request; only the dialogs assign them, and nothing shown sets them back to null.
     */
    private Integer freq = null;//次数
    private Integer days = null;//时间
    private Double money = null;//消费
    /**
     * Sent as mtype on every count request and every list launch; clickMemCard sets 2 and
     * clickFacePay sets 1, and current_tab is kept in step with it.
     */
    private String mtype = "2";//1：当面付；2：会员卡
    private int current_tab = TAB_MEM;//默认会员卡
    /**
     * Handle of the latest count request, replaced on each getMemCount.
     */
    private Call<?> call;
    /**
     * Null until the first successful response, so a tab click before then changes only the colors
     * and title.
     */
    MemberAll memberAll; //全局的会员  用于切换标签时改变会员数量
  
    @OnClick(R.id.tvMemCard)
    void clickMemCard() {
        mtype = "2";
        current_tab = TAB_MEM;
        tvMemCard.setTextColor(getResources().getColor(R.color.sysColor));
        tvFacePay.setTextColor(getResources().getColor(R.color.txtColor));
        tvTitleNum.setText("会员卡数量(个)");
        if (memberAll != null) {
            tvMemCountt.setText(memberAll.getChsMemNum() + "");
        }
        getMemCount(stoId, freq, days, money);
    }

    @OnClick(R.id.tvFacePay)
    void clickFacePay() {
        mtype = "1";
        current_tab = TAB_FACE;
        tvFacePay.setTextColor(getResources().getColor(R.color.sysColor));
        tvMemCard.setTextColor(getResources().getColor(R.color.txtColor));
        tvTitleNum.setText("当面付会员(个)");
        if (memberAll != null) {
            tvMemCountt.setText(memberAll.getPltMemNum() + "");
        }
        getMemCount(stoId, freq, days, money);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_member;
    }

    @Override
    protected void initialize() {
        String storeString = SPUtils.getPrefString(mContext, SPConstanst.STORE_INFO, "");
        if (!StringUtil.isEmpty(storeString)) {
            Store store = FastJsonUtils.toBean(storeString, Store.class);
            MyAPP.getInstance().setStore(store);
            MyAPP.getInstance().setStoId(store == null ? null : store.getStoId());
        }
        stoId = MyAPP.getInstance().getStoId();
        if (stoId != null)
            getMemCount(stoId, freq, days, money);
    }

    @Override
    public void pullToRefresh() {
        super.pullToRefresh();
        stoId = MyAPP.getInstance().getStoId();
        if (stoId == null) {
            showRefreshLayout(false);
        } else
            getMemCount(stoId, freq, days, money);
    }

    @OnClick(R.id.tvMemberSale)
    void clickMemberSale() {
        startActivity(new Intent(mContext, MemberSaleActivity.class));
    }

    /*自定义消费时间   */
    @OnClick(R.id.tvCusTime)
    void clickTvCusTimeLayout(View v) {
        final MemberCusDialog memberCusDialog = new MemberCusDialog(mContext);
        memberCusDialog.setTitle("最近消费时间设置");
        memberCusDialog.setEditTextHint("请输入自定义天数");
        if (days != null) memberCusDialog.setEditText("" + days);
        memberCusDialog.setOkListener("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String editText = memberCusDialog.getEditText().toString();
                if (StringUtil.isEmpty(editText)) {
                    showTips("请输入自定义时间");
                    return;
                }
                // The title uses the text as typed, while days gets the parsed value, so an entry
                // of 07 shows as 07 in the title but is sent as days 7.
                tvTitleCusTime.setText(editText + "天内消费过");
                days = Integer.valueOf(editText);
                getMemCount(stoId, freq, days, money);
                memberCusDialog.dismiss();
            }
        });
    }

    /*自定义消费金额   */
    @OnClick(R.id.tvCusMoney)
    void clickTvCusMoneyLayout(View v) {
        final MemberCusDialog memberCusDialog = new MemberCusDialog(mContext);
        memberCusDialog.setTitle("累积消费金额设置");
        // The pre-fill uses intValue, so a stored 1500.0 shows as 1500, while getMemCount sends
        // money plus an empty string, which for a Double gives 1500.0.
        if (money != null) memberCusDialog.setEditText("" + money.intValue());
        memberCusDialog.setEditTextHint("请输入自定义金额");
        memberCusDialog.setOkListener("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String editText = memberCusDialog.getEditText().toString();
                if (StringUtil.isEmpty(editText)) {
                    showTips("请输入自定义金额");
                    return;
                }
                tvCusTitleMoney.setText(editText + "元以上");
                money = Double.valueOf(editText);
                getMemCount(stoId, freq, days, money);
                memberCusDialog.dismiss();
            }
        });
    }

    /*自定义消费次数   */
    @OnClick(R.id.tvCusCount)
    void clickTvCusCountLayout() {
        // Same flow as the time dialog, but the parsed value goes to freq and the title takes the
        // count suffix.
        final MemberCusDialog memberCusDialog = new MemberCusDialog(mContext);
        memberCusDialog.setTitle("累积消费次数设置");
        if (freq != null) memberCusDialog.setEditText("" + freq);
        memberCusDialog.setEditTextHint("请输入自定义次数");
        memberCusDialog.setOkListener("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String editText = memberCusDialog.getEditText().toString();
                if (StringUtil.isEmpty(editText)) {
                    showTips("请输入自定义次数");
                    return;
                }
                tvTitleCusCount.setText(editText + "次以上");
                freq = Integer.valueOf(editText);
                getMemCount(stoId, freq, days, money);
                memberCusDialog.dismiss();
            }
        });
    }

    /*全部会员   */
    @OnClick(R.id.layoutALL)
    void clickLayoutALL() {
        // Unlike the other rows, this opens MemberSaleListActivity and sends only listType 5 and
        // mtype, with no amount or more flag.
        Bundle bundle = new Bundle();
        bundle.putInt("listType", 5);
        bundle.putString("mtype", mtype);
        Intent intent = new Intent(mContext, MemberSaleListActivity.class);
        intent.putExtra("data", bundle);
        startActivity(intent);
    }

    /*近七天          */
    @OnClick(R.id.layout7Day)
    void clickLayout7Day() {
        // listType 3 marks the time rows; amount carries the day count, 7 here and 30 in the next
        // row, and more is true for both.
        Bundle bundle = new Bundle();
        bundle.putBoolean("more", true);
        bundle.putInt("listType", 3);
        bundle.putInt("amount", 7);
        skipToMemberList(bundle);
    }

    /*近30天    */
    @OnClick(R.id.layout30Day)
    void clickLayout30Day() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("more", true);
        bundle.putInt("listType", 3);
        bundle.putInt("amount", 30);
        skipToMemberList(bundle);
    }

    /*自定义消费时间    */
    @OnClick(R.id.cusTimeLayout)
    void clickCusTimeLayout(View v) {
        //没有值的时候点击直接弹出自定义窗口
        String day = tvCusTime.getText().toString();
        //判断是否有时长
        if (day.equals("设置") || day.equals("")) {
            clickTvCusTimeLayout(v);
        } else {
            // If the label shows a count but days is still null, the click does nothing.
            if (days != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("more", true);
                bundle.putInt("listType", 3);
                bundle.putInt("amount", days);
                skipToMemberList(bundle);
            }
        }
    }

    /*消费金额小于1000    */
    @OnClick(R.id.layoutLess1000)
    void clickLayoutLess1000() {
        // The two money rows share listType 2 and amount 1000 and differ only in more, which is
        // false here and true in the next row.
        Bundle bundle = new Bundle();
        bundle.putBoolean("more", false);
        bundle.putInt("listType", 2);
        bundle.putInt("amount", 1000);
        skipToMemberList(bundle);
    }

    /*消费金额大于等于1000    */
    @OnClick(R.id.layoutMore1000)
    void clickLayoutMore1000() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("more", true);
        bundle.putInt("listType", 2);
        bundle.putInt("amount", 1000);
        skipToMemberList(bundle);
    }

    /*自定义消费金额    */
    @OnClick(R.id.cusMoneyLayout)
    void clickCusMoneyLayout(View v) {
        //没有值的时候点击直接弹出自定义窗口
        String day = tvCusMoney.getText().toString();
        //判断是否有金额
        if (day.equals("设置") || day.equals("")) {
            clickTvCusMoneyLayout(v);
        } else {
            if (money != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("more", true);
                bundle.putInt("listType", 2);
                // intValue truncates the custom amount, so a money of 999.5 opens the list with
                // amount 999.
                bundle.putInt("amount", money.intValue());
                skipToMemberList(bundle);
            }
        }
    }

    /*消费次数小于3   */
    @OnClick(R.id.layout3Count)
    void clickLayout3Count() {
        // The count rows use listType 1: amount 3 with more false here, and amount 10 with more
        // true in the next row.
        Bundle bundle = new Bundle();
        bundle.putBoolean("more", false);
        bundle.putInt("listType", 1);
        bundle.putInt("amount", 3);
        skipToMemberList(bundle);
    }

    /*消费次数大于等于10    */
    @OnClick(R.id.layout10Count)
    void clickLayout10Count() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("more", true);
        bundle.putInt("listType", 1);
        bundle.putInt("amount", 10);
        skipToMemberList(bundle);
    }

    /*自定义消费次数    */
    @OnClick(R.id.cusCountLayout)
    void clickCusCountLayout(View v) {
        //没有值的时候点击直接弹出自定义窗口
        String day = tvCusCount.getText().toString();
        //判断是否有次数
        if (day.equals("设置") || day.equals("")) {
            // Passes no View because the count dialog method takes none.
            clickTvCusCountLayout();
        } else {
            if (freq != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("more", true);
                bundle.putInt("listType", 1);
                bundle.putInt("amount", freq);
                skipToMemberList(bundle);
            }

        }
    }

    private void skipToMemberList(Bundle bundle) {
        // Adds mtype last, so every list launch carries the current tab's type, and wraps the
        // Bundle under data, the same key clickLayoutALL uses.
        Intent intent = new Intent(mContext, MemberListActivity.class);
        bundle.putString("mtype", mtype);
        intent.putExtra("data", bundle);
        startActivity(intent);
    }

    /**
     * 获取会员数量统计
     */
    private void getMemCount(String stoId, Integer freq, Integer days, Double money) {
        if (stoId == null) {
            showRefreshLayout(false);
            showTips("无店铺信息");
        } else {
            HashMap<String, Object> param = new HashMap<>();
            param.put("stoId", stoId);
            if (freq != null) param.put("freq", freq + "");
            if (days != null) param.put("days", days + "");
            if (money != null) param.put("money", money + "");
            if (mtype != null) param.put("mtype", mtype);
            // Any earlier request still pending is cancelled before the new one replaces the handle,
            // so only the latest one fills the screen; that one is cancelled in onDestroyView.
            if (call != null) call.cancel();
            call = HttpUtil.executeBody(ApiUrl.memCountV2, param, new OnResultListener<Result>() {
                @Override
                public void onSuccess(Result result) {
                    // The spinner is stopped before any parsing, so it stops even if filling the
                    // views throws.
                    showRefreshLayout(false);
                    try {
                        // Only memberAll is kept in a field, so the tab clicks can reuse it; the
                        // other sections are used once and dropped.
                        memberAll = result.getData("all", MemberAll.class);
                        MemberFreq memberFreq = result.getData("freq", MemberFreq.class);
                        MemberDay memberDay = result.getData("days", MemberDay.class);
                        MemberMoney memberMoney = result.getData("money", MemberMoney.class);
                        //换标签显示数量
                        if (current_tab == TAB_MEM) {
                            tvMemCard.setTextColor(getResources().getColor(R.color.sysColor));
                            tvFacePay.setTextColor(getResources().getColor(R.color.txtColor));
                            tvTitleNum.setText("会员卡数量(个)");
                            tvMemCountt.setText(memberAll.getChsMemNum() + "");
                        } else {
                            tvFacePay.setTextColor(getResources().getColor(R.color.sysColor));
                            tvMemCard.setTextColor(getResources().getColor(R.color.txtColor));
                            tvTitleNum.setText("当面付会员(个)");
                            tvMemCountt.setText(memberAll.getPltMemNum() + "");
                        }
                        tvFreq3.setText(memberFreq.getFreq3() + "个");
                        tvFreq10.setText(memberFreq.getFreq10() + "个");
                        // A null custom count writes the 设置 placeholder, the exact text the
                        // matching layout click checks to open the dialog instead of the list; the
                        // time and money cells below follow the same rule.
                        if (memberFreq.getCustom() != null) {
                            tvCusCount.setText(memberFreq.getCustom() + "个");
                        } else tvCusCount.setText("设置");

                        tvDay7.setText(memberDay.getDays7() + "个");
                        tvDay30.setText(memberDay.getDays30() + "个");
                        if (memberDay.getCustom() != null) {
                            tvCusTime.setText(memberDay.getCustom() + "个");
                        } else tvCusTime.setText("设置");

                        tvMoney999.setText(memberMoney.getMoney999() + "个");
                        tvMoney1000.setText(memberMoney.getMoney1000() + "个");
                        if (memberMoney.getCustom() != null) {
                            tvCusMoney.setText(memberMoney.getCustom() + "个");
                        } else tvCusMoney.setText("设置");

                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(String message) {
                    // The views keep the figures from the last success; only the spinner stops and
                    // the message is shown.
                    showRefreshLayout(false);
                    showTips(message);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests replaced earlier were already cancelled in getMemCount, so cancelling the one
        // remaining handle covers the last pending request.
        if (call != null) call.cancel();
    }
}
