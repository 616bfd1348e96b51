/*
 * Opens the customer list screen by placing a new CustomerListFragment straight into the window's
 * content frame, with no layout of its own.
 */
package com.raldenia.tuike.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.tuike.ui.fragments.customer.CustomerListFragment;

public class CustomerActivity extends RaldeniaActivity {
    public static final String KEY_TAB = "tab";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getIntExtra(KEY_TAB,0);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever fragment is already in android.R.id.content.
        ft.replace(android.R.id.content,CustomerListFragment.newInstance());
        ft.commit();
    }
}
