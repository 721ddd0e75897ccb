/*
 * Adapts the game's platform calls to the QuickSDK singletons. Requests from the game, such as
 * login, logout, purchase, report and exit, run on the main thread through TaskUtil. Results come
 * back through notifiers registered in onCreate, which update the shared flags and account fields
 * and then call Manager. The activity handed to build is kept in context and passed to the SDK
 * calls; it is null until build runs. onCreate registers the notifiers, starts the SDK init and
 * asks for phone and storage permissions, and the lifecycle methods pass the activity events on to
 * Sdk.
 */
package com.jalnonex.op;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalnonex.proxy.ILifecycleListener;
import com.jalnonex.proxy.IOperatePlatform;
import com.jalnonex.proxy.Manager;
import com.jalnonex.proxy.NativeBridge;
import com.jalnonex.util.Resource;
import com.jalnonex.util.SysUtil;
import com.jalnonex.util.TaskUtil;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

/**
 * Binds the QuickSDK channel to the game's platform interface. A login asked for before init
 * succeeds is queued in waitLogin and replayed from onInit. A switch-account success is held in
 * isSwitchUser, the game is told of a logout, and the new account is reported at the next login
 * call.
 */
public class OperatorPlatform implements IOperatePlatform, ILifecycleListener {


    private final String tag = "OperatorPlatform";
    /**
     * Activity given to build, cast from Context; null until build runs.
     */
    private Activity context = null;
    /**
     * Set when login is asked for before init succeeds. onLogin clears it whatever the outcome,
     * and onInit reads it to replay the login.
     */
    private boolean waitLogin = false;
    private boolean waitLogout = false;

    /**
     * Set by a switch-account success and cleared by the next login, which then reports the stored
     * account instead of opening the SDK login.
     */
    private boolean isSwitchUser = false;

    /**
     * Becomes true on the first successful init and is never set back to false; until then login
     * only queues and report does nothing.
     */
    private boolean hasInited = false;
    /**
     * Cleared by onLogout; isVistor returns its negation.
     */
    private boolean hasBind = false;

    /**
     * Filled by updateUserInfo and empty until the first login or switch-account success; every
     * Manager.onLogin call in this class sends these three fields.
     */
    private String userId = "";
    private String token = "";
    private String name = "";

    private AdultsStatus adultsStatus;


    private UserInfo tempUserInfo;

    @Override
    public boolean IsGameCenterEnable() {
        return false;
    }

    @Override
    public void OnSecondVerify(boolean isAdults) {

    }

    @Override
    public void OpenGameCenter() {

    }

    @Override
    public void OpenReviewInfo() {

    }

    @Override
    public Context attachBaseContext(Context newBase) {
        return newBase;
    }

    @Override
    public void bindAccount() {
    }

    @Override
    public void bindPhone() {
    }

    @Override
    public void build(Context context) {
        // The cast throws ClassCastException if the given Context is not an Activity.
        this.context = (Activity) context;
        Manager.addListener(this, "OpPlatform");
    }

    @Override
    public void callFunByTypeName(String typeName, String param) {

        // Only the ConnectQQSupport type does anything, passing param on to SysUtil; other types
        // are ignored, and a null typeName throws NullPointerException from the string switch.
        switch (typeName) {
            case "ConnectQQSupport":
                SysUtil.ConnectQQSupport(this.context, param);
                break;
            default:
                break;
        }
    }

    @Override
    public void debugCall(int operate, String param) {

    }

    @Override
    public void giveALike() {

    }

    @Override
    public boolean hasBindAccount() {
        return false;
    }

    @Override
    public boolean hasBindPhone() {
        return false;
    }

    @Override
    public void init(final String param1, final String param2) {

        // A repeat call after a successful init reports success again through onInit, which also
        // replays a queued login. The SDK init itself is started in onCreate, and its notifier
        // calls onInit.
        if (hasInited) {
            onInit(true);
            return;
        }

        Log.i(tag, "do build");
        initSdk(param1, param2);
    }

    @Override
    public boolean isDebugCall() {
        return false;
    }

    @Override
    public boolean isVistor() {
        // Reports true whenever hasBind is false, which onLogout ensures.
        return !hasBind;
    }

