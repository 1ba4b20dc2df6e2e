package com.jallevel.baselib.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.jallevel.baselib.R;

/**
 * Confirmation dialog (message, cancel and OK buttons), shown as soon as it is created.
 * Cancel closes it; OK does nothing until setOkListener is called, and that listener must call dismiss().
 */
public class TipsDialog {

    private AlertDialog ad;
    private TextView tvMessage;
    private TextView okButton;
    private TextView cancelButton;

    public TipsDialog(Context context) {
        ad = new AlertDialog.Builder(context, R.style.alert_dialog).create();
        // Shown before setting content, since AlertDialog installs its own layout on first show.
        ad.show();

        Window window = ad.getWindow();
        window.setContentView(R.layout.baselib_dialog_tips);

        tvMessage = (TextView) window.findViewById(R.id.tvMessage);
        okButton = (TextView) window.findViewById(R.id.btnOK);
        cancelButton = (TextView) window.findViewById(R.id.btnCancel);

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMessage(String msg) {
        tvMessage.setText(msg);
    }

    /**
     * A null or empty label keeps the layout text ("确定").
     */
    public void setOkListener(String msg, OnClickListener listener) {
        if (msg != null && !msg.equals("")) {
            okButton.setText(msg);
        }
        okButton.setOnClickListener(listener);
    }

    /** Leaves OK as the only button. */
    public void hideCancelButton() {
        cancelButton.setVisibility(View.GONE);
        ad.getWindow().findViewById(R.id.viewDivider).setVisibility(View.GONE);
    }

    public void dismiss() {
        ad.dismiss();
    }
}
