package com.mirinor.qb_lib.model;

/**
 * One ad position: the ad platform's code id for it, empty when none was applied for.
 */
public class AdPositionConfig {

    private final String codeId;

    public AdPositionConfig(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }
}
