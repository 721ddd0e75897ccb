/*
 * Implements the platform and lifecycle interfaces with bodies that do nothing or return fixed
 * values: every boolean query answers false, attachBaseContext hands its argument back, and
 * account, purchase, share and lifecycle calls are ignored. Only showExitDialog has an effect: it
 * posts an exit confirmation dialog to the main thread through TaskUtil, built on the activity
 * held by Manager.
 */
package com.jalnonex.proxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;

import com.jalnonex.util.Resource;
import com.jalnonex.util.TaskUtil;

public final class OperatorPlatform  implements IOperatePlatform, ILifecycleListener {
	public void build(Context context) {}
	public void init(String swfHost, String apiHost) {}
	public void shareToFB( String text, String summary, String url ) {}
	public void rateMe() {}
	public void showUserCenter() {}
	public void showCustomerService() {}
	public void giveALike() {}
	public void share() {}
	public void secondVerify(String guid, String actId) {}
	public void debugCall(int eventCode, String param) {}
	public void login() {}
	public void report(String param) {}
	public void logout() {}
	public boolean isVistor() {
		return false;
	}
	public void purchase(String productId, String productName, String unityOrderId, int price, String orderId, String param) {}
	public void bindAccount() {}
	public void bindPhone() {}
    public void setRechargeUrl(String url) {
    }
	@Override
	public void onResume() {
		
	}
	@Override
	public void onPause() {
		
	}
	@Override
	public void onDestroy() {
		
	}
	@Override
	public void onStart() {
		
	}
	@Override
	public void onStop() {
		
	}
	@Override
	public void onReStart() {
		
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		
	}
	@Override
	public void onCreate(Bundle bundle) {
		
	}
	@Override
	public void onNewIntent(Intent intent) {
		
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
	}
	@Override
	public Context attachBaseContext(Context context) {
		// Returns the given context unchanged, adding no wrapper.
		return context;
	}
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
	@Override
	public boolean IsGameCenterEnable() {
		return false;
	}
	public void OpenGameCenter() {
		
	}
	@Override
	public void OpenReviewInfo() {
		
	}
	@Override
	public void OnSecondVerify(boolean success) {
		
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		
	}
	@Override
	public boolean showExitDialog() {
        // The dialog is only queued here, so true comes back before the user answers; the choice
        // takes effect solely in the button handlers.
        TaskUtil.runOnMainThread(()->{
            // The activity is read from Manager when the task runs, not when showExitDialog is
            // called.
            final Activity context = Manager.getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Texts are resolved by resource name at run time, so strings with these names must be
            // present in the app's resources.
            builder.setMessage(Resource.getIdByName(context.getApplicationContext(), "string", "ayjs_game_exit_tip"));
            builder.setTitle(Resource.getIdByName(context.getApplicationContext(), "string", "ayjs_game_tip"));
            // The positive button carries the cancel text and only closes the dialog; leaving the
            // game sits on the negative button.
            builder.setPositiveButton(Resource.getIdByName(context.getApplicationContext(), "string", "ayjs_game_cancel"), (dialog, which) -> {
				dialog.dismiss();
			});
            builder.setNegativeButton(Resource.getIdByName(context.getApplicationContext(), "string", "ayjs_game_confirm"), (dialog, which) -> {
				dialog.dismiss();
				context.finish();
				// Finishing the activity alone would leave the process running, so the own process
				// is killed and System.exit follows.
				Process.killProcess(Process.myPid());
				System.exit(0);
			});
            builder.create().show();
        });
        return true;
    }

	@Override
	public void onLogin(boolean success, Object param) {
		
	}

	@Override
	public void onLogout(boolean success) {
		
	}

	public void onBindAccount(boolean success, String param) { }
	public void onBindPhone( boolean success ) { }
	public void onShare( boolean success, String param ) { }
	public void onPurchase( boolean success, String param ) { }

	@Override
	public void onGiveALike(boolean success, String param) { }
	@Override
	public boolean hasBindAccount(){
		return false;
	}

	@Override
	public boolean hasBindPhone(){
		return false;
	}

	@Override
	public boolean isDebugCall() {
		return false;
	}

	@Override
	public void callFunByTypeName(String typeID, String params) {

	}
}
