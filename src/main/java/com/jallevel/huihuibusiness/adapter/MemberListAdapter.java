/*
 * Binds member rows with nickname and avatar, the avatar loaded by Glide without animation and
 * with a placeholder. One statistic goes into tvDesc, chosen by the type from setType: 1 shows the
 * visit count, 2 the money spent and 3 the days since the last purchase.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.MemberListItem;

import java.util.List;

public class MemberListAdapter extends CommonAdapter<MemberListItem> {
    /**
     * Read on each bind; a value other than 1, 2 or 3 leaves tvDesc untouched, so a recycled row
     * keeps its old text.
     */
    int type=1;
    public MemberListAdapter(Context context, List<MemberListItem> datas) {
        super(context, R.layout.item_member_list, datas);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, final MemberListItem memberListItem, int position) {
        TextView tvDesc= (TextView) holder.getView(R.id.tvDesc);

        ImageView imageView= (ImageView) holder.getView(R.id.imgHead);
        holder.setText(R.id.tvName,memberListItem.getNickname());
        Glide.with(mContext).load(memberListItem.getAvatar()).dontAnimate().placeholder(R.mipmap.kong).into(imageView);

        // Each branch joins a label and a value through StringUtil.sysColorHtmlStringRight; with
        // freq 5 the value part is 5次.
        if(type==1){
            //人气最高
            tvDesc.setText(StringUtil.sysColorHtmlStringRight("消费次数 ",memberListItem.getFreq()+"次"));
        }else if(type==2){
            //消费最多
            tvDesc.setText(StringUtil.sysColorHtmlStringRight("消费金额 ","￥"+memberListItem.getMoney()+"元"));
        }else if(type==3){
            //消费最近
            tvDesc.setText(StringUtil.sysColorHtmlStringRight("最近消费于前 ",""+memberListItem.getLastDays()+"天"));
        }
    }
}
