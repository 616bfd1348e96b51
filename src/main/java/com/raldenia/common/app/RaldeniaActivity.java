package com.raldenia.common.app;

import android.support.v7.app.ActionBarActivity;

/**
 * Base of every screen.
 */
public class RaldeniaActivity extends ActionBarActivity {

    /**
     * True once the screen is closing or gone, so a late reply no longer touches its views.
     */
    public boolean isDetached() {
        // isFinishing also covers the time between finish() and onDestroy.
        return isFinishing() || isDestroyed();
    }
}
