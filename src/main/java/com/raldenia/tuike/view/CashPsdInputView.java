/*
 * A layout that, when shown, sits inside an alert dialog and collects a password from a grid entry
 * view. OK stays disabled until the grid reports a full-length entry. Pressing OK passes the entry
 * to the registered submit listener. OK, the cancel view and a dialog cancel all close the dialog
 * and clear the input. The view must be inflated before show is called, because show uses the
 * injected views.
 */
package com.raldenia.tuike.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.tuike.R;
import com.raldenia.tuike.view.gridpasswordview.GridPasswordView;

public class CashPsdInputView extends LinearLayout implements GridPasswordView.OnPasswordChangedListener {

    @InjectView(R.id.cancel)
    TextView mCancelView;

    @InjectView(R.id.ok)
    TextView mOkView;

    @InjectView(R.id.pswView)
    GridPasswordView mGridPasswordView;

    private AlertDialog mDialog;

    private OnSubmitPasswordListener mOnSubmitPasswordListener;

    public interface OnSubmitPasswordListener {
        public void submit(String psd);
    }

    public CashPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Binds the three fields through the injector. The two lines below need these fields, so
        // this call has to come first.
        ButterKnife.inject(this, this);
        // Starts disabled because an empty grid is not a complete password.
        mOkView.setEnabled(false);
        mGridPasswordView.setOnPasswordChangedListener(this);
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else {
            // The dialog is built once and kept. Later calls only show it again, so the listeners
            // below are attached only on the first call.
            mDialog = new AlertDialog.Builder(getContext()).create();
            mDialog.show();
            mDialog.setContentView(this);
            // Let the dialog take focus and show the soft keyboard
            mDialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            mDialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            mCancelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    reset();
                }
            });

            // Covers back-key cancels, which close the dialog without the cancel view. This way
            // the entry is still cleared.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    reset();
                }
            });
            mOkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, OK still closes the dialog and clears the input, so the
                    // entry is discarded.
                    if (mOnSubmitPasswordListener != null) {
                        String psd = getPassword();
                        mOnSubmitPasswordListener.submit(psd);
                    }
                    // The password was already read into psd, so clearing the grid afterwards does
                    // not affect what was submitted.
                    mDialog.dismiss();
                    reset();
                }
            });
        }
    }

    /**
     * Can be set before or after show, because the OK handler reads this field on each click.
     */
    public void setSubmitClick(OnSubmitPasswordListener l) {
        mOnSubmitPasswordListener = l;
    }

    private String getPassword() {
        return mGridPasswordView.getPassWord();
    }

    /**
     * Leaves the grid empty and OK disabled, ready for the next show.
     */
    private void reset() {
        mGridPasswordView.clearPassword();
        mOkView.setEnabled(false);
    }

    @Override
    public void onChanged(String psw) {
        // Every change disables OK; onMaxLength, which follows a full entry, enables it again.
        mOkView.setEnabled(false);
    }

    @Override
    public void onMaxLength(String psw) {
        // Reached only once the entry is complete, so OK becomes usable. Any later change disables
        // it again through onChanged.
        mOkView.setEnabled(true);
    }

}
