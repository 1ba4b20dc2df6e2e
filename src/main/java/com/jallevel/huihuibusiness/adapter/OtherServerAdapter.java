/*
 * Shows extra services, each with a switch, and keeps the switched-on items in the static
 * otherServerItemList. Binding sets each switch from that list; toggling one adds or removes its
 * item and then calls update on the hosting Context.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;
import android.widget.CompoundButton;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.OtherServerItem;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class OtherServerAdapter extends CommonAdapter<OtherServerItem> {
    /**
     * Being static, it is shared by every adapter instance and outlives any single one; contains
     * and remove match entries with OtherServerItem.equals.
     */
    public static List<OtherServerItem> otherServerItemList = new ArrayList<>();
    SwitchListener switchListener;

    public OtherServerAdapter(Context context, List<OtherServerItem> datas) {
        super(context, R.layout.item_other_server, datas);
        // The Context is cast to SwitchListener, so building the adapter with any other Context
        // throws ClassCastException.
        switchListener = (SwitchListener) context;
    }

    @Override
    protected void convert(ViewHolder holder, final OtherServerItem otherServerItem, int position) {
        holder.setText(R.id.tvName, otherServerItem.getName());
        SwitchButton switchButton = (SwitchButton) holder.getView(R.id.notifySwitchButton);
        // Removing the old listener before setChecked stops that programmatic change from firing
        // the previous item's listener and editing the list.
        switchButton.setOnCheckedChangeListener(null);
        if (otherServerItemList.contains(otherServerItem)) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
        LogUtil.e("other Server List is:" + otherServerItemList.toString());

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    otherServerItemList.add(otherServerItem);
                } else {
                    otherServerItemList.remove(otherServerItem);
                }
                // Called after the list has changed, so the host sees the updated selection.
                switchListener.update();
                LogUtil.e("change other Server List is:" + otherServerItemList.toString());
            }
        });
    }


    public interface SwitchListener {
        void update();
    }
}
