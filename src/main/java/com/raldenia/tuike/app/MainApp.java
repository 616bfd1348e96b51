package com.raldenia.tuike.app;

import com.raldenia.common.app.RaldeniaApp;

/**
 * Application entry point; onCreate only defers to RaldeniaApp.
 */
public class MainApp extends RaldeniaApp {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
