/*
 * Binds system messages to item_system_message_list rows through the shared CommonAdapter, setting
 * the title, send time and body for each message.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.SystemMessage;

import java.util.List;

public class SystemMessageAdapter extends CommonAdapter<SystemMessage> {


    public SystemMessageAdapter(Context context, List<SystemMessage> datas) {
        super(context, R.layout.item_system_message_list, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SystemMessage s, int position) {
        holder.setText(R.id.tvTitle,s.getTitle());
        // The send timestamp is turned into text in year-month-day hour:minute form.
        holder.setText(R.id.tvTime, FormatUtil.timeTamp2String(s.getSendTime(),"yyyy-MM-dd HH:mm"));
        // Six leading spaces indent the first line of the message body.
        holder.setText(R.id.tvContent,"      " + s.getMessage());
    }


}
