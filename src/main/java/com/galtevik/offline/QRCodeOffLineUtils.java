/*
 * Loads a native library when the class is first used and exposes a native method that builds a QR
 * string from a key, seed, base string and time. Each instance holds two flags:
 * doQrCodeTimeCompare marks a millisecond timestamp invalid when it is more than
 * ALLOW_DIFFERENT_TIME from the device clock in either direction, then clears the need-new-compare
 * flag until a caller sets it again.
 */
package com.galtevik.offline;

public class QRCodeOffLineUtils {
    private static final String TAG="QRCodeOffLineUtils";
    private boolean qrCodeTimeNeedNewCompare=true;
    private boolean qrCodeTimeInvalid=false;
    public static int ALLOW_DIFFERENT_TIME=90*1000;

    static {
        System.loadLibrary("QRCodeOffLine");
    }

    public boolean isQrCodeTimeNeedNewCompare() {
        return qrCodeTimeNeedNewCompare;
    }

    public void setQrCodeTimeNeedNewCompare(boolean qrCodeTimeNeedNewCompare) {
        this.qrCodeTimeNeedNewCompare = qrCodeTimeNeedNewCompare;
    }

    public boolean isQrCodeTimeInvalid() {
        return qrCodeTimeInvalid;
    }

    public void setQrCodeTimeInvalid(boolean qrCodeTimeInvalid) {
        this.qrCodeTimeInvalid = qrCodeTimeInvalid;
    }

    public void doQrCodeTimeCompare(long timeStamp){
        long difference=timeStamp-System.currentTimeMillis();
        // A stamp exactly 90000 ms ahead or behind is still valid; 90001 ms off is not.
        if (difference>ALLOW_DIFFERENT_TIME||difference<-ALLOW_DIFFERENT_TIME){
            qrCodeTimeInvalid=true;
        }else{
            qrCodeTimeInvalid=false;
        }
        qrCodeTimeNeedNewCompare=false;
    }

    public native String getQRString(String key,String seed,String baseStr,String s_time);
}
