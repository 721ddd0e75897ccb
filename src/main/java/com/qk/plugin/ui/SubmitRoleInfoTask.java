/*
 * Carries the four values one submission needs; when run, it passes them to the plug-in's connect
 * and hands the answer to the callback.
 */
package com.qk.plugin.ui;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

/**
 * Sends the role info of the signed-in user to the channel's server and hands the answer to the
 * plug-in's callback, when it has one.
 */
final class SubmitRoleInfoTask implements Runnable {
    private final SetGameRolePlugin plugin;
    private final UserInfo userInfo;
    private final Activity activity;
    private final GameRoleInfo roleInfo;

    SubmitRoleInfoTask(SetGameRolePlugin plugin, UserInfo userInfo, Activity activity, GameRoleInfo roleInfo) {
        this.plugin = plugin;
        this.userInfo = userInfo;
        this.activity = activity;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        String answer = plugin.connect.submitRoleInfo(activity, userInfo, roleInfo);
        // callback is read only after the submit returns, so a callback set in the meantime still
        // gets the answer; it runs on the same thread as run.
        if (plugin.callback != null) {
            plugin.callback.onSuccess(answer);
        }
    }
}
