/*
 * Produces device identifiers. getDeviceMark prefers the IMEI and otherwise hashes ANDROID_ID plus
 * a value derived from Build fields with Md5.encode, falling back to a random UUID. getDeviceUUID
 * keeps a separate UUID in the MEAccount preferences, derived once from ANDROID_ID, and
 * updateDeviceUUID replaces it with a random one; both read their context from Manager.
 */
package com.jalnonex.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.UUID;

public class UniqueID {
    private static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    public static String getDeviceMark(Activity activity) {
        //优先使用IMEI，否则使用androidID和伪ID生成的ID
        String imei = getImei(activity);
        String deviceMark ="";
        if (!TextUtils.isEmpty(imei)) {
            deviceMark = "IMEI_" + imei;
        } else {
            deviceMark = getXdDeviceId( activity );
        }
        return deviceMark;
    }

    public static String getDeviceUUID(){
        SharedPreferences preferences = Manager.getContext().getApplicationContext().getSharedPreferences("MEAccount", Context.MODE_PRIVATE);
        // Once stored, the value is returned on every call until updateDeviceUUID overwrites it;
        // commit writes synchronously.
        String deviceUUID = preferences.getString("DeviceUUID",null);
        if(deviceUUID == null) {
            deviceUUID = makeDeviceUUID();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("DeviceUUID", deviceUUID);
            editor.commit();
        }
        return deviceUUID;
    }

    /**
     * Returns an empty string for a null context or any exception, including a missing permission;
     * getDeviceId may still return null, which getDeviceMark handles through TextUtils.isEmpty.
     */
    public static String getImei(Context context) {
        String imei = "";
        if(context == null) {
            return  imei;
        }

        TelephonyManager telephonyManager = null;
        try {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    Method method = telephonyManager.getClass().getMethod("getImei");

                    method.setAccessible(true);
                    imei = (String) method.invoke(telephonyManager);
                } catch (Exception e) {

                }

                if (TextUtils.isEmpty(imei)) {
                    imei = telephonyManager.getDeviceId();
                }
            } else {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
        }
        return imei;
    }

    private static String getUniquePseudoId() {
        String m_szDevIDShort = "";
        try {
            // Concatenation runs left to right, so each length mod 10 appends one digit instead of
            // being summed; a BOARD of length 12 appends 2.
            m_szDevIDShort = "3883756" +
                    Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                    Build.DEVICE.length() % 10 +
                    Build.HARDWARE.length() % 10 +
                    Build.ID.length() % 10 +
                    Build.MODEL.length() % 10 +
                    Build.PRODUCT.length() % 10 +
                    Build.SERIAL.length() % 10;
            // Devices with equal field lengths and equal serials get the same value.
            return new UUID(m_szDevIDShort.hashCode(), Build.SERIAL.hashCode()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public  static String getXdDeviceId(Context context)
    {
        String androidId = getAndroidId(context);
        String fakeId = getUniquePseudoId();
        fakeId = fakeId.replace("-", "");
        StringBuilder buffer = new StringBuilder();
        // Parts are joined as androidId|pseudoId, or just the pseudo ID when ANDROID_ID is null or
        // empty.
        if(androidId != null && androidId.length() > 0) {
            buffer.append(androidId);
            buffer.append("|");
        }
        if(fakeId != null && fakeId.length() > 0) {
            buffer.append(fakeId);
        }
        if(buffer.length() > 0) {
            try {
                return "DEVC_" + Md5.encode(buffer.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when both parts are empty or hashing throws; this value differs on every
        // call.
        return  "UUID_" + UUID.randomUUID().toString().replace("-", "");
    }

    private static String makeDeviceUUID() {
        String codeId = null;
        String deviceId = Settings.Secure.getString(Manager.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if(deviceId != null) {
            // Name-based, so the same ANDROID_ID always gives the same UUID.
            codeId = UUID.nameUUIDFromBytes(deviceId.getBytes()).toString();
        } else {
            codeId = UUID.randomUUID().toString();
        }
        return codeId;
    }

    public static String updateDeviceUUID(){
        SharedPreferences preferences = Manager.getContext().getApplicationContext().getSharedPreferences("MEAccount", Context.MODE_PRIVATE);
        String deviceUUID = UUID.randomUUID().toString();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("DeviceUUID", deviceUUID);
        editor.commit();
        return deviceUUID;
    }

}