    @Override
    public void login() {

        // Before init succeeds the request is only remembered; onInit calls login again once init
        // has succeeded.
        if (!hasInited) {
            waitLogin = true;
            return;
        }

        Log.i(tag, "do login");

        // Exceptions below are only logged, so no login result reaches Manager for them and
        // waitLogin keeps its value.
        try {
            // After a switch-account success the new account is already stored, so it goes
            // straight to Manager without the SDK login. Clearing the flag makes the next call log
            // in normally.
            if (isSwitchUser) {
                isSwitchUser = false;
                Manager.onLogin(true, userId, token, name, "alvatia");
            } else {
                // The SDK result arrives through the LoginNotifier set in initQkNotifiers, which
                // stores the account and calls onLogin.
                TaskUtil.runOnMainThread(() -> User.getInstance().login(context));
            }
        } catch (NullPointerException e) {
            Log.e("crash:", "报空指针异常");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void logout() {
        Log.i(tag, "do logout");
        // The outcome comes back through the LogoutNotifier, which calls onLogout.
        TaskUtil.runOnMainThread(() -> User.getInstance().logout(context));
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false, so the result is never claimed as handled here.
        Sdk.getInstance().onActivityResult(context, requestCode, resultCode, data);
        return false;
    }

    @Override
    public void onBindAccount(boolean success, String param) {

    }

    @Override
    public void onBindPhone(boolean success) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        /**
         * 先初始化监听器
         * 然后再初始化游戏
         */
        Log.i("QQUICK", " --- quick init --- ");
        initQkNotifiers();

        /**
         * 初始化游戏
         */
        String pk = "YOUR_PRODUCT_CODE";
        String ck = "YOUR_PRODUCT_KEY";

        // Success or failure of this init reaches onInit through the InitNotifier registered just
        // above, which is how hasInited gets set.
        Sdk.getInstance().init(context, pk, ck);

        /**
         * 请求权限
         */
        try {
            // If any of the three permissions is missing, all three are requested together with
            // request code 1, and onRequestPermissionsResult here ignores the answer. If the check
            // throws, the request is made anyway.
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        } catch (Exception e) {
            ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }

        Sdk.getInstance().onCreate(context);
    }

    @Override
    public void onDestroy() {
        Sdk.getInstance().onDestroy(context);
    }

    @Override
    public void onGiveALike(boolean success, String param) {

        Log.i(tag, "on share " + success);
        Manager.onGiveALike(success, param);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key.
        return true;
    }

    @Override
    public void onLogin(boolean success, Object param) {
        Log.i(tag, "on login " + success);
        Log.i(tag, "on login " + param);

        // Cleared on success and failure alike, so a failed or cancelled login is not replayed by
        // onInit.
        waitLogin = false;
        // Only success reaches Manager, with the stored account fields; param is only logged.
        // Failures and cancels tell the game nothing.
        if (success) {
            Manager.onLogin(true, userId, token, name, "alvatia");
        }
    }

    @Override
    public void onLogout(boolean success) {
        Log.i(tag, "on logout");

        // Runs for logout results and for every switch-account outcome; hasBind is cleared even
        // when success is false.
        waitLogout = false;
        hasBind = false;
        Manager.onLogout(success);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);

    }

    @Override
    public void onPause() {
        Sdk.getInstance().onPause(context);
    }

    @Override
    public void onPurchase(boolean success, String param) {

        Log.i(tag, "on purchase " + success);
        // From the PayNotifier, param is the CP order id on success, the SDK message on failure
        // and an empty string on cancel; the third argument is always empty.
        Manager.onPurchase(success, param, "");
    }

