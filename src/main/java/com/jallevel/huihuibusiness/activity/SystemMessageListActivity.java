/*
 * Pages through system messages ten at a time in a refreshable list and opens a detail screen for
 * a tapped item. pullToRefresh resets pageNo to 1 and replaces the list, while loadmore asks for
 * the next page and appends it. Both go through getMessageList, which sends pageNo and pageSize
 * and hands the returned page info to setUpPage. Tapping a row passes that SystemMessage to
 * SystemMessageDetailActivity.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.view.View;

import com.jallevel.baselib.activity.BaseListRefreshActivity;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.adapter.SystemMessageAdapter;
import com.jallevel.huihuibusiness.model.Page;
import com.jallevel.huihuibusiness.model.SystemMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class SystemMessageListActivity extends BaseListRefreshActivity {
    /**
     * Shared by the adapter and getMessageList; clickItem indexes into it with the adapter
     * position.
     */
    List<SystemMessage> datas = new ArrayList<>();
    private Call<?> call;
    /**
     * pageNo is the page the next request asks for, starting at 1.
     */
    private Integer pageNo = 1, pageSize = 10;

    @Override
    protected void initialize() {
        super.initialize();
        setToolbarTitle("消息列表", true);

        pageNo = 1;
        getMessageList(true);
    }

    @Override
    protected CommonAdapter getAdapter() {
        return commonAdapter = new SystemMessageAdapter(mContext, datas);
    }

    @Override
    public void pullToRefresh() {
        pageNo = 1;
        getMessageList(true);
    }

    @Override
    public void loadmore() {
        // pageNo is advanced before the request and stepped back if the request fails.
        pageNo++;
        getMessageList(false);
    }

    @Override
    public void clickItem(View view, int position) {
        //点击
        Intent intent = new Intent(mContext, SystemMessageDetailActivity.class);
        intent.putExtra("data", datas.get(position));
        startActivity(intent);
    }


    private void getMessageList(final Boolean isRefresh) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        call = HttpUtil.executeBody(ApiUrl.MESSAGE_LIST, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                List<SystemMessage> systemMessages = object.getList("list", SystemMessage.class);
                // A refresh clears first so page 1 replaces the old rows; a load-more appends, so
                // after pages 1 and 2 the list holds up to 20 messages.
                if (isRefresh) {
                    datas.clear();
                }
                datas.addAll(systemMessages);
                Page page = object.getData("page", Page.class);
                setUpPage(page);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                // A failed load of page 3 leaves pageNo at 2, so the next load-more asks for page
                // 3 again; a failed refresh leaves pageNo at 1.
                if (!isRefresh) {
                    pageNo--;
                }
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }
}
