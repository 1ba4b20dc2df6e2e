/*
 * Renders staff permission groups, with each row showing a parent name and up to two
 * checkbox-style sub-permissions. Clicks change the isCheck fields of the shared model objects in
 * mDatas, then notifyDataSetChanged rebinds every row. The list itself therefore holds all
 * selection state. Clicks also link the boxes: checking either box marks the parent, and checking
 * the second box also checks the first. Unchecking a first box named 查看 clears every box of rows
 * with that id.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.Permission;
import com.jallevel.huihuibusiness.model.SubPermission;

import java.util.List;

/**
 * 员工权限设置
 */

public class StaffAuthAdapter extends CommonAdapter<Permission> {
    public StaffAuthAdapter(Context context, List<Permission> datas) {
        super(context, R.layout.item_staff_auth, datas);
    }


    @Override
    protected void convert(ViewHolder holder, final Permission permission, final int position) {
        TextView tvParentName = holder.getView(R.id.tvParentName);
        // The group name shows only on the first of consecutive rows sharing an AuthorityName;
        // names A, A, B display as A, blank, B. This assumes the list is ordered by group.
        if (position > 0 && permission.AuthorityName.equals(getDatas().get(position - 1).AuthorityName)) {
            tvParentName.setText(null);
        } else {
            tvParentName.setText(permission.AuthorityName);
        }
        final LinearLayout itemLayout1 = holder.getView(R.id.itemLayout1);
        final LinearLayout itemLayout2 = holder.getView(R.id.itemLayout2);
        final ImageView imgBox1 = holder.getView(R.id.imgBox1);
        final ImageView imgBox2 = holder.getView(R.id.imgBox2);
        final TextView tvBox1 = holder.getView(R.id.tvBox1);
        final TextView tvBox2 = holder.getView(R.id.tvBox2);

        // Both boxes are hidden before the loop so a recycled row cannot keep boxes from an item
        // with more children.
        itemLayout1.setVisibility(View.GONE);
        itemLayout2.setVisibility(View.GONE);

        List<SubPermission> childList = permission.submenulist;
        if (childList != null) {
            // Only children at indices 0 and 1 are displayed; any further children are ignored.
            for (int i = 0; i < childList.size(); i++) {
                if (i == 0) {
                    tvBox1.setText(childList.get(0).featureName);
                    itemLayout1.setVisibility(View.VISIBLE);
                    if ("Y".equals(childList.get(0).isCheck)) {
                        imgBox1.setImageResource(R.mipmap.icon_checkbox_true);
                    } else {
                        imgBox1.setImageResource(R.mipmap.icon_checkbox_false);
                    }
                }
                if (i == 1) {
                    tvBox2.setText(childList.get(1).featureName);
                    itemLayout2.setVisibility(View.VISIBLE);
                    if ("Y".equals(childList.get(1).isCheck)) {
                        imgBox2.setImageResource(R.mipmap.icon_checkbox_true);
                    } else {
                        imgBox2.setImageResource(R.mipmap.icon_checkbox_false);
                    }
                }
            }
        }


        // The first box is visible only when submenulist has an element at index 0, so that is the
        // only case in which this handler can be clicked.
        holder.setOnClickListener(R.id.itemLayout1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubPermission subPermission = permission.submenulist.get(0);
                // Only the exact value "N" counts as unchecked; any other value is treated as
                // checked and becomes "N".
                if (subPermission.isCheck.equals("N")) {
                    subPermission.isCheck = "Y";
                    permission.isCheck = "Y";
                    // Finds the first row equal to this permission and marks its first child "Y"
                    // when that child's name is 查看.
                    for (Permission c : mDatas) {
                        if (c.equals(permission)) {
                            if (c.submenulist.get(0).featureName.equals("查看")) {
                                c.submenulist.get(0).isCheck = "Y";
                            }
                            break;
                        }
                    }
                } else {
                    subPermission.isCheck = "N";
                    // unchecking "view" clears every sub permission of this entry
                    if (subPermission.featureName.equals("查看")) {
                        // Rows are matched by id rather than by identity, so every row sharing
                        // this id has all its children cleared.
                        for (Permission c : mDatas) {
                            if (c.id.equals(permission.id)) {
                                for (SubPermission subPermission1 : c.submenulist) {
                                    subPermission1.isCheck = "N";
                                }
                            }
                        }
                    }
                }
                // Rebuilds all rows so that linked changes to other boxes and rows become visible.
                notifyDataSetChanged();
            }
        });


        holder.setOnClickListener(R.id.itemLayout2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reachable only when the second box is visible, which requires at least two
                // children.
                SubPermission subPermission = permission.submenulist.get(1);
                if (subPermission.isCheck.equals("N")) {
                    subPermission.isCheck = "Y";
                    permission.isCheck = "Y";
                    // checking the second permission also checks the first one
                    for (Permission c : mDatas) {
                        // Only the first row with a matching id is updated; unchecking the second
                        // box leaves the first box as it is.
                        if (c.id.equals(permission.id)) {
                            c.submenulist.get(0).isCheck = "Y";
                            break;
                        }
                    }
                } else {
                    subPermission.isCheck = "N";
                }
                notifyDataSetChanged();
            }
        });

    }
}
