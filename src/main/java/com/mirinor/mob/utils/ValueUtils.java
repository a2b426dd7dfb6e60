package com.mirinor.mob.utils;

public class ValueUtils {

    /**
     * @return the int in text, or 0 when it isn't one
     */
    public static int getInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
