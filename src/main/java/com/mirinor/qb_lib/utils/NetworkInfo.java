/*
 * Reads two network facts about the device: its first non-loopback IPv4 address, and which of
 * three carriers its SIM belongs to, judged from the SIM operator code. Both fall back to a fixed
 * value, "" or OPERATOR_UNKNOWN, when the data is missing.
 */
package com.mirinor.qb_lib.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetworkInfo {

    /**
     * These are the values getOperator returns; any code not matched below gives 0.
     */
    public static final int OPERATOR_UNKNOWN = 0;
    public static final int OPERATOR_MOBILE = 1;
    public static final int OPERATOR_UNICOM = 2;
    public static final int OPERATOR_TELECOM = 3;

    /**
     * @return the device's first IPv4 address that is not loopback, or "" when it has none
     */
    public static String getIp(Context context) {
        try {
            // Interfaces and addresses are walked in the order the system lists them and the first
            // match wins, so with several active networks the result depends on that order.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | RuntimeException e) {
            // no interfaces to read
        }
        // Reached when no address matched or the enumeration threw. For example,
        // getNetworkInterfaces can return null, which makes Collections.list fail.
        return "";
    }

    /**
     * @return the carrier of the SIM's operator code (MCC+MNC), OPERATOR_UNKNOWN when unknown
     */
    public static int getOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service is treated like an unknown code.
        String code = telephonyManager == null ? null : telephonyManager.getSimOperator();
        if (code == null) {
            return OPERATOR_UNKNOWN;
        }
        // The code is matched as an exact string, so "46001" returns OPERATOR_UNICOM, and a code
        // from another country falls to default.
        switch (code) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return OPERATOR_MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return OPERATOR_UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return OPERATOR_TELECOM;
            default:
                return OPERATOR_UNKNOWN;
        }
    }
}
