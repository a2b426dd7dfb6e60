/*
 * Compile-time constants for face verification and ID card recognition requests: the name of the
 * signing scheme, a connect timeout, endpoint URLs, the OCR app key and secret, and two relative
 * paths for uploading lock records and battery level.
 */
package com.melviro.android.gaojin;

/**
 * 活体检测及身份证识别相关配置
 */
public class Constans {

    public static final String SIGN_VERSION = "hmac_sha1";
    /**
     * Connect timeout of the app's requests, in milliseconds.
     */
    public static final int SERVER_CONNECT_TIME_OUT = 15 * 1000;
    /**
     * 获取Token接口
     */
    public static final String GET_BIZTOKEN_URL = "https://api.megvii.com/faceid/v3/sdk/get_biz_token";
    /**
     * 本地灵敏度比对接口
     */
    public static final String VERIFY_URL = "https://api.megvii.com/faceid/v3/sdk/verify";
    // 身份证识别接口
    public static final String FACEID_OCR_URL = "https://api.faceid.com/faceid/v1/ocridcard";

    public static final String FACEID_OCR_APPKEY = "YOUR_FACEID_OCR_APPKEY";
    public static final String FACEID_OCR_APPSECRET = "YOUR_FACEID_OCR_APPSECRET";


    /**
     * Starts with "/", unlike the absolute URLs above, so a base address must be put in front of
     * it before use.
     */
    public static final String ACTION_UPLOAD_TTLOCK_LOG_POST1002 = "/app/bluelock/uploadRecord/v1";//上传toTouchLock记录
    public static final String ACTION_UPLOAD_TTLOCK_POWER_POST1003 = "/app/bluelock/uploadQuantity/v1";//上传toTouchLock电量
}
