/*
 * Application class that runs the QuickSdkApplication start-up and adds nothing of its own.
 */
package com.jalnonex;

import com.quicksdk.QuickSdkApplication;

public class AYJSApplication extends QuickSdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
