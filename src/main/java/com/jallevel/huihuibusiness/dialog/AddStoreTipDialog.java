/*
 * Shows a tip dialog as soon as it is constructed, with a message text and one OK button. OK does
 * nothing and never closes the dialog until setOkListener attaches a listener, which has to call
 * dismiss() itself.
 */
package com.jallevel.huihuibusiness.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spanned;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.jallevel.huihuibusiness.R;

public class AddStoreTipDialog {
	private Context context;
	
	AlertDialog ad;
	TextView tvMessage;
	TextView okButton;
	
	public AddStoreTipDialog(Context context) {
		this.context = context;

		ad = new AlertDialog.Builder(context,R.style.alert_dialog).create();
		ad.show();
		
		Window window = ad.getWindow();
		// The layout is set after show() because AlertDialog installs its own content when first
		// shown, which would otherwise replace this one.
		window.setContentView(R.layout.dialog_add_store_tips);
		
		tvMessage = (TextView) window.findViewById(R.id.tvMessage);
		okButton = (TextView) window.findViewById(R.id.btnOK);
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
