/*
 * Static device, package, storage and window helpers for the SDK. getGUID keeps a persistent ID:
 * it checks shared preferences first, then a file named ayjs under getWriteableRootDir, and only
 * then creates one through UniqueID, writing it back to both stores. ConnectQQSupport parses JSON
 * into QQSuportData, starts an intent on the UI thread through TaskUtil, and reports the outcome
 * to Manager. setBrightness also goes through TaskUtil and needs an Activity context.
 */
package com.jalnonex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.jalnonex.proxy.Manager;
import com.jalnonex.proxy.UniqueID;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;

public class SysUtil {
    private static String Tag = "SysUtil";

    public static int getBootTimes(Context context) {
        // Reads the launch counter kept in the AYJS_OP_DATAS preferences, which is 0 before
        // markBootTimes has ever run.
        SharedPreferences prefs = context.getSharedPreferences("AYJS_OP_DATAS", Context.MODE_PRIVATE);
        return prefs.getInt("BOOT_TIMES", 0);
    }

    public static void markBootTimes(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AYJS_OP_DATAS", Context.MODE_PRIVATE);
        int bootTimes = prefs.getInt("BOOT_TIMES", 0);
        // apply() saves asynchronously, but the in-memory preferences already hold the new value,
        // so a following getBootTimes sees it; for example, 3 becomes 4.
        prefs.edit().putInt("BOOT_TIMES", bootTimes + 1).apply();
    }

    public static String getGUID(Context context) {
        String guid = "";
        SharedPreferences prefs = context.getSharedPreferences("AYJS_MANAGER", Context.MODE_PRIVATE);
        // The empty default means a missing key and an empty stored value are handled the same
        // way.
        guid = prefs.getString("GUID", "");
        if (!TextUtils.isEmpty(guid)) {
            return guid;
        } else {
            // The second source is the file outside the preferences; a value found there is copied
            // back into preferences so later calls return at the first check.
            guid = getStringFromFile(context, "ayjs");
            if (!guid.equals("")) {
                prefs.edit().putString("GUID", guid).apply();
                return guid;
            } else {
                // This cast requires context to be an Activity whenever neither store has an ID;
                // any other Context type throws ClassCastException here.
                guid = UniqueID.getDeviceMark((Activity) context);
                // Without WRITE_EXTERNAL_STORAGE the write is skipped, so only preferences keep
                // the new ID.
                writeStringToFile(context, guid, "ayjs");
                prefs.edit().putString("GUID", guid).apply();
                return guid;
            }
        }
    }

