/*
 * Collects a payee's name, bank card number, bank, SMS code and an authorization image, then
 * registers the card with the server. Picking an image shows a preview and base64-encodes the
 * image on a worker thread. Typing a card number regroups its digits in fours and looks up the
 * bank and card type by prefix, which fills the bank name, cardType and icon. save validates the
 * inputs and uploads the encoded image; only after the upload returns a URL and key does it send
 * the add-card request, and it closes the screen on success.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.jallevel.huihuibusiness.helper.ConfigHelper;
import com.jallevel.huihuibusiness.helper.GetSmsCodeHelper;
import com.jallevel.huihuibusiness.model.BankType;
import com.jallevel.huihuibusiness.model.ImageItem;
import com.jallevel.huihuibusiness.model.param.ImageItemParam;
import com.yuyh.library.imgsel.ImgSelActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 其他银行
 */
public class BankOtherFragment extends BaseNoPresenterFragment {

    /**
     * These fields are filled by the view binder; they are null before binding and after unbind.
     */
    @Bind(R.id.tvRealName)
    EditText tvRealName;
    @Bind(R.id.etBankAccount)
    EditText etBankAccount;
    @Bind(R.id.tvBandName)
    TextView tvBandName;
    @Bind(R.id.etVerifyCode)
    EditText etVerifyCode;
    @Bind(R.id.btnGetSmsCode)
    Button btnGetSmsCode;
    @Bind(R.id.businessLicenceLayout)
    LinearLayout businessLicenceLayout;
    @Bind(R.id.imgBusinessLicence)
    ImageView imgBusinessLicence;
    @Bind(R.id.imgDel)
    ImageView imgDel;

    /**
     * Built in initialize, so clickSelectBank relies on initialize having run first.
     */
    OptionsPickerView pvOptions;

    /**
     * Filled once by initBankList; the first index passed to onOptionsSelect is an index into this
     * list.
     */
    ArrayList<String> bankList = new ArrayList<>();


