/*
 * Dims the screen after 150 seconds without a touch and restores the saved brightness on the next
 * touch or on focus loss, while keeping the window awake. init must run first on the Manager
 * activity: it sets the keep-on flag, reads the system brightness and only then creates the
 * handler, so if that setting cannot be read every other method does nothing. dispatchTouchEvent
 * and onWindowFocusChanged restart or cancel the single delayed dimming task.
 */
package com.jalnonex.proxy;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.jalnonex.util.SysUtil;

public class ScreenSleep {
    private Handler sleepHandler;
    private boolean isSleeping = false;
    private final int sleepLight = 10;
    /**
     * Read once in init and passed back to SysUtil.setBrightness each time the timer restarts or
     * stops.
     */
    private int normalLight;

    /**
     * 150 * 1000 ms = 150000 ms, two and a half minutes.
     */
    private final long delayTime = 150 * 1000;
    private Runnable sleepWindowTask = new Runnable() {
        @Override
        public void run() {
            SysUtil.setBrightness(Manager.getContext(), sleepLight);
            isSleeping = true;
        }
    };

    private void startSleepTask() {
        // Removing any pending run first keeps at most one dimming task queued, so each touch
        // moves the deadline 150 s forward.
        stopSleepTask();
        sleepHandler.postDelayed(sleepWindowTask, delayTime);
    }

    private void stopSleepTask() {
        isSleeping = false;
        if (sleepWindowTask != null) {
            sleepHandler.removeCallbacks(sleepWindowTask);
        }
        SysUtil.setBrightness(Manager.getContext(), normalLight);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (sleepHandler == null) {
            return false;
        }
        // The touch that wakes a dimmed screen is consumed.
        boolean wasSleeping = isSleeping;
        startSleepTask();
        return wasSleeping;
    }

    public void init() {
        Manager.getContext().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        try {

            normalLight = Settings.System.getInt(Manager.getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            sleepHandler = new Handler(Looper.getMainLooper());
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (sleepHandler == null) {
            return;
        }
        if (hasFocus) {
            startSleepTask();
        } else {
            stopSleepTask();
        }
    }
}
