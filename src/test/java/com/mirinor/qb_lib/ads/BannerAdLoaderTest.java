/*
 * Calls BannerAdLoader.loadBanner twice into the same attached FrameLayout and runs pending
 * main-looper tasks after each call. With an empty code id, the fail listener must be called once
 * and nothing may be added to the container. With "code-1", no new failure may occur, and exactly
 * one TextView with the text 广告 must appear in the container.
 */
package com.mirinor.qb_lib.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mirinor.qb_lib.AdManager;
import com.mirinor.qb_lib.model.AdEventListener;
import com.mirinor.qb_lib.model.AdPositionConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class BannerAdLoaderTest {

    @Test
    public void loadsTheBannerIntoTheContainerOrFailsWithoutCodeId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout container = new FrameLayout(activity);
        // Set as the content view so the container is attached to the activity's window.
        activity.setContentView(container);
        // Only the container and a width of 320 are supplied; every other listener method keeps
        // its interface behaviour.
        AdEventListener listener = new AdEventListener() {
            @Override
            public ViewGroup getContainer() {
                return container;
            }

            @Override
            public int getWidth() {
                return 320;
            }
        };
        final AtomicInteger fails = new AtomicInteger();
        // Counts how many times failure is reported, which lets the second call be checked for
        // adding none.
        AdManager.AdLoadFailListener failListener = fails::incrementAndGet;

        new BannerAdLoader().loadBanner("p1", "user", "order1", activity, new AdPositionConfig(""), listener, failListener);
        // Runs the tasks posted to the main looper, so callbacks posted by loadBanner happen
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fails.get());
        assertEquals(0, container.getChildCount());

        new BannerAdLoader().loadBanner("p1", "user", "order1", activity, new AdPositionConfig("code-1"), listener, failListener);
        shadowOf(Looper.getMainLooper()).idle();
        // Still 1 after the second call, so a valid code id must not report a failure.
        assertEquals(1, fails.get());
        assertEquals(1, container.getChildCount());
        assertEquals("广告", ((TextView) container.getChildAt(0)).getText().toString());
    }
}