    /**
     * A random UUID, unrelated to the device, unlike getGUID and getUniquePsuedoId.
     */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }

    public static String getUniquePsuedoId() {
        // Builds a 15-digit string: the literal 18 followed by the last digit of the length of
        // each of 13 Build fields. For example, a BRAND of length 12 contributes 2.
        String m_szDevIDShort = "18" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;
        String serial = null;

        try {
            // SERIAL is read reflectively. Its hashCode supplies the low 64 bits of the UUID and
            // the digit string's hashCode supplies the high 64 bits, both sign-extended from int.
            serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            // fixed low bits when the serial cannot be read
            return new UUID(m_szDevIDShort.hashCode(), -867772499L).toString();
        }
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static String getVersionCode(Context context) {
        String versionCode = "";
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // Concatenating with "" turns the int versionCode into a String, so 12 becomes "12"; a
            // failed lookup leaves "".
            versionCode = versionCode + pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static String getProperty(String s) {
        try {
            // SystemProperties is not public API, so it is reached by reflection; any lookup or
            // invocation failure is logged and gives "".
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, s);
        } catch (ClassNotFoundException e) {
            Log.e("error", "get error() ", e);
        } catch (NoSuchMethodException e) {
            Log.e("error", "get error() ", e);
        } catch (IllegalAccessException e) {
            Log.e("error", "get error() ", e);
        } catch (IllegalArgumentException e) {
            Log.e("error", "get error() ", e);
        } catch (InvocationTargetException e) {
            Log.e("error", "get error() ", e);
        }

        return "";
    }

    public static String getMetaStringData(Context ctx, String key) {
        String value = "";

        try {
            PackageManager pm = ctx.getPackageManager();
            // Without GET_META_DATA, metaData is null.
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                // Manifest meta-data values can arrive as numbers or booleans, so non-strings go
                // through String.valueOf; an integer 1001 becomes "1001".
                Object ovalue = info.metaData.get(key);
                if (ovalue != null) {
                    value = ovalue instanceof String ? (String)ovalue : String.valueOf(ovalue);
                    return value;
                }
            } else {
                // With no meta-data bundle it returns "" at once, without the warning below.
                return value;
            }
        } catch (NullPointerException e) {
            Log.e("crsh:", "报空指针异常");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when the key is absent or an exception was caught.
        Log.w(Tag, String.format("don't include %s item in meta config", key));
        return value;
    }

    public static boolean isApkInDebug(Context context) {
        boolean debuggable;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // FLAG_DEBUGGABLE reflects the manifest's debuggable setting of the running app.
            debuggable = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }

        return debuggable;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCurrentTimeZone() {
        // false means no daylight-saving name, and SHORT gives a short form such as "GMT+08:00".
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * data is expected to be JSON for QQSuportData. If parsing throws or gives nothing (null or
     * empty data), the whole string becomes the key, with a null uri and stay false.
     */
    public static void ConnectQQSupport(Activity activity, String data) {
        QQSuportData mData = null;

        try {
            Gson gson = new Gson();
            // requireNonNull is what routes a null parse result into the fallback below.
            mData = Objects.requireNonNull(gson.fromJson(data, QQSuportData.class));
        } catch (Exception e) {
            mData = new QQSuportData();
            mData.key = data;
        }

        // A parsed object that lacks those fields passes a null key, a null uri and stay false to
        // the overload.
        ConnectQQSupport(activity, mData.key, mData.uri, mData.stay);
    }

    public static void ConnectQQSupport(final Activity activity, final String key, final String uri, final boolean stay) {
        // The intent is built and started on the UI thread. If Manager has no context, the
        // runnable is dropped and Manager.onConnectQQSupport is never called.
        TaskUtil.runOnMainThread(new Runnable() {
            public void run() {
                String tmpUri = uri;
                if(TextUtils.isEmpty(uri)) {
                    // Without a uri, a built-in prefix is used, and key is appended directly after
                    // it.
                    tmpUri = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D";
                }

                Intent intent = new Intent();
                // key is concatenated without encoding, so a null key appends the text "null".
                intent.setData(Uri.parse(tmpUri + key));
                try {
                    // With stay false, FLAG_ACTIVITY_NEW_TASK makes the target open in its own
                    // task; with stay true it starts within the caller's task.
                    if (!stay) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    activity.startActivity(intent);
                } catch (Exception e) {
                    Log.w("SysUtil", "ConnectQQSupport " + e.getMessage());
                    // A failure, such as no app able to handle the URI, is reported to Manager
                    // with the exception message, and the success report below is skipped.
                    Manager.onConnectQQSupport(false, e.getMessage());
                    return;
                }
                Manager.onConnectQQSupport(true, "");
            }
        });
    }

    public static String getLanguage(Context ctx) {
        Configuration conf = ctx.getResources().getConfiguration();
        // Gives the full locale string, such as zh_CN, while getSystemLanguage gives only the
        // language code zh.
        return conf.locale.toString();
    }

    public static class QQSuportData {
        public boolean stay;
        public String key;
        public String uri;
    }

    public static String getStringFromFile(Context context, String fileName) {
        // A missing read permission returns "", the same as a missing file.
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String filePath = getWriteableRootDir(context) + File.separator + fileName;
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }

        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader br = new BufferedReader(isr);
        StringBuilder dataBuilder = new StringBuilder();

        try {
            String text;
            // Lines are joined without separators, so a multi-line file comes back as one line; a
            // value written as a single line reads back unchanged.
            while((text = br.readLine()) != null) {
                dataBuilder.append(text);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the BufferedReader also closes the wrapped reader and stream.
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return dataBuilder.toString();
    }

    public static void writeStringToFile(Context context, String string, String fileName) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String writeRoot = getWriteableRootDir(context);
        FileOutputStream outputStream = null;
        File file = null;
        String fileFullName = writeRoot + File.separator + fileName;

        try {
            file = new File(fileFullName);
            // An existing file is opened for overwrite, not append, so each write replaces the
            // whole content.
            if (file.exists() || file.createNewFile()) {
                // getBytes uses the platform default charset, which matches the InputStreamReader
                // default used when the file is read back.
                byte[] src = string.getBytes();
                outputStream = new FileOutputStream(file);
                outputStream.write(src);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getWriteableRootDir(Context context) {
        String rootDir = "";
        // Reads and writes both resolve through here, so a file written while storage was mounted
        // is not found after falling back to the app files dir.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            rootDir = context.getFilesDir().getAbsolutePath();
        }

        return rootDir;
    }

    public static int getBrightness(Context context) {
        int nowBrightnessValue = 0;

        try {
            // SCREEN_BRIGHTNESS is the system-wide setting, usually 0 to 255; if the setting is
            // missing, 0 is returned.
            nowBrightnessValue = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return nowBrightnessValue;
    }

    public static void setBrightness(Context context, final int brightness) {
        TaskUtil.runOnMainThread(new Runnable() {
            public void run() {
                // context must be an Activity. Only this window's brightness changes, not the
                // system setting.
                Window window = ((Activity)context).getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                if(brightness == -1) {
                    // A negative screenBrightness tells the window to follow the system brightness
                    // again.
                    lp.screenBrightness = -1.0F;
                } else {
                    // Values of zero or below, other than -1, become 1, and the result is scaled
                    // from 0..255 to 0..1; for example, 128 gives about 0.502, and values above
                    // 255 give more than 1.
                    float b = brightness <= 0?1.0F:brightness;
                    lp.screenBrightness = b / 255.0F;
                }

                window.setAttributes(lp);
            }
        });
    }
}
