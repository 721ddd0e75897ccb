/*
 * Drives MainActivity under Robolectric to check three device helpers: ScreenSleep's dimming
 * timer, fed through Manager's touch and focus relays; ScreenAdapter's notch height, read from a
 * system property and cached; and the device ids from UniqueID and SysUtil.
 */
package com.jalnonex.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import com.jalnonex.MainActivity;
import com.jalnonex.util.SysUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.UUID;

/** Screen dimming, notch height and device ids, for Manager's activity. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void screenDimsAfter150SecondsWithoutTouchAndATouchRestoresIt() {
        // The system brightness of 200 is what the window shows, as 200/255, while it is awake.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        MainActivity activity = launch();
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        activity.dispatchTouchEvent(touch);
        // One second short of the timeout, the window is still at the system setting.
        ShadowLooper.idleMainLooper(149, TimeUnit.SECONDS);
        assertEquals(200 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.0001);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // At 150 seconds without a touch the window drops to 10/255.
        assertEquals(10 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.0001);
        // The touch is reported as handled and restores the setting at once.
        assertTrue(Manager.dispatchTouchEvent(touch));
        assertEquals(200 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.0001);

        activity.onWindowFocusChanged(true);
        ShadowLooper.idleMainLooper(150, TimeUnit.SECONDS);
        // Once focus is lost, another 150 idle seconds leave the window at the system brightness.
        activity.onWindowFocusChanged(false);
        ShadowLooper.idleMainLooper(150, TimeUnit.SECONDS);
        assertEquals(200 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.0001);
    }

    @Test
    public void notchHeightIsMeasuredOnceForManagersActivity() throws Exception {
        MainActivity activity = launch();
        // The feature flag makes ScreenAdapter read the heteromorphism property; its third comma
        // field is the height, so an empty field gives 0.
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        ShadowSystemProperties.override("ro.oppo.screen.heteromorphism", "0,0,,0");
        assertEquals(0, ScreenAdapter.getNotchHeight());
        Field measured = ScreenAdapter.class.getDeclaredField("notch_height");
        measured.setAccessible(true);
        // -1 marks the height as not yet measured; resetting the field forces one new read.
        measured.setInt(null, -1);
        ShadowSystemProperties.override("ro.oppo.screen.heteromorphism", "0,0,80");
        assertEquals(80, ScreenAdapter.getNotchHeight());
        ShadowSystemProperties.override("ro.oppo.screen.heteromorphism", "0,0,99");
        // The changed property is ignored, and the 80 read first is kept.
        assertEquals(80, ScreenAdapter.getNotchHeight());
    }

    @Test
    public void deviceIdsFollowTheirSources() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        MainActivity activity = launch();
        String mark = UniqueID.getDeviceMark(activity);
        // Without an IMEI the mark is DEVC_ followed by 32 lowercase hex digits.
        assertTrue(mark, mark.matches("DEVC_[0-9a-f]{32}"));
        assertEquals(mark, UniqueID.getXdDeviceId(activity));
        assertEquals(mark, SysUtil.getGUID(activity));

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "d4e5f6");
        // XdDeviceId is computed again from the new ANDROID_ID, while the GUID below stays as
        // first returned.
        assertNotEquals(mark, UniqueID.getXdDeviceId(activity));
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setImei("86001");
        // Once an IMEI is available, the mark is IMEI_ followed by it.
        assertEquals("IMEI_86001", UniqueID.getDeviceMark(activity));
        assertEquals(mark, SysUtil.getGUID(activity));

        String uuid = UniqueID.getDeviceUUID();
        // The UUID is a name-based UUID built from the bytes of the current ANDROID_ID.
        assertEquals(UUID.nameUUIDFromBytes("d4e5f6".getBytes()).toString(), uuid);
        String updated = UniqueID.updateDeviceUUID();
        assertNotEquals(uuid, updated);
        // updateDeviceUUID makes a new value, which later reads then return.
        assertEquals(updated, UniqueID.getDeviceUUID());
    }
}
