/*
 * Shows a two-button alert dialog with a title and body text, and passes button taps to a listener
 * that the caller sets. The constructor only stores the two strings and sets how the dialog can be
 * cancelled. The views are looked up and filled in onCreate, so the text is applied when the
 * dialog is first shown. Taps on left_tx and right_tx come back through onClick, which forwards
 * them to whichever OnAlertClickListener is set at that moment.
 */
package com.melviro.android.gaojin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melviro.android.gaojin.R;

public class MyAlertDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "MyAlertDialog";
    private String title;
    private String contentText;
    private String mTitleText, mContentText;

    private View mDialogView;
    private LinearLayout mContentLayout;
    private TextView mTitleTextView;
    private TextView mContentTextView;

    private LinearLayout dialog_btn_tx_lay;
    private View dialog_btn_up_split, dialog_btn_tx_middle_split;
    private TextView left_tx, right_tx;


    /**
     * Each callback receives the dialog itself so the listener can dismiss it, because the dialog
     * does not dismiss itself when a button is tapped.
     */
    public interface OnAlertClickListener {
        abstract public void onLeftClick(MyAlertDialog dialog);

        abstract public void onRightClick(MyAlertDialog dialog);
    }

    private OnAlertClickListener onAlertClickListener;

    @Override
    public void onClick(View v) {
        // The listener is read at tap time, so it may be set before or after the dialog is shown.
        // A tap with no listener set is ignored, and any other view id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.left_tx:
                if (onAlertClickListener != null) {
                    onAlertClickListener.onLeftClick(this);
                }
                break;
            case R.id.right_tx:
                if (onAlertClickListener != null) {
                    onAlertClickListener.onRightClick(this);
                }
                break;
        }
    }

    /**
     * 构造方法
     *
     * @param context
     */
    public MyAlertDialog(Context context, String titleStr, String contentTx) {
        super(context, R.style.alert_dialog);
        this.title = titleStr;
        this.contentText = contentTx;

        // The back button cancels the dialog, but a touch outside its window does not.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_alert_dialog);
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        mTitleTextView = findViewById(R.id.title_text);
        mContentTextView = findViewById(R.id.content_text);
        mTitleTextView.setText(this.title);
        mContentTextView.setText(this.contentText);

        dialog_btn_tx_lay = findViewById(R.id.dialog_btn_tx_lay);
        dialog_btn_up_split = findViewById(R.id.dialog_btn_up_split);
        dialog_btn_tx_middle_split = findViewById(R.id.dialog_btn_tx_middle_split);
        left_tx = findViewById(R.id.left_tx);
        right_tx = findViewById(R.id.right_tx);

        // Both buttons share this dialog as their click handler, and onClick tells them apart by
        // view id.
        left_tx.setOnClickListener(this);
        right_tx.setOnClickListener(this);
    }

    public void setAlertClickListener(OnAlertClickListener onAlertClickListener) {
        this.onAlertClickListener = onAlertClickListener;
    }
}
