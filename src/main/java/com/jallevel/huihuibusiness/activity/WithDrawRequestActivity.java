/*
 * Lets a merchant request a withdrawal to a chosen bank card, either from one store or from
 * several stores at once. initialize reads the card and either a single store or a store list from
 * the launching intent, fills the matching panel, and computes each store's withdrawable amount as
 * processing wallet minus fee, capped at LIMIT_MONEY. clickConfirm validates the input, builds one
 * WithDrawParam per store, and hands them to withDraw, which posts them together with the
 * encrypted pay password. The store field selects the mode in both places: non-null means a single
 * store with a typed amount, and null means storeList with fixed amounts.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.config.Constanst;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.AES128Utils;
import com.jallevel.baselib.utils.DrawTools;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.helper.ActivitySkipHelper;
import com.jallevel.huihuibusiness.helper.BankCardHelper;
import com.jallevel.huihuibusiness.model.BankCard;
import com.jallevel.huihuibusiness.model.Store;
import com.jallevel.huihuibusiness.model.param.WithDrawParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 提现申请页面
 */
public class WithDrawRequestActivity extends BaseNoPresenterActivity {

    /**
     * Request code passed to SelectBankCardActivity and matched again in onActivityResult.
     */
    private static int REQUEST_BANK_CARD = 0x01;
    @Bind(R.id.tvBankName)
    TextView tvBankName;
    @Bind(R.id.tvBankType)
    TextView tvBankType;
    @Bind(R.id.tvBankInfo)
    TextView tvBankInfo;
    @Bind(R.id.imgBank)
    ImageView imgBank;
    @Bind(R.id.mutiStoreContainer)
    LinearLayout mutiStoreContainer;
    @Bind(R.id.singleLayout)
    RelativeLayout singleLayout;
    @Bind(R.id.tvSingleStoreName)
    TextView tvSingleStoreName;
    @Bind(R.id.tvSingleStoreWallet)
    TextView tvSingleStoreWallet;
    @Bind(R.id.etMoney)
    EditText etMoney;
    @Bind(R.id.etPwd)
    EditText etPwd;
    @Bind(R.id.tvFee)
    TextView tvFee;
    @Bind(R.id.tvRealMoney)
    TextView tvRealMoney;
    @Bind(R.id.btnConfirm)
    Button btnConfirm;

    /**
     * Per-store cap in yuan. It limits the displayed maximum, the single-store validation, and
     * each multi-store amount.
     */
    private final int LIMIT_MONEY = 50000; //单笔提现最大金额
    private Store store = null;
    private List<Store> storeList = new ArrayList<>();
    private BankCard bankCard = null;
    /**
     * Sum of the capped per-store amounts in multi-store mode; it stays 0 in single-store mode.
     */
    private Float totalMoney = 0f;
    /**
     * Last request started by withDraw, kept so that onDestroy can cancel it.
     */
    private Call<?> call;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_with_draw_request;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("提现申请",true);
        mRightTitle.setText("提现说明");

