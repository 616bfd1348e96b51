/*
 * Hosts MyInfoFragment in the content area and routes back presses: when the fragment now shown
 * there is a BankCardFragment, that fragment handles the press; otherwise the default back
 * handling runs.
 */
package com.raldenia.tuike.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.tuike.ui.fragments.myinfo.BankCardFragment;
import com.raldenia.tuike.ui.fragments.myinfo.MyInfoFragment;

/**
 * 我的资料，其下各项修改页面依次压入本页面
 */
public class MyInfoActivity extends RaldeniaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on first creation; after recreation the restored fragment is already in
        // place.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, MyInfoFragment.newInstance()).commit();
        }
    }

    /**
     * The bank card screen handles back itself: its confirm step returns to the entry step.
     */
    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // super is not called on this path, so the activity neither pops nor finishes for this
        // press unless BankCardFragment does so itself.
        if (current instanceof BankCardFragment) {
            ((BankCardFragment) current).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
