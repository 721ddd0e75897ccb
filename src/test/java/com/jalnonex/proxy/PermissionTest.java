/*
 * Checks PermissionManager on a launched MainActivity: queued runtime requests, what each grant or
 * denial leads to, and the two paths of requestPermission. Results are handed in through the
 * activity's onRequestPermissionsResult, which Manager forwards, and dialogs are read and clicked
 * through Robolectric's shadows.
 */
package com.jalnonex.proxy;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.jalnonex.MainActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** PermissionManager's requests, and the results that MainActivity hands it. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    /**
     * A process-wide singleton, so its queue carries over from earlier tests unless it is cleared.
     */
    private final PermissionManager manager = PermissionManager.getInstance();
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Empties any queue left from before this test.
        manager.requestList.clear();
        shadowOf(activity).clearNextStartedActivities();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void deny(String permission, boolean rationale) {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, rationale);
        // Request code 1 is the code the queued requests go out with.
        activity.onRequestPermissionsResult(1, new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void requestsGoOutAndAGrantAsksForTheRest() {
        // The fourth argument marks a permission as mandatory: true for CAMERA here, false for
        // RECORD_AUDIO.
        manager.addPermissionData(CAMERA, "camera explain", "camera exit", true);
        manager.addPermissionData(RECORD_AUDIO, "audio explain", "audio exit", false);
        manager.requestRunTimePermission();
        // Only one permission goes out per request, with code 1; here it is RECORD_AUDIO.
        assertEquals(List.of(RECORD_AUDIO), List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        activity.onRequestPermissionsResult(1, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant removes that permission's data, and the request for the remaining one goes out
        // again.
        assertNull(manager.getPermissionData(CAMERA));
        assertEquals(List.of(RECORD_AUDIO), List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void aDenialWithRationaleAsksAgainThenDropsAnOptionalOrEndsAtAMandatoryOne() {
        manager.addPermissionData(RECORD_AUDIO, "audio explain", "audio exit", false);
        deny(RECORD_AUDIO, true);
        AlertDialog again = dialog();
        assertEquals("audio explain", shadowOf(again).getMessage().toString());
        // A denial with rationale shows the explain text, with comeBackText on the negative
        // button.
        assertEquals(PermissionManager.comeBackText, again.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(again, AlertDialog.BUTTON_POSITIVE);
        // Pressing the positive button drops an optional permission.
        assertNull(manager.getPermissionData(RECORD_AUDIO));

        manager.addPermissionData(CAMERA, "camera explain", "camera exit", true);
        deny(CAMERA, true);
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        // For a mandatory permission the same press leads to a second dialog with the exit text
        // and exitGameText.
        assertEquals("camera exit", shadowOf(dialog()).getMessage().toString());
        assertEquals(PermissionManager.exitGameText, dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void aDenialWithoutRationaleOffersSettingsOnlyForAMandatoryOne() {
        manager.addPermissionData(RECORD_AUDIO, "audio explain", "audio exit", false);
        deny(RECORD_AUDIO, false);
        // Without rationale, an optional permission brings up no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        manager.addPermissionData(CAMERA, "camera explain", "camera exit", true);
        deny(CAMERA, false);
        assertEquals(PermissionManager.settingText, dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // For a mandatory permission the settingText button opens this app's details screen in the
        // system settings.
        click(dialog(), AlertDialog.BUTTON_NEGATIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.alvatia.apk", settings.getDataString());
    }

    @Test
    public void requestPermissionGoesThroughAndPermission() {
        List<Object> answers = new ArrayList<>();
        Action granted = permissions -> answers.add(permissions);
        manager.requestPermission(granted, permissions -> answers.add("denied"), CAMERA);
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(activity).getNextStartedActivity();
        // Not yet granted: the library starts its PermissionActivity, and neither action has run.
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());

        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        manager.requestPermission(granted, permissions -> answers.add("denied"), CAMERA);
        shadowOf(Looper.getMainLooper()).idle();
        // Already granted: the granted action receives [CAMERA] directly, and the first request
        // added nothing.
        assertEquals(List.of(List.of(CAMERA)), answers);
    }
}
