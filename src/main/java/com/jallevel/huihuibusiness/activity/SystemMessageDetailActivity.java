/*
 * Shows the text of one SystemMessage passed under the "data" extra, which
 * SystemMessageListActivity supplies when an item is tapped.
 */
package com.jallevel.huihuibusiness.activity;

import android.widget.TextView;

import butterknife.Bind;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.SystemMessage;

public class SystemMessageDetailActivity extends BaseNoPresenterActivity {
    @Bind(R.id.tvContent)
    TextView tvContent;
    SystemMessage systemMessage;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_system_message_detail;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("消息详情", true);
        systemMessage = (SystemMessage) getIntent().getSerializableExtra("data");
        // The leading spaces indent the first line of the message; the extra must be present,
        // since systemMessage is dereferenced here.
        tvContent.setText("      " + systemMessage.getMessage());
    }
}
