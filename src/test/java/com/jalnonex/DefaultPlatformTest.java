/*
 * Checks what a build gets when the channel class is absent: Manager falls back to
 * OperatorPlatform, whose init and login send nothing to the game and whose exit dialog can be
 * dismissed.
 */
package com.jalnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.alvatia.apk.R;
import com.jalnonex.proxy.Manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Run by the pom on the classes without com.jalnonex.op, a build with no channel binding. */
@RunWith(RobolectricTestRunner.class)
public class DefaultPlatformTest {
    @Test
    public void defaultPlatformServesAndItsExitDialogWorks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The channel class is not on this run's classpath, so reflection fails and the default
        // platform is used.
        assertEquals(com.jalnonex.proxy.OperatorPlatform.class, Manager.getPlatform().getClass());
        Manager.getPlatform().init("swf", "api");
        Manager.getPlatform().login();
        // An empty list means not even onInit reached the game.
        assertEquals(List.of(), GameMessages.received());

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.ayjs_game_tip), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.ayjs_game_exit_tip), shadowOf(dialog).getMessage().toString());
        // The negative button carries the confirm text and the positive button the cancel text.
        assertEquals(activity.getString(R.string.ayjs_game_confirm), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(activity.getString(R.string.ayjs_game_cancel), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Pressing the button with the cancel text closes the dialog, and the activity keeps
        // running.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
