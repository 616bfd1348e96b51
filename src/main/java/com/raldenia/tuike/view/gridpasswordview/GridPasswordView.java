/*
 * Lays out six equal boxes and takes a password straight from the soft keyboard. The view declares
 * itself a text editor, its input connection passes typed text on as key events, and onKeyDown
 * edits mPassword. Every edit, whether from keys or from setPassword, goes through changed, which
 * redraws the boxes and then calls the listener. mVisible only decides what render writes into a
 * box, while mPasswordType both filters keys and picks the keyboard's input type.
 */
package com.raldenia.tuike.view.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six boxes that take a password one character at a time from the keyboard (digits only for
 * PasswordType.NUMBER, the default); Del removes the last one. Each change is reported to
 * onChanged, and the sixth character also to onMaxLength. The boxes show dots unless the password
 * is made visible.
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

    /**
     * Sets the number of boxes, the most characters kept and the length that fires onMaxLength.
     */
    private static final int LENGTH = 6;

    private final TextView[] mBoxes = new TextView[LENGTH];
    private final StringBuilder mPassword = new StringBuilder();
    private PasswordType mPasswordType = PasswordType.NUMBER;
    private boolean mVisible;
    private OnPasswordChangedListener mListener;

    public interface OnPasswordChangedListener {
        void onChanged(String psw);

        void onMaxLength(String psw);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // 3dp in pixels serves as each box's side margin and, halved plus one, as its border
        // width: at xxhdpi 3dp is 9 px, which gives a 5 px border and 18 px between boxes.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        for (int i = 0; i < LENGTH; i++) {
            GradientDrawable box = new GradientDrawable();
            box.setColor(Color.WHITE);
            box.setStroke(margin / 2 + 1, 0xFFCCCCCC);
            mBoxes[i] = new TextView(context);
            mBoxes[i].setGravity(Gravity.CENTER);
            mBoxes[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            mBoxes[i].setTextColor(0xFF333333);
            mBoxes[i].setBackground(box);
            // Width 0 with weight 1 splits the row equally among the six boxes.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(margin, 0, margin, 0);
            addView(mBoxes[i], lp);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
    }

    private void showKeyboard() {
        // Focus comes first because the input method only opens for the focused view.
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestFocus();
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The type is read when the keyboard connects, giving a digit keyboard for NUMBER and a
        // text keyboard for the other types.
        outAttrs.inputType = mPasswordType == PasswordType.NUMBER
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        // dummy mode: typed text reaches onKeyDown as key events
        return new BaseInputConnection(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (mPassword.length() > 0) {
                mPassword.setLength(mPassword.length() - 1);
                changed();
            }
            return true;
        }
        int c = event.getUnicodeChar();
        // getUnicodeChar is 0 for keys without a character, and both tests reject 0. The text
        // types accept any character above the space, so space and control characters are refused.
        boolean accepted = mPasswordType == PasswordType.NUMBER ? Character.isDigit(c) : c > ' ';
        if (accepted) {
            // A seventh character is swallowed with no change and no callback.
            if (mPassword.length() < LENGTH) {
                mPassword.append((char) c);
                changed();
            }
            return true;
        }
        // Keys that are neither Del nor accepted, such as back, keep their usual handling.
        return super.onKeyDown(keyCode, event);
    }

    private void render() {
        for (int i = 0; i < LENGTH; i++) {
            String text = "";
            if (i < mPassword.length()) {
                text = mVisible ? String.valueOf(mPassword.charAt(i)) : "\u25CF";
            }
            mBoxes[i].setText(text);
        }
    }

    private void changed() {
        render();
        if (mListener != null) {
            String psw = mPassword.toString();
            mListener.onChanged(psw);
            // onMaxLength follows onChanged only when the length is exactly six, whether typing or
            // setPassword reached it.
            if (psw.length() == LENGTH) {
                mListener.onMaxLength(psw);
            }
        }
    }

    @Override
    public void setPasswordType(PasswordType type) {
        mPasswordType = type;
        // Only TEXTVISIBLE shows the characters; switching to any other type hides them again.
        setPasswordVisibility(type == PasswordType.TEXTVISIBLE);
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        mVisible = visible;
        render();
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!mVisible);
    }

    @Override
    public void setPassword(String text) {
        mPassword.setLength(0);
        // Longer input is cut to six characters: "12345678" becomes "123456", so it also fires
        // onMaxLength.
        mPassword.append(text.length() > LENGTH ? text.substring(0, LENGTH) : text);
        changed();
    }

    @Override
    public void clearPassword() {
        // Goes through setPassword, so the listener receives an empty onChanged.
        setPassword("");
    }

    @Override
    public String getPassWord() {
        return mPassword.toString();
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener onPasswordChangedListener) {
        mListener = onPasswordChangedListener;
    }
}
