/*
 * Binds takeout orders to item_takeout rows, filling the order number, times, recipient, address
 * and amounts. It then picks a status label and three action-menu captions from the order's state.
 * The subStatus given at construction decides how state 8 orders appear: as cancellation requests
 * awaiting an answer, or as refunds in progress. Menu taps are passed, with the bound order, to
 * whichever of the three listeners the caller has set, so the actions themselves live outside the
 * adapter.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.baselib.listener.NoDoubleClickListener;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.TakeOutOrder;

import java.util.List;

public class TakeOutAdapter extends CommonAdapter<TakeOutOrder> {
    /**
     * Stays 1 when the two-argument constructor is used; it is only compared against 1 and 2 in
     * the state 8 branch.
     */
    private String subStatus = "1";

    OnMenu1ClickLister onMenu1ClickLister;
    OnMenu2ClickLister onMenu2ClickLister;
    OnMenu3ClickLister onMenu3ClickLister;

    public TakeOutAdapter(Context context, List<TakeOutOrder> datas) {
        super(context, R.layout.item_takeout, datas);
    }

    public TakeOutAdapter(Context context, List<TakeOutOrder> datas,String subStatus) {
        super(context, R.layout.item_takeout, datas);

        this.subStatus = subStatus;
    }

    @Override
    protected void convert(ViewHolder holder, final TakeOutOrder takeOutOrder, int position) {
        holder.setText(R.id.tvOrderNo,takeOutOrder.getNo());//单号
        holder.setText(R.id.tvOrderTime, FormatUtil.timeTamp2String(takeOutOrder.getCreateDate(),"yyyy.MM.dd HH:mm"));


        holder.setText(R.id.tvOrderName,takeOutOrder.getRecName());//收货人
        holder.setText(R.id.tvOrderPhone,takeOutOrder.getMobile());//电话
        holder.setText(R.id.tvOrderAddr,takeOutOrder.getDetailAddress());//地址

        // A failure while formatting the expected delivery time leaves that field empty instead of
        // breaking the whole row.
        try{
            holder.setText(R.id.tvPreDeliveryDate, FormatUtil.timeTamp2String(takeOutOrder.getPreDeliveryDate(),"yyyy.MM.dd HH:mm"));//送达时间
        }catch (Exception e){
            holder.setText(R.id.tvPreDeliveryDate,"");//送达时间
        }

        // Amounts are shown with a yuan suffix and the discount with a leading minus; for example,
        // an offSum of 5 displays as - 5元.
        holder.setText(R.id.tvOrderAmounTotal,takeOutOrder.getTotal()+"元");//总计
        holder.setText(R.id.tvOrderAmountOffSum,"- "+takeOutOrder.getOffSum()+"元");//优惠
        holder.setText(R.id.tvOrderAmountRealSum,takeOutOrder.getRealSum()+"元");//折后合价

        final TextView textView = (TextView)holder.getView(R.id.tvOrderStatus);
        final LinearLayout menuLayout = (LinearLayout)holder.getView(R.id.menuLayout);
        final TextView tvMenu1 = (TextView)holder.getView(R.id.tvMenu1);
        final TextView tvMenu2 = (TextView)holder.getView(R.id.tvMenu2);
        final TextView tvMenu3 = (TextView)holder.getView(R.id.tvMenu3);

        // Holders are reused across orders, so each bind restores the three menus to full opacity
        // before they are set up again.
        tvMenu1.setAlpha(1f);
        tvMenu2.setAlpha(1f);
        tvMenu3.setAlpha(1f);

        //("1":"待确认 ,"6":"待配送","7":"配送中","8":"退款中","2":"已完成","3":"已取消")

        switch (takeOutOrder.getOrderState()){
            //1:待确认 6:待配送7:配送中8:退款中2:已完成3:已取消 --------------------------------
            case "1":
                // States 1, 6 and 7 keep the menu visible with print first, an action that moves
                // the order forward second (confirm making, deliver now, confirm arrival) and
                // cancel third.
                textView.setText("待确认");
                menuLayout.setVisibility(View.VISIBLE);
                tvMenu1.setText("打印订单");
                tvMenu2.setText("确认制作");
                tvMenu3.setText("取消订单");
                break;
            case "6":
                textView.setText("待配送");
                menuLayout.setVisibility(View.VISIBLE);
                tvMenu1.setText("打印订单");
                tvMenu2.setText("马上配送");
                tvMenu3.setText("取消订单");
                break;
            case "7":
                textView.setText("配送中");
                menuLayout.setVisibility(View.VISIBLE);
                tvMenu1.setText("打印订单");
                tvMenu2.setText("确认送达");
                tvMenu3.setText("取消订单");
                break;
            case "8":
                // For a state 8 order, subStatus 1 offers agree or refuse on a cancellation
                // request, while 2 hides the menu and shows refund in progress.
                if(subStatus.equals("1")){
                    textView.setText("待取消");
                    menuLayout.setVisibility(View.VISIBLE);
                    tvMenu1.setText("打印订单");
                    tvMenu2.setText("同意取消");
                    tvMenu3.setText("拒绝取消");
                }else if(subStatus.equals("2")){
                    textView.setText("退款中");
                    menuLayout.setVisibility(View.GONE);
                }
                break;
            case "2":
                textView.setText("已完成");
                menuLayout.setVisibility(View.GONE);
                break;
            case "3"://3:已取消
                // This local name hides the field; within this case it is the order's own
                // sub-state. It maps 1 to no refund needed, 2 to refund in progress and 3 to
                // refunded, and anything else or an empty value shows plain cancelled.
                String subStatus = takeOutOrder.getOrderSubState();
                if(!StringUtil.isEmpty(subStatus)){
                    if(subStatus.equals("1")){
                        textView.setText("已取消(无需退款)");
                    }else if (subStatus.equals("2")){
                        textView.setText("已取消(退款中)");
                    }else if(subStatus.equals("3")){
                        textView.setText("已取消(退款成功)");
                    }else{
                        textView.setText("已取消");
                    }
                }else{
                    textView.setText("已取消");
                }

                menuLayout.setVisibility(View.GONE);
                break;
        }


        // Listeners are reattached on every bind so they capture the order currently in this row.
        // Each checks for a listener first, so a tap on a menu whose callback is unset does
        // nothing.
        tvMenu1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(onMenu1ClickLister != null){
                    onMenu1ClickLister.click(v,takeOutOrder);
                }
            }
        });
        tvMenu2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(onMenu2ClickLister != null){
                    onMenu2ClickLister.click(v,takeOutOrder);
                }
            }
        });
        // Unlike the first two menus, this one uses a plain click listener without the
        // double-click filter.
        tvMenu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onMenu3ClickLister!=null){
                    onMenu3ClickLister.click(v,takeOutOrder);
                }
            }
        });



    }

    public void setOnMenu3ClickLister(OnMenu3ClickLister lister){
        this.onMenu3ClickLister = lister;
    }
    public void setOnMenu2ClickLister(OnMenu2ClickLister lister){
        this.onMenu2ClickLister = lister;
    }
    public void setOnMenu1ClickLister(OnMenu1ClickLister lister){
        this.onMenu1ClickLister = lister;
    }
    /**
     * One callback type per menu slot, each receiving the tapped view and the order it belongs to.
     */
    public interface OnMenu1ClickLister{
        public void click(View v, TakeOutOrder takeOutOrder);
    }
    public interface OnMenu2ClickLister{
        public void click(View v,TakeOutOrder takeOutOrder);
    }
    public interface OnMenu3ClickLister{
        public void click(View v,TakeOutOrder takeOutOrder);
    }
}
