/*
 * Pops up a send-red-bag dialog on construction, showing an amount text, a cancel image that
 * closes it, an other-amount link and an OK button. The amount is written with setMoney and read
 * back as a plain string by getMoney. Tapping the other-amount link forwards to an
 * OtherMoneyListener if one is registered and leaves the dialog open; OK does nothing until
 * setOkListener attaches an action.
 */
package com.jallevel.huihuibusiness.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallevel.huihuibusiness.R;

public class BusinessSendRedBagDialog {
	private Context context;

	AlertDialog ad;
	TextView tvMoney;
	ImageView cancelButton;
	TextView tvOtherAmount;
	TextView okButton;
	
	OtherMoneyListener otherMoneyListener;


	public BusinessSendRedBagDialog(Context context) {
		this.context = context;

		ad = new AlertDialog.Builder(context, R.style.alert_dialog).create();
		ad.show();

		Window window = ad.getWindow();
		window.setContentView(R.layout.dialog_send_red_bag);

		tvMoney = (TextView) window.findViewById(R.id.tvMoney);
		cancelButton = (ImageView) window.findViewById(R.id.imgCancel);
		tvOtherAmount = (TextView) window.findViewById(R.id.tvOtherAmount);
		okButton = (TextView) window.findViewById(R.id.btnOK);

		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		tvOtherAmount.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener registered the tap is ignored.
				if(otherMoneyListener!=null){
					otherMoneyListener.otherMoney();
				}
			}
		});
	}

	public String getMoney(){
		return tvMoney.getText().toString();
	}
	
	public void setMoney(String money){
		tvMoney.setText(money);
	}


	public void setOkListener(String msg, OnClickListener listener) {
		if (msg != null && !msg.equals("")) {
			okButton.setText(msg);
		}
		okButton.setOnClickListener(listener);
	}

	public void dismiss() {
		ad.dismiss();
	}
	
	public void setOtherMoneyListener(OtherMoneyListener otherMoneyListener) {
		this.otherMoneyListener = otherMoneyListener;
	}
	
	/**
	 * Exposes the amount view itself so callers can change more than its text.
	 */
	public TextView getTvMoney() {
		return tvMoney;
	}
	
	public interface OtherMoneyListener{
		public void otherMoney();
	}
}