    @Override
    public void onReStart() {
        Sdk.getInstance().onRestart(context);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onResume() {
        Sdk.getInstance().onResume(context);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onShare(boolean success, String param) {

        Log.i(tag, "on share " + success);
        Manager.onShare(success, param);

    }

    @Override
    public void onStart() {
        Sdk.getInstance().onStart(context);

    }

    @Override
    public void onStop() {
        Sdk.getInstance().onStop(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void purchase(String productId, String productName, String unityOrderId, int price, String orderId, String param) {

        Log.i("QQUICK PAYINFO", "productId:" + productId + "  productName:" + productName + "  storeProductId:" + unityOrderId + "  price:" + price + "  orderId:" + orderId + "  attachment:" + param);

        // The order is built on the main thread from the Manager user info current when the task
        // runs.
        TaskUtil.runOnMainThread(() -> {
            com.jalnonex.proxy.UserInfo userInfo = Manager.getUserInfo();

            GameRoleInfo roleInfo = new GameRoleInfo();
            roleInfo.setServerID(userInfo.server_id);
            roleInfo.setServerName(userInfo.server_name);
            roleInfo.setGameRoleName(userInfo.role_name);
            roleInfo.setGameRoleID(userInfo.role_id);
            roleInfo.setGameUserLevel(userInfo.role_level);
            roleInfo.setRoleCreateTime(userInfo.role_create_time);
            roleInfo.setVipLevel(userInfo.vip_level);
            roleInfo.setGameBalance(userInfo.balance);
            roleInfo.setPartyName(userInfo.clan_name);

            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(orderId);//订单号
            orderInfo.setGoodsName(productName);
            // The count comes from the gem_num string. Integer.parseInt throws
            // NumberFormatException if it is not a plain integer, and pay is then never reached.
            orderInfo.setCount(Integer.parseInt(userInfo.gem_num)); // 数量
            // price arrives in hundredths and is turned into yuan, e.g. 650 becomes 6.5. The same
            // value is used for the unit price.
            orderInfo.setAmount(price / 100.0); //价格，单位元
            orderInfo.setGoodsID(productId);//商品ID
            orderInfo.setGoodsDesc(productName); //商品描述
            orderInfo.setPrice(price / 100.0);//价格
            orderInfo.setExtrasParams(param); //扩展字段
            Log.i("QQUICK", "roleInfo:" + roleInfo);
            Log.i("QQUICK", "orderInfo:" + orderInfo);
            // The result comes back through the PayNotifier, which calls onPurchase.
            Payment.getInstance().pay(context, orderInfo, roleInfo);
        }, context);


    }

    @Override
    public void rateMe() {
    }

    @Override
    public void report(final String event) {

        // Reports made before init succeeds are dropped.
        if (!hasInited) {
            return;
        }

        Log.i(tag, "report " + event);
        // A null event throws NullPointerException here.
        if (event.equals("enter_game")) {
            /**
             * 数据上传
             */
            TaskUtil.runOnMainThread(this::reportEnterGame);
        } else {

            // For other events the role info is built on the calling thread and sent on the main
            // thread.
            com.jalnonex.proxy.UserInfo userInfo = Manager.getUserInfo();

            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(userInfo.server_id);
            gameRoleInfo.setServerName(userInfo.server_name);
            gameRoleInfo.setGameRoleName(userInfo.role_name);
            gameRoleInfo.setGameRoleID(userInfo.role_id);
            gameRoleInfo.setGameUserLevel(userInfo.role_level);
            gameRoleInfo.setVipLevel(userInfo.vip_level);
            gameRoleInfo.setGameBalance(userInfo.balance);
            gameRoleInfo.setPartyName(userInfo.clan_name);
            gameRoleInfo.setRoleCreateTime(userInfo.role_create_time);

            // Fields with no source in the user info are sent as the string 0.
            gameRoleInfo.setPartyId("0"); //游戏公会ID
            gameRoleInfo.setGameRoleGender("0"); //玩家性别
            gameRoleInfo.setGameRolePower(userInfo.attack_num); //玩家战力
            gameRoleInfo.setPartyRoleId("0"); //游戏公会中当前角色的Id
            gameRoleInfo.setPartyRoleName("0");//游戏公会中当前角色的名称
            gameRoleInfo.setProfessionId("0");//职业ID
            gameRoleInfo.setProfession("0");   //职业名称
            gameRoleInfo.setFriendlist("0");// 游戏好友关系列表


            TaskUtil.runOnMainThread(() -> {

                // Only level_up and create_role reach the SDK, and they differ only in the flag;
                // any other event builds the role info and drops it.
                switch (event) {
                    case "level_up":
                        /**
                         * 等级上升
                         * flag : false
                         */
                        User.getInstance().setGameRoleInfo(context, gameRoleInfo, false);

                        break;
                    case "create_role":
                        /**
                         * flag : true   创建角色
                         */
                        User.getInstance().setGameRoleInfo(context, gameRoleInfo, true);

                        break;
                }

            }, context);
        }

    }

    @Override
    public void secondVerify(String userId, String token) {

    }

    @Override
    public void setRechargeUrl(String url) {
    }

    @Override
    public void share() {
    }

    @Override
    public void shareToFB(String shareImagePath, String title, String description) {
    }

    @Override
    public void showCustomerService() {
    }

    @Override
    public boolean showExitDialog() {
        Log.i("Quick---Log", "sdk exit");
        // The choice of exit path runs as a main-thread task, and the method returns true on every
        // call, whichever path the task takes.
        TaskUtil.runOnMainThread(() -> {

            if (QuickSDK.getInstance().isShowExitDialog()) {
                //渠道有退出界面
                Log.i("Quick---Log", "渠道有退出框");
                // The channel shows its own exit screen. The ExitNotifier success then calls
                // NativeBridge.exitTheGame, and its failure is only logged.
                Sdk.getInstance().exit(context);
            } else {
                //渠道没有退出界面需要游戏接入退出界面
                Activity activity = Manager.getContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(Resource.getIdByName(activity.getApplicationContext(), "string", "ayjs_game_exit_tip"));
                builder.setTitle(Resource.getIdByName(activity.getApplicationContext(), "string", "ayjs_game_tip"));
                // The positive button carries the cancel text and only dismisses; the negative
                // button carries the confirm text and ends the game.
                builder.setPositiveButton(Resource.getIdByName(activity.getApplicationContext(), "string", "ayjs_game_cancel"), (dialog, which) -> dialog.dismiss());
                builder.setNegativeButton(Resource.getIdByName(activity.getApplicationContext(), "string", "ayjs_game_confirm"),
                        (dialog, which) -> {
                            dialog.dismiss();
                            activity.finish();
                            // Confirming finishes the activity and then kills this process.
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        });
                builder.create().show();
            }

        });
        return true;
    }

    @Override
    public void showUserCenter() {
    }

    private void initSdk(final String param1, final String param2) {
    }

    private void onInit(boolean success) {
        Log.i(tag, "on init " + success);

        // The OR keeps an earlier success: init success followed by a failure leaves hasInited
        // true, while the failure is still passed to Manager.
        hasInited |= success;
        Manager.onInit(success);
        // Manager hears of init before a queued login is replayed. For example, login before init
        // sets waitLogin; the init success then arrives here, and login now runs the SDK login.
        if (hasInited) {
            if (waitLogin) {
                login();
            }
        }
    }

    //角色进入游戏调用
    private void reportEnterGame() {

        com.jalnonex.proxy.UserInfo userInfo = Manager.getUserInfo();

        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(userInfo.server_id); //服务器Id

        gameRoleInfo.setServerName(userInfo.server_name);//服务器名
        gameRoleInfo.setGameRoleName(userInfo.role_name);// 角色名
        gameRoleInfo.setGameRoleID(userInfo.role_id); //角色Id
        gameRoleInfo.setGameUserLevel(userInfo.role_level); //玩家等级
        gameRoleInfo.setVipLevel(userInfo.vip_level); //vip等级
        gameRoleInfo.setGameBalance(userInfo.balance);// 游戏币余额
        gameRoleInfo.setPartyName(userInfo.clan_name); // 工会名称
        gameRoleInfo.setRoleCreateTime(userInfo.role_create_time); //角色创建时间

        gameRoleInfo.setPartyId("0"); //游戏公会ID
        gameRoleInfo.setGameRoleGender("0"); //玩家性别
        gameRoleInfo.setGameRolePower(userInfo.attack_num); //玩家战力
        gameRoleInfo.setPartyRoleId("0"); //游戏公会中当前角色的Id
        gameRoleInfo.setPartyRoleName("0");//游戏公会中当前角色的名称
        gameRoleInfo.setProfessionId("0");//职业ID
        gameRoleInfo.setProfession("0");   //职业名称
        gameRoleInfo.setFriendlist("0");// 游戏好友关系列表

        // Sent with flag false, the same flag report uses for level_up.
        TaskUtil.runOnMainThread(() -> User.getInstance().setGameRoleInfo(context, gameRoleInfo, false));
    }

    /**
     * 保存登陆的信息
     */
    private void updateUserInfo(UserInfo userInfo) {
        // These values back every later Manager.onLogin until the next login or switch-account
        // success replaces them.
        userId = userInfo.getUID();
        token = userInfo.getToken();
        name = userInfo.getUserName();
        Log.i(tag, "userName=" + name + " uid=" + userId);
    }


    /**
     * 注册初始化、登陆、注销、切换账号、支付和退出的回调
     */
    private void initQkNotifiers() {
        Log.i("QQUICK", " quick init method ");
        final QuickSDK quickSdk = QuickSDK.getInstance();


        // Each notifier turns an SDK result into a call to onInit, onLogin, onLogout or
        // onPurchase, except exit, which calls NativeBridge directly.
        quickSdk.setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.i("Quick---Log", "初始化成功");
                onInit(true);
            }


            @Override
            public void onFailed(String message, String trace) {
                Log.i("Quick---Log", "初始化失败");
                onInit(false);
            }

        }).setLoginNotifier(new LoginNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                // A success with null user info is ignored: nothing is stored and onLogin is not
                // called.
                if (userInfo != null) {
                    Log.i("Quick---Log", "登陆成功"
                            + "\n\r" + "UserID:  " + userInfo.getUID()
                            + "\n\r" + "UserName:  " + userInfo.getUserName()
                            + "\n\r" + "userInfo:  " + userInfo);
                    updateUserInfo(userInfo);
                    onLogin(true, userInfo);
                }

            }

            @Override
            public void onFailed(String message, String trace) {
                onLogin(false, null);
                Log.i("Quick---Log", "登陆失败：" + message);
            }

            @Override
            public void onCancel() {
                onLogin(false, null);
                Log.i("Quick---Log", "取消登陆");
            }
        }).setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onSuccess() {
                Log.i("Quick---Log", "注销成功");
                onLogout(true);
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.i("Quick---Log", "注销失败" + message);
                onLogout(false);

            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i("Quick---Log", "切换账号success");
                //更新用户信息
                isSwitchUser = true;
                // Stores the new account and tells the game of a logout, so that its next login
                // call reports the new account.
                updateUserInfo(userInfo);
                onLogout(true);
            }

