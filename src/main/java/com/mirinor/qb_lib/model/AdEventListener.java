package com.mirinor.qb_lib.model;

import android.view.ViewGroup;

/**
 * Handed in by the caller: where an ad goes and how wide it may be, in dp.
 */
public interface AdEventListener {

    ViewGroup getContainer();

    int getWidth();
}
