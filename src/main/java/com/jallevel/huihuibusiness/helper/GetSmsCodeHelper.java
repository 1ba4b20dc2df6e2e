/*
 * Requests an SMS verification code for a mobile number. On success it disables the given button
 * and counts down on it. A background thread posts the remaining seconds each second to a Handler,
 * which updates the button and re-enables it at zero. Detaching the button stops the thread and
 * drops queued messages.
 */
package com.jallevel.huihuibusiness.helper;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;

import java.util.HashMap;

/**
 * 获取短信验证码
 */
public class GetSmsCodeHelper {

    private GetSmsCodeHelper instance;
    /**
     * Sent as "1" or "0" in the check parameter; false unless passed in.
     */
    boolean check = false;

    public GetSmsCodeHelper(Button button, String mobile,boolean check) {
        this.button = button;
        this.mobile = mobile;
        this.check = check;
    }

    /**
     * Builds a new helper on every call; nothing is cached.
     */
    public static GetSmsCodeHelper getInstance(Button button, String mobile){
        return new GetSmsCodeHelper(button,mobile,false);
    }
    public static GetSmsCodeHelper getInstance(Button button, String mobile,boolean check){
        return new GetSmsCodeHelper(button,mobile,check);
    }

    private Button button;
    private String mobile;
    /**
     * The no-argument Handler binds to the creating thread's looper, so the helper must be built
     * on the UI thread for these button updates.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message text is the remaining seconds; "0" restores the button, and any other
            // value is shown as its label.
            String str = msg.obj.toString();
            if(str.equals("0")){
                button.setText("重新获取");
                button.setEnabled(true);

                //获取验证码按钮点亮
                button.setBackgroundDrawable(button.getContext().getResources().getDrawable(R.drawable.base_btn_selector));
            }else {
                button.setText(str);
            }
        }
    };

    public void start(){
        getCode();
    }

    private void getCode() {
        HashMap<String,Object> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("check",check?"1":"0");
        param.put("userId", SPUtils.getPrefString(MyAPP.getContext(), SPConstanst.USER_ID, ""));
        HttpUtil.executeBody(ApiUrl.sendVerify, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                LogUtil.e("发送验证码成功");
                // The button is disabled and greyed only after a successful send, so a failed
                // request leaves it usable.
                button.setEnabled(false);

                //获取验证码按钮变灰
                button.setBackgroundDrawable(button.getContext().getResources().getDrawable(R.drawable.base_btn_grey_selector));

                //发送验证码成功，开始倒计时
                final Thread countdown = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Sleeps before each post, so 60 appears after one second and 0 after
                        // about 61 seconds.
                        for (int i=60;i>=0;i--){
                            try {
                                Thread.sleep(1000);
                                Message message = Message.obtain();
                                message.obj = ""+i;
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                // interrupt() from the detach listener makes sleep throw, which
                                // ends the countdown here.
                                return;
                            }
                        }

                    }
                });
                // Registered before the thread starts. On detach it stops the thread and clears
                // messages that would still touch the button, then removes itself.
                button.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        countdown.interrupt();
                        handler.removeCallbacksAndMessages(null);
                        v.removeOnAttachStateChangeListener(this);
                    }
                });
                countdown.start();
            }

            @Override
            public void onFailure(String message) {
                LogUtil.e("发送验证码失败:"+message);

                Toast.makeText(MyAPP.getContext(),message,Toast.LENGTH_SHORT).show();
            }
        });
    }

}
