/*
 * Shows the signed-in user's bank cards and lets the user return a verified card to the calling
 * screen, delete cards in edit mode, or open AddBankCardActivity to add one. findBankCard posts
 * the stored user id, caches the returned list in bankCardList and hands it to initView, which
 * rebuilds every row in itemContainer. Toggling edit mode flips isEdit and rebuilds the rows from
 * the cached list without a network call. A successful delete or an added card triggers a reload.
 * onDestroy cancels the latest pending find and delete requests.
 */
package com.jallevel.huihuibusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.dialog.TipsDialog;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.helper.BankCardHelper;
import com.jallevel.huihuibusiness.model.BankCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 *  选择银行卡
 */
public class SelectBankCardActivity extends BaseNoPresenterActivity {

    /**
     * Request code for AddBankCardActivity; onActivityResult reloads only when a result comes back
     * with this code.
     */
    private final int REQUEST_ADD_BANK = 1;
    /**
     * Kept so onDestroy can cancel the request; each new request overwrites the reference, so only
     * the most recent find and delete calls can be cancelled.
     */
    private Call<?> findBankCardCall;
    private Call<?> deleteBankCardCall;

    @Bind(R.id.itemContainer)
    LinearLayout itemContainer;

    /**
     * Starts empty, so toggling edit mode before the first response renders no rows; a successful
     * find replaces it wholesale.
     */
    List<BankCard> bankCardList = new ArrayList<>();
    /**
     * Read both when rows are built and when a row is tapped, so it decides between the delete
     * dialog and returning the card.
     */
    private boolean isEdit = false;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_bank_card;
    }

    @Override
    protected void initialize() {
        // Every fresh start begins in browse mode, matching the "编辑" label set below.
        isEdit = false;
        setToolbarTitle("选择银行", true);
        mRightTitle.setText("编辑");
        showRefreshLayout(true);
        // The user id comes from preferences with an empty default, so a missing id still sends a
        // request with an empty userId.
        findBankCard(SPUtils.getPrefString(mContext, SPConstanst.USER_ID, ""));
    }


    @Override
    protected void pullToRefresh() {
        super.pullToRefresh();
        // Pull-to-refresh and the post-add refresh both refetch the whole list for the stored
        // user.
        findBankCard(SPUtils.getPrefString(mContext, SPConstanst.USER_ID, ""));
    }

    @OnClick(R.id.tvRightText)
    void clickEdit() {
        // The toolbar label shows the action the next tap performs: "编辑" enters edit mode and "取消"
        // leaves it.
        if (isEdit) {
            mRightTitle.setText("编辑");
            isEdit = false;
        } else {
            mRightTitle.setText("取消");
            isEdit = true;
        }
        // Rebuilds from the cached list so that delete icons and status labels swap without
        // refetching.
        initView(bankCardList);
    }

    /**
     * 查找银行卡
     */
    private void findBankCard(final String userId) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("userId", userId);
        findBankCardCall = HttpUtil.executeBody(ApiUrl.findBankCard, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                // Both callbacks hide the refresh indicator, which also ends the spinner left
                // running by a delete or an add.
                showRefreshLayout(false);
                // Takes the "list" entry of the response as BankCard objects and caches it for
                // later edit-mode toggles.
                bankCardList = object.getList("list", BankCard.class);
                initView(bankCardList);
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deleteBankCardCall != null)
            deleteBankCardCall.cancel();
        if (findBankCardCall != null)
            findBankCardCall.cancel();
    }


    private void initView(List<BankCard> bankCardList) {
        if (bankCardList!=null) {
            // Old rows are cleared only when a list is present, so a null list leaves the previous
            // rows on screen.
            itemContainer.removeAllViews();
            for (int i = 0; i < bankCardList.size(); i++) {
                // Inflated without a parent, so the row gets no layout params from the container;
                // they are set explicitly before it is added.
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_bank_card, null);
                TextView tvBankName = (TextView) itemView.findViewById(R.id.tvBankName);
                TextView tvBankType = (TextView) itemView.findViewById(R.id.tvBankType);
                TextView tvBankInfo = (TextView) itemView.findViewById(R.id.tvBankInfo);
                TextView tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
                ImageView imgDelete = (ImageView) itemView.findViewById(R.id.imgDelete);
                ImageView imgBank = (ImageView) itemView.findViewById(R.id.imgBank);
                final BankCard bankCard = bankCardList.get(i);

                BankCardHelper.setupBankImg(imgBank, bankCard.getBankName());

                tvBankName.setText(bankCard.getBankName());
                // Type 1 means enterprise (blue) and type 2 means personal (orange); any other
                // value is shown as trustee (green).
                if (bankCard.getType() == 1) {
                    tvBankType.setText("企业");
                    tvBankType.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_bg));
                } else if(bankCard.getType() == 2){
                    tvBankType.setText("个人");
                    tvBankType.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_bg));
                }else {
                    tvBankType.setText("受托人");
                    tvBankType.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_bg));
                }

                // Masks the account holder, keeping only the first and last characters: "ABCD"
                // becomes "A*D" and "AB" becomes "*B". Names of length 0 or 1 are shown unchanged.
                String account = bankCard.getAccount();
                if (account.length() == 2) {
                    account = "*" + account.substring(1, 2);
                } else if (account.length() >= 3) {
                    account = account.substring(0, 1) + "*" + account.substring(account.length() - 1, account.length());
                }

                // Shows the last four characters of the card number, e.g. "6222001234567890" gives
                // "尾号7890".
                tvBankInfo.setText(account + "  尾号" + bankCard.getNum().substring(bankCard.getNum().length() - 4, bankCard.getNum().length()));

                // Status 0 shows orange "审核中" (under review). Status 1 (approved) clears the
                // label. Any other status shows red "审核失败" (review failed).
                if (bankCard.getStatus()==0){
                    tvStatus.setText("审核中");
                    tvStatus.setTextColor(getResources().getColor(R.color.txtColorOrange));
                }else if(bankCard.getStatus()==1){
                    tvStatus.setText("");
                    tvStatus.setVisibility(View.GONE);
                }else{
                    tvStatus.setText("审核失败");
                    tvStatus.setTextColor(getResources().getColor(R.color.holo_red_dark));
                }
                // Runs after the status branch, so the mode decides tvStatus's final visibility:
                // edit mode hides the status and shows the delete icon.
                if (isEdit) {
                    tvStatus.setVisibility(View.GONE);
                    imgDelete.setVisibility(View.VISIBLE);
                } else {
                    tvStatus.setVisibility(View.VISIBLE);
                    imgDelete.setVisibility(View.GONE);
                }

                // Each listener holds its own final bankCard, so a tap acts on the card of its row
                // even after isEdit changes.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isEdit) {
                            final TipsDialog tipDialog = new TipsDialog(mContext);
                            tipDialog.setMessage("是否要删除银行卡?");
                            tipDialog.setOkListener("", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The spinner stays on until the reload triggered by a
                                    // successful delete, or the failure callback, hides it.
                                    showRefreshLayout(true);
                                    deleteBandCard(bankCard.getId());
                                    tipDialog.dismiss();
                                }
                            });
                        } else {
                            // Only approved cards (status 1) are returned; pending and failed
                            // cards just show a message.
                            if (bankCard.getStatus()==0){
                                showTips("抱歉,该银行卡尚在审核中.");
                            }else if(bankCard.getStatus()==1){
                                Intent intent = new Intent();
                                // BankCard travels as an intent extra, so it has to be
                                // Serializable or Parcelable; the caller reads it under the key
                                // "bankCard".
                                intent.putExtra("bankCard", bankCard);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }else{
                                showTips("抱歉,该银行卡审核失败.");
                            }
                        }
                    }
                });
                // Full width, height wrapping content; the params are RelativeLayout params even
                // though the container is a LinearLayout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(params);
                itemContainer.addView(itemView);
            }
        }
    }

    @OnClick(R.id.btnAdd)
    void clickAddBandCard() {
        Intent intent = new Intent(mContext, AddBankCardActivity.class);
        // The result comes back in onActivityResult under REQUEST_ADD_BANK.
        startActivityForResult(intent, REQUEST_ADD_BANK);
    }


    /**
     * 删除银行卡
     *
     * @param cardId
     */
    public void deleteBandCard(String cardId) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        // The id is concatenated with an empty string, so a null id is sent as the text "null".
        param.put("cardId", "" + cardId);
        deleteBankCardCall = HttpUtil.executeBody(ApiUrl.deleteBankCard, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                // The refresh indicator is not hidden here; the reload's own callbacks hide it
                // when the new list arrives.
                showTips("删除成功");
                findBankCard(SPUtils.getPrefString(mContext, SPConstanst.USER_ID, ""));
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add screen or any other request code leaves the list untouched.
        if (resultCode==Activity.RESULT_OK&&requestCode==REQUEST_ADD_BANK){
            showRefreshLayout(true);
            pullToRefresh();
        }
    }
}
