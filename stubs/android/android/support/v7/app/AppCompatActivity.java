package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Stand-in for appcompat's AppCompatActivity: a support-v4 FragmentActivity whose support action
 * bar is the framework one (Activity.setActionBar), so the theme must have no window action bar.
 */
public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        // Never null here. Appcompat's getSupportActionBar gives null when no action bar is set.
        return new ActionBar(getActionBar());
    }

    /**
     * The up button of the framework action bar arrives as android.R.id.home; like appcompat
     * without a parent activity, it goes back.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (super.onMenuItemSelected(featureId, item)) {
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }
}
