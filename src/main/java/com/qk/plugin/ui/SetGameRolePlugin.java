/*
 * Plugin entry point that, on each callPlugin, fetches the current user info and either starts a
 * StopCreateRoleTask or, for four-argument calls, records the activity, role info and callback and
 * starts a SubmitRoleInfoTask, each on a new thread. Both tasks receive this instance, so its
 * public fields are the state they share with it. Submission is gated by a static flag held
 * outside this class, and every call that does not throw ends by logging the user info status.
 */
package com.qk.plugin.ui;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.qk.plugin.ui.listener.PluginListener;
import com.quicksdk.BaseCallBack;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.net.Connect;
import com.quicksdk.plugin.IPlugin;

public final class SetGameRolePlugin implements IPlugin {
    Handler handler;
    PluginListener listener;
    BaseCallBack callback;
    public Activity activity;
    String pluginId = "com.qk.plugin.qkfx";
    public Connect connect;
    /**
     * Only checked for null here; while it is null, a stop-create-role user takes the
     * StopCreateRoleTask path on every call.
     */
    public RoleHelper roleHelper;
    public GameRoleInfo roleInfo;
    public UserInfo userInfo;

    public SetGameRolePlugin() {
        this.activity = null;
        this.connect = Connect.getInstance();
        this.roleHelper = null;
        this.roleInfo = null;
        this.userInfo = null;
    }

    /**
     * Runs the task on a fresh thread, so callPlugin returns before submission completes.
     */
    private void submitRoleInfo(Activity activity, UserInfo userInfo, GameRoleInfo roleInfo) {
        new Thread(new SubmitRoleInfoTask(this, userInfo, activity, roleInfo)).start();
    }

    private void startStopCreateRoleTask() {
        new Thread(new StopCreateRoleTask(this)).start();
    }

    @Override
    public final void callPlugin(Object... args) {
        Log.d(this.pluginId, "call SetGameRolePlugin");
        this.userInfo = User.getInstance().getUserInfo();
        if (this.userInfo != null) {
            try {
                // Expects args[0] to be an Activity and args[1] a GameRoleInfo; this path returns
                // before the four-argument check, so no callback is stored and the final status
                // log is skipped.
                if (this.userInfo.isStopCreateRole() && null == this.roleHelper) {
                    this.activity = (Activity) args[0];
                    this.roleInfo = (GameRoleInfo) args[1];
                    this.startStopCreateRoleTask();
                    return;
                }

                // args[3] must be a BaseCallBack; calls with any other length only reach the
                // logging below.
                if (args.length == 4) {
                    this.activity = (Activity) args[0];
                    this.roleInfo = (GameRoleInfo) args[1];
                    this.callback = (BaseCallBack) args[3];
                    Log.d(this.pluginId, "isChannelPopUp=" + com.quicksdk.a.a.k);
                    // the shared flag makes the role info go out only once
                    if (!com.quicksdk.a.a.k) {
                        com.quicksdk.a.a.k = true;
                        this.submitRoleInfo(this.activity, this.userInfo, this.roleInfo);
                    }
                }
            } catch (Exception e) {
                // A failed cast or an args array too short for the branch taken lands here and
                // returns, skipping the status logging below.
                Log.d(this.pluginId, "解析createTime失败");
                e.printStackTrace();
                return;
            }
        }

        if (null == this.userInfo) {
            Log.d(this.pluginId, "userInfo = null ");
        } else {
            Log.d(this.pluginId, "userInfo.isStopCreateRole()  " + this.userInfo.isStopCreateRole());
        }
    }
}
