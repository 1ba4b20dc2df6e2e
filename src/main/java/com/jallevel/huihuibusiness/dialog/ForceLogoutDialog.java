/*
 * Shows a one-button notice as soon as it is constructed, by replacing the content of a shown
 * AlertDialog with a custom layout. The button only dismisses it.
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
 * 被迫下线提示，创建即显示，点按钮关闭
 */
public class ForceLogoutDialog {
    AlertDialog ad;
    TextView okButton;

    public ForceLogoutDialog(Context context) {
        ad = new AlertDialog.Builder(context, R.style.alert_dialog).create();
        // show() comes before setContentView so the custom layout replaces the dialog's own
        // content.
        ad.show();

        Window window = ad.getWindow();
        window.setContentView(R.layout.dialog_force_logout);

        okButton = (TextView) window.findViewById(R.id.btnForceLogoutOK);
        okButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
    }
}
