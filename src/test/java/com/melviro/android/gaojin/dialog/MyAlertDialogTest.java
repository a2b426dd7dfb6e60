/*
 * Builds a MyAlertDialog on a bare Robolectric activity with a title and a message, shows it, and
 * reads its four text views. The two button labels are never passed in, so their expected texts
 * are the dialog's defaults. Clicking left and then right must reach the listener in that order,
 * each time with the same dialog object as its argument.
 */
package com.melviro.android.gaojin.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.melviro.android.gaojin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyAlertDialogTest {

    @Test
    public void showsItsTextsAndHandsClicksToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final MyAlertDialog dialog = new MyAlertDialog(activity, "提示", "确定要开锁吗？");
        // Each click is recorded as its side plus whether the listener got this exact dialog, for
        // example "left true".
        final List<String> clicks = new ArrayList<>();
        dialog.setAlertClickListener(new MyAlertDialog.OnAlertClickListener() {
            @Override
            public void onLeftClick(MyAlertDialog d) {
                clicks.add("left " + (d == dialog));
            }

            @Override
            public void onRightClick(MyAlertDialog d) {
                clicks.add("right " + (d == dialog));
            }
        });
        // Dialog.onCreate runs on the first show, so any views built there can only be found after
        // this call.
        dialog.show();

        assertEquals("提示", text(dialog, R.id.title_text));
        assertEquals("确定要开锁吗？", text(dialog, R.id.content_text));
        assertEquals("取消", text(dialog, R.id.left_tx));
        assertEquals("确定", text(dialog, R.id.right_tx));
        dialog.findViewById(R.id.left_tx).performClick();
        dialog.findViewById(R.id.right_tx).performClick();
        // Comparing whole lists checks order and count, so a click that fires twice or not at all
        // fails the test.
        assertEquals(List.of("left true", "right true"), clicks);
    }

    private static String text(MyAlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
