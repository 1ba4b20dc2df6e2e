/*
 * Collects a company bank account and submits it, with an optional business licence image and an
 * SMS code. initialize builds the bank picker and asks the server whether a licence is on file;
 * the answer either locks the company name or makes the licence area visible and required. Picking
 * an image shows a preview, encodes it to Base64 on a worker thread and hands the result back
 * through handler. save validates the form, uploadImg uploads the image if there is one, and
 * addBankCard submits everything, then sets RESULT_OK and finishes. Each request's Call is kept so
 * onDestroyView can cancel it.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.baselib.config.CornersTransform;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.BitMapUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.helper.BankCardHelper;
import com.jallevel.huihuibusiness.helper.ConfigHelper;
import com.jallevel.huihuibusiness.helper.GetSmsCodeHelper;
import com.jallevel.huihuibusiness.model.ImageItem;
import com.jallevel.huihuibusiness.model.StoreDetail;
import com.jallevel.huihuibusiness.model.param.ImageItemParam;
import com.yuyh.library.imgsel.ImgSelActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 企业银行卡
 */
public class BankBusinessFragment extends BaseNoPresenterFragment {

    /**
     * Handles of the latest request of each kind; each field is overwritten when a new request of
     * that kind starts, and onDestroyView cancels any that are set.
     */
    private Call<?> checkBizLicenceCall;
    private Call<?> addBankCardCall;
    private Call<?> uploadImageCall;
    private Call<?> storeDetailCall;
    /**
     * Passed to the image selector and matched in onActivityResult, so results for other request
     * codes are ignored.
     */
    private static int REQUEST_CODE = 12;

    @Bind(R.id.tvRealName)
    EditText tvRealName;
    @Bind(R.id.etBankAccount)
    EditText etBankAccount;
    @Bind(R.id.tvBandName)EditText tvBandName;
    @Bind(R.id.etVerifyCode)EditText etVerifyCode;
    @Bind(R.id.btnGetSmsCode)Button btnGetSmsCode;
    @Bind(R.id.etBankAccountConfirm)EditText etBankAccountConfirm;
    @Bind(R.id.businessLicenceLayout)LinearLayout businessLicenceLayout;
    @Bind(R.id.imgBusinessLicence)ImageView imgBusinessLicence;
    @Bind(R.id.imgDel)ImageView imgDel;
    @Bind(R.id.licenseLayout)RelativeLayout licenseLayout;
    @Bind(R.id.tvTips)TextView tvTips;
    /**
     * Single-column picker over bankList; a selection writes the chosen name into tvBandName.
     */
    OptionsPickerView pvOptions;

    /**
     * tips1 and tips2 are placed around the store proposer's name to build the tip that
     * checkBizlicense shows when no licence is on file.
     */
    String tips1 = "提示:由于您开店是选用身份证认证,添加公司账户请先上传法人是";
    String tips2 = "的营业执照.再填写一下内容提交审核,审核时间大概1个工作日.审核成功后即可使用公司账户提现.";

    ArrayList<String> bankList = new ArrayList<>();

    /**
     * Created with no Looper argument, so it runs on the looper of the thread that builds the
     * fragment. Any message shows the image error tip; what == 1, sent by the encoding thread on
     * failure, also switches back to the picker layout.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showTips("选择图片出现错误,请重新选择图片");
            if (msg.what==1){
                showSelectLayout(true);
            }
        }
    };
    /**
     * Not assigned in this class; addBankCard sends them in vo as they are.
     */
    private String cardType = "";
    private String icon = "";
    /**
     * Filled from the upload response just before addBankCard and cleared by clickImgDel.
     */
    private String imgName = "";
    private String imgPath = "";
    /**
     * Base64 of the chosen licence image, encoded by the background thread in onActivityResult
     * and stored on the main thread. save treats an empty value as no image selected.
     */
    private String encodeImg = "";
    /**
     * Path of the image currently picked, read and written only on the main thread.
     */
    private String pickedImg = "";

    /**
     * Needs the logged-in user's mobile number; without one only a tip is shown and no code is
     * requested.
     */
    @OnClick(R.id.btnGetSmsCode)
    void clickGetSmsCode() {
        String mobile = MyAPP.getInstance().getUser_2().getMobile();
        if (StringUtil.isEmpty(mobile)) {
            showTips("获取用户手机号码失败");
        } else {
            GetSmsCodeHelper.getInstance(btnGetSmsCode, mobile).start();
        }
    }

