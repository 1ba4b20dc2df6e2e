/*
 * Finance screen with four tab labels, three of which each show one fragment inside
 * R.id.fragment_layout. A tab click recolours the toolbar and the labels. setTabSelection then
 * runs one transaction that makes sure all three fragments exist, hides them and shows the chosen
 * one, and the fragment fields keep the same instances for the life of the activity. A receiver
 * registered in initialize and removed in onDestroy handles FINANCE_ACTION broadcasts, either
 * refreshing fragments or opening a success screen. The voice icon reads and flips a stored on/off
 * preference.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.fragment.BalanceFragment;
import com.jallevel.huihuibusiness.activity.fragment.ConvergePayFragment;
import com.jallevel.huihuibusiness.activity.fragment.PaymentFragment;
import com.jallevel.huihuibusiness.helper.PermissionChecker;

public class FinanceActivity extends BaseNoPresenterActivity {

    /**
     * Static and written by setTabSelection, so the last selected tab code can be read from other
     * classes and outlives this instance; it starts at the transaction code.
     */
    public static int CURRENT_TAP = 11;
    public static final int TRANSACTION_TAP = 11;
    public static final int CONVERGE_PAY_TAP = 12;
    public static final int PAYMENT_TAP = 13;
    public static final int BALANCE_TAP = 14;
    /**
     * The receiver is registered for this action, so a broadcast only reaches this screen when it
     * uses it.
     */
    public static final String FINANCE_ACTION = "store_action";
    @Bind(R.id.tvTransaction)
    TextView tvTransaction;
    @Bind(R.id.tvConvergePay)
    TextView tvConvergePay;
    @Bind(R.id.tvPayment)
    TextView tvPayment;
    @Bind(R.id.tvBalance)
    TextView tvBalance;
    @Bind(R.id.imgVoice)
    ImageView imgVoice;
    @Bind(R.id.tvTitleTips)
    TextView tvTitleTips;
    private ConvergePayFragment convergePayFragment;
    private PaymentFragment paymentFragment;
    private BalanceFragment balanceFragment;
    private MyBroadcast myBroadcast = new MyBroadcast();
    FragmentManager fragmentManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_finance;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("财务管理", true);
        fragmentManager = getSupportFragmentManager();
        // Opens on the converge pay tab when the intent carries a "convergePay" extra, otherwise
        // on the payment tab; the extra's value is not read.
        if (getIntent().hasExtra("convergePay")) {
            clickConvergePay(tvConvergePay);
        } else {
            clickPayment(tvPayment);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FINANCE_ACTION);
        mContext.registerReceiver(myBroadcast, intentFilter);
        // The balance tab is hidden when the stored account type is nonzero and
        // PermissionChecker.isAllow rejects "153"; with account type 0 or no stored value it stays
        // visible.
        if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0) != 0 && !PermissionChecker.isAllow
                ("153")) {
            tvBalance.setVisibility(View.GONE);
        }
    }

    private void setTabSelection(final int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // All missing fragments are added first and then all three are hidden, so only the case
        // below decides what is visible, whichever tab was shown before.
        addAllFragments(transaction);
        hideFragments(transaction);
        switch (index) {
            case CONVERGE_PAY_TAP:
                // The voice preference defaults to 1, which shows the open icon; any other stored
                // value shows the closed one.
                Integer open = SPUtils.getPrefInt(mContext, SPConstanst.ORDER_VOICE, 1);
                if (open == 1)
                    imgVoice.setImageResource(R.mipmap.icon_voice_open);
                else imgVoice.setImageResource(R.mipmap.icon_voice_close);
                imgVoice.setVisibility(View.VISIBLE);
                tvTitleTips.setVisibility(View.GONE);
                // Each case records its tab code in CURRENT_TAP before showing its fragment; an
                // index with no matching case commits with all three fragments hidden and
                // CURRENT_TAP unchanged.
                CURRENT_TAP = CONVERGE_PAY_TAP;
                if (convergePayFragment == null) {
                    convergePayFragment = new ConvergePayFragment();
                    transaction.add(R.id.fragment_layout, convergePayFragment);
                } else {
                    transaction.show(convergePayFragment);
                }
                break;
            case PAYMENT_TAP:
                imgVoice.setVisibility(View.GONE);
                tvTitleTips.setVisibility(View.GONE);
                CURRENT_TAP = PAYMENT_TAP;
                changeBottomIconState(false, true, false, false);
                if (paymentFragment == null) {
                    paymentFragment = new PaymentFragment();
                    transaction.add(R.id.fragment_layout, paymentFragment);
                } else {
                    transaction.show(paymentFragment);
                }
                break;
            case BALANCE_TAP:
                imgVoice.setVisibility(View.GONE);
                tvTitleTips.setVisibility(View.GONE);
                CURRENT_TAP = BALANCE_TAP;
                changeBottomIconState(false, false, true, false);
                if (balanceFragment == null) {
                    balanceFragment = new BalanceFragment();
                    transaction.add(R.id.fragment_layout, balanceFragment);
                } else {
                    transaction.show(balanceFragment);
                }
                break;
        }
        // commitAllowingStateLoss does not throw once the activity state has been saved, but the
        // change can then be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.imgVoice)
    void clickImgVoice() {
        // Flips the stored value between 1 and 0 and swaps the icon to match; with nothing stored
        // the default 1 is read, so the first click writes 0.
        Integer open = SPUtils.getPrefInt(mContext, SPConstanst.ORDER_VOICE, 1);
        if (open == 1) {
            SPUtils.setPrefInt(mContext, SPConstanst.ORDER_VOICE, 0);
            imgVoice.setImageResource(R.mipmap.icon_voice_close);
        } else {
            SPUtils.setPrefInt(mContext, SPConstanst.ORDER_VOICE, 1);
            imgVoice.setImageResource(R.mipmap.icon_voice_open);
        }
    }

    /**
     * Creates and adds each fragment only while its field is null, so repeated tab switches reuse
     * the same instances.
     */
    private void addAllFragments(FragmentTransaction transaction) {
        if (convergePayFragment == null) {
            convergePayFragment = new ConvergePayFragment();
            transaction.add(R.id.fragment_layout, convergePayFragment);
        }
        if (paymentFragment == null) {
            paymentFragment = new PaymentFragment();
            transaction.add(R.id.fragment_layout, paymentFragment);
        }
        if (balanceFragment == null) {
            balanceFragment = new BalanceFragment();
            transaction.add(R.id.fragment_layout, balanceFragment);
        }
    }

    /**
     * Hides every existing fragment; the caller then shows one in the same transaction.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (convergePayFragment != null) {
            transaction.hide(convergePayFragment);
        }
        if (paymentFragment != null) {
            transaction.hide(paymentFragment);
        }
        if (balanceFragment != null) {
            transaction.hide(balanceFragment);
        }

    }

    /**
     * Sets the selected state of the four tab labels from the four flags, in the order the flags
     * are listed.
     */
    void changeBottomIconState(boolean tranSelected, boolean orderSelected, boolean paySelected, boolean
            balanceSelected) {
        tvTransaction.setSelected(tranSelected);
        tvConvergePay.setSelected(orderSelected);
        tvPayment.setSelected(paySelected);
        tvBalance.setSelected(balanceSelected);
    }

    @OnClick(R.id.tvTransaction)
    void clickTrasaction(View view) {
        // Every tab handler follows the same order: toolbar colour, label colour, fragment switch,
        // then title.
        mToolbar.setBackgroundColor(getResources().getColor(R.color.sysColor));
        selectMenuTag(tvTransaction);
        setTabSelection(TRANSACTION_TAP);
        setToolbarTitle("财务管理", true);
    }

    @OnClick(R.id.tvConvergePay)
    void clickConvergePay(View view) {
        mToolbar.setBackgroundColor(getResources().getColor(R.color.sysColor));
        selectMenuTag(tvConvergePay);
        setTabSelection(CONVERGE_PAY_TAP);
        setToolbarTitle("聚合支付", true);
    }

    @OnClick(R.id.tvPayment)
    void clickPayment(View view) {
        mToolbar.setBackgroundColor(getResources().getColor(R.color.pay_bg));
        selectMenuTag(tvPayment);
        setTabSelection(PAYMENT_TAP);
        setToolbarTitle("收支汇总", true);
    }

    @OnClick(R.id.tvBalance)
    void clickBalance(View view) {
        mToolbar.setBackgroundColor(getResources().getColor(R.color.balance_bg));
        selectMenuTag(tvBalance);
        setTabSelection(BALANCE_TAP);
        setToolbarTitle("余额提现", true);
    }

    /**
     * Resets all four labels to black before colouring the chosen one, so exactly one label is
     * highlighted after each call.
     */
    private void selectMenuTag(TextView selectView) {
        tvTransaction.setTextColor(getResources().getColor(R.color.txtColorBlack));
        tvConvergePay.setTextColor(getResources().getColor(R.color.txtColorBlack));
        tvPayment.setTextColor(getResources().getColor(R.color.txtColorBlack));
        tvBalance.setTextColor(getResources().getColor(R.color.txtColorBlack));
        selectView.setTextColor(getResources().getColor(R.color.sysColor));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initialize, so the receiver stops getting broadcasts once
        // the activity ends.
        unregisterReceiver(myBroadcast);
    }

    class MyBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "refresh" extra reloads whichever of the balance and payment fragments exist; the
            // converge pay fragment is not refreshed.
            if (intent.hasExtra("refresh")) {
                if (balanceFragment != null) {
                    balanceFragment.pullToRefresh();
                }
                if (paymentFragment != null) {
                    paymentFragment.pullToRefresh();
                }
            }
            // A "withdraw" extra opens OpeationSuccessActivity with type 6; both extras can arrive
            // in one intent, and each is handled on its own.
            if (intent.hasExtra("withdraw")) {
                Intent intent1 = new Intent(mContext, OpeationSuccessActivity.class);
                intent1.putExtra("type", 6);
                startActivity(intent1);
            }

        }
    }
}
