/*
 * Shows a wait-for-payment dialog with a single message text as soon as it is built. Because it is
 * not cancelable, back presses and outside touches leave it open, and nothing in this class closes
 * it except a call to dismiss().
 */
package com.jallevel.huihuibusiness.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.jallevel.huihuibusiness.R;

public class ScanWaitPayDialog {
	private Context context;
	
	AlertDialog ad;
	TextView tvMessage;
	
	public ScanWaitPayDialog(Context context) {
		this.context = context;

		ad = new AlertDialog.Builder(context,R.style.alert_dialog).setCancelable(false).create();
		ad.show();
		
		Window window = ad.getWindow();
		window.setContentView(R.layout.dialog_scan_wait_pay);
		
		tvMessage = (TextView) window.findViewById(R.id.tvMessage);
		
	}
	
	public void setMessage(String msg){
		if(tvMessage!=null){
			tvMessage.setText(msg);
		}
	}

	public void dismiss() {
		ad.dismiss();
	}
}
