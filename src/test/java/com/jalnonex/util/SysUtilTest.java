/*
 * Checks SysUtil and Resource against a Robolectric MainActivity: version and boot count, manifest
 * meta-data, locale and time zone, window brightness, a file round trip that depends on storage
 * permissions, and resource lookup by name.
 */
package com.jalnonex.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import com.alvatia.apk.R;
import com.jalnonex.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Locale;
import java.util.TimeZone;

/** App and device info, and resources found by name. */
@RunWith(RobolectricTestRunner.class)
public class SysUtilTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own freshly set-up
     * activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void appAndDeviceInfo() {
        assertEquals("5.50.98", SysUtil.getVersionName(activity));
        // The version code comes back as the String "98", not as an int.
        assertEquals("98", SysUtil.getVersionCode(activity));
        assertEquals(0, SysUtil.getBootTimes(activity));
        SysUtil.markBootTimes(activity);
        SysUtil.markBootTimes(activity);
        // The count starts at 0 and each markBootTimes adds one, so two calls give 2.
        assertEquals(2, SysUtil.getBootTimes(activity));

        // Before any meta-data is set, an absent key gives "" rather than null.
        assertEquals("", SysUtil.getMetaStringData(activity, "channel"));
        Bundle metaData = new Bundle();
        metaData.putString("channel", "alvatia");
        metaData.putInt("server", 100);
        // Swaps in this bundle as the package's application meta-data, so the lookups below read
        // it.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("alvatia", SysUtil.getMetaStringData(activity, "channel"));
        // A non-string entry comes back as text: the int 100 gives "100".
        assertEquals("100", SysUtil.getMetaStringData(activity, "server"));
        assertEquals("", SysUtil.getMetaStringData(activity, "missing"));

        // Locale and TimeZone defaults are JVM-wide, so they are saved here and put back before
        // the last check.
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        Locale.setDefault(Locale.KOREA);
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+09:00"));
        assertEquals("ko", SysUtil.getSystemLanguage());
        assertEquals("GMT+09:00", SysUtil.getCurrentTimeZone());
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
        // getLanguage is matched against the full toString of the resources' configuration locale,
        // not just a language code.
        assertEquals(activity.getResources().getConfiguration().locale.toString(), SysUtil.getLanguage(activity));
    }

    @Test
    public void brightnessIsReadAndSetOnTheWindow() {
        // With no SCREEN_BRIGHTNESS setting stored yet, the read gives 0.
        assertEquals(0, SysUtil.getBrightness(activity));
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 90);
        assertEquals(90, SysUtil.getBrightness(activity));
        // Values on the 0 to 255 scale become a fraction: 51 / 255 = 0.2.
        SysUtil.setBrightness(activity, 51);
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.0001);
        // 0 is raised to the lowest step, 1 / 255, so the window is never set fully dark by this
        // call.
        SysUtil.setBrightness(activity, 0);
        assertEquals(1 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.0001);
        // -1 passes through as -1f, which for window brightness means no override of the system
        // setting.
        SysUtil.setBrightness(activity, -1);
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0);
    }

    @Test
    public void filesNeedTheStoragePermissions() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // This write runs with no storage permission, so once only READ is granted there is still
        // nothing to read.
        SysUtil.writeStringToFile(activity, "guid-1", "ayjs");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals("", SysUtil.getStringFromFile(activity, "ayjs"));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SysUtil.writeStringToFile(activity, "guid-1", "ayjs");
        // With external storage unmounted, the writeable root is the app's internal files
        // directory.
        assertEquals(activity.getFilesDir().getAbsolutePath(), SysUtil.getWriteableRootDir(activity));
        assertEquals("guid-1", SysUtil.getStringFromFile(activity, "ayjs"));
        assertEquals("guid-1", SysUtil.getGUID(activity));
    }

    @Test
    public void resourcesAreFoundByName() {
        Context context = activity.getApplicationContext();
        assertEquals(R.string.ayjs_game_exit_tip, Resource.getIdByName(context, "string", "ayjs_game_exit_tip"));
        assertEquals(context.getString(R.string.app_name), Resource.getString(context, "app_name"));
        // Unknown names give 0 as the id and "" as the string rather than throwing.
        assertEquals(0, Resource.getIdByName(context, "string", "missing"));
        assertEquals("", Resource.getString(context, "missing"));
    }
}
