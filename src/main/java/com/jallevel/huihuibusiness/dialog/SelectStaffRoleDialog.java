/*
 * Shows a staff-role list in a dialog on construction. setAdater binds the adapter to the list and
 * refreshes it; tapping a row reports its position to the registered OnItemClickListener but does
 * not close the dialog, so the callback or other code must call dismiss().
 */
package com.jallevel.huihuibusiness.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.adapter.StaffRoleAdapter;

public class SelectStaffRoleDialog {
	private Context context;

	AlertDialog ad;
	ListView listView;
	OnItemClickListener onItemClickListener;

	public SelectStaffRoleDialog(Context context) {
		this.context = context;

		ad = new AlertDialog.Builder(context, R.style.alert_dialog).create();
		ad.show();

		Window window = ad.getWindow();
		window.setContentView(R.layout.dialog_select_staff_role);

		listView = (ListView)window.findViewById(R.id.dialog_lv);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows tapped before a listener is registered are ignored.
				if(onItemClickListener!=null){
					onItemClickListener.click(position);
				}
			}
		});
	}

	public void setAdater(StaffRoleAdapter adater) {
		listView.setAdapter(adater);
		adater.notifyDataSetChanged();
	}

	public void dismiss() {
		ad.dismiss();
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	/**
	 * Receives the zero-based position of the tapped row, as given by the ListView.
	 */
	public interface OnItemClickListener{
		public void click(int position);
	}
}
