/*
 * Keeps one shared list of runtime permissions and asks the user for them through the Android
 * permission API and dialogs. Callers set the activity with setMainView, fill the list with
 * addPermissionData or setPermissionData, then call requestRunTimePermission. The activity must
 * pass its results to onRequestPermissionsResult: a grant removes the entry and asks for the rest,
 * and a denial leads to an explanation, an exit tip or a settings shortcut depending on the
 * rationale flag and isMust. requestPermission is a separate path through AndPermission with
 * caller-supplied callbacks.
 */
package com.jalnonex.proxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalnonex.util.TaskUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    /**
     * Created lazily in getInstance; that method is synchronized, so concurrent first calls still
     * build only one manager.
     */
    private static PermissionManager instance = null;
    public Activity mainView = null;
    /**
     * Insertion-ordered and not deduplicated; lookups and removals act on the first entry with a
     * matching permissionType.
     */
    List<PermissionData> requestList = new ArrayList<PermissionData>();

    private PermissionManager() { }

    public static synchronized PermissionManager getInstance() {
        if (instance == null) { instance = new PermissionManager(); }
        return instance;
    }

    /**
     * Appends without checking for an existing entry of the same type; status stays
     * PERMISSION_NOTCHECK and requestCount 0.
     */
    public PermissionData addPermissionData(String permissionType, String permissionExplain, String exitTip, boolean isMust) {
        PermissionData perData = new PermissionData();
        perData.permissionType = permissionType;
        perData.permissionExplain = permissionExplain;
        perData.exitTip = exitTip;
        perData.isMust = isMust;
        requestList.add(perData);
        return perData;
    }

    public PermissionData addPermissionData(String permissionType, String permissionExplain, String exitTip, boolean isMust, boolean isGranted, int permissionStatus,
                                            int requestCount) {
        PermissionData perData = new PermissionData();
        perData.permissionType = permissionType;
        perData.permissionExplain = permissionExplain;
        perData.isGranted = isGranted;
        perData.exitTip = exitTip;
        perData.isMust = isMust;
        perData.permissionStatus = permissionStatus;
        perData.requestCount = requestCount;
        requestList.add(perData);
        return perData;
    }

    /**
     * The break right after remove stops the loop from walking the shifted list; an unknown type
     * changes nothing.
     */
    public void finishPermission(String permissionType) {
        for (int i = 0; i < requestList.size(); i++) {
            final PermissionData data = requestList.get(i);
            if (data.permissionType.equals(permissionType)){
                requestList.remove(data);
                break;
            }
        }
    }

    public PermissionData getPermissionData(String permissionType) {
        for (int i = 0; i < requestList.size(); i++) {
            final PermissionData data = requestList.get(i);
            Log.e("log", "getPermissionData   " + data.permissionType + "   " +  permissionType);
            if (data.permissionType.equals(permissionType)){
                return data;
            }
        }
        return null;
    }

    /**
     * Only request code 1, as issued by requestRunTimePermission, is handled. A return inside the
     * loop also drops the remaining results of the same callback.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    final PermissionData data = getPermissionData(permissions[i]);
                    if (data == null) {
                        return;
                    }
                    // After a plain denial the rationale flag is true and the user can be asked
                    // again; otherwise a required permission only gets the exit or settings
                    // choice.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mainView, data.permissionType)) {
                        showPermissionsAgain(data.permissionType);
                    } else {
                        Log.e("log", "data.isMust" + data.isMust);
                        // An optional permission denied this way stays in the list, and handling
                        // of this callback stops here.
                        if (!data.isMust) {
                            return;
                        }

                        // Non-cancelable, so the user must pick: the button labeled negativeText
                        // leads to the exit tip, the one labeled settingText opens this app's page
                        // in the system application settings.
                        new AlertDialog.Builder(mainView).setCancelable(false).setTitle(titleText)
                                .setMessage(data.permissionExplain)
                                .setPositiveButton(negativeText,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                getInstance().showExitGameTip(data.permissionType);
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton(settingText,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        PermissionManager manager = getInstance();
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", manager.mainView.getApplicationContext().getPackageName(), null);
                                        intent.setData(uri);
                                        manager.mainView.startActivity(intent);
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                } else {
                    // Each grant removes its entry and re-requests every permission still missing,
                    // so two grants in one callback start two request rounds.
                    getInstance().finishPermission(permissions[i]);
                    getInstance().requestRunTimePermission();
                }
            }
        }
    }

    /**
     * Bypasses requestList: AndPermission asks for the given permissions from mainView on the main
     * thread and reports the outcome to granted or denied.
     */
    public void requestPermission(Action granted, Action denied, String... permissions) {
        TaskUtil.runOnMainThread(()-> {
            AndPermission.with(mainView).permission(permissions).onGranted(granted).onDenied(denied).start();
        });
    }

    public void requestRunTimePermission() {
        if (mainView == null) {
            Log.e("error", "PermissionManager is null");
            return;
        }
        // Each missing permission gets its own request with code 1; already granted ones are
        // skipped but stay in the list.
        for (PermissionData data : requestList) {
            if (ContextCompat.checkSelfPermission(mainView, data.permissionType) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mainView, new String[]{data.permissionType}, 1);
            }
        }
    }

    public void setMainView(Activity view) {
        mainView = view;
    }

    /**
     * Copies all fields into the existing entry of the same type, keeping that instance, or
     * appends a new copy; the argument itself is never stored.
     */
    public void setPermissionData(final PermissionData data) {
        PermissionData dataTmp = getPermissionData(data.permissionType);
        if (dataTmp != null) {
            dataTmp.permissionExplain = data.permissionExplain;
            dataTmp.permissionType = data.permissionType;
            dataTmp.permissionStatus = data.permissionStatus;
            dataTmp.isGranted = data.isGranted;
            dataTmp.isMust = data.isMust;
            dataTmp.exitTip = data.exitTip;
            dataTmp.requestCount = data.requestCount;
        } else {
            addPermissionData(data.permissionType, data.permissionExplain, data.exitTip, data.isMust, data.isGranted, data.permissionStatus, data.requestCount);
        }
    }

    /**
     * The dialog cannot be cancelled and its only button ends the process with System.exit; an
     * unknown type shows nothing.
     */
    public void showExitGameTip(String permissionType) {
        final PermissionData data = getPermissionData(permissionType);
        if (data == null) {
            return;
        }
        new AlertDialog.Builder(mainView).setCancelable(false).setTitle(titleText)
                .setMessage(data.exitTip)
                .setPositiveButton(exitGameText,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        }).show();
    }

    /**
     * The button labeled negativeText exits for a required permission or drops an optional one and
     * goes on with the rest; the one labeled comeBackText asks for every missing permission again,
     * this one included.
     */
    public void showPermissionsAgain(String permissionType) {
        Log.e("log", "showPermissionsAgain");
        final PermissionData data = getPermissionData(permissionType);
        if (data == null) {
            return;
        }
        new AlertDialog.Builder(mainView).setCancelable(false).setTitle(titleText)
                .setMessage(data.permissionExplain)
                .setPositiveButton(negativeText,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (data.isMust) {
                                    getInstance().showExitGameTip(data.permissionType);
                                } else {
                                    getInstance().finishPermission(data.permissionType);
                                    getInstance().requestRunTimePermission();
                                }
                            }
                        })
                .setNegativeButton(comeBackText,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                getInstance().requestRunTimePermission();
                            }
                        }).show();
    }

    /**
     * Public and non-final, so assigning these changes the texts of dialogs built afterwards.
     */
    public static String titleText = "알림";
    public static String positiveText = "허용";
    public static String negativeText = "거부";
    public static String settingText = "설치";
    public static String comeBackText = "뒤로";
    public static String exitGameText = "게임 종료";
}