            // Failure and cancel both reach the game as a failed logout, while isSwitchUser and
            // the stored account stay as they were.
            @Override
            public void onFailed(String message, String trace) {
                Log.i("Quick---Log", "切换账号失败");
                onLogout(false);
            }

            @Override
            public void onCancel() {
                onLogout(false);
                Log.i("Quick---Log", "取消切换账号");
            }
        }).setPayNotifier(new PayNotifier() {

            @Override
            public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {
                Log.i("Quick---Log", "支付成功，" + "sdkOrderID:" + sdkOrderId + ",cpOrderID:" + cpOrderId);
                onPurchase(true, cpOrderId);
            }

            @Override
            public void onFailed(String cpOrderId, String message, String trace) {
                Log.i("Quick---Log", "支付失败:"
                        + "pay failed,"
                        + "cpOrderID:" + cpOrderId
                        + ",message:" + message);
                // Failure passes the SDK message where success passes the CP order id.
                onPurchase(false, message);
            }

            @Override
            public void onCancel(String cpOrderId) {
                onPurchase(false, "");
                Log.i("Quick---Log", "支付取消，cpOrderID:" + cpOrderId);
            }
        }).setExitNotifier(new ExitNotifier() {

            @Override
            public void onSuccess() {
                //游戏可以退出
                NativeBridge.exitTheGame();
            }

            // An exit failure is only logged, so the game keeps running.
            @Override
            public void onFailed(String message, String trace) {
                //游戏退出失败
                Log.i("Quick---Log", "退出失败");

            }
        });
    }

    /**
     * Holds a real-name result, an adult flag and an error text, set only through its
     * package-private constructor.
     */
    public class AdultsStatus {
        public boolean isRealName;
        public boolean isAdults;
        public String error;

        AdultsStatus(boolean name, boolean adults, String msg) {
            isRealName = name;
            isAdults = adults;
            error = msg;
        }
    }
}
