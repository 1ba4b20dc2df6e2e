/*
 * Builds a GET request to an absolute URL, with the builder's parameters added as query-string
 * pairs, and runs it on one OkHttp client shared by all instances. The response body is parsed
 * with fastjson into the class given to the builder. The result, or an error message, reaches the
 * listener on the main thread. The Builder gathers url, params and class, and build() hands them
 * to a new instance. Each call to get() starts a separate asynchronous request. Every failure path
 * goes through postFailure, so both listener methods run on the same thread.
 */
package com.jallevel.baselib.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 访问完整 URL（如第三方 WebService）的 GET 请求：参数拼在查询串里，
 * 返回体用 fastjson 解析成 bodyType 指定的类，回调在主线程。
 * <pre>
 * new HttpClient.Builder().url(url).param("key", value).bodyType(1, Foo.class).build().get(listener);
 * </pre>
 */
public class HttpClient {

    /**
     * Static and shared, so every request reuses one connection pool and dispatcher; both timeouts
     * are in seconds, taken from NetConfig.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(NetConfig.REQUEST_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(NetConfig.RESPONSE_TIME_OUT, TimeUnit.SECONDS)
            .build();

    /**
     * OkHttp runs its callbacks on its own worker threads, so every listener call is posted to the
     * main looper through this handler.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final String url;
    private final Map<String, String> params;
    private final Class<?> bodyClass;

    private HttpClient(Builder builder) {
        this.url = builder.url;
        this.params = builder.params;
        this.bodyClass = builder.bodyClass;
    }

    /**
     * 发起 GET 请求，成功时 onSuccess(解析结果)，网络错误、非 2xx 或解析失败时 onFailure
     */
    public <T> void get(final OnResultListener<T> listener) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, and it does so on the
        // caller's thread before anything is enqueued.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        // The builder's LinkedHashMap keeps insertion order, so query pairs appear in the order
        // param() was first called for each key; HttpUrl percent-encodes keys and values.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(listener, "网络连接异常,请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status such as 404 becomes "请求失败(404)" and the body is never
                        // read.
                        postFailure(listener, "请求失败(" + response.code() + ")");
                        return;
                    }
                    // string() reads the whole body into memory; an IOException here, or a
                    // fastjson error on the next line, is caught below as a parse failure.
                    String body = response.body().string();
                    @SuppressWarnings("unchecked")
                    final T result = (T) JSON.parseObject(body, bodyClass);
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    postFailure(listener, "数据解析失败");
                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // early return for non-2xx.
                    response.close();
                }
            }
        });
    }

    /**
     * Posting keeps onFailure on the main thread, the same thread as onSuccess.
     */
    private static void postFailure(final OnResultListener<?> listener, final String msg) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(msg);
            }
        });
    }

    public static class Builder {
        private String url;
        /**
         * put() replaces an earlier value for the same key while keeping its original position.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private Class<?> bodyClass;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder param(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * @param type  返回体类型：1 = JSON 对象（调用方只用这一种）
         * @param clazz 解析成的类
         */
        public Builder bodyType(int type, Class<?> clazz) {
            this.bodyClass = clazz;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
