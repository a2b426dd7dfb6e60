/*
 * Builds and sends encrypted reports: each payload is assembled as a map, serialized to JSON with
 * fastjson, encrypted by DataCipher, and posted through ApiClient. buildSignedParams and
 * sendRewardCallback add a sign made by SignUtils from position, user key, order number, device ID
 * and a fixed suffix. uploadDataAction sends device, network and action details instead. Both
 * senders ignore the server response and any failure.
 */
package com.mirinor.qb_lib.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.mirinor.mob.utils.ValueUtils;
import com.mirinor.qb_lib.utils.DataCipher;
import com.mirinor.qb_lib.utils.DeviceIdProvider;
import com.mirinor.qb_lib.utils.NetworkInfo;
import com.mirinor.qb_lib.utils.SignUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RequestHelper {
    /**
     * Returns the encrypted JSON instead of sending it. The sign covers positionId, userKey,
     * orderId, imei and the suffix joined with no separator, so reordering them changes every
     * sign.
     */
    public static String buildSignedParams(Context context, String positionId, String thirdPositionId, String userKey, String orderId, String extraData) {
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("positionId", positionId);
        objectHashMap.put("thirdPositionId", thirdPositionId);
        objectHashMap.put("userKey", userKey);
        objectHashMap.put("orderNo", orderId);
        objectHashMap.put("extraData", extraData);
        String imei = DeviceIdProvider.getImei(context);
        objectHashMap.put("imei", imei);
        String signRaw = SignUtils.sign(positionId + userKey + orderId + imei + "SIGN_SALT_PLACEHOLDER");
        objectHashMap.put("sign", signRaw);
        return DataCipher.encrypt(JSON.toJSONString(objectHashMap));
    }

    public static void uploadDataAction(Context context, String positionId, Integer sdkId, String actionList, String errorNum, String orderNo, String msg) {
        Map<String, Object> additionObj = new HashMap<>();
        // A new formatter is built on each call; the time uses the device's default locale and
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = simpleDateFormat.format(new Date());
        String ip = NetworkInfo.getIp(context);
        int operator = NetworkInfo.getOperator(context);
        String imei = DeviceIdProvider.getImei(context);
        // actionList is comma-separated, so "1,5,9" becomes [1, 5, 9] via ValueUtils.getInt; an
        // empty string still passes one empty token to getInt.
        String[] split = actionList.split(",");
        List<Integer> actionIdList = new ArrayList<>();
        for (String actid : split) {
            actionIdList.add(ValueUtils.getInt(actid));
        }
        additionObj.put("time", time);
        additionObj.put("positionId", positionId);
        additionObj.put("sdkId", sdkId);
        additionObj.put("os", 1);
        additionObj.put("actionList", actionIdList);
        additionObj.put("ip", ip);
        additionObj.put("operator", operator);
        additionObj.put("imei", imei);
        additionObj.put("errorNum", errorNum);
        additionObj.put("orderNo", orderNo);
        additionObj.put("model", Build.BRAND + " " + Build.MODEL);
        additionObj.put("version", "Android" + Build.VERSION.RELEASE);
        if (!TextUtils.isEmpty("1.09.28.1")) {
            additionObj.put("remark", msg + ",v1.09.28.1");
        } else {
            additionObj.put("remark", msg);
        }
        // Both the plain JSON and its encrypted form are written to the debug log.
        String osInfo = JSON.toJSONString(additionObj);
        Log.d("AdRequest", osInfo);

        String data = DataCipher.encrypt(osInfo);
        Log.d("AdRequest", data);

        // Posted with postData, unlike the reward path's postJson; both callbacks are empty, so a
        // failed upload is not reported.
        ApiClient.postData(context, new RequestCallback() {
            @Override
            public void onResponse(Map<String, Object> response) {

            }

            @Override
            public void onFailure(String errMsg) {

            }
        }, "/dataActions/upload/v1", data);
    }

    /**
     * Nothing is sent when userKey is null or empty; otherwise reward is always true.
     */
    public static void sendRewardCallback(Context c, String positionId, String userKey, String orderNo, String extraData) {
        if (TextUtils.isEmpty(userKey)) {
            return;
        }
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("positionId", positionId);
        objectHashMap.put("userKey", userKey);
        objectHashMap.put("reward", true);
        objectHashMap.put("orderNo", orderNo);
        objectHashMap.put("extraData", extraData);
        String imei = DeviceIdProvider.getImei(c);
        objectHashMap.put("imei", imei);
        String signRaw = SignUtils.sign(positionId + userKey + orderNo + imei + "SIGN_SALT_PLACEHOLDER");
        objectHashMap.put("sign", signRaw);
        // The encrypted string is wrapped as {"data": ...} before being posted as JSON to the
        // reward callback path.
        String data = DataCipher.encrypt(JSON.toJSONString(objectHashMap));
        HashMap<String, Object> sendVO = new HashMap<>();
        sendVO.put("data", data);
        ApiClient.postJson(c, new RequestCallback() {
            @Override
            public void onResponse(Map<String, Object> response) {

            }

            @Override
            public void onFailure(String errMsg) {

            }
        }, "/callbacks/v5/reward", JSON.toJSONString(sendVO));
    }
}
