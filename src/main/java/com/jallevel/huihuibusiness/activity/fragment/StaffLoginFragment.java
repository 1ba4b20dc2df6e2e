/*
 * Runs the staff phone-and-password login. Typing a legal 11-digit phone asks the server whether
 * the account has a password, and passwordStatus then switches the screen between login mode and
 * set-password mode. Focusing the password field runs bizEmpLoginCheck, which enables or disables
 * the login button. A login sends the encrypted password, and loadStoreData then asks for one
 * store: with a store the user is saved and ChangeStoreActivity opens, otherwise getPU refreshes
 * the stored credentials. hasPassword decides what clickLogin does, and flag lets onResume
 * suppress one check.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.baselib.config.Constanst;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.dialog.TipsDialog;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.AES128Utils;
import com.jallevel.baselib.utils.AppUtil;
import com.jallevel.baselib.utils.FastJsonUtils;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.baselib.utils.PhoneFormatCheckUtils;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.ChangeStoreActivity;
import com.jallevel.huihuibusiness.activity.ResetPwdActivity;
import com.jallevel.huihuibusiness.model.Store;
import com.jallevel.huihuibusiness.model.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaffLoginFragment extends BaseNoPresenterFragment {

  @Bind(R.id.tvResetPwd) TextView tvResetPwd;// 重置密码
  @Bind(R.id.etName) EditText etName;
  @Bind(R.id.etPwd) EditText etPwd;
  @Bind(R.id.buttonLogin) Button button;
  @Bind(R.id.pwdLayout) RelativeLayout pwdLayout;// 密码栏
  @Bind(R.id.tvTips) TextView tvTips;// 提示栏

  /**
   * Set by passwordStatus from the server's answer; it stays true until then, so clickLogin runs
   * login before any check has returned.
   */
  private boolean hasPassword = true;// 是否有密码（false说明无密码要设置密码登录）--默认有密码
  /**
   * onResume clears it just before filling the field so the watcher skips that one check. The
   * watcher sets it back to true on every legal 11-digit text.
   */
  private boolean flag = true;// 输入满11位手机号时是否要检查该账号有无密码

  @Override protected int getLayoutResId() {
    return R.layout.fragment_staff_login;
  }

  @Override protected void initialize() {
    etName.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // Only the exact length 11 triggers work: the 11th digit of a legal number runs the check,
        // shorter text is ignored, and an illegal 11-digit number only shows a tip.
        if (s.length() == 11) {
          String phone = etName.getText().toString();
          if (PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            if (flag) {
              checkHasPassword(phone);
            }
            flag = true;
          } else {
            showTips("您输入的手机号码格式不正确.");
          }
        }
      }
    });
    etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View view, boolean hasFocus) {
        // Acts only on gaining focus; with a short or illegal phone it shows a tip and leaves the
        // button state as it was.
        if (hasFocus) {
          String phone = etName.getText().toString();
          if (phone.length() < 11) {
            showTips("请输入11位手机号码");
          } else if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            showTips("手机号码格式不正确");
          } else {
            bizEmpLoginCheck(phone);
          }
        }
      }
    });
  }

  @Override public void onResume() {
    super.onResume();
    // Restores a phone saved by an earlier login or set-password step. setText fires the watcher
    // at once, which is why flag is cleared first.
    String phone = SPUtils.getPrefString(mContext, "567DLFJKODFJ", "");
    if (!StringUtil.isEmpty(phone) && phone.length() == 11) {
      flag = false;
      etName.setText(phone);
      etName.setSelection(phone.length());
    }

    // Checks the field as it now stands, so a restored phone, or one typed before the fragment
    // paused, gets its password check here.
    String inputPhone = etName.getText().toString();
    if (PhoneFormatCheckUtils.isPhoneLegal(inputPhone)) {
      checkHasPassword(inputPhone);
    }
  }

  @OnClick(R.id.imgDel) void clear() {
    etName.setText("");
  }

  @OnCheckedChanged(R.id.pwdSwitchButton) void onSubscrite(CompoundButton button) {
    if (button.isChecked()) {// 显示密码
      etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    } else {// 隐藏密码
      etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    // Puts the cursor back at the end of the text after the display mode changes.
    etPwd.setSelection(etPwd.getText().length());
  }

  /**
   * 登录
   */
  @OnClick(R.id.buttonLogin) void clickLogin() {
    // When the account has no password, the button opens ResetPwdActivity with type 8 and the
    // phone instead of logging in. The phone is saved first so onResume can restore it on return.
    if (hasPassword) {
      login();
    } else {
      String name = etName.getText().toString();
      if (StringUtil.isEmpty(name)) {
        showTips("手机号码不能为空");
      } else if (!PhoneFormatCheckUtils.isPhoneLegal(name)) {
        showTips("手机号码格式不正确");
      } else {
        SPUtils.setPrefString(mContext, "567DLFJKODFJ", name);
        Intent intent = new Intent(mContext, ResetPwdActivity.class);
        intent.putExtra("type", 8);
        intent.putExtra("phone", name);
        startActivity(intent);
      }
    }
  }

  @OnClick(R.id.tvResetPwd) void clickResetPwd() {
    Intent intent = new Intent(mContext, ResetPwdActivity.class);
    intent.putExtra("type", 4);
    startActivity(intent);
  }

  private void login() {
    try {
      final String name = etName.getText().toString();
      String pwd = etPwd.getText().toString();
      // Checks run in order and stop at the first failure: empty phone, illegal phone, empty
      // password, then length. For example, a legal phone with password 12345 gets the too-short
      // tip and no request.
      if (StringUtil.isEmpty(name)) {
        showTips("手机号码不能为空");
      } else if (!PhoneFormatCheckUtils.isPhoneLegal(name)) {
        showTips("手机号码格式不正确");
      } else if (StringUtil.isEmpty(pwd)) {
        showTips("密码不能为空");
      } else if (pwd.length() < 6) {
        showTips("密码不足6位");
      } else {
        Map<String, Object> param = new HashMap<>();
        param.put("login", name);
        // The password is sent only as AES128Utils output keyed by Constanst.LOGIN_PASSWORD_SORT;
        // the user id falls back to "0" when none is stored.
        param.put("password", AES128Utils.encrypt(pwd, Constanst.LOGIN_PASSWORD_SORT));
        param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, "0"));
        String imei = AppUtil.getIMEI(mContext);
        if (StringUtil.isEmpty(imei)) {
          imei = "123456789M";
        }
        param.put("deviceId", imei);
        // The progress dialog stays up through loadStoreData, which dismisses it; here only a
        // failure dismisses it.
        showProgressDialog();
        HttpUtil.executeBody(ApiUrl.bizEmpLoginByDevicePassword, param,
            new OnResultListener<Result>() {
              @Override public void onSuccess(final Result result) {
                User user = result.getData("userMap", User.class);
                // The returned password is stored before the store lookup, and getPU overwrites
                // the same key if no store is found.
                SPUtils.setPrefString(mContext, SPConstanst.PASSWORD_KEY, user.getPassword());
                loadStoreData(user, name);
              }

              @Override public void onFailure(String message) {
                showTips(message);
                LogUtil.e("登录失败---" + message);
                dismissProgressDialog();
              }
            });
      }
    } catch (Exception e) {
      // Reached when building or sending the request throws, for example during encryption; the
      // dialog is dismissed so the screen is not left blocked.
      LogUtil.e("登录失败---" + e.getMessage());
      dismissProgressDialog();
      showTips("登录失败");
    }
  }

  /**
   * 获取pu
   */
  private void getPU() {
    // Sends no parameters and stores the returned p and u as the password key and user id, so the
    // next checkHasPassword and bizEmpLoginCheck calls send u as userId.
    HttpUtil.executeBody(ApiUrl.ANONYMOUS, null, new OnResultListener<Result>() {
      @Override public void onSuccess(Result result) {
        LogUtil.e("获取授权成功");
        String p = result.getData("p").toString();
        String u = result.getData("u").toString();
        SPUtils.setPrefString(mContext, SPConstanst.PASSWORD_KEY, p);
        SPUtils.setPrefString(mContext, SPConstanst.USER_ID, u);
      }

      @Override public void onFailure(String message) {
        LogUtil.e("获取pu失败---" + message);
      }
    });
  }

  /**
   * 获取用户的门店信息
   */
  private void loadStoreData(final User user, final String name) {
    HashMap<String, Object> param = new HashMap<>();
    // A page of size 1 is enough, because only whether the user has at least one store matters.
    param.put("pageNo", 1);
    param.put("pageSize", 1);
    param.put("token", user.getToken());
    param.put("userId", user.getId());
    HttpUtil.executeBody(ApiUrl.storeList, param, new OnResultListener<Result>() {
      @Override public void onSuccess(final Result result) {
        showRefreshLayout(false);
        dismissProgressDialog();
        List<Store> storeList = result.getList("list", Store.class);
        // Only with a store is the login kept. The user goes to MyAPP, and the id, password,
        // account type 1 and phone go to preferences. ChangeStoreActivity then opens with the
        // token, and this screen's activity finishes.
        if (storeList != null && storeList.size() > 0) {
          MyAPP.getInstance().setUser(user);
          LogUtil.e("登录成功---" + user.getId());
          SPUtils.setPrefString(mContext, SPConstanst.USER_ID, user.getId() + "");
          SPUtils.setPrefString(mContext, SPConstanst.PASSWORD_KEY, user.getPassword());
          SPUtils.setPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 1);
          SPUtils.setPrefString(mContext, "567DLFJKODFJ", name);
          Intent intent = new Intent(mContext, ChangeStoreActivity.class);
          intent.putExtra("token", user.getToken());
          startActivity(intent);
          finish();
        } else {
          // With no store the login is not kept: getPU resets the stored credentials, and a dialog
          // with the no-store message gets an OK listener that dismisses it.
          getPU();
          final TipsDialog tipsDialog = new TipsDialog(mContext);
          tipsDialog.setMessage("该员工暂无店铺");
          tipsDialog.setOkListener("", new View.OnClickListener() {
            @Override public void onClick(View v) {
              tipsDialog.dismiss();
            }
          });
        }
      }

      @Override public void onFailure(String message) {
        showRefreshLayout(false);
        dismissProgressDialog();
        showTips(message);
      }
    });
  }

  /**
   * 根据手机号判断该账号是否有密码
   */
  private void checkHasPassword(String phone) {
    try {
      if (!SPUtils.getPrefString(mContext, SPConstanst.USER_ID, "0").equals("")) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("mobile", phone);
        param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, "0"));
        HttpUtil.executeBody(ApiUrl.hasPassword, param, new OnResultListener<Result>() {
          @Override public void onSuccess(Result result) {
            // This local flag is the server's answer, not the field of the same name. A null
            // button means the views were unbound, so a late reply is dropped.
            Boolean flag = (Boolean) result.getData("flag");
            if (button == null) {
              return;
            }
            passwordStatus(flag);
          }

          @Override public void onFailure(String message) {
            showTips(message);
          }
        });
      }
    } catch (Exception e) {
    }
  }

  // 设置状态
  private void passwordStatus(boolean flag) {
    // Example: true shows the password row and reset link, with button text 登录. False hides both,
    // shows the tips row and relabels the button 立即设置, so clickLogin takes the set-password path.
    hasPassword = flag;
    if (flag) {// 有
      pwdLayout.setVisibility(View.VISIBLE);// 密码栏
      tvTips.setVisibility(View.GONE);// 提示栏隐藏不显示
      tvResetPwd.setVisibility(View.VISIBLE);// 设置登录按钮旁边的重置密码
      button.setText("登录");// 设置登录按钮文字
    } else {// 没有
      pwdLayout.setVisibility(View.GONE);// 设置密码栏隐藏
      tvTips.setVisibility(View.VISIBLE);// 提示栏显示
      tvResetPwd.setVisibility(View.GONE);// 隐藏立即设置密码拦旁边的重置密码
      button.setText("立即设置");// 设置登录按钮文字
    }
  }

  /**
   * 员工登录验证
   */
  private void bizEmpLoginCheck(String phone) {
    HashMap<String, Object> param = new HashMap<>();
    param.put("login", phone);
    param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, "0"));
    HttpUtil.executeBody(ApiUrl.bizEmpLoginCheck, param, new OnResultListener<Result>() {
      @Override public void onSuccess(Result result) {
        // Success re-enables the button at full opacity; nothing else in this class undoes the
        // disabling done on failure.
        if (button != null) {
          button.setEnabled(true);
          button.setAlpha(1F);
        }
      }

      @Override public void onFailure(String message) {
        // Runs only while the fragment is attached. The keyboard is hidden, a one-button dialog
        // carries the server message, and the button is disabled at half opacity so login stays
        // blocked until a later check succeeds.
        if (getActivity() != null && mContext != null) {
          AppUtil.hideSoftInput(getActivity());
          final TipsDialog dialog = new TipsDialog(mContext);
          dialog.setMessage(message);
          dialog.hideCancelButton();
          dialog.setOkListener("确定", new View.OnClickListener() {
            @Override public void onClick(View v) {
              dialog.dismiss();
            }
          });
          if (button != null) {
            button.setEnabled(false);
            button.setAlpha(0.5F);
          }
        }
      }
    });
  }
}
