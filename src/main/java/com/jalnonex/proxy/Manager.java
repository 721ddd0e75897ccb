/*
 * Keeps the process-wide state the app's one activity relies on: the activity, the chosen
 * platform, the screen dimmer and the signed-in account. build must run first, because
 * getRootViewGroup and the touch and focus relays use what it sets. Callbacks are relayed in
 * registration order, and touch, focus and permission results also reach ScreenSleep or
 * PermissionManager. Results from the platform come back through the on-methods, each of which
 * becomes exactly one NativeBridge message.
 */
package com.jalnonex.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Static façade between MainActivity, the platform binding and the Unity game: activity callbacks
 * go to every registered listener, and platform results go to the game through NativeBridge.
 */
public class Manager {
    /**
     * Static, so it keeps the last activity passed to build until another build replaces it.
     */
    private static Activity context = null;
    private static IOperatePlatform platform = null;
    private static ScreenSleep screenSleep = null;
    /**
     * One instance for the whole process: onLogin writes the account into it, and the channel
     * binding reads role fields from it when it purchases or reports.
     */
    private static final UserInfo userInfo = new UserInfo();
    /**
     * Kept by name in registration order; the same name again replaces the earlier listener.
     */
    private static final Map<String, ILifecycleListener> listeners = new LinkedHashMap<>();

    /**
     * The channel binding is used when it is in the build, else the default platform.
     */
    public static void build(Activity activity) {
        // Set before anything else starts, so code that calls getContext() during the steps below
        // already gets this activity.
        context = activity;
        PermissionManager.getInstance().setMainView(activity);
        try {
            // Any failure to load, create or cast the channel class, including its absence, falls
            // through to the default OperatorPlatform; DefaultPlatformTest checks that fallback.
            platform = (IOperatePlatform) Class.forName("com.jalnonex.op.OperatorPlatform").newInstance();
        } catch (Exception e) {
            platform = new OperatorPlatform();
        }
        // Either platform gets the activity before WebView and the screen dimmer are set up.
        platform.build(activity);
        WebView.init();
        screenSleep = new ScreenSleep();
        screenSleep.init();
    }

    public static void addListener(ILifecycleListener listener, String name) {
        // LinkedHashMap keeps a replaced key at its first position, so a listener registered again
        // under the same name is still called in the old slot.
        listeners.put(name, listener);
    }

    public static Activity getContext() {
        return context;
    }

    public static IOperatePlatform getPlatform() {
        return platform;
    }

    public static ViewGroup getRootViewGroup() {
        // Needs build to have run; with context still null this throws a NullPointerException.
        return context.findViewById(android.R.id.content);
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static Context attachBaseContext(Context newBase) {
        Context base = newBase;
        // Each listener wraps what the one before it returned: with A then B registered, the
        // result is B.attachBaseContext(A.attachBaseContext(newBase)); with none, newBase comes
        // back as is.
        for (ILifecycleListener listener : listeners.values()) {
            base = listener.attachBaseContext(base);
        }
        return base;
    }

    public static boolean dispatchTouchEvent(MotionEvent ev) {
        // screenSleep is created only in build, so a touch that arrives before build throws.
        return screenSleep.dispatchTouchEvent(ev);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        for (ILifecycleListener listener : listeners.values()) {
            // |= does not short-circuit, so every listener sees the result even after one has
            // returned true; answers false, true, false give true.
            handled |= listener.onActivityResult(requestCode, resultCode, data);
        }
        return handled;
    }

    /**
     * Nothing of Manager's own takes the back key, so MainActivity shows the exit dialog.
     */
    public static boolean onBackPressed() {
        return false;
    }

    public static void showExitDialog() {
        platform.showExitDialog();
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        listeners.values().forEach(listener -> listener.onConfigurationChanged(newConfig));
    }

    public static void onCreate(Bundle savedInstanceState) {
        listeners.values().forEach(listener -> listener.onCreate(savedInstanceState));
    }

    public static void onStart() {
        listeners.values().forEach(ILifecycleListener::onStart);
    }

    public static void onRestart() {
        listeners.values().forEach(ILifecycleListener::onReStart);
    }

    public static void onResume() {
        listeners.values().forEach(ILifecycleListener::onResume);
    }

    public static void onPause() {
        listeners.values().forEach(ILifecycleListener::onPause);
    }

    public static void onStop() {
        listeners.values().forEach(ILifecycleListener::onStop);
    }

    public static void onDestroy() {
        listeners.values().forEach(ILifecycleListener::onDestroy);
    }

    public static void onNewIntent(Intent intent) {
        listeners.values().forEach(listener -> listener.onNewIntent(intent));
    }

    public static void onSaveInstanceState(Bundle outState) {
        listeners.values().forEach(listener -> listener.onSaveInstanceState(outState));
    }

    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        for (ILifecycleListener listener : listeners.values()) {
            handled |= listener.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        listeners.values().forEach(listener -> listener.onRequestPermissionsResult(requestCode, permissions, grantResults));
        // Listeners see the result before PermissionManager acts on it.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        listeners.values().forEach(listener -> listener.onWindowFocusChanged(hasFocus));
        // ScreenSleep runs after the listeners and also needs build to have run.
        screenSleep.onWindowFocusChanged(hasFocus);
    }

    public static void onInit(boolean success) {
        // Reaches the game as onInit with the JSON array [true] or [false].
        NativeBridge.sendMessage("onInit", success);
    }

    /**
     * On success the account is also kept in the UserInfo that the game reads.
     */
    public static void onLogin(boolean success, String uid, String token, String name, String channel) {
        // A failed login leaves the previous account in userInfo; the arguments are still sent as
        // given.
        if (success) {
            userInfo.uid = uid;
            userInfo.token = token;
            userInfo.name = name;
        }
        // Argument order fixes the JSON: success, uid, token, name, channel, as in
        // [true,"u1","t1","Ann",channel].
        NativeBridge.sendMessage("onLogin", success, uid, token, name, channel);
    }

    public static void onLogout(boolean success) {
        NativeBridge.sendMessage("onLogout", success);
    }

    public static void onPurchase(boolean success, String param, String extra) {
        NativeBridge.sendMessage("onPurchase", success, param, extra);
    }

    public static void onShare(boolean success, String param) {
        NativeBridge.sendMessage("onShare", success, param);
    }

    public static void onGiveALike(boolean success, String param) {
        NativeBridge.sendMessage("onGiveALike", success, param);
    }

    public static void onConnectQQSupport(boolean success, String param) {
        NativeBridge.sendMessage("onConnectQQSupport", success, param);
    }
}
