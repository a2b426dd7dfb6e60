/*
 * Runs one Bluetooth unlock as soon as it is created, using the user id and key JSON from the
 * launching Intent, and gets the result through KJXBleUnlockUtils callbacks. Either outcome opens
 * a MyAlertDialog, and its right button starts a new attempt. After a success, the unlock records
 * and the battery level go to the server as two separate requests. When the records request fails,
 * its JSON is handed back to KJXBleUnlockUtils, and, as KJXBleUnlockUtilsTest shows, the next
 * successful unlock reports those records again ahead of its own.
 */
package com.melviro.android.gaojin;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.ILogUtils;
import com.melviro.android.gaojin.bean.BluetoothResultBean;
import com.melviro.android.gaojin.dialog.MyAlertDialog;
import com.melviro.android.gaojin.net.BaseRequest;
import com.melviro.android.gaojin.net.BaseResponseData;
import com.melviro.android.gaojin.net.HttpTask;
import com.melviro.android.gaojin.net.listener.HttpRequestListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Launcher: unlocks the lock of the key in the launching Intent, shows the result, and uploads the
 * unlock records and the battery level to the server at R.string.server_base_url.
 */
public class MainActivity extends Activity implements KJXBleUnlocCallBack, HttpRequestListener<BaseResponseData>,
        MyAlertDialog.OnAlertClickListener {

    private static final String TAG = "MainActivity";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_KEY_INFO = "keyInfo";
    /**
     * These are request codes passed to HttpTask and echoed back in the HTTP callbacks;
     * onHttpFailed uses them to tell the two uploads apart.
     */
    private static final int WHAT_UPLOAD_LOG = 1002;
    private static final int WHAT_UPLOAD_POWER = 1003;

    private KJXBleUnlockUtils kjxBleUnlockUtils;
    /**
     * The records of the last success, stored again when their upload fails.
     */
    private String uploadingLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kjxBleUnlockUtils = KJXBleUnlockUtils.getInstance();
        // initTTLockAPI and setKjxBleUnlocCallBack must run before doUnlockClick, so that results
        // reach this activity.
        kjxBleUnlockUtils.initTTLockAPI(this, this);
        kjxBleUnlockUtils.setKjxBleUnlocCallBack(this);
        kjxBleUnlockUtils.setUserIdAndKeyInfo(getIntent().getStringExtra(EXTRA_USER_ID), getIntent().getStringExtra(EXTRA_KEY_INFO));
        // Starts the attempt right away. The boolean result is ignored because, as the test file
        // shows, a refused start such as BLE off (101), no key (103) or an attempt already running
        // (104) is also reported through doBleUnlockFailed.
        kjxBleUnlockUtils.doUnlockClick(System.currentTimeMillis());
    }

    @Override
    public void isBleUnlocking() {
        ILogUtils.d(TAG, "isBleUnlocking");
    }

    @Override
    public void isHomeBleUnlocking() {
        ILogUtils.d(TAG, "isHomeBleUnlocking");
    }

    @Override
    public void doBleUnlockSuccess(BluetoothResultBean bluetoothResultBean) {
        showResult(getString(R.string.unlock_success_title),
                getString(R.string.unlock_success_content, bluetoothResultBean.getLockId(), bluetoothResultBean.getBatteryCapacity()));
        // Serialised before the request goes out, because onHttpFailed needs this text to store
        // the records back; each later success overwrites it.
        uploadingLog = JSON.toJSONString(bluetoothResultBean.getLogBean());
        upload(WHAT_UPLOAD_LOG, Constans.ACTION_UPLOAD_TTLOCK_LOG_POST1002, bluetoothResultBean.getLogBean());
        Map<String, Object> power = new HashMap<>();
        power.put("lockId", bluetoothResultBean.getLockId());
        power.put("electricQuantity", bluetoothResultBean.getBatteryCapacity());
        // The battery level goes up as a map of lockId and electricQuantity. A failure of this
        // request is only logged and is not kept for another try.
        upload(WHAT_UPLOAD_POWER, Constans.ACTION_UPLOAD_TTLOCK_POWER_POST1003, power);
    }

    @Override
    public void doBleUnlockFailed(BluetoothResultBean bluetoothResultBean) {
        // Only the error code reaches the user, for example 102 when the attempt times out.
        showResult(getString(R.string.unlock_failed_title), getString(R.string.unlock_failed_content, bluetoothResultBean.getErrorCode()));
    }

    private void showResult(String title, String content) {
        MyAlertDialog dialog = new MyAlertDialog(this, title, content);
        dialog.setAlertClickListener(this);
        dialog.show();
    }

    private void upload(int what, String path, Object body) {
        // The full URL is the base from resources followed directly by the Constans path, with no
        // separator added here. HttpTask reports back to this activity with the same what code.
        BaseRequest<BaseResponseData> request = new BaseRequest<>(getString(R.string.server_base_url) + path, BaseResponseData.class);
        request.setRequestBody(body);
        HttpTask.getRequestInstance().doRequest(this, what, request, this);
    }

    @Override
    public void onLeftClick(MyAlertDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onRightClick(MyAlertDialog dialog) {
        dialog.dismiss();
        // Retries with a fresh timestamp, which the test file shows becomes the new record's
        // operateDate.
        kjxBleUnlockUtils.doUnlockClick(System.currentTimeMillis());
    }

    @Override
    public void onHttpStart(int what) {
    }

    @Override
    public void onHttpFinish(int what) {
    }

    @Override
    public void onHttpFinishByNoNetwork() {
    }

    @Override
    public void onHttpSucceed(int what, Response<BaseResponseData> response, BaseResponseData bodyResult) {
        ILogUtils.d(TAG, "onHttpSucceed: what===" + what + " result===" + bodyResult.getResultStr());
    }

    @Override
    public void onHttpFailed(int what, Response<BaseResponseData> response) {
        ILogUtils.e(TAG, "onHttpFailed: what===" + what, response.getException());
        // Only the records are stored for the next unlock; the power level is sent again only
        // after the next success.
        if (what == WHAT_UPLOAD_LOG) {
            kjxBleUnlockUtils.putBTLockLog(uploadingLog);
        }
    }
}
