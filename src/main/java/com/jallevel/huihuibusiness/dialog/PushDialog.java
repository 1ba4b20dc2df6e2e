/*
 * Push-message dialog shown as soon as it is constructed, built by replacing the content of a
 * shown AlertDialog with a custom layout. Both buttons dismiss by default. setOkListener can give
 * the confirm button another action, and isShow lets callers check whether the dialog is still
 * open.
 */
package com.jallevel.huihuibusiness.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.jallevel.huihuibusiness.R;

/**
 * 推送消息弹窗：标题、内容和一个查看按钮，关闭按钮直接关闭
 */
public class PushDialog {
    AlertDialog ad;
    TextView tvTitle;
    TextView tvMessage;
    TextView closeButton;
    TextView okButton;

    public PushDialog(Context context) {
        ad = new AlertDialog.Builder(context, R.style.alert_dialog).create();
        // show() comes before setContentView so the custom layout replaces the dialog's own
        // content; the view lookups below depend on it.
        ad.show();

        Window window = ad.getWindow();
        window.setContentView(R.layout.dialog_push_msg);

        tvTitle = (TextView) window.findViewById(R.id.tvPushTitle);
        tvMessage = (TextView) window.findViewById(R.id.tvPushMessage);
        closeButton = (TextView) window.findViewById(R.id.btnPushClose);
        okButton = (TextView) window.findViewById(R.id.btnPushOK);

        // The close button keeps this listener; only the confirm button can be changed later.
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 未设置监听时，确定按钮也只是关闭
        okButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitle(String title) {
        // A null title keeps the layout's text, while setMessage has no such check.
        if (title != null) {
            tvTitle.setText(title);
        }
    }

    public void setMessage(String msg) {
        tvMessage.setText(msg);
    }

    /**
     * 空文字保留原按钮文字。监听器需自行 dismiss()
     */
    public void setOkListener(String msg, OnClickListener listener) {
        // A null text also keeps the layout's button text.
        if (msg != null && !msg.equals("")) {
            okButton.setText(msg);
        }
        // Replaces the default dismiss listener set in the constructor.
        okButton.setOnClickListener(listener);
    }

    public boolean isShow() {
        // True from construction until the dialog is dismissed.
        return ad.isShowing();
    }

    public void dismiss() {
        ad.dismiss();
    }
}
