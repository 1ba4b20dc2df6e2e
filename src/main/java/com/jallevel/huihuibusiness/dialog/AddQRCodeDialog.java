/*
 * Dialog with a code input, a cancel button and a confirm button, shown as soon as it is
 * constructed. The constructor shows the AlertDialog, then replaces its window content with a
 * custom layout and asks for the soft keyboard. Callers attach the confirm action with
 * setOkListener and read the input with getMessage.
 */
package com.jallevel.huihuibusiness.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jallevel.huihuibusiness.R;

/**
 * 输入要绑定到门店的收款二维码编号
 */
public class AddQRCodeDialog {
    AlertDialog ad;
    EditText etQRCode;
    TextView cancelButton;
    TextView okButton;

    public AddQRCodeDialog(Context context) {
        ad = new AlertDialog.Builder(context, R.style.alert_dialog).create();
        // 先放一个输入框，使 AlertDialog 不屏蔽软键盘
        ad.setView(new EditText(context));
        // show() comes first so the custom layout replaces the content the AlertDialog builds when
        // it is shown. The view lookups below depend on that layout.
        ad.show();

        Window window = ad.getWindow();
        window.setContentView(R.layout.dialog_add_qrcode);
        // The soft keyboard opens together with the dialog.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        etQRCode = (EditText) window.findViewById(R.id.etQRCode);
        cancelButton = (TextView) window.findViewById(R.id.btnQRCodeCancel);
        okButton = (TextView) window.findViewById(R.id.btnQRCodeOK);

        // Cancel only dismisses; confirm does nothing until setOkListener is called.
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 空文字保留原按钮文字。监听器需自行 dismiss()
     */
    public void setOkListener(String msg, OnClickListener listener) {
        // A null text also keeps the layout's button text.
        if (msg != null && !msg.equals("")) {
            okButton.setText(msg);
        }
        okButton.setOnClickListener(listener);
    }

    /**
     * 输入的编号，去掉首尾空格
     */
    public String getMessage() {
        return etQRCode.getText().toString().trim();
    }

    public void dismiss() {
        ad.dismiss();
    }
}
