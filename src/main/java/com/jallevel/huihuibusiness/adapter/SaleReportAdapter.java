/*
 * Binds sales-report entries to rows of the item_sale_repport layout. Each row shows the goods
 * name, real sum and quantity, a percentage for the proportion amount, and the store number.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.SaleReportItem;

import java.util.List;

/**
 * 销售报表
 */
public class SaleReportAdapter extends CommonAdapter<SaleReportItem> {
    public SaleReportAdapter(Context context, List<SaleReportItem> datas) {
        super(context, R.layout.item_sale_repport, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SaleReportItem saleReportItem, int position) {
        holder.setText(R.id.tvGoodsName, saleReportItem.getGoodsName());
        holder.setText(R.id.tvSalePrice, saleReportItem.getRealSum());
        // The proportion value passes through StringUtil.subZeroAndDot before a percent sign is
        // appended.
        holder.setText(R.id.tvMoneyRank, StringUtil.subZeroAndDot(saleReportItem.getProportionAmount()) + "%");
        holder.setText(R.id.tvSaleNum, saleReportItem.getQuantity());
        // The view with id tvNumPrecent is filled from getStoreNum, not from a percentage value.
        holder.setText(R.id.tvNumPrecent, saleReportItem.getStoreNum());
    }
}