    @OnClick(R.id.selectBankLayout)
    void clickSelectBank() {
        // Shows the picker, then hides the soft keyboard through the decor view's window token so
        // the keyboard does not cover the picker.
        pvOptions.show();
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }

    }

    @OnClick(R.id.btnGetSmsCode)
    void clickGetSmsCode() {
        // The number comes from the logged-in user held by the application, not from any field on
        // this screen; an empty number stops here with a tip.
        String mobile = MyAPP.getInstance().getUser_2().getMobile();
        if (StringUtil.isEmpty(mobile)) {
            showTips("获取用户手机号码失败");
        } else {
            GetSmsCodeHelper.getInstance(btnGetSmsCode, mobile).start();
        }
    }

    @OnClick(R.id.businessLicenceLayout)
    void clickSelect() {
        // Cropping is turned off; the selector answers through onActivityResult with REQUEST_CODE.
        ImgSelActivity.startActivity(this, ConfigHelper.imgSelBuilder
                .needCrop(false)
                .build(), REQUEST_CODE);
    }

    @OnClick(R.id.imgDel)
    void clickImgDel() {
        // Clearing all four image fields makes save reject until a new image is chosen and
        // encoded.
        showSelectLayout(true);
        imgName = "";
        imgPath = "";
        encodeImg = "";
        pickedImg = "";
    }

    public void save() {
        String realName = tvRealName.getText().toString();
        // Spaces added by the account watcher are stripped so only digits are sent, e.g. "1234
        // 5678" becomes "12345678".
        String bankAccount = etBankAccount.getText().toString().replace(" ", "");
        String bankName = tvBandName.getText().toString();
        String code = etVerifyCode.getText().toString();
        // The checks run in this order and only the first failure is reported; the image comes
        // first because encodeImg stays empty until the worker thread finishes encoding.
        if (StringUtil.isEmpty(encodeImg)) {
            showTips("请上传授权书");
        } else if (StringUtil.isEmpty(realName)) {
            showTips("请输入代收人姓名");
        } else if (StringUtil.isEmpty(bankAccount)) {
            showTips("请输入银行卡账号");
        } else if (StringUtil.isEmpty(bankName)) {
            showTips("开户银行不能为空");
        } else if (StringUtil.isEmpty(code)) {
            showTips("请输入4位验证码");
        } else {
            String mobile = MyAPP.getInstance().getUser_2().getMobile();
            if (StringUtil.isEmpty(mobile)) {
                showTips("获取用户手机号码出错");
            } else {
                // From here the progress dialog stays up through the upload and the add-card
                // request, and it is dismissed by whichever callback ends the chain.
                showProgressDialog();
                uploadImg(encodeImg, bankName, realName, bankAccount, mobile, code);
            }
        }
    }

    private void uploadImg(String base64String, final String bankname, final String realname, final String bankAccount, final String mobile, final String code) {
        // The image goes up as a one-element list under "list" with an empty key, and the reply is
        // read back under the same key.
        HashMap<String, Object> param = new HashMap<>();
        List<ImageItemParam> imageItemParamList = new ArrayList<>();
        ImageItemParam imageItemParam = new ImageItemParam();
        imageItemParam.setContent(base64String);
        imageItemParam.setKey("");
        imageItemParamList.add(imageItemParam);
        param.put("list", imageItemParamList);
        showProgressDialog();
        uploadImageCall = HttpUtil.executeBody(ApiUrl.uploadImage, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                // Only the first returned item is used; its URL and key are stored and passed
                // straight to addBankCard, so the card is never added without an uploaded image.
                List<ImageItem> imageItemList = object.getList("list", ImageItem.class);
                if (imageItemList != null && imageItemList.size() > 0) {
                    ImageItem imageItem = imageItemList.get(0);
                    imgPath = imageItem.getUrl();
                    imgName = imageItem.getKey();
                    addBankCard(bankname, realname, bankAccount, mobile, code, imgName, imgPath);
                } else {
                    dismissProgressDialog();
                    showTips("上传授权书失败");
                }
            }

            @Override
            public void onFailure(String message) {
                // A failed upload closes the dialog without a tip and leaves the form as it was,
                // so save can be tried again.
                dismissProgressDialog();
            }
        });
    }

    private void addBankCard(String bankname, String realname, String bankAccount, String mobile, String code, String imgName, String imgPath) {
        HashMap<String, Object> param = new HashMap<>();
        // The request has three parts: the top-level SMS verification pair, vo with the card
        // itself, and userCardImageVO with the uploaded image.
        HashMap<String, Object> vo = new HashMap<>();
        HashMap<String, Object> userCardImageVO = new HashMap<>();
        param.put("verifyMobile", mobile);
        param.put("verifyCode", code);

        // An absent stored user ID is sent as an empty string rather than left out.
        vo.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, ""));
        vo.put("bankName", bankname);
        // cardType and icon hold whatever the last successful prefix lookup set; they stay empty
        // strings if no lookup has answered.
        vo.put("cardType", cardType);
        vo.put("account", realname);
        vo.put("num", bankAccount);
        vo.put("icon", icon);
        vo.put("mobile", mobile);
        vo.put("prior", 1);
        vo.put("type", 3);  //添加银行卡类型为其他银行
        vo.put("status", 0);
        param.put("vo", vo);

        userCardImageVO.put("imgName", imgName);
        userCardImageVO.put("imgPath", imgPath);
        param.put("userCardImageVO", userCardImageVO);
        showRefreshLayout(true);
        addBankCardCall = HttpUtil.executeBody(ApiUrl.addBankCard, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                // The host must be an Activity, since mContext is cast to one; RESULT_OK tells the
                // caller that a card was added before the screen finishes.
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

    /**
     * The same code is passed to the selector in clickSelect and checked in onActivityResult;
     * other results only reach super.
     */
    private static int REQUEST_CODE = 12;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The selector returns its paths under "result", and only the first one is used.
                List<String> pathList = data.getStringArrayListExtra("result");
                if (pathList != null && pathList.size() > 0) {
                    final String u = pathList.get(0);
                    // The preview appears before encoding finishes, so for a short time the image
                    // is visible while save still rejects it as missing.
                    showSelectLayout(false);
                    pickedImg = u;
                    Glide.with(mContext).load(u).
                            bitmapTransform(new CornersTransform(mContext)).
                            placeholder(R.mipmap.kong).
                            into(imgBusinessLicence);
                    LogUtil.e("选择图片返回的url地址:-" + u + "\n");
                    // Decoding and base64 encoding run off the main thread; the result comes back
                    // through handler, so encodeImg is written only on the main thread.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                Bitmap bitmap = BitMapUtil.getimage(u);
                                final String s = BitMapUtil.bitmap2Base64(bitmap);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the user picked another image or deleted this one in
                                        // the meantime, pickedImg no longer equals u and the late
                                        // encoding is dropped: pick A, then B, and A's result is
                                        // ignored.
                                        if (u.equals(pickedImg)) {
                                            encodeImg = s;
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // An encoding failure is sent as what = 1, which makes the handler
                                // bring back the select layout.
                                Message message = Message.obtain();
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        }
                    }).start();
                } else {
                    showTips("获取图片出错!");
                }
            }
        }
    }

    /**
     * The no-argument constructor ties this Handler to the thread that creates the fragment, and
     * the posted runnables and messages run there. Every message shows the error tip, but only
     * what == 1 also restores the select layout.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showTips("选择图片出现错误,请重新选择图片");
            if (msg.what == 1) {
                showSelectLayout(true);
            }
        }
    };


    /**
     * Each field keeps only the most recently started request of its kind, since every start
     * overwrites it, so only that request is cancelled in onDestroyView.
     */
    private Call<?> addBankCardCall;
    private Call<?> findBankCarTypeCall;
    private Call<?> uploadImageCall;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (addBankCardCall != null) {
            addBankCardCall.cancel();
        }
        if (findBankCarTypeCall != null) {
            findBankCarTypeCall.cancel();
        }
        if (uploadImageCall != null) {
            uploadImageCall.cancel();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bank_other;
    }

    @Override
    protected void initialize() {
        initBankList();

        pvOptions = new OptionsPickerView(mContext);
        pvOptions.setPicker(bankList);
        pvOptions.setCyclic(true);
        // The picker starts on the first bank; a chosen entry is written into tvBandName, where a
        // later prefix lookup may overwrite it.
        pvOptions.setSelectOptions(0, 1, 1);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tvBandName.setText(bankList.get(options1));
            }
        });


        // The screen starts with the image selector area visible and no preview.
        showSelectLayout(true);

        // 银行卡号每4位插入一个空格
        etBankAccount.addTextChangedListener(new TextWatcher() {

            // beforeTextChanged records the old length and space count, onTextChanged copies the
            // new text into buffer, and afterTextChanged regroups that text when isChanged is set.
            private char[] tempChar;
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;
            int location = 0;
            int konggeNumberB = 0;
            private StringBuffer buffer = new StringBuffer();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') konggeNumberB++;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // isChanged turns on only when the length changed, is above 3, and the flag was
                // off. The setText in afterTextChanged re-enters this watcher while isChanged is
                // still true, so the nested call turns it off and skips regrouping, which stops
                // endless recursion.
                if (onTextLength != beforeTextLength && (onTextLength > 3) && !isChanged) {
                    isChanged = true;
                } else {
                    isChanged = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = etBankAccount.getSelectionEnd();
                    int index = 0;
                    // Removes every space first, so regrouping always starts from bare digits.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // Each insert shifts later characters, so the gaps land at 4, 9, 14 and
                        // 19: "12345678" becomes "1234 5678", a 16-digit number gets three spaces,
                        // and 17 to 20 digits get a fourth.
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // The cursor moves right by the number of spaces added. For example, typing a
                    // fifth digit after "1234" leaves the cursor at 5, and the new space moves it
                    // to 6, after "1234 5".
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Clamps the cursor to the new text, which can be shorter than before once
                    // spaces are removed.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    etBankAccount.setText(str);
                    Editable etable = etBankAccount.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                    if (etable.length() >= 3) {
                        String account = etBankAccount.getText().toString().replace(" ", "");
                        // Each regroup starts a prefix lookup with the spaces removed; its answer
                        // fills the bank name, cardType and icon.
                        findBankCarType(account);
                    }
                }
            }
        });
        // The number is shown plainly while the field has focus and masked once focus leaves it.
        etBankAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (etBankAccount != null) {
                        etBankAccount.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                } else {
                    if (etBankAccount != null) {
                        etBankAccount.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
            }
        });
    }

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
     * true shows the area that opens the image selector; false shows the preview and its delete
     * button instead, so exactly one of the two is visible.
     */
    private void showSelectLayout(boolean flag) {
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



    private String cardType = "";
    private String icon = "";
    private void findBankCarType(String prefix) {
        HashMap<String, Object> param = new HashMap<>();
        // A null prefix sends an empty parameter map.
        if (prefix != null) {
            param.put("prefix", prefix);
        }
        findBankCarTypeCall = HttpUtil.executeBody(ApiUrl.findBankCarType, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                List<BankType> bankCardList = object.getList("list", BankType.class);
                // Only the first match is used; with no match, the bank name, cardType and icon
                // keep their previous values.
                if (bankCardList != null && bankCardList.size() > 0) {
                    BankType bankCard = bankCardList.get(0);
                    tvBandName.setText(bankCard.getName());
                    cardType = bankCard.getType();
                    icon = bankCard.getIcon();
                }
            }

            @Override
            public void onFailure(String message) {
                showTips(message);
                dismissProgressDialog();
            }
        });
    }

    /**
     * imgName and imgPath hold the server key and URL from the last upload, and encodeImg holds
     * the base64 of the picked image, which is what save checks.
     */
    private String imgName = "";
    private String imgPath = "";
    private String encodeImg = "";
    // Path of the image currently picked, read and written only on the main thread.
    private String pickedImg = "";
}
