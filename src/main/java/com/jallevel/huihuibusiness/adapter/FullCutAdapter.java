/*
 * Binds full-reduction promotion entries to list rows: each row shows the promotion name, a start
 * and end time formatted from timestamps, and one inflated child line per rule. The type value
 * from setType decides the rule text colour when a row is bound: 1 keeps the layout colour and any
 * other value turns it grey. The row's delete button forwards the clicked view and the bound item
 * to the registered OnDeleteListener, and does nothing when none is set.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.FullCutItem;
import com.jallevel.huihuibusiness.model.FullCutRuleItem;

import java.util.List;

public class FullCutAdapter extends CommonAdapter<FullCutItem> {
    /**
     * Display mode, read on every bind, so a change from setType only shows on rows bound after
     * it.
     */
    int type=1;
    public FullCutAdapter(Context context, int layoutId, List<FullCutItem> datas) {
        super(context, layoutId, datas);
    }

    public FullCutAdapter(Context context, List<FullCutItem> datas) {
        super(context, R.layout.item_full_cut, datas);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, final FullCutItem fullCutItem, int position) {
        holder.setText(R.id.tvName,fullCutItem.getName());
        holder.setText(R.id.tvTime,
                "开始时间:"+
                        FormatUtil.timeTamp2String(fullCutItem.getStartTime(),"yyyy.MM.dd HH:mm")
                +" 结束时间:"+ FormatUtil.timeTamp2String(fullCutItem.getEndTime(),"yyyy.MM.dd HH:mm"));
        LinearLayout itemContainer= (LinearLayout) holder.getView(R.id.itemContainer);
        // Rows are recycled, so the container may still hold rule lines from an earlier item;
        // clearing it first stops them from piling up.
        itemContainer.removeAllViews();
        List<FullCutRuleItem> listRule = fullCutItem.getListRule();
        for(int i=0;i<listRule.size();i++){
            FullCutRuleItem fullCutRuleItem = listRule.get(i);
            View childView = LayoutInflater.from(mContext).inflate(R.layout.item_full_cut_item, null);
            TextView nameView= (TextView) childView.findViewById(R.id.tvName);
            // For a rule with full 100 and cut 10 this reads 满100元立减10元.
            nameView.setText("满"+fullCutRuleItem.getFullNum()+"元立减"+fullCutRuleItem.getCutNum()+"元");
            if(type!=1){
                nameView.setTextColor(mContext.getResources().getColor(R.color.txtColorGrey));
            }
            // Inflating with a null parent leaves the child without layout params, so full-width
            // and wrap-height params are set before it is added.
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            childView.setLayoutParams(layoutParams);
            itemContainer.addView(childView);
        }
        // The click handler is registered again on every bind, so a recycled button reports the
        // item now shown rather than an earlier one.
        holder.setOnClickListener(R.id.btnDel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onDeleteListener!=null){
                    onDeleteListener.delete(view,fullCutItem);
                }
            }
        });
    }

    OnDeleteListener onDeleteListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener{
        public void delete(View view,FullCutItem fullCutItem);
    }
}
