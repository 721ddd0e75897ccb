/*
 * Runs MainActivity under Robolectric with the QuickSDK channel binding, and uses the game's
 * message log and the channel's own objects to check how lifecycle calls, init, login, logout,
 * purchases, role reports, the exit screen and ConnectQQSupport flow between them. setUp puts the
 * channel objects in a known state before each test, and most tests launch the activity first so
 * that the channel has already been initialised.
 */
package com.jalnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.alvatia.apk.R;
import com.jalnonex.proxy.ILifecycleListener;
import com.jalnonex.proxy.Manager;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** MainActivity, Manager and the channel binding as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    @Before
    public void setUp() {
        // UserInfo takes uid, name and token in that order, while onLogin sends uid, token, name,
        // so login reports read u1, t1, Ann.
        User.getInstance().setAccount(new UserInfo("u1", "Ann", "t1", false));
        // Purchases fail until a test marks the payment as paid.
        Payment.getInstance().setPaid(false);
        // With the channel's exit screen off, the back key falls to the app's own dialog.
        QuickSDK.getInstance().setShowExitDialog(false);
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String lastMessage() {
        List<String> received = GameMessages.received();
        // Throws when the game has received nothing; every caller launches first, so at least
        // onInit is present.
        return received.get(received.size() - 1);
    }

    @Test
    public void activityCallbacksReachEveryListenerAndTheChannel() {
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records each callback name; it is added before the activity is built, so
        // attachBaseContext and onCreate are recorded too.
        Manager.addListener((ILifecycleListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ILifecycleListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    // Returns false for boolean callbacks so it never consumes an event, the given
                    // context for attachBaseContext so the chain keeps a real base, and null for
                    // void calls.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : method.getReturnType() == Context.class ? args[0] : null;
                }), "recorder");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        controller.windowFocusChanged(true).newIntent(new Intent()).saveInstanceState(new Bundle())
                .configurationChange(new Configuration(activity.getResources().getConfiguration()));
        activity.onActivityResult(3, 0, null);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        // Pausing and stopping again after the resume exercises restart and a second start before
        // destroy.
        controller.pause().stop().restart().start().resume().pause().stop().destroy();

        for (String callback : new String[]{"attachBaseContext", "onCreate", "onStart", "onReStart", "onResume", "onPause", "onStop",
                "onDestroy", "onNewIntent", "onSaveInstanceState", "onConfigurationChanged", "onWindowFocusChanged", "onKeyDown",
                "onActivityResult", "onRequestPermissionsResult"}) {
            assertTrue(callback, calls.contains(callback));
        }
        // The channel logs lifecycle calls under its own tag, spelling onRestart the way the
        // activity does, and tags the activity result with its request code.
        List<String> channel = ShadowLog.getLogsForTag("QuickSdkStandIn").stream().map(item -> item.msg).collect(Collectors.toList());
        assertTrue(channel.containsAll(List.of("onCreate", "onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy",
                "onNewIntent", "onActivityResult 3")));
    }

    @Test
    public void channelInitReachesTheGameAndARepeatInitReportsSuccessAgain() {
        launch();
        Manager.getPlatform().init("swf", "api");
        // A repeated init is not suppressed; each one reports success.
        assertEquals(List.of("NativeBridge.onInit [true]", "NativeBridge.onInit [true]"), GameMessages.received());
    }

    @Test
    public void loginAskedBeforeInitIsReplayedAndTheAccountIsStored() {
        // Only create has run and the looper has not idled, so the login is asked before any init
        // result.
        Robolectric.buildActivity(MainActivity.class).create();
        Manager.getPlatform().login();
        // Nothing is sent while init is pending; the login waits.
        assertEquals(List.of(), GameMessages.received());

        // Idling runs the init, which reports first and then replays the held login.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("NativeBridge.onInit [true]", "NativeBridge.onLogin [true,\"u1\",\"t1\",\"Ann\",\"alvatia\"]"),
                GameMessages.received());
        assertEquals(List.of("u1", "t1", "Ann"), List.of(Manager.getUserInfo().uid, Manager.getUserInfo().token, Manager.getUserInfo().name));
    }

    @Test
    public void failedLoginIsNotReportedAndASwitchedAccountIsReportedAtTheNextLogin() {
        launch();
        // With no account the channel login fails, and the failure sends nothing to the game.
        User.getInstance().setAccount(null);
        Manager.getPlatform().login();
        assertEquals(List.of("NativeBridge.onInit [true]"), GameMessages.received());

        // A switch in the channel first reports a logout; the new account reaches the game only
        // when login is asked again.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "Bob", "t2", false));
        assertEquals("NativeBridge.onLogout [true]", lastMessage());
        Manager.getPlatform().login();
        assertEquals("NativeBridge.onLogin [true,\"u2\",\"t2\",\"Bob\",\"alvatia\"]", lastMessage());
    }

    @Test
    public void logoutResultReachesTheGame() {
        launch();
        Manager.getPlatform().logout();
        assertEquals("NativeBridge.onLogout [true]", lastMessage());
    }

    @Test
    public void purchaseSendsOrderAndRoleAndTheAnswerReachesTheGame() {
        launch();
        // Role fields go on Manager's shared UserInfo, which the purchase reads.
        com.jalnonex.proxy.UserInfo role = Manager.getUserInfo();
        role.role_id = "r6";
        role.gem_num = "60";
        Manager.getPlatform().purchase("gem60", "60 gems", "unity-1", 600, "cp-1", "extra");
        OrderInfo order = Payment.getInstance().getOrderInfo();
        assertEquals(List.of("cp-1", "gem60", "extra"), List.of(order.getCpOrderID(), order.getGoodsID(), order.getExtrasParams()));
        // The count comes from gem_num and the amount from price divided by 100: 600 gives 6.0.
        assertEquals(60, order.getCount());
        assertEquals(6.0, order.getAmount(), 0);
        assertEquals("r6", Payment.getInstance().getRoleInfo().getGameRoleID());
        // An unpaid order reports false with the reason and an empty extra.
        assertEquals("NativeBridge.onPurchase [false,\"unpaid\",\"\"]", lastMessage());

        Payment.getInstance().setPaid(true);
        Manager.getPlatform().purchase("gem60", "60 gems", "unity-2", 650, "cp-2", "extra");
        assertEquals(6.5, Payment.getInstance().getOrderInfo().getAmount(), 0);
        // A paid order reports true with the cp order id; price 650 gave 6.5.
        assertEquals("NativeBridge.onPurchase [true,\"cp-2\",\"\"]", lastMessage());
    }

    @Test
    public void roleReportsReachTheChannelWithTheCreateFlag() {
        launch();
        Manager.getUserInfo().role_id = "r7";
        Manager.getUserInfo().role_level = "7";
        // create_role copies the role id and level to the channel and sets its create flag.
        Manager.getPlatform().report("create_role");
        assertEquals("r7", User.getInstance().getGameRoleInfo().getGameRoleID());
        assertEquals("7", User.getInstance().getGameRoleInfo().getGameUserLevel());
        assertTrue(User.getInstance().isCreateRole());
        Manager.getPlatform().report("level_up");
        // Any other report clears the flag, and create_role followed by enter_game leaves it
        // false, so the flag follows the latest report.
        assertFalse(User.getInstance().isCreateRole());
        Manager.getPlatform().report("create_role");
        Manager.getPlatform().report("enter_game");
        assertFalse(User.getInstance().isCreateRole());
    }

    @Test
    public void reportsBeforeInitAreDropped() {
        Robolectric.buildActivity(MainActivity.class).create();
        // Clears the channel's role info so that a late report would show up.
        User.getInstance().setGameRoleInfo(null, null, false);
        Manager.getPlatform().report("create_role");
        shadowOf(Looper.getMainLooper()).idle();
        // Still null after idling: reports made before init are dropped, not replayed as a login
        // is.
        assertNull(User.getInstance().getGameRoleInfo());
    }

    @Test
    public void backKeyShowsTheExitDialogWithItsFourTexts() {
        MainActivity activity = launch();
        // The back key, routed through onKeyDown, opens the app's exit dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.ayjs_game_tip), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.ayjs_game_exit_tip), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(R.string.ayjs_game_confirm), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button keeps its cancel text after the click that dismissed the dialog.
        assertEquals(activity.getString(R.string.ayjs_game_cancel), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void channelExitScreenResultReachesTheGame() {
        QuickSDK.getInstance().setShowExitDialog(true);
        launch().onBackPressed();
        // With the channel's own screen, no app dialog appears, and the confirmed exit reaches the
        // game with an empty argument array.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("NativeBridge.exitTheGame []", lastMessage());
    }

    @Test
    public void qqSupportOpensUriPlusKeyAndTheResultReachesTheGame() {
        MainActivity activity = launch();
        // In JSON form the parameter holds key, uri and stay; the address opened is uri followed
        // by key, and stay true leaves FLAG_ACTIVITY_NEW_TASK off.
        Manager.getPlatform().callFunByTypeName("ConnectQQSupport", "{\"key\":\"k1\",\"uri\":\"https://support.invalid/?k=\",\"stay\":true}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://support.invalid/?k=k1", intent.getDataString());
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("NativeBridge.onConnectQQSupport [true,\"\"]", lastMessage());

        // A plain string is taken as the key and placed, URL-encoded, at the end of a fixed
        // address opened with FLAG_ACTIVITY_NEW_TASK; k%3D is the encoded form of k=.
        Manager.getPlatform().callFunByTypeName("ConnectQQSupport", "k2");
        intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertTrue(intent.getDataString().endsWith("k%3Dk2"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        Manager.getPlatform().callFunByTypeName("ConnectQQSupport", "");
        // An empty key still opens the address, which then ends in an empty value.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("k%3D"));
    }
}
