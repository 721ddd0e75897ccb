/*
 * Finds the height of a display cutout by probing system properties, a system feature and a class
 * loaded by reflection, and caches the result for the process. getNotchSize runs the probes in
 * order; each property probe only fills a height still at 0, while a positive reflected check
 * replaces any height found with 27.
 */
package com.jalnonex.proxy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.jalnonex.util.SysUtil;

import java.lang.reflect.Method;

public class ScreenAdapter {
    /**
     * -1 means not yet measured; a measured 0 is cached as well, so the probes run at most once
     * after an activity exists.
     */
    private static int notch_height = -1;

    public static int getNotchHeight() {
        Activity activity = Manager.getContext();
        // Returning 0 without caching lets a later call measure once an activity is set.
        if(activity == null) {
            return 0;
        }

        if(notch_height < 0) {
            notch_height = getNotchSize(activity);
        }

        return notch_height;
    }

    private static int getNotchSize(final Context context) {
        int notchHeight = 0;
        boolean hasNotch = false;

        String ro_miui_notch = SysUtil.getProperty("ro.miui.notch");
        if("1".equals(ro_miui_notch)) {
            int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
            if (resourceId > 0) {
                notchHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }

        // The property is expected as comma-separated values, with the height in the third field;
        // a third field that is no number leaves the height 0 for the later probes.
        if (notchHeight == 0 && context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            String[] screenHeteromorphismWH = SysUtil.getProperty("ro.oppo.screen.heteromorphism").split(",");
            if(screenHeteromorphismWH.length >= 3) {
                try {
                    notchHeight = Integer.parseInt(screenHeteromorphismWH[2]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs whatever the earlier probes found; a missing class or method, or any other failure,
        // is logged and leaves hasNotch false.
        try
        {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            int flag = 0x00000020;// notch feature flag
            // isFeatureSupport is invoked as a static method, so the receiver argument is ignored;
            // the result is read back through its string form.
            hasNotch = Boolean.valueOf(get.invoke(ftFeature, flag).toString());
        }
        catch (ClassNotFoundException e)
        {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        }
        catch (NoSuchMethodException e)
        {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        }
        catch (Exception e)
        {
            Log.e("test", "hasNotchInScreen Exception");
        }
        return hasNotch ? 27 : notchHeight;
    }
}
