/*
 * Builds NoHttp requests whose response body is parsed with fastjson into an object of the class
 * given to the constructor. Callers choose a body style with one of the three setters. Each setter
 * also sets the connect timeout and headers and records the body text. parseResponse later logs
 * that text next to the URL and the raw response before it parses.
 */
package com.melviro.android.gaojin.net;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.ILogUtils;
import com.melviro.android.gaojin.Constans;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class BaseRequest<T> extends RestRequest<T> {

    private static final String TAG = "BaseRequest";

    private Class<T> clazz;
    /**
     * 请求地址
     */
    private String thisUrl = "";
    /**
     * Holds the body text only for the log lines in parseResponse; it stays empty until a body
     * setter runs.
     */
    private String thisRequestBodyForJsonParams = "";

    public BaseRequest(String url, RequestMethod requestMethod, Class<T> clazz) {
        super(url, requestMethod);
        this.clazz = clazz;
        this.thisUrl = url;
    }

    public BaseRequest(String url, Class<T> clazz) {
        // Requests built with this constructor use POST.
        this(url, RequestMethod.POST, clazz);
    }

    @Override
    public T parseResponse(Headers responseHeaders, byte[] responseBody) {
        String responseStr = StringRequest.parseResponseString(responseHeaders, responseBody);
        ILogUtils.d(TAG, "\nthis.thisUrl===" + this.thisUrl + "\nthisRequestBodyForJsonParams===" + this.thisRequestBodyForJsonParams);
        ILogUtils.d(TAG, "\nthis.thisUrl===" + this.thisUrl + "\nresponseBody===" + responseStr);
        ILogUtils.d(TAG, "responseHeaders\nthis.thisUrl===" + this.thisUrl + "\n");

        // 解析为 BaseResponseData 时，将 result 转为字符串存入 resultStr
        if (clazz.getName().equals(BaseResponseData.class.getName())) {
            // The check compares class names, so only BaseResponseData itself takes this path. For
            // example, a result of {"a":1} becomes resultStr "{\"a\":1}". The envelope is then
            // serialized again with that field set, and the final parse below reads the rewritten
            // text.
            BaseResponseData responseData = JSON.parseObject(responseStr, BaseResponseData.class);
            if (responseData != null) {
                if (responseData.result != null) {
                    responseData.resultStr = responseData.result.toString();
                    responseStr = JSON.toJSONString(responseData);
                }
            } else {
                // If the body parses to null, the final parse below is given an empty string.
                responseStr = "";
            }
        }
        return JSON.parseObject(responseStr, clazz);
    }

    /**
     * 传递参数对象，自动转换为字符串json；无参数传递为null
     *
     * @param obj
     */
    public void setRequestBody(Object obj) {
        // Each body setter sets the 15 s connect timeout itself. A request built
        // without one keeps the library default.
        setConnectTimeout(Constans.SERVER_CONNECT_TIME_OUT);
        setContentType("application/json;charset=utf-8");
        addHeader("uniqueId", "LocalSingleton.getInstance().uniqueId");
        addHeader("type", "app");
        addHeader("Content-Type", "application/json;charset=utf-8");
        // The same serialized text is sent as the JSON body and kept for logging.
        this.thisRequestBodyForJsonParams = JSON.toJSONString(obj);
        setDefineRequestBodyForJson(this.thisRequestBodyForJsonParams);
    }

    /**
     * 请求图片，表单
     */
    public void setRquestMultipart() {
        setConnectTimeout(Constans.SERVER_CONNECT_TIME_OUT);
        // A multipart request gets no Content-Type header here, and the logged body text is
        // cleared.
        setMultipartFormEnable(true);
        addHeader("uniqueId", "LocalSingleton.getInstance().uniqueId");
        addHeader("type", "app");
        this.thisRequestBodyForJsonParams = "";
    }

    /**
     * 以单个字符串作为请求body
     *
     * @param json
     */
    public void setRequestBodyByOneParam(String json) {
        setConnectTimeout(Constans.SERVER_CONNECT_TIME_OUT);
        // Unlike the other setters, this one adds a token header and no uniqueId or type header.
        // Concatenating with an empty string turns a null json into the text "null".
        addHeader("token", "LocalSingleton.getInstance().uniqueId");
        // 设置自定义普通String请求body
        setDefineRequestBody("" + json, "application/json");
        this.thisRequestBodyForJsonParams = json;
    }

}
