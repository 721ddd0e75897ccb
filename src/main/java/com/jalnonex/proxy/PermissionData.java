/*
 * Holds one runtime permission's request state: its Android permission name, explanation and exit
 * texts, whether it is required, grant flag, status and request count.
 */
package com.jalnonex.proxy;

public class PermissionData {
    final int PERMISSION_NOTCHECK = -1;
    final int PERMISSION_DENIED_NO_ASK = 0;
    final int PERMISSION_DENIED = 1;
    final int PERMISSION_GRANTED = 2;
    boolean isGranted = false;
    boolean isMust = false;
    int requestCount = 0;
    String permissionType = "";
    String permissionExplain = "";
    String exitTip = "";
    int permissionStatus = PERMISSION_NOTCHECK;
}
