/*
 * Runs a 60-second countdown on a send-code button. start disables the button and the optional
 * phone field and switches the text color, onTick rewrites the label each second, and onFinish
 * restores the enabled state, the color and the label captured at construction; running mirrors
 * that state for callers.
 */
package com.raldenia.tuike.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.raldenia.tuike.R;

/**
 * 获取短信验证码按钮的 60 秒倒计时；倒计时中按钮（和手机号）不可用
 */
public class CountTimerUtil {

    private final TextView button;
    private final TextView phoneView;
    private final int normalColor;
    private final int timingColor;
    private final CharSequence normalText;
    private final CountDownTimer timer;
    /**
     * True from start until onFinish, and set only through setTiming.
     */
    private boolean running;

    public CountTimerUtil(TextView button, int normalColor, int timingColor) {
        this(button, normalColor, timingColor, null);
    }

    public CountTimerUtil(final TextView button, int normalColor, int timingColor, TextView phoneView) {
        this.button = button;
        this.normalColor = normalColor;
        this.timingColor = timingColor;
        this.phoneView = phoneView;
        // The label is captured once here, so a label changed later is overwritten when the
        // countdown ends.
        this.normalText = button.getText();
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59001 ms left shows 60, and 1000 ms left shows 1.
                button.setText(button.getContext().getString(R.string.count_down_x, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                setTiming(false);
                button.setText(normalText);
            }
        };
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        setTiming(true);
        timer.start();
    }

    private void setTiming(boolean timing) {
        running = timing;
        button.setEnabled(!timing);
        button.setTextColor(timing ? timingColor : normalColor);
        if (phoneView != null) {
            phoneView.setEnabled(!timing);
        }
    }
}
