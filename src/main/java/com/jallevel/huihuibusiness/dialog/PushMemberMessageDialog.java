/*
 * Shows a dialog for writing a message to members, opened on construction with a title, a store
 * name, an editable message box, a close image and an OK button. Callers set the title and store
 * name, attach the OK action, and read the typed text back with getMessage; the close image
 * dismisses the dialog, OK does not.
 */
package com.jallevel.huihuibusiness.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallevel.huihuibusiness.R;

public class PushMemberMessageDialog {
	private Context context;

	AlertDialog ad;
	TextView tvTitle;
	TextView tvStoreName;
	EditText etMessage;
	ImageView cancelButton;
	TextView okButton;
	

	public PushMemberMessageDialog(Context context) {
		this.context = context;

		ad = new AlertDialog.Builder(context, R.style.alert_dialog).create();
		// AlertDialog blocks the soft keyboard when it holds no editable view, so a throwaway
		// EditText is set before show(); setContentView later replaces it, leaving etMessage able
		// to raise the keyboard.
		ad.setView(new EditText(context));// 去除弹出时软键盘问题
		ad.show();

		Window window = ad.getWindow();
		window.setContentView(R.layout.dialog_push_member_msg);

		tvTitle = (TextView) window.findViewById(R.id.tvTitle);
		tvStoreName = (TextView) window.findViewById(R.id.tvStoreName);
		etMessage = (EditText) window.findViewById(R.id.etMessage);
		cancelButton = (ImageView) window.findViewById(R.id.imgCancel);
		okButton = (TextView) window.findViewById(R.id.btnOK);

		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}


	public void setOkListener(String msg, OnClickListener listener) {
		if (msg != null && !msg.equals("")) {
			okButton.setText(msg);
		}
		okButton.setOnClickListener(listener);
	}


	public void setTitle(String msg) {
		if(tvTitle!=null){
			tvTitle.setText(msg);
		}
	}
	

	public void dismiss() {
		ad.dismiss();
	}
	

	public String getMessage(){
		return etMessage.getText().toString();
	}
	
	public void setStoreName(String storeName){
		if(tvStoreName!=null){
			tvStoreName.setText(storeName);
		}
	}
}
