package com.mirinor.qb_lib.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DataCipher {

    /**
     * The AES-128 key shared with the ad platform (16 bytes).
     */
    static final String KEY = "KEY_PLACEHOLDER_";
    static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * @return text encrypted with AES under KEY, Base64-encoded
     */
    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
