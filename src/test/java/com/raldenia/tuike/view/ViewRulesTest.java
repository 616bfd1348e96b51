/*
 * Exercises the custom views directly under Robolectric with no activity around them. Each view is
 * built with an empty attribute set and laid out by hand where touch coordinates matter. It is
 * then fed synthetic MotionEvents or KeyEvents while its listeners collect what they report into
 * lists. The assertions compare those lists, as strings, with the exact sequence expected.
 */
package com.raldenia.tuike.view;

import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldenia.common.widget.NetworkImageView;
import com.raldenia.tuike.view.gridpasswordview.GridPasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The own rules of the custom views: the letter under the finger, the ordered range, the
 * password that is complete at six digits, and the image's scale type back after loading.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sends one synthetic event with equal down and event times and no meta state through the
     * view's normal dispatch, then recycles it; a gesture is a series of these calls.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void sideBarReportsTheLetterUnderTheFingerAndHidesItOnRelease() {
        SideBarView bar = new SideBarView(context, Robolectric.buildAttributeSet().build());
        // 27 slices of 10 px: "热门", A..Z
        bar.layout(0, 0, 30, 270);
        TextView dialog = new TextView(context);
        dialog.setVisibility(View.INVISIBLE);
        bar.setTextView(dialog);
        final List<String> letters = new ArrayList<String>();
        bar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                letters.add(s);
            }
        });

        // With 10 px slices, y 5 and y 8 both fall in slice 0 and give one report, y 15 falls in
        // slice 1 (A), and y 265 falls in slice 26 (Z).
        touch(bar, MotionEvent.ACTION_DOWN, 15, 5);
        touch(bar, MotionEvent.ACTION_MOVE, 15, 8);
        touch(bar, MotionEvent.ACTION_MOVE, 15, 15);
        touch(bar, MotionEvent.ACTION_MOVE, 15, 265);
        assertEquals("Z", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        // y 400 is past the 270 px bar, so neither this move nor the release adds a letter; the
        // release hides the dialog.
        touch(bar, MotionEvent.ACTION_MOVE, 15, 400);
        touch(bar, MotionEvent.ACTION_UP, 15, 400);

        // one report per change of letter, nothing below the last slice
        assertEquals("[热门, A, Z]", letters.toString());
        assertEquals(View.INVISIBLE, dialog.getVisibility());
    }

    @Test
    public void rangeSeekBarKeepsMinNotAboveMaxWithinZeroToThousand() {
        RangeSeekBar<Integer> bar = new RangeSeekBar<Integer>(context, Robolectric.buildAttributeSet().build());
        // The default range, as these asserts fix it, is 0 to 1000 with both thumbs at the ends.
        assertEquals(0, (int) bar.getSelectedMinValue());
        assertEquals(1000, (int) bar.getSelectedMaxValue());

        bar.setSelectedMaxValue(300);
        // Setting the min above the max clamps it to the max, so 500 becomes 300; the reverse
        // holds just below, where a max of 100 stays at the min of 300.
        bar.setSelectedMinValue(500);
        assertEquals(300, (int) bar.getSelectedMinValue());
        bar.setSelectedMaxValue(100);
        assertEquals(300, (int) bar.getSelectedMaxValue());
        // Values outside 0 to 1000 are clamped to the bounds, not refused.
        bar.setSelectedMinValue(-20);
        bar.setSelectedMaxValue(5000);
        assertEquals(0, (int) bar.getSelectedMinValue());
        assertEquals(1000, (int) bar.getSelectedMaxValue());

        // dragging the max thumb from the right end past the min thumb stops at it
        bar.setSelectedMinValue(400);
        // At 600 px wide, a touch at x 600 lands on the max thumb at the right end.
        bar.layout(0, 0, 600, 60);
        final List<String> changes = new ArrayList<String>();
        bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> b, Integer minValue, Integer maxValue) {
                changes.add(minValue + "-" + maxValue);
            }
        });
        touch(bar, MotionEvent.ACTION_DOWN, 600, 30);
        touch(bar, MotionEvent.ACTION_MOVE, 0, 30);
        touch(bar, MotionEvent.ACTION_UP, 0, 30);
        // The first report still has the max at 1000; after the drag to x 0, the max is held at
        // the min, 400.
        assertEquals("[400-1000, 400-400]", changes.toString());
        assertEquals(400, (int) bar.getSelectedMaxValue());
    }

    @Test
    public void gridPasswordTakesSixDigitsAndReportsMaxLength() {
        GridPasswordView view = new GridPasswordView(context, Robolectric.buildAttributeSet().build());
        final List<String> changed = new ArrayList<String>();
        final List<String> full = new ArrayList<String>();
        view.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
                changed.add(psw);
            }

            @Override
            public void onMaxLength(String psw) {
                full.add(psw);
            }
        });

        int[] keys = {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_3,
                KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_6,
                KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8};
        for (int key : keys) {
            view.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        // the letter is refused, Del removes the 5, the eighth digit finds the grid full
        assertEquals("123467", view.getPassWord());
        assertEquals("[123467]", full.toString());
        // Eight changes: the seven accepted digits plus the Del; the refused A and 8 report
        // nothing.
        assertEquals(8, changed.size());

        view.clearPassword();
        assertEquals("", view.getPassWord());
        // Clearing reports no second full password.
        assertEquals("[123467]", full.toString());
    }

    @Test
    public void networkImageViewCentersWhileLoadingThenRestoresItsScaleType() {
        NetworkImageView view = new NetworkImageView(context, Robolectric.buildAttributeSet().build());
        view.setStatus(NetworkImageView.StatusEnum.LOADING);
        // Loading switches to CENTER; NONE restores FIT_CENTER, ImageView's default, since the
        // view was built with no scale type set.
        assertEquals(ImageView.ScaleType.CENTER, view.getScaleType());
        view.setStatus(NetworkImageView.StatusEnum.NONE);
        assertEquals(ImageView.ScaleType.FIT_CENTER, view.getScaleType());
    }
}
