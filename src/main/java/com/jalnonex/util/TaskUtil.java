/*
 * Posts work onto the UI thread of an Activity, by default the one Manager.getContext() returns.
 * Every method silently does nothing when the context is null, and each cast requires an Activity.
 * runOnGLThread posts to the same UI thread as runOnMainThread. The start methods catch and print
 * any launch exception inside the posted runnable.
 */
package com.jalnonex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalnonex.proxy.Manager;

public class TaskUtil {
    public static void runOnGLThread(Runnable r) {
        runOnGLThread(r, Manager.getContext());
    }

    public static void runOnGLThread(final Runnable r, final Context ctx) {
        if(ctx == null) {
            return;
        }

        ((Activity)ctx).runOnUiThread(r);
    }

    public static void runOnMainThread(Runnable r) {
        runOnMainThread(r, Manager.getContext());
    }

    public static void runOnMainThread(final Runnable r, final Context ctx) {
        if(ctx == null) {
            return;
        }

        ((Activity)ctx).runOnUiThread(r);
    }

    public static void startActivity(final Intent intent, final Context ctx) {
        if(ctx == null) {
            return;
        }
        TaskUtil.runOnMainThread(new Runnable() {
            public void run() {
                try {
                    // The catch must be inside the runnable because the exception happens later on
                    // the UI thread, where the caller cannot catch it.
                    ctx.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, ctx);
    }

    public static void startActivityForResult(final Intent intent, final int requestCode, final Context ctx) {
        if(ctx == null) {
            return;
        }
        TaskUtil.runOnMainThread(new Runnable() {
            public void run() {
                try {
                    ((Activity)ctx).startActivityForResult(intent, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, ctx);
    }
}
