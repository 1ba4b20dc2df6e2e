/*
 * Displays an audit-wait notice on construction, with a message text and an OK button that by
 * default just closes the dialog. Callers set the message text, plain or styled, after the dialog
 * is already visible.
 */
package com.jallevel.huihuibusiness.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.jallevel.huihuibusiness.R;

public class BankWaitAuditDialog {
	private Context context;
	
	AlertDialog ad;
	TextView tvMessage;
	TextView okButton;
	
	public BankWaitAuditDialog(Context context) {
		this.context = context;

		ad = new AlertDialog.Builder(context,R.style.alert_dialog).create();
		ad.show();
		
		Window window = ad.getWindow();
		window.setContentView(R.layout.dialog_bank_wait_audit);
		
		tvMessage = (TextView) window.findViewById(R.id.tvMessage);
		okButton = (TextView) window.findViewById(R.id.btnOK);
		
		// This is the default OK action, and setOkListener replaces it because a view keeps only
		// one click listener, so a custom listener must call dismiss() itself if the dialog should
		// close.
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	public void setMessage(Spanned msg){
		if(tvMessage!=null){
			tvMessage.setText(msg);
		}
	}
	public void setMessage(String msg){
		if(tvMessage!=null){
			tvMessage.setText(msg);
		}
	}
	
	public void setOkListener(String msg,OnClickListener listener){
		if(msg!=null&&!msg.equals("")){
			okButton.setText(msg);
		}
		okButton.setOnClickListener(listener);
	}

	public void dismiss() {
		ad.dismiss();
	}
}
