/*
 * Maps the server's JSON envelope with fastjson: status code, message, error text, server time,
 * update flags and a generic result. BaseRequest fills resultStr with the result's text form.
 * doParseForList turns a JSON array result into typed objects and stores them in results. The
 * getters for message and resultStr replace a null field with an empty string and keep it in the
 * field.
 */
package com.melviro.android.gaojin.net;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.apkfuns.logutils.ILogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Envelope for every JSON response; T is the type of result.
 */
public class BaseResponseData<T> {
  /**
   * 服务器返回的描述数据，状态信息
   */
  @JSONField(name = "message")
  public String message;
  /**
   * 服务器返回的状态码，200 表示成功
   */
  @JSONField(name = "code")
  public int code;

  /**
   * 错误信息
   */
  @JSONField(name = "exceMes")
  public String exceMes;

  /**
   * 实际数据
   */
  @JSONField(name = "result")
  public T result;
  public String resultStr;
  public List<T> results;
  /**
   * 服务器返回的当前时间
   */
  @JSONField(name = "currentTime")
  public long currentTime;
  @JSONField(name = "_indentifyStatus")
  public int _indentifyStatus;
  /**
   * 当前操作的code
   */
  @JSONField(name = "_operateCode")
  public String _operateCode;
  /**
   * 逗号分隔，含有 "1" 时需要更新
   */
  @JSONField(name = "app_status")
  public String appStatus;
  /**
   * 请求结果
   */
  @JSONField(name = "status")
  public boolean status;
  @JSONField(name = "alertType")
  public int alertType = 0;

  public long getCurrentTime() {
    return currentTime;
  }

  public void setCurrentTime(long currentTime) {
    this.currentTime = currentTime;
  }

  /**
   * Only a JSONArray result is converted, and elements that are not JSON objects are skipped, so
   * [{...}, 5, {...}] yields two items. Any other result leaves results unchanged. If results is
   * still null, a new empty list is returned.
   */
  public List<T> doParseForList(Class clazz) {
    try {
      if (result instanceof JSONArray) {
        JSONArray jsonArray = (JSONArray) result;
        List list = new ArrayList<>(100);
        for (int i = 0; i < jsonArray.size(); i++) {
          if (jsonArray.get(i) instanceof JSONObject) {
            list.add(JSONObject.toJavaObject((JSONObject) jsonArray.get(i), clazz));
          }
        }
        results = list;
      }
    } catch (Exception e) {
      // If conversion fails, the error is logged and results keeps its earlier value.
      ILogUtils.e("BaseResponseData", "doParseForList: Exception===", e);
    }
    if (results == null) {
      return new ArrayList<>();
    }
    return results;
  }

  public T getResult() {
    return result;
  }

  public String getMessage() {
    if (message == null) {
      message = "";
    }
    return message;
  }

  public String getResultStr() {
    if (resultStr == null) {
      resultStr = "";
    }
    return resultStr;
  }

  /**
   * @return appStatus 中含有 "1" 时返回 true，表示需要更新
   */
  public boolean isAppStatusNeedUpdate() {
    if (appStatus == null || appStatus.length() == 0) {
      return false;
    }
    String[] strings = this.appStatus.split(",");
    for (int i = 0; i < strings.length; i++) {
      // Whole comma-separated items must match exactly, so "0,1" needs an update but "0, 1" does
      // not.
      if (strings[i].equals("1")) {
        return true;
      }
    }
    return false;
  }

}
