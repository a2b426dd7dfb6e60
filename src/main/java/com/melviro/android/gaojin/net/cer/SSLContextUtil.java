package com.melviro.android.gaojin.net.cer;

import com.apkfuns.logutils.ILogUtils;

import java.security.GeneralSecurityException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * TLS context and hostname verifier for https requests (HttpTask.doRequestHttpsVerify).
 */
public class SSLContextUtil {

    private static final String TAG = "SSLContextUtil";

    public static final HostnameVerifier HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * @return a TLS context with the platform's trust, or null when none can be made
     */
    public static SSLContext getSSLContext() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            return sslContext;
        } catch (GeneralSecurityException e) {
            ILogUtils.e(TAG, "getSSLContext: Exception===", e);
            return null;
        }
    }
}
