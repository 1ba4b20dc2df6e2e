/*
 * Fragment base that records every call started through executeBody and cancels all of them when
 * the view is destroyed.
 */
package com.jallevel.huihuibusiness.base;

import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * 应用内的 Fragment 基类：在 BaseNoPresenterFragment 之上提供 executeBody，
 * 经它发出的请求在视图销毁时取消，回调不会再落到已销毁的视图上
 */
public abstract class BaseMyFragment extends BaseNoPresenterFragment {

    /**
     * Grows by one per request and is emptied only in onDestroyView, so finished calls stay listed
     * until then.
     */
    private final List<Call<ResponseBody>> calls = new ArrayList<>();

    public Call<ResponseBody> executeBody(String url, Map<String, Object> params, OnResultListener<Result> listener) {
        Call<ResponseBody> call = HttpUtil.executeBody(url, params, listener);
        calls.add(call);
        return call;
    }

    @Override
    public void onDestroyView() {
        // Cancels every call before the superclass tears down the view, so listeners of unfinished
        // calls are not run against it.
        for (Call<ResponseBody> call : calls) {
            call.cancel();
        }
        calls.clear();
        super.onDestroyView();
    }
}
