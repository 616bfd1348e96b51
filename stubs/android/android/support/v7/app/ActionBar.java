package android.support.v7.app;

/**
 * Stand-in for appcompat's v7 ActionBar: hands on to the framework action bar that
 * Activity.setActionBar makes from the toolbar. Without one the calls do nothing.
 */
public class ActionBar {

    private final android.app.ActionBar mActionBar;

    ActionBar(android.app.ActionBar actionBar) {
        mActionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (mActionBar != null) mActionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeAsUpIndicator(int resId) {
        if (mActionBar != null) mActionBar.setHomeAsUpIndicator(resId);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        if (mActionBar != null) mActionBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void setTitle(int resId) {
        if (mActionBar != null) mActionBar.setTitle(resId);
    }

    public void setTitle(CharSequence title) {
        if (mActionBar != null) mActionBar.setTitle(title);
    }
}
