/*
 * Calls SetGameRolePlugin with the activity, a role whose ID is r1, the flag true and a callback,
 * after a user is signed in through User and Manager's platform. An ordinary user's role goes to
 * Connect once, and Connect's reply reaches the callback. A user marked stopCreateRole gets a
 * notice whose exit button ends the game. With nobody signed in, nothing is sent or answered.
 * Submission checks compare with a count taken first, since Connect is a shared singleton.
 */
package com.qk.plugin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.Process;

import com.jalnonex.MainActivity;
import com.jalnonex.proxy.Manager;
import com.quicksdk.BaseCallBack;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.net.Connect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The channel SDK calls the role plug-in for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class SetGameRolePluginTest {
    /**
     * The answer may come later, so tests wait with poll; a null after the timeout shows that no
     * answer came.
     */
    private final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
    private final BaseCallBack callback = args -> answers.add(args[0]);
    private final GameRoleInfo role = new GameRoleInfo();
    private MainActivity activity;

    @Before
    public void setUp() {
        // The static flag is shared state, so it is reset before every test; the signed-out test
        // checks that it is still false.
        com.quicksdk.a.a.k = false;
        role.setGameRoleID("r1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void signIn(UserInfo account) {
        User.getInstance().setAccount(account);
        Manager.getPlatform().login();
    }

    @Test
    public void roleInfoIsSubmittedOnceAndTheAnswerReachesTheCallback() throws InterruptedException {
        signIn(new UserInfo("u1", "Ann", "t1", false));
        int submitted = Connect.getInstance().getSubmitted().size();
        SetGameRolePlugin plugin = new SetGameRolePlugin();
        plugin.callPlugin(activity, role, true, callback);
        assertEquals("role r1 of user u1 taken", answers.poll(5, TimeUnit.SECONDS));
        plugin.callPlugin(activity, role, true, callback);
        // Two calls with the same role add only one submission, and the second call brings no
        // answer.
        assertEquals(submitted + 1, Connect.getInstance().getSubmitted().size());
        assertNull(answers.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aUserWhoseRoleCreationIsStoppedSeesTheNoticeWhoseExitEndsTheGame() throws InterruptedException {
        // The last argument, true, marks this user's role creation as stopped.
        signIn(new UserInfo("u3", "Cy", "t3", true));
        SetGameRolePlugin plugin = new SetGameRolePlugin();
        plugin.callPlugin(activity, role, true, callback);
        // Waits up to 250 rounds of 20 ms, 5 s in all, idling the main looper each round so work
        // queued for the main thread can run.
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // The notice view is the exit button's grandparent.
        NoticeLayout notice = (NoticeLayout) dialog.findViewById(NoticeLayout.exitButtonId).getParent().getParent();
        assertEquals("由于游戏运营调整,新角色暂时无法进行游戏,给您带来不便敬请见谅。", notice.msgView.getText().toString());

        dialog.findViewById(NoticeLayout.exitButtonId).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // No answer reached the callback on this path.
        assertTrue(answers.isEmpty());
    }

    @Test
    public void nothingHappensWithoutASignedInUser() throws InterruptedException {
        Manager.getPlatform().logout();
        int submitted = Connect.getInstance().getSubmitted().size();
        new SetGameRolePlugin().callPlugin(activity, role, true, callback);
        assertNull(answers.poll(200, TimeUnit.MILLISECONDS));
        assertEquals(submitted, Connect.getInstance().getSubmitted().size());
        assertFalse(com.quicksdk.a.a.k);
    }
}
