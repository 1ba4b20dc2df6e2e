/*
 * Sends JSON POST requests to the backend through a Retrofit service built once on first use and
 * then cached. The OkHttp interceptor adds token and userId headers read from SharedPreferences to
 * every request. executeBody serialises the parameters, enqueues the call, and turns cancellation,
 * HTTP errors and unparsable bodies into listener calls. A parsed Result is passed to dispatch,
 * which chooses the listener method by its code. All Retrofit callbacks are posted to the main
 * looper, so listener methods run on the main thread.
 */
package com.jallevel.baselib.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.jallevel.baselib.BaseLib;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.NetConfig;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.net.Params;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 接口请求：JSON POST 到 NetConfig.BASE_URL + url，请求头带 token 和 userId，
 * 返回 {"code","msg","data"} 包装成 Result。回调在主线程。
 * code 0 成功；401 token 失效；100494 被迫下线（发 data_update 广播）；其它为失败。
 */
public class HttpUtil {

    private static final int CODE_SUCCESS = 0;
    private static final int CODE_TOKEN_INVALID = 401;
    private static final int CODE_FORCE_OFFLINE = 100494;

    /** 与 MainActivity.UPDATE_ACTION / RESULT_CODE 一致 */
    private static final String UPDATE_ACTION = "data_update";
    private static final String RESULT_CODE = "result_code";

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final String NET_ERROR = "网络连接异常,请稍后重试";

    /**
     * Cached service; read it only through getParams, whose synchronized lazy init means
     * concurrent first calls build one instance.
     */
    private static Params params;

    private static synchronized Params getParams() {
        if (params == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(NetConfig.REQUEST_TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(NetConfig.RESPONSE_TIME_OUT, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            // The headers are read on every request, so a token saved after login
                            // applies to the next call without rebuilding the client; missing
                            // values go out as empty strings.
                            Context context = BaseLib.getContext();
                            Request request = chain.request().newBuilder()
                                    .header("token", SPUtils.getPrefString(context, SPConstanst.TOKEN, ""))
                                    .header("userId", SPUtils.getPrefString(context, SPConstanst.USER_ID, ""))
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();
            // Retrofit requires the base URL to end with "/"; build() throws otherwise.
            params = new Retrofit.Builder()
                    .baseUrl(NetConfig.BASE_URL)
                    .client(client)
                    .callbackExecutor(new Executor() {
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build()
                    .create(Params.class);
        }
        return params;
    }

    /**
     * POST JSON 请求
     *
     * @param url      相对 BASE_URL 的地址（"rest/..."），或以 "/" 开头的主机根路径
     * @param param    请求参数，null 时发送 {}
     * @param listener 结果回调；请求被 cancel 后不再回调
     * @return 可用于 cancel 的 Call
     */
    public static Call<ResponseBody> executeBody(String url, Map<String, Object> param,
                                                 final OnResultListener<Result> listener) {
        // A null map is serialised as "{}", so the server always gets a JSON object.
        String json = JSON.toJSONString(param == null ? new HashMap<String, Object>() : param);
        Call<ResponseBody> call = getParams().params(url, RequestBody.create(JSON_TYPE, json));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A call cancelled after its response arrived can still reach this callback; this
                // check drops it so the listener is not called.
                if (call.isCanceled()) {
                    return;
                }
                // Retrofit gives a null body for non-2xx codes; both cases log the URL and status
                // and pass the listener a generic network message.
                if (!response.isSuccessful() || response.body() == null) {
                    LogUtil.e("请求失败:" + call.request().url() + " http " + response.code());
                    listener.onFailure(NET_ERROR);
                    return;
                }
                Result result = null;
                try {
                    // string() reads the whole body; an IOException or a fastjson error is logged
                    // and leaves result null, which is handled next.
                    result = JSON.parseObject(response.body().string(), Result.class);
                } catch (Exception e) {
                    LogUtil.e("解析失败:" + call.request().url() + " " + e);
                }
                if (result == null) {
                    listener.onFailure("数据解析失败");
                    return;
                }
                dispatch(result, listener);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                LogUtil.e("请求出错:" + call.request().url() + " " + t);
                listener.onFailure(NET_ERROR);
            }
        });
        return call;
    }

    /**
     * Exactly one branch runs per response, and every non-zero code ends in onFailure, so callers
     * can rely on onFailure for cleanup.
     */
    private static void dispatch(Result result, OnResultListener<Result> listener) {
        switch (result.getCode()) {
            case CODE_SUCCESS:
                listener.onSuccess(result);
                break;
            case CODE_TOKEN_INVALID:
                // onTokenInvalue runs first, then onFailure with the same message.
                listener.onTokenInvalue(result.getMsg());
                listener.onFailure(result.getMsg());
                break;
            case CODE_FORCE_OFFLINE:
                // The broadcast goes through the application context, so any receiver registered
                // for this action hears it, whatever screen is showing.
                Intent intent = new Intent(UPDATE_ACTION);
                intent.putExtra(RESULT_CODE, CODE_FORCE_OFFLINE);
                BaseLib.getContext().sendBroadcast(intent);
                listener.onFailure(result.getMsg());
                break;
            default:
                listener.onFailure(result.getMsg());
                break;
        }
    }
}
