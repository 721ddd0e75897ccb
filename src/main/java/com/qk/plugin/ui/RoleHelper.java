/*
 * Builds and shows one blocking notice from an activity; it must be called on that activity's UI
 * thread, as StopCreateRoleTask does.
 */
package com.qk.plugin.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Process;

/**
 * Shows NoticeLayout's built-in notice in a dialog that can't be cancelled; its exit button ends
 * the game.
 */
public final class RoleHelper {
    private final Activity activity;

    RoleHelper(Activity activity) {
        this.activity = activity;
    }

    void showNotice() {
        NoticeLayout notice = new NoticeLayout(activity, null);
        notice.findViewById(NoticeLayout.exitButtonId).setOnClickListener(view -> {
            activity.finish();
            // finish alone would leave the process alive; killing its own pid ends it right after
            // the activity is finished.
            Process.killProcess(Process.myPid());
        });
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(notice);
        dialog.setCancelable(false);
        dialog.show();
    }
}
