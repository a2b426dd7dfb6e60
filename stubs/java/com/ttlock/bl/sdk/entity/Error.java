/*
 * Stand-in for the TTLock SDK's Error (com.ttlock.bl.sdk.entity): the outcome of a lock operation.
 */
package com.ttlock.bl.sdk.entity;

public enum Error {
    SUCCESS("0", "success"),
    KEY_OUT_OF_PERIOD("1", "the key is not valid at the lock's time"),
    LOG_READ_FAILED("2", "the operation log could not be read");

    private final String errorCode;
    private final String errorMsg;

    Error(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
