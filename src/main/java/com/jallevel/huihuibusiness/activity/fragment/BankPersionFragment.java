/*
 * Screen for adding a bank card. On start it builds a bank-name picker from a fixed list and loads
 * the store detail to fill the holder's name. It also formats the card number into groups of four,
 * looking up the card's bank after each formatted edit. The lookup sets the shown bank name plus
 * the cardType and icon that save later sends. save validates the form, posts it with the SMS code
 * requested through clickGetSmsCode, and closes with RESULT_OK on success. Each of the three
 * requests is held in a field so that onDestroyView can cancel it.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.helper.BankCardHelper;
import com.jallevel.huihuibusiness.helper.GetSmsCodeHelper;
import com.jallevel.huihuibusiness.model.BankType;
import com.jallevel.huihuibusiness.model.StoreDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class BankPersionFragment extends BaseNoPresenterFragment {


		@Bind(R.id.tvRealName)
		EditText tvRealName;
		@Bind(R.id.etBankAccount)
		EditText etBankAccount;
		@Bind(R.id.etVerifyCode)
		EditText etVerifyCode;
		@Bind(R.id.btnGetSmsCode)
		Button btnGetSmsCode;
		@Bind(R.id.tvBandName)
		TextView tvBandName;
		@Bind(R.id.etBankAccountConfirm)
		EditText etBankAccountConfirm;
		/**
		 * Picker over bankList; picking a row only sets tvBandName's text and leaves cardType and
		 * icon as they were.
		 */
		OptionsPickerView pvOptions;
		ArrayList<String> bankList = new ArrayList<>();

		private Call<?> findBankCarTypeCall;//获取银行卡类型
		private Call<?> storeDetailCall;//店铺详情
		private Call<?> addBankCardCall;//添加银行卡


		/**
		 * These stay empty until a card lookup succeeds, and save sends whatever they hold at that
		 * moment.
		 */
		private String cardType = "";//银行卡类型
		private String icon = "";//银行卡图标
		private String stoId = "";//店铺Id.

		@Override
		protected int getLayoutResId() {
				return R.layout.fragment_bank_persion;
		}

		@Override
		protected void initialize() {

				initBankList();
				pvOptions = new OptionsPickerView<>(mContext);
				pvOptions.setPicker(bankList);
				pvOptions.setCyclic(true);
				pvOptions.setSelectOptions(0, 1, 1);
				//设置选择的监听
				pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
						@Override
						public void onOptionsSelect(int options1, int option2, int options3) {
								// options1 is an index into bankList, the only list passed to
								// setPicker.
								tvBandName.setText(bankList.get(options1));
						}

				});

				// Regroups the number on each edit that changes the length and leaves more than
				// three characters. Typing 0 after "6222" gives "62220", which becomes "6222 0"
				// with the cursor moved one place right for the added space. Deleting that 0 from
				// "6222 0" leaves "6222 ", whose trailing space is dropped, and the cursor is
				// clamped to length 4.
				etBankAccount.addTextChangedListener(new TextWatcher() {

						int beforeTextLength = 0;//修改之前的文本长度
						int onTextLength = 0;//修改之后的文本长度
						boolean isChanged = false;//判断修改后的与修改前的字符串长度判定

						int location = 0;//记录光标的位置

						private char[] tempChar;
						private StringBuffer buffer = new StringBuffer();//缓存的文本缓存区
						int konggeNumberB = 0;//得到改变之前的文本中空格的个数

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
								// Spaces are counted before the edit so afterTextChanged can tell
								// how many the regrouping added and shift the cursor by that many.
								beforeTextLength = s.length();
								if (buffer.length() > 0) {
										buffer.delete(0, buffer.length());
								}
								konggeNumberB = 0;
								for (int i = 0; i < s.length(); i++) {
										if (s.charAt(i) == ' ') {
												konggeNumberB++;
										}
								}
						}//修改之前文本的方法

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
								onTextLength = s.length();
								// The buffer was emptied in beforeTextChanged, so it now holds
								// exactly the new text.
								buffer.append(s.toString());
								//格式化时的setText会再次触发，此时不再处理
								if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) isChanged = true;
								else isChanged = false;
						}//修改之后文本的方法

						@Override
						public void afterTextChanged(Editable s) {
								if (isChanged) {
										//记录光标位置
										location = etBankAccount.getSelectionEnd();
										// Strips every space so grouping restarts from bare
										// digits; index advances only when nothing was removed, so
										// consecutive spaces are all caught.
										int index = 0;
										while (index < buffer.length()) {
												if (buffer.charAt(index) == ' ') {
														buffer.deleteCharAt(index);
												} else {
														index++;
												}
										}

										index = 0;
										int konggeNumberC = 0;//得到改变之后的文本中空格的个数
										while (index < buffer.length()) {
												// Each index is where a space falls once the earlier
												// blocks of four and their spaces are in place.
												// Inserting at 4, 9, 14 and 19 yields four groups of
												// four, with every digit past the sixteenth kept in
												// one final group.
												if ((index == 4) || (index == 9) || (index == 14)||(index==19)) {
														buffer.insert(index, ' ');
														konggeNumberC++;
												}
												index++;
										}

										// The cursor only moves right here; when spaces were
										// removed it keeps its old offset and relies on the clamp
										// below.
										if (konggeNumberC > konggeNumberB) {
												location += (konggeNumberC - konggeNumberB);
										}

										tempChar = new char[buffer.length()];
										buffer.getChars(0, buffer.length(), tempChar, 0);
										String str = buffer.toString();
										if (location > str.length()) {
												location = str.length();
										} else if (location < 0) {
												location = 0;
										}

										// setText resets the selection, so the cursor is restored
										// from location right after.
										etBankAccount.setText(str);
										Editable etable = etBankAccount.getText();
										Selection.setSelection(etable, location);
										isChanged = false;

										// Every formatted edit of 3 or more characters sends a new
										// lookup with the spaces stripped. Each new lookup
										// cancels the previous one, and the latest is cancelled
										// in onDestroyView.
										if (etable.length() >= 3) {
												// Spaces are removed so the lookup receives only the
												// typed digits.
												String bankCardNum = etBankAccount.getText().toString().replace(" ", "");
												findBankCarType(bankCardNum);
										}

								}
						}

				});//文本输入框监听，实时识别卡号变化，如果是银行卡号则‘格式化’卡号后进行银行卡种类的识别工作

				BankCardHelper.bankCardNumAddSpace(etBankAccountConfirm);//确认卡号输入时加空格分隔

				// The number shows in plain text while focused and is masked when focus leaves. A
				// mismatch tip appears only if the confirm field is not focused and both fields,
				// with spaces removed, are non-empty.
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

												if (etBankAccountConfirm != null && !(etBankAccountConfirm.hasFocus())) {
														String firstBankAccount = etBankAccount.getText().toString().replace(" ", "");
														String BankAccountConfirm = etBankAccountConfirm.getText().toString().replace(" ", "");
														if (!StringUtil.isEmpty(firstBankAccount) && !StringUtil.isEmpty(BankAccountConfirm)) {
																if (!firstBankAccount.equals(BankAccountConfirm)) {
																		showTips("两次输入的银行账号不匹配哦!");
																}
														}
												}

										}
								}
						}
				});//主银行卡焦点改变监听

				// Mirrors the main field's listener with the roles swapped; the comparison is
				// skipped while the main field holds focus.
				etBankAccountConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View view, boolean b) {
								if (b) {
										if (etBankAccountConfirm != null) {
												etBankAccountConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
										}
								} else {
										if (etBankAccountConfirm != null) {
												etBankAccountConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());

												if (etBankAccount != null && !(etBankAccount.hasFocus())) {
														String firstBankAccount = etBankAccount.getText().toString().replace(" ", "");
														String BankAccountConfirm = etBankAccountConfirm.getText().toString().replace(" ", "");
														if (!StringUtil.isEmpty(firstBankAccount) && !StringUtil.isEmpty(BankAccountConfirm)) {
																if (!firstBankAccount.equals(BankAccountConfirm)) {
																		showTips("两次输入的银行账号不匹配哦!");
																}
														}
												}

										}
								}
						}
				});//确认银行卡焦点改变监听


				// Appending an empty string turns the store id into text for the request; the
				// detail it loads supplies the holder's name.
				stoId = MyAPP.getInstance().getStoId() + "";
				loadStoreDetail(stoId);
		}

		@OnClick(R.id.selectBankLayout)
		void clickSelectBank() {
				pvOptions.show();
				// Dismisses the soft keyboard so it does not stay open over the picker that was
				// just shown.
				if (getActivity() != null) {
						//隐藏输入键盘
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
				}


		}

		@OnClick(R.id.btnGetSmsCode)
		void clickGetSmsCode() {
				// Same source save uses for verifyMobile, so the code goes to the number it will
				// be checked against.
				String mobile = MyAPP.getInstance().getUser_2().getMobile();
				if (StringUtil.isEmpty(mobile)) {
						showTips("获取用户手机号码失败");
						return;
				}
				GetSmsCodeHelper.getInstance(btnGetSmsCode, mobile).start();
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
		 * 根据输入的银行账号获取该银行卡的类型等相关信息.
		 *
		 * @param bankCardNum {@link String} 银行卡卡号
		 */
		private void findBankCarType(String bankCardNum) {

				HashMap<String, Object> param = new HashMap<>();
				// With a null number the request is sent with no prefix at all.
				if (bankCardNum != null)
						param.put("prefix", bankCardNum);

				// Cancelling the earlier lookup keeps a late reply for an older prefix from
				// overwriting the bank found for the latest one.
				if (findBankCarTypeCall != null) findBankCarTypeCall.cancel();
				findBankCarTypeCall = HttpUtil.executeBody(ApiUrl.findBankCarType, param, new OnResultListener<Result>() {
						@Override
						public void onSuccess(final Result object) {

								dismissProgressDialog();
								List<BankType> bankCardList = object.getList("list", BankType.class);
								// Only the first match is used; a missing or empty list leaves the
								// previous bank name, cardType and icon in place.
								if (bankCardList != null && bankCardList.size() > 0) {

										BankType bankCard = bankCardList.get(0);

										tvBandName.setText(bankCard.getName());
										cardType = bankCard.getType();
										icon = bankCard.getIcon();
								}
						}

						@Override
						public void onFailure(final String message) {
								showTips(message);
								dismissProgressDialog();

						}
				});
		}

		public void save() {
				// The name comes from the store detail, not user typing, which is why the first
				// tip points to the store's certification data.
				String realName = tvRealName.getText().toString();
				String bankAccount = etBankAccount.getText().toString().replace(" ", "");
				String bankAccountConfirm = etBankAccountConfirm.getText().toString().replace(" ", "");
				String bankName = tvBandName.getText().toString();
				String code = etVerifyCode.getText().toString();
				// Checks run in order, and the first failure shows its tip and returns. Both
				// numbers are compared with spaces removed, so different grouping never counts as
				// a mismatch.
				if (StringUtil.isEmpty(realName)) {
						showTips("真实姓名不能为空,请检测资质认证是否完善.");
						return;
				}
				if (StringUtil.isEmpty(bankAccount)) {
						showTips("请输入银行卡账号");
						return;
				}
				if (StringUtil.isEmpty(bankAccountConfirm)) {
						showTips("请再次输入银行卡账号");
						return;
				}
				if (!bankAccount.equals(bankAccountConfirm)) {
						showTips("两次输入的银行账号不匹配,请检查");
						return;
				}
				if (StringUtil.isEmpty(bankName)) {
						showTips("开户银行不能为空");
						return;
				}
				if (StringUtil.isEmpty(code)) {
						showTips("请输入4位验证码");
						return;
				}
				String mobile = MyAPP.getInstance().getUser_2().getMobile();
				if (StringUtil.isEmpty(mobile)) {
						showTips("获取用户手机号码出错");
						return;
				}

				// verifyMobile and verifyCode sit at the top level beside the card record in vo,
				// whose num is the space-free number and account is the holder's name.
				HashMap<String, Object> param = new HashMap<>();
				HashMap<String, Object> vo = new HashMap<>();

				param.put("verifyMobile", mobile);
				param.put("verifyCode", code);
				vo.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, ""));
				vo.put("bankName", bankName);
				vo.put("cardType", cardType);
				vo.put("account", realName);
				vo.put("num", bankAccount);
				vo.put("icon", icon);
				vo.put("mobile", mobile);
				vo.put("prior", 1);
				vo.put("type", 2);
				vo.put("status", 0);
				param.put("vo", vo);

				showRefreshLayout(true);
				addBankCardCall = HttpUtil.executeBody(ApiUrl.addBankCard, param, new OnResultListener<Result>() {
						@Override
						public void onSuccess(final Result object) {

								showRefreshLayout(false);

								((Activity) mContext).setResult(Activity.RESULT_OK);
								finish();


						}

						@Override
						public void onFailure(final String message) {
								showRefreshLayout(false);
								showTips(message);

						}
				});


		}

		private void loadStoreDetail(String storeId) {

				HashMap<String, Object> param = new HashMap<>();
				param.put("stoId", storeId);
				storeDetailCall = HttpUtil.executeBody(ApiUrl.storeDetail, param, new OnResultListener<Result>() {
						@Override
						public void onSuccess(final Result object) {
								showRefreshLayout(false);
								StoreDetail storeDetail = object.getData("store", StoreDetail.class);
								// Fills the holder's name from the store's proposer; save will not
								// proceed while this stays empty.
								tvRealName.setText(storeDetail.getProposer());
						}

						@Override
						public void onFailure(final String message) {
								showTips(message);
								showRefreshLayout(false);
						}
				});
		}

		@Override
		public void onDestroyView() {
				super.onDestroyView();
				// Cancels each request still held so none keeps running for this fragment after
				// its view is gone.
				if (findBankCarTypeCall != null) findBankCarTypeCall.cancel();
				if (storeDetailCall != null) storeDetailCall.cancel();
				if (addBankCardCall != null) addBankCardCall.cancel();
		}


}
