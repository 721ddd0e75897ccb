/*
 * Lists the activity events a component can follow; every registered listener sees each event in
 * registration order.
 */
package com.jalnonex.proxy;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Activity callbacks that Manager forwards to each listener registered with addListener.
 */
public interface ILifecycleListener {
    void onCreate(Bundle savedInstanceState);
    void onStart();
    void onReStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onNewIntent(Intent intent);
    void onSaveInstanceState(Bundle outState);
    void onConfigurationChanged(Configuration newConfig);
    void onWindowFocusChanged(boolean hasFocus);
    /**
     * True means the key was consumed; Manager ORs all answers, so one true is enough and every
     * listener is still called.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    /**
     * Return the context that the next listener should wrap; returning the argument unchanged
     * leaves the chain as it was.
     */
    Context attachBaseContext(Context newBase);
}
