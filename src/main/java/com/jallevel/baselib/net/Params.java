package com.jallevel.baselib.net;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface Params {
    /**
     * 无参
     * @param url
     * @return
     */
    @GET
    Call<ResponseBody> params(@Url String url);

    /**
     * Post请求注入键值对
     *
     * @param url
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> params(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Post请求注入String
     *
     * @param url
     * @param respon
     * @return
     */
    @POST
    Call<ResponseBody> params(@Url String url, @Body RequestBody respon);


    /**
     * Post同时上传文件或图片
     *
     * @param url
     * @param map 查询参数
     * @param params 文件及文本内容
     * @return
     */

    @Multipart
    @POST
    Call<ResponseBody> params(@Url String url, @QueryMap Map<String, String> map, @PartMap() Map<String, RequestBody> params);



}