    @OnClick(R.id.businessLicenceLayout)
    void clickSelect() {
        // Opens the selector with cropping off; the chosen path comes back in onActivityResult
        // under REQUEST_CODE.
        ImgSelActivity.startActivity(this, ConfigHelper.imgSelBuilder.needCrop(false).build(), REQUEST_CODE);
    }

    @OnClick(R.id.imgDel)
    void clickImgDel() {
        // Clears all four image fields, so save treats the form as having no image. An encoding
        // still running for the old image is then discarded, because its path no longer matches
        // pickedImg.
        showSelectLayout(true);
        imgName = "";
        imgPath = "";
        encodeImg = "";
        pickedImg = "";
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. Spaces are stripped from
     * both account fields, so "6222 0000" and "62220000" compare equal and the digits alone are
     * submitted.
     */
    public void save(){
        String realName = tvRealName.getText().toString();
        String bankAccount = etBankAccount.getText().toString().replace(" ","");
        String bankAccountConfirm = etBankAccountConfirm.getText().toString().replace(" ","");
        String bankName = tvBandName.getText().toString();
        String code = etVerifyCode.getText().toString();
        // The licence is required only while licenseLayout is visible, which checkBizlicense sets
        // when no licence is on file. If the background encoding has not finished, encodeImg is
        // still empty and this tip appears.
        if (licenseLayout.getVisibility()==View.VISIBLE && StringUtil.isEmpty(encodeImg)){
            showTips("请上传营业执照");
        } else if (StringUtil.isEmpty(realName)){
            showTips("请输入公司名称");
        } else if (StringUtil.isEmpty(bankAccount)){
            showTips("请输入银行卡账号");
        } else if (StringUtil.isEmpty(bankAccountConfirm)){
            showTips("请再次输入银行卡账号");
        } else if (!bankAccount.equals(bankAccountConfirm)){
            showTips("两次输入的银行账号不匹配,请检查");
        } else if (StringUtil.isEmpty(bankName)){
            showTips("请输入开户银行");
        } else if (StringUtil.isEmpty(code)){
            showTips("请输入4位验证码");
        } else {
            String mobile = MyAPP.getInstance().getUser_2().getMobile();
            if (StringUtil.isEmpty(mobile)) {
                showTips("获取用户手机号码出错");
            } else {
                // The dialog shown here is dismissed by uploadImg's failure paths or by
                // addBankCard's callbacks.
                showProgressDialog();
                uploadImg(encodeImg,bankName,realName,bankAccount,mobile,code);
            }
        }
    }

    /**
     * Takes one of two paths: with no encoded image it goes straight to addBankCard, otherwise it
     * uploads first and chains to addBankCard from the success callback.
     */
    private void uploadImg(String base64String, final String bankname, final String realname, final String bankAccount, final String mobile, final String code) {
        if (StringUtil.isEmpty(base64String)){
            // Null name and path make addBankCard leave out userCardImageVO.
            addBankCard(bankname,realname,bankAccount,mobile,code,null,null);
        } else {
            HashMap<String, Object> param = new HashMap<>();
            List<ImageItemParam> imageItemParamList = new ArrayList<>();
            ImageItemParam imageItemParam = new ImageItemParam();
            imageItemParam.setContent(base64String);
            // Sends one item with an empty key; the server's reply gives the URL and key used as
            // imgPath and imgName.
            imageItemParam.setKey("");
            imageItemParamList.add(imageItemParam);
            param.put("list", imageItemParamList);
            showProgressDialog();
            uploadImageCall = HttpUtil.executeBody(ApiUrl.uploadImage, param, new OnResultListener<Result>() {
                @Override
                public void onSuccess(Result object) {
                    List<ImageItem> imageItemList = object.getList("list", ImageItem.class);
                    // Only the first returned item is used; a null or empty list ends the flow
                    // here with an error tip and no submission.
                    if (imageItemList!=null&&imageItemList.size()>0){
                        ImageItem imageItem = imageItemList.get(0);
                        imgPath = imageItem.getUrl();
                        imgName = imageItem.getKey();
                        addBankCard(bankname, realname, bankAccount, mobile, code,imgName,imgPath);
                    } else {
                        dismissProgressDialog();
                        showTips("上传授权书失败");
                    }
                }

                @Override
                public void onFailure(String message) {
                    // Only the dialog is closed; the form keeps its values, so save can be tried
                    // again.
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * The request body has verifyMobile and verifyCode at the top level, the card data in vo (with
     * realname sent under "account" and the account digits under "num"), and userCardImageVO only
     * when an image was uploaded.
     */
    private void addBankCard(String bankname, String realname, String bankAccount, String mobile, String code,String imgName,String imgPath) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        HashMap<String, Object> vo = new HashMap<String, Object>();
        HashMap<String, Object> userCardImageVO = new HashMap<String, Object>();
        param.put("verifyMobile",mobile);
        param.put("verifyCode", code);

        vo.put("userId", SPUtils.getPrefString(mContext,SPConstanst.USER_ID, ""));
        vo.put("bankName", bankname);
        vo.put("cardType", cardType);
        vo.put("account", realname);
        vo.put("num", bankAccount);
        vo.put("icon", icon);
        vo.put("mobile", mobile);
        vo.put("prior", 1);
        vo.put("type", 1);
        vo.put("status", 0);
        param.put("vo",vo);
        // On the no-image path imgPath is null, so the image block is left out entirely.
        if (!StringUtil.isEmpty(imgPath)) {
            userCardImageVO.put("imgName", imgName);
            userCardImageVO.put("imgPath", imgPath);
            param.put("userCardImageVO",userCardImageVO);
        }
        showRefreshLayout(true);
        addBankCardCall = HttpUtil.executeBody(ApiUrl.addBankCard, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                showTips("添加成功");
                ((Activity) mContext).setResult(Activity.RESULT_OK);
                finish();
            }
            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a null intent.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The selector returns its paths under "result"; only the first path is used.
            List<String> pathList = data.getStringArrayListExtra("result");
            if (pathList != null && pathList.size() > 0) {
                final String u = pathList.get(0);
                // The preview appears at once, before encoding starts, and the layout switches to
                // preview mode right away.
                Glide.with(mContext).load(u)
                        .bitmapTransform(new CornersTransform(mContext)).placeholder(R.mipmap.kong)
                        .into(imgBusinessLicence);
                LogUtil.e("选择图片返回的url地址:-"+u+"\n");
                showSelectLayout(false);
                // pickedImg is set before the thread starts so the posted result can be matched.
                // For example, if A is picked and then B before A finishes encoding, A's post
                // finds pickedImg == B and drops its string.
                pickedImg = u;
                // Encode the picked image off the main thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = null;
                        try {
                            // Decoding and Base64 encoding run on this worker thread to keep them
                            // off the UI thread.
                            bitmap = BitMapUtil.getimage(u);
                            final String s = BitMapUtil.bitmap2Base64(bitmap);
                            // Posting to handler moves the write back to handler's thread, so
                            // encodeImg and pickedImg are only touched there.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (u.equals(pickedImg)) {
                                        encodeImg = s;
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Any exception while loading or encoding sends what = 1; encodeImg is
                            // left unchanged.
                            Message message = Message.obtain();
                            message.what=1;
                            handler.sendMessage(message);

                        }
                    }
                }).start();
            } else {
                showTips("获取图片出错!");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels each request started so far; fields that were never set stay null and are
        // skipped.
        if (addBankCardCall!=null)addBankCardCall.cancel();
        if (checkBizLicenceCall!=null)checkBizLicenceCall.cancel();
        if (storeDetailCall!=null)storeDetailCall.cancel();
        if (uploadImageCall!=null)uploadImageCall.cancel();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bank_business;
    }

    @Override
    protected void initialize() {
        // bankList must be filled before setPicker so the picker has its items. checkBizlicense
        // then runs asynchronously and decides whether the licence area stays visible.
        initBankList();
        pvOptions = new OptionsPickerView(mContext);
        pvOptions.setPicker(bankList);
        pvOptions.setCyclic(true);
        pvOptions.setSelectOptions(0, 1, 1);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the index into bankList, the picker's only column.
                tvBandName.setText(bankList.get(options1));
            }
        });
        showSelectLayout(true);
        checkBizlicense();
        // Adds grouping spaces while the user types; save and the focus checks strip them again.
        BankCardHelper.bankCardNumAddSpace(etBankAccount);
        BankCardHelper.bankCardNumAddSpace(etBankAccountConfirm);
        // While focused the account shows in plain text; when focus leaves it is masked as a
        // password. If both fields are non-empty, differ and neither has focus, a mismatch tip is
        // shown.
        etBankAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    if (etBankAccount!=null) etBankAccount.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else if (etBankAccount!=null) {
                    etBankAccount.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Moving focus straight from this field into the confirm field skips the
                    // check, so the user is not warned before typing the second entry.
                    if (etBankAccountConfirm!=null&&!etBankAccountConfirm.hasFocus()){
                        String account = etBankAccount.getText().toString().replace(" ","");
                        String accountConfirm = etBankAccountConfirm.getText().toString().replace(" ","");
                        if (!StringUtil.isEmpty(account) && !StringUtil.isEmpty(accountConfirm) &&
                                !account.equals(accountConfirm)){
                            showTips("两次输入的银行账号不匹配哦!");
                        }
                    }
                }
            }
        });

        // Mirrors the first field's listener, with the roles of the two fields swapped.
        etBankAccountConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    if (etBankAccountConfirm!=null) etBankAccountConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else if (etBankAccountConfirm!=null) {
                    etBankAccountConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if (etBankAccount!=null&&!etBankAccount.hasFocus()){
                        String account = etBankAccount.getText().toString().replace(" ","");
                        String accountConfirm = etBankAccountConfirm.getText().toString().replace(" ","");
                        if (!StringUtil.isEmpty(account) && !StringUtil.isEmpty(accountConfirm) &&
                                !account.equals(accountConfirm)){
                            showTips("两次输入的银行账号不匹配哦!");
                        }
                    }
                }
            }
        });
    }

    /**
     * Fourteen fixed names, in the order the picker indexes them.
     */
    private void initBankList() {
        bankList.add("工商银行");
        bankList.add("建设银行");
        bankList.add("农业银行");
        bankList.add("中国银行");
        bankList.add("招商银行");
        bankList.add("邮政储蓄");
        bankList.add("兴业银行");
        bankList.add("平安银行");
        bankList.add("中信银行");
        bankList.add("民生银行");
        bankList.add("交通银行");
        bankList.add("华夏银行");
        bankList.add("广发银行");
        bankList.add("光大银行");
    }


    /**
     * true shows the select area and hides the preview and delete icon; false does the reverse.
     * The two states are never visible together.
     */
    private void showSelectLayout(boolean flag){
        if (flag) {
            businessLicenceLayout.setVisibility(View.VISIBLE);
            imgBusinessLicence.setVisibility(View.GONE);
            imgDel.setVisibility(View.GONE);
        } else {
            businessLicenceLayout.setVisibility(View.GONE);
            imgBusinessLicence.setVisibility(View.VISIBLE);
            imgDel.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Asks the server whether a business licence exists for the stored user id.
     */
    private void checkBizlicense() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", SPUtils.getPrefString(mContext,SPConstanst.USER_ID, ""));
        checkBizLicenceCall = HttpUtil.executeBody(ApiUrl.checkBizLicence, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                Boolean flag = (Boolean) object.getData("exist");
                // Licence on file: the company name comes from "account" and is locked, and the
                // tips and licence area are hidden, so save skips the image check. Otherwise both
                // are shown and the tip names the store proposer.
                if (flag){
                    String permit = object.getData("account").toString();
                    tvTips.setVisibility(View.GONE);
                    licenseLayout.setVisibility(View.GONE);
                    tvRealName.setText(""+permit);
                    tvRealName.setEnabled(false);
                } else {
                    tvTips.setVisibility(View.VISIBLE);
                    licenseLayout.setVisibility(View.VISIBLE);
                    String realName = MyAPP.getInstance().getStore().getProposer();
                    tvTips.setText(StringUtil.sysColorHtmlStringCenter(tips1,realName,tips2));
                }
            }

            @Override
            public void onFailure(String message) {
                showTips(message);
            }
        });
    }

    /**
     * Fetches the store with the given id and ends the refresh state whether the request succeeds
     * or fails.
     */
    private void loadStoreDetail(String storeId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", storeId);
        storeDetailCall = HttpUtil.executeBody(ApiUrl.storeDetail, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                StoreDetail pageData = object.getData("store", StoreDetail.class);
                if (pageData.getType()==2){
                }
            }

            @Override
            public void onFailure(String message) {
                showTips(message);
                showRefreshLayout(false);
            }
        });
    }

}
