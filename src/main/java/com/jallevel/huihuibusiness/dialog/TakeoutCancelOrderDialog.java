/*
 * Asks for a reason to cancel a takeout order in a dialog shown on construction. Four rows each
 * hold a fixed reason, and tapping a row stores its reason in message and marks only that row's
 * image with the ticked icon. Callers attach the OK action and read the chosen reason through
 * getMessage; cancel closes the dialog by default.
 */
package com.jallevel.huihuibusiness.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallevel.huihuibusiness.R;

public class TakeoutCancelOrderDialog {
	/**
	 * Starts as the first row's reason, so getMessage returns it when the user picks no row.
	 */
	String message = "制作材料不足";
	private Context context;

	AlertDialog ad;
	RelativeLayout layout1;
	RelativeLayout layout2;
	RelativeLayout layout3;
	RelativeLayout layout4;
	ImageView img1;
	ImageView img2;
	ImageView img3;
	ImageView img4;
	TextView cancelButton;
	TextView okButton;

	public TakeoutCancelOrderDialog(Context context) {
		this.context = context;

		ad = new AlertDialog.Builder(context, R.style.alert_dialog).create();
		ad.show();

		Window window = ad.getWindow();
		window.setContentView(R.layout.dialog_takeout_cancel_order);

		layout1 = (RelativeLayout) window.findViewById(R.id.layout1);
		layout2 = (RelativeLayout) window.findViewById(R.id.layout2);
		layout3 = (RelativeLayout) window.findViewById(R.id.layout3);
		layout4 = (RelativeLayout) window.findViewById(R.id.layout4);
		img1 = (ImageView) window.findViewById(R.id.img1);
		img2 = (ImageView) window.findViewById(R.id.img2);
		img3 = (ImageView) window.findViewById(R.id.img3);
		img4 = (ImageView) window.findViewById(R.id.img4);
		cancelButton = (TextView) window.findViewById(R.id.btnCancel);
		okButton = (TextView) window.findViewById(R.id.btnOK);

		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		layout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				message = "制作材料不足";
				imgStatus(img1);
			}
		});

		layout2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				message = "不在配送范围内";
				imgStatus(img2);
			}
		});

		layout3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				message = "配送员不足";
				imgStatus(img3);
			}
		});

		layout4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				message = "其他原因";
				imgStatus(img4);
			}
		});
	}

	/**
	 * Resets all four images to the grey icon and then ticks the given one, so exactly one row
	 * appears selected after any tap.
	 */
	private void imgStatus(ImageView select) {
		img1.setImageResource(R.mipmap.icon_small_gou_grey);
		img2.setImageResource(R.mipmap.icon_small_gou_grey);
		img3.setImageResource(R.mipmap.icon_small_gou_grey);
		img4.setImageResource(R.mipmap.icon_small_gou_grey);
		select.setImageResource(R.mipmap.icon_small_gou);
	}

	/**
	 * Replaces the default dismiss listener set in the constructor, because a view keeps only one
	 * click listener, so a listener given here must call dismiss() itself for the dialog to close.
	 */
	public void setCancelListener(String msg, OnClickListener listener) {
		if (msg != null && !msg.equals("")) {
			cancelButton.setText(msg);
		}
		cancelButton.setOnClickListener(listener);
	}

	/**
	 * OK never closes the dialog by itself, and a null or empty label keeps the layout's text.
	 */
	public void setOkListener(String msg, OnClickListener listener) {
		if (msg != null && !msg.equals("")) {
			okButton.setText(msg);
		}
		okButton.setOnClickListener(listener);
	}

	public String getMessage() {
		return message;
	}

	public void dismiss() {
		ad.dismiss();
	}
}
