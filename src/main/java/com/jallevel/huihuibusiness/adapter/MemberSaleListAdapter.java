/*
 * Lists members for a marketing selection screen: avatar, nickname, a summary line and a tick that
 * shows whether the member's id is in selectMemberList. Tapping the selection area only calls
 * OnSelectMemberListener.select. The adapter never adds or removes ids itself, so the caller must
 * update the list, reached through getSelectMemberList or the public field, and rebind the rows
 * before a tick changes.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.MemberListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员营销列表
 */

public class MemberSaleListAdapter extends CommonAdapter<MemberListItem> {

    /**
     * Ids of selected members, checked against getMemId on each bind; callers get this same list
     * object, not a copy.
     */
    public List<String> selectMemberList = new ArrayList<>();

    /**
     * 5 hides the selection area on bound rows; any other value shows it.
     */
    private int type = 1;

    public MemberSaleListAdapter(Context context, List<MemberListItem> datas) {
        super(context, R.layout.item_member_sale_list, datas);
    }

    public List<String> getSelectMemberList() {
        return selectMemberList;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, final MemberListItem memberListItem, int position) {
        RelativeLayout selectLayout = (RelativeLayout) holder.getView(R.id.selectLayout);
        ImageView imgHead = (ImageView) holder.getView(R.id.imgHead);
        Glide.with(mContext).load(memberListItem.getAvatar()).dontAnimate().placeholder(R.mipmap.kong).into(imgHead);

        holder.setText(R.id.tvName, memberListItem.getNickname());
        // With money 20, freq 3 and lastDays 7 this reads ￥20 3次 最近前7天消费.
        holder.setText(R.id.tvDesc, "￥" + memberListItem.getMoney() + " " + memberListItem.getFreq() + "次 最近前" + memberListItem.getLastDays() + "天消费");

        if (type == 5) {
            selectLayout.setVisibility(View.GONE);

        } else {
            selectLayout.setVisibility(View.VISIBLE);
        }

        final ImageView imgSelect = (ImageView) holder.getView(R.id.imgSelect);
        holder.setOnClickListener(R.id.selectLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectMemberListener != null) {
                    onSelectMemberListener.select(memberListItem);
                }

            }
        });

        // The tick is worked out again from the list on every bind, so recycled rows stay right as
        // long as the list is current; the check uses String equality.
        if (selectMemberList.contains(memberListItem.getMemId())) {
            imgSelect.setImageResource(R.mipmap.icon_small_gou);
        } else {
            imgSelect.setImageResource(R.mipmap.icon_small_gou_grey);
        }
    }

    //打印所有选择的会员ID
    private void printList() {
        for (int i = 0; i < selectMemberList.size(); i++) {
            LogUtil.e("选择的会员ID--" + selectMemberList.get(i));
        }
    }

    //选择了会员回调
    OnSelectMemberListener onSelectMemberListener;

    public void setOnSelectMemberListener(OnSelectMemberListener onSelectMemberListener) {
        this.onSelectMemberListener = onSelectMemberListener;
    }

    public interface OnSelectMemberListener {
        public void select(MemberListItem memberListItem);
    }


}
