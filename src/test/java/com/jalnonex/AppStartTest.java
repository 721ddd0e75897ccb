/*
 * Checks the path from the splash screen to MainActivity end to end, with Robolectric running both
 * activities and GameMessages reading what reached the game.
 */
package com.jalnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.jalnonex.op.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start: launches the launcher, follows the intent that onSplashStop sends, and prints what
 * the app showed and each message it sent to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashLeadsToMainActivityWhoseChannelInitReachesTheGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the work the splash posted to the main looper; the assertions below show that this
        // starts the next activity and finishes the splash.
        shadowOf(Looper.getMainLooper()).idle();
        ColorDrawable splashView = (ColorDrawable) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).getBackground();
        assertEquals(Color.WHITE, splashView.getColor());
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash showed colour #" + Integer.toHexString(splashView.getColor()) + ", then started " + next);
        assertTrue(splash.isFinishing());
        // Resolving through the package manager checks that the manifest routes the intent to
        // MainActivity, whether or not the intent names the class.
        assertEquals(MainActivity.class.getName(), splash.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("MainActivity shows " + ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
        List<String> game = GameMessages.received();
        game.forEach(message -> System.out.println("game received: " + message));
        // Starting MainActivity with that intent yields exactly one message, a successful init,
        // and no login or other result.
        assertEquals(List.of("NativeBridge.onInit [true]"), game);
    }
}