        // The card is optional here. Without it, clickConfirm refuses to submit until one is
        // chosen through bankCardLayout.
        if(getIntent().hasExtra("bankCard")){
            bankCard = (BankCard) getIntent().getSerializableExtra("bankCard");
            initBankCard(bankCard);
        }
        if(getIntent().hasExtra("store")){
            singleLayout.setVisibility(View.VISIBLE);
            mutiStoreContainer.setVisibility(View.GONE);
            store = (Store) getIntent().getSerializableExtra("store");

            //初始化单店数据
            tvSingleStoreName.setText(store.getName()+"(手续费:￥"+store.getFee()+")");
            tvFee.setText("￥"+store.getFee());
            // Example: a wallet of 60000 with a fee of 2 gives 59998, which is above the cap, so
            // 50000 is shown. A wallet of 50001 with a fee of 5 gives 49996, which is shown as is.
            // When the wallet is at most 50000, the fee is simply subtracted.
            if(store.getProcessWallet() > LIMIT_MONEY){
                Float m =  store.getProcessWallet() - store.getFee();
                if(m >= LIMIT_MONEY){
                    tvSingleStoreWallet.setText("￥"+LIMIT_MONEY);
                    etMoney.setHint("本次最多可提现"+LIMIT_MONEY+"元");
                }else{
                    tvSingleStoreWallet.setText("￥"+m);
                    etMoney.setHint("本次最多可提现"+m+"元");
                }

            }else{
                Float m = store.getProcessWallet() - store.getFee();
                tvSingleStoreWallet.setText("￥"+m);
                etMoney.setHint("本次最多可提现"+m+"元");
            }

            etMoney.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // tvRealMoney mirrors the raw text. If the trim below deletes a digit, that
                    // edit fires this method again and the mirror is refreshed.
                    String money = etMoney.getText().toString();
                    tvRealMoney.setText(money);
                    String temp = s.toString();
                    int posDot = temp.indexOf(".");
                    // With no dot, or a dot in the first position, the text is left untouched.
                    if (posDot <= 0) return;
                    // Keeps two decimals. For 12.345 the dot is at index 2 and three digits follow
                    // it, so the character at index 5 is deleted, giving 12.34.
                    if (temp.length() - posDot - 1 > 2)
                    {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
            });
        }else{
            singleLayout.setVisibility(View.GONE);
            mutiStoreContainer.setVisibility(View.VISIBLE);
            store = null;
            // The list extra is required whenever no store extra was passed; the cast to
            // List<Store> is unchecked.
            storeList = (List<Store>) getIntent().getSerializableExtra("list");

            //初始化多店数据
            mutiStoreContainer.removeAllViews();
            totalMoney = 0f;
            Float tFee = 0f;
            for(int i=0;i<storeList.size();i++){
                Store s = storeList.get(i);
                Float wallet = s.getProcessWallet() - s.getFee();
                // This is the same cap as the single-store case, applied after the fee: each store
                // contributes the smaller of wallet minus fee and 50000. Fees are summed
                // separately for tvFee.
                if(wallet > (float) LIMIT_MONEY){
                    wallet =  50000f; //多店提现单店钱包不足50000，全部提现，否则提现为50000元
                }
                totalMoney = totalMoney + wallet;
                tFee += s.getFee();

                View view = LayoutInflater.from(mContext).inflate(R.layout.item_withdraw_store, null);
                TextView tvStoreName = (TextView) view.findViewById(R.id.tvStoreName);
                TextView tvStoreWallet = (TextView) view.findViewById(R.id.tvStoreWallet);

                tvStoreName.setText(s.getName()+"(手续费:￥"+s.getFee()+")");
                if(s.getProcessWallet() > LIMIT_MONEY){
                    Float m =  s.getProcessWallet() - s.getFee();
                    if(m >= LIMIT_MONEY) {
                        tvStoreWallet.setText("￥"+LIMIT_MONEY);
                    }else{
                        tvStoreWallet.setText("￥"+m);
                    }
                }else{
                    Float m = s.getProcessWallet() - s.getFee();
                    tvStoreWallet.setText("￥"+m);
                }

                // Each store row is sized to full width and 50dp high before it is added to the
                // container.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DrawTools.dp2px(mContext,50));
                view.setLayoutParams(layoutParams);
                mutiStoreContainer.addView(view);
            }
            // In multi-store mode the amount is fixed. The field shows the formatted total with a
            // currency sign and is disabled, and clickConfirm only checks that this text is
            // non-empty.
            etMoney.setText("￥"+FormatUtil.float2String(totalMoney, "0.00"));
            etMoney.setEnabled(false);
            tvRealMoney.setText(etMoney.getText());
            tvFee.setText("￥"+tFee);
        }
    }

    private void initBankCard(BankCard bankCard){
        BankCardHelper.setupBankImg(imgBank,bankCard.getBankName());
        String bank = bankCard.getBankName();
        if(bank != null){
            tvBankName.setText(bank.replace("\n", ""));
        }else{
            tvBankName.setText("");
        }
        if(bankCard.getType() == 1){
            tvBankType.setText("企业");
            tvBankType.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_bg));
        }else if(bankCard.getType() == 2)
        {
            tvBankType.setText("个人");
            tvBankType.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_bg));
        }else{
            tvBankType.setText("受托人");
            tvBankType.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_bg));
        }
        // Masks the account name: two characters AB become *B, and three or more, such as ABC,
        // become A*C, keeping the first and last. A single character is shown unchanged.
        String op = bankCard.getAccount();// 姓名脱敏显示
        if(op.length()==2){
            op = "*"+op.substring(1,2);
        }else if(op.length()>=3){
            op = op.substring(0, 1)+"*"+op.substring(op.length()-1,op.length());
        }
        // Appends the last four characters of the card number, so the number must have at least
        // four characters.
        tvBankInfo.setText(op + "  尾号" + bankCard.getNum().substring(bankCard.getNum().length() - 4, bankCard.getNum().length()));
    }

    @OnClick(R.id.tvRightText)
    void clickWithDrawDesc(){
        ActivitySkipHelper.goWebviewActivity(mContext, "提现说明", ApiUrl.TXSM);
    }

    @OnClick(R.id.bankCardLayout)
    void clickBankCardLayout(){
        Intent intent =new Intent(mContext, SelectBankCardActivity.class);
        startActivityForResult(intent,REQUEST_BANK_CARD);
    }

    @OnClick(R.id.btnConfirm)
    void clickConfirm(){
        // Returns without doing anything when shake.check() is true.
        if(shake.check()) return;
        String money = etMoney.getText().toString();
        String pwd = etPwd.getText().toString();
        if(bankCard == null){
            showTips("抱歉,没有可用的提现账户");
            return;
        }
        if(StringUtil.isEmpty(money)){
            showTips("请输入提现金额");
            return;
        }
        if(StringUtil.isEmpty(pwd)){
            showTips("请输入支付密码");
            return;
        }

        if(store != null){
            // In single-store mode the amount must parse, be at least 1, be at most LIMIT_MONEY,
            // and not exceed wallet minus fee. For example, a wallet of 300 with a fee of 2 allows
            // up to 298.
            float wallet = (float)(store.getProcessWallet() - store.getFee());
            float fMoney;
            try{
                fMoney = Float.valueOf(money);
            }catch (NumberFormatException e){
                showTips("请输入提现金额");
                return;
            }
            if(fMoney < 1.0f){
                showTips("提现金额至少1元哦");
                return;
            }
            if(fMoney > LIMIT_MONEY){
                showTips("本次提现金额限额"+LIMIT_MONEY+"哦");
                return;
            }
            if(fMoney > wallet){
                showTips("本次最多可提现"+wallet+"元");
                return;
            }
            List<WithDrawParam> paramList = new ArrayList<>();
            WithDrawParam param = new WithDrawParam();
            param.setStoId(store.getStoId()+"");
            param.setAmount(Float.valueOf(money));
            paramList.add(param);

            try{
                showProgressDialog();
                // The pay password is encrypted with AES128Utils before sending. The user id comes
                // from shared preferences and defaults to an empty string.
                withDraw(SPUtils.getPrefString(mContext, SPConstanst.USER_ID,""), AES128Utils.encrypt(pwd, Constanst.LOGIN_PASSWORD_SORT),bankCard.getId(),paramList);
            }catch (Exception e){

            }

        }else{
            List<WithDrawParam> paramList = new ArrayList<>();
            for(int i=0;i<storeList.size();i++){
                Store s = storeList.get(i);
                WithDrawParam param = new WithDrawParam();
                param.setStoId(s.getStoId()+"");
                // Multi-store amounts are recomputed from the store data with the same 50000 cap,
                // rather than read from etMoney.
                if((s.getProcessWallet() - s.getFee()) > 50000f)
                    param.setAmount(50000f);
                else
                    param.setAmount(s.getProcessWallet() - s.getFee());
                paramList.add(param);
            }

            try{
                showProgressDialog();
                withDraw(SPUtils.getPrefString(mContext, SPConstanst.USER_ID,""), AES128Utils.encrypt(pwd, Constanst.LOGIN_PASSWORD_SORT),bankCard.getId(),paramList);
            }catch (Exception e){

            }
        }
    }

    private void withDraw(String userId,String pwd,String cardId,List<WithDrawParam> list) {
        // The button stays disabled until one of the callbacks re-enables it, which blocks a
        // second submission while the request is pending.
        setConfrimEnble(false);
        HashMap<String,Object> param = new HashMap<>();
        param.put("userId",userId);
        param.put("payPassword",pwd);
        param.put("cardId",cardId);
        param.put("list",list);

        // The request body carries userId, payPassword, cardId and the list of per-store amounts.
        call =HttpUtil.executeBody(ApiUrl.addUserBalance, param,new OnResultListener<Result>(){

            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();

                // Broadcasts action store_action with refresh and withdraw flags so that listening
                // screens can reload, then opens the finance records screen.
                Intent intent = new Intent();
                intent.setAction("store_action");
                intent.putExtra("refresh", true);
                intent.putExtra("withdraw", true);
                mContext.sendBroadcast(intent);

                //跳转到流水页面
                Intent financeIntent = new Intent(mContext, FinanceActivity.class);
                startActivity(financeIntent);
                setConfrimEnble(true);

            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(mContext,message,Toast.LENGTH_LONG).show();
                dismissProgressDialog();
                setConfrimEnble(true);
            }
        });

    }

    /**
     * Switches the enabled state and the background together; the background is grey while the
     * button is disabled.
     */
    public void setConfrimEnble(Boolean flag){
        if(flag){
            btnConfirm.setEnabled(true);
            btnConfirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_btn_selector));
        }else{
            btnConfirm.setEnabled(false);
            btnConfirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_btn_grey_selector));
        }
    }

    @OnClick(R.id.resetPayPasswordView)
    protected void onClickResetPayPassword() {
        startActivity(new Intent(this, ResetPayPwdActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending request, if one was started.
        if(call != null) call.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the card picker replaces the card; if the picker is
        // cancelled, the current card is kept.
        if (resultCode == RESULT_OK && requestCode == REQUEST_BANK_CARD){
            bankCard = (BankCard) data.getSerializableExtra("bankCard");
            //初始化银行卡信息
            initBankCard(bankCard);
        }
    }
}
