/*
 * Opens a store-switch dialog on construction with a title text and a list. Choosing any list row
 * only closes the dialog; this class passes the row position nowhere.
 */
package com.jallevel.huihuibusiness.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.adapter.ChangeStoreAdapter;

public class ChangeStoreDialog {
	private Context context;

	AlertDialog ad;
	TextView tvTitle;
	ListView listView;

	public ChangeStoreDialog(Context context) {
		this.context = context;

		ad = new AlertDialog.Builder(context, R.style.alert_dialog).create();
		ad.show();

		Window window = ad.getWindow();
		window.setContentView(R.layout.dialog_change_store);

		tvTitle = (TextView) window.findViewById(R.id.tvTitle);
		listView = (ListView)window.findViewById(R.id.dialog_lv);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dismiss();
			}
		});
	}

	public void setAdater(ChangeStoreAdapter adater) {
		adater.notifyDataSetChanged();
	}

	public void setTitle(String msg) {
		// The null check keeps setTitle harmless when the layout has no view with that id.
		if (tvTitle != null) {
			tvTitle.setText(msg);
		}
	}

	public void dismiss() {
		ad.dismiss();
	}
	
}
