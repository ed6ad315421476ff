/*
 * Application subclass whose startup only runs the platform's default initialization.
 */
package com.talrovik.mysteriousrooms2.pro.activities;

import android.app.Application;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
