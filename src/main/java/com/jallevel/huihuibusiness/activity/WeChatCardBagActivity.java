/*
 * Screen that sets its toolbar title and opens CouponDataActivity when the preview button is
 * tapped, with that click wired through its view binder.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.huihuibusiness.R;

public class WeChatCardBagActivity extends BaseNoPresenterActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_we_chat_card_bag;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("微信卡包",true);
    }

    @OnClick(R.id.btnPreview)
    void clickPreview(){
        startActivity(new Intent(mContext, CouponDataActivity.class));
    }

}
