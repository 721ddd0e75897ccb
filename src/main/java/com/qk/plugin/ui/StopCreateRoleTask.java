/*
 * Posts the creation and showing of a fresh RoleHelper to the UI thread, so run may be called from
 * any thread.
 */
package com.qk.plugin.ui;

/**
 * Shows the notice to a user whose role creation is stopped, on the activity's main thread.
 */
final class StopCreateRoleTask implements Runnable {
    private final SetGameRolePlugin plugin;

    StopCreateRoleTask(SetGameRolePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.activity.runOnUiThread(() -> {
            // A new helper on each run replaces the one the plug-in held.
            plugin.roleHelper = new RoleHelper(plugin.activity);
            plugin.roleHelper.showNotice();
        });
    }
}
