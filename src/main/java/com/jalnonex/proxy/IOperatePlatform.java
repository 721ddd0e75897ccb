/*
 * Defines the calls the game makes into an operator platform, from init and login to purchases and
 * account binding, and the on-methods that carry each result back. Manager picks the
 * implementation in build and hands it out through getPlatform.
 */
package com.jalnonex.proxy;

import android.content.Context;

/**
 * The platform the game calls through Manager.getPlatform(), and the results it reports back.
 */
public interface IOperatePlatform {
    void build(Context context);
    void init(String param1, String param2);
    void login();
    void logout();
    /**
     * price is in hundredths of the charged amount: PlatformTest's channel binding turns 600 into
     * an order of 6.0 and 650 into 6.5.
     */
    void purchase(String productId, String productName, String unityOrderId, int price, String orderId, String param);
    void report(String event);
    boolean showExitDialog();
    void callFunByTypeName(String typeName, String param);
    void shareToFB(String shareImagePath, String title, String description);
    void rateMe();
    void showUserCenter();
    void showCustomerService();
    void giveALike();
    void share();
    void secondVerify(String userId, String token);
    void debugCall(int operate, String param);
    boolean isDebugCall();
    boolean isVistor();
    void bindAccount();
    void bindPhone();
    boolean hasBindAccount();
    boolean hasBindPhone();
    void setRechargeUrl(String url);
    boolean IsGameCenterEnable();
    void OpenGameCenter();
    void OpenReviewInfo();
    void OnSecondVerify(boolean isAdults);
    void onLogin(boolean success, Object param);
    void onLogout(boolean success);
    void onBindAccount(boolean success, String param);
    void onBindPhone(boolean success);
    void onShare(boolean success, String param);
    void onGiveALike(boolean success, String param);
    void onPurchase(boolean success, String param);
}
