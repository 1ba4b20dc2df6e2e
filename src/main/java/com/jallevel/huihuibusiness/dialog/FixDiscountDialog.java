/*
 * Shows a discount choice dialog on construction with two text options, one for no discount and
 * one for settings. Neither option has an action or closes the dialog until callers attach
 * listeners through the two setters and call dismiss() from them.
 */
package com.jallevel.huihuibusiness.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.jallevel.huihuibusiness.R;

public class FixDiscountDialog {
	private Context context;
	
	AlertDialog ad;
	TextView tvNoDiscount;
	TextView tvSetting;
	
	public FixDiscountDialog(Context context) {
		this.context = context;

		ad = new AlertDialog.Builder(context,R.style.alert_dialog).create();
		ad.show();
		
		Window window = ad.getWindow();
		window.setContentView(R.layout.dialog_fix_discount);
		
		tvNoDiscount = (TextView) window.findViewById(R.id.tvNoDiscount);
		tvSetting = (TextView) window.findViewById(R.id.tvSetting);
	}

	public void setNoDiscountClickListener(OnClickListener listener){
		tvNoDiscount.setOnClickListener(listener);
	}
	
	public void setSettingClickListener(OnClickListener listener){
		tvSetting.setOnClickListener(listener);
	}

	public void dismiss() {
		ad.dismiss();
	}
}
