/*
 * Dialog for entering a custom number, shown as soon as it is constructed, with its title, hint
 * and initial text set by the caller. The constructor shows the AlertDialog, then replaces its
 * window content with a custom layout and asks for the soft keyboard. Callers attach the confirm
 * action with setOkListener and read the value with getEditText; the text is returned as typed, so
 * any parsing or checks are left to the listener.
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
 * 会员筛选的自定义数值输入框(天数、金额、次数)
 */
public class MemberCusDialog {
    AlertDialog ad;
    TextView tvTitle;
    EditText etValue;
    TextView cancelButton;
    TextView okButton;

    public MemberCusDialog(Context context) {
        ad = new AlertDialog.Builder(context, R.style.alert_dialog).create();
        // 先放一个输入框，使 AlertDialog 不屏蔽软键盘
        ad.setView(new EditText(context));
        // show() comes first so the custom layout replaces the content the AlertDialog builds when
        // it is shown. The view lookups below depend on that layout.
        ad.show();

        Window window = ad.getWindow();
        window.setContentView(R.layout.dialog_member_cus);
        // The soft keyboard opens together with the dialog.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        tvTitle = (TextView) window.findViewById(R.id.tvCusDialogTitle);
        etValue = (EditText) window.findViewById(R.id.etCusDialogValue);
        cancelButton = (TextView) window.findViewById(R.id.btnCusDialogCancel);
        okButton = (TextView) window.findViewById(R.id.btnCusDialogOK);

        // Cancel only dismisses; confirm does nothing until setOkListener is called.
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setEditTextHint(String hint) {
        etValue.setHint(hint);
    }

    /**
     * 预填内容，光标放到末尾
     */
    public void setEditText(String text) {
        etValue.setText(text);
        // Uses the length of the text actually set, so the cursor lands after the last character;
        // for example, "30" puts it at 2.
        etValue.setSelection(etValue.getText().length());
    }

    /**
     * 输入的原文，未去空格
     */
    public String getEditText() {
        return etValue.getText().toString();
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

    public void dismiss() {
        ad.dismiss();
    }
}
