package com.raldenia.tuike.app;

import com.raldenia.common.app.RaldeniaApp;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.tuike.helper.HttpErrorInterceptor;

/**
 * Application entry point; onCreate defers to RaldeniaApp and registers the interceptor that logs
 * the user out when a reply says the login is no longer valid.
 */
public class MainApp extends RaldeniaApp {

    @Override
    public void onCreate() {
        super.onCreate();
        HttpClient.setErrorInterceptor(new HttpErrorInterceptor());
    }

}
