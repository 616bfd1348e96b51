package com.raldenia.common.app;

import android.app.Application;

/**
 * Base of the application class.
 */
public class RaldeniaApp extends Application {

    @Override
    public void onCreate() {
        // Start-up work of a subclass goes after this call.
        super.onCreate();
    }
}
