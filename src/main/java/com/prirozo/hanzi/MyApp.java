/*
 * Application that keeps the application context, so code that runs before a fragment is attached
 * (ContextFragment.getContext) still has one.
 */
package com.prirozo.hanzi;

import android.app.Application;
import android.content.Context;

public class MyApp extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
