/*
 * A screen that shows LookHouseLogFragment as its whole content, with no layout of its own.
 */
package com.raldenia.tuike.ui;

import android.os.Bundle;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.tuike.ui.fragments.lookhouse.LookHouseLogFragment;

/**
 * 看房记录
 */
public class LookHouseLogActivity extends RaldeniaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself; adding it again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new LookHouseLogFragment()).commit();
        }
    }
}
