package com.raldenia.common.app;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.raldenia.common.R;

/**
 * Base of every fragment.
 */
public class RaldeniaFragment extends Fragment {

    /**
     * The toolbar's up button goes back to the previous fragment, or closes the screen.
     */
    protected void setUpButton(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.home_up_indicator);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to pop returns false, and then the whole screen closes.
                if (!getFragmentManager().popBackStackImmediate()) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Shows fragment in place of the screen's content; back returns to this one.
     */
    protected void startFragment(Fragment fragment) {
        // Replaces whatever fills the activity's content root; the back stack entry lets back or
        // up return here.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }
}
