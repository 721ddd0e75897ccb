/*
 * Splash screen on QuickSdkSplashActivity with a white background. When the splash ends, it starts
 * whichever activity answers the custom action in the default category and then finishes itself,
 * so back does not return to it.
 */
package com.jalnonex.op;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

    /**
     * 设置启动页面背景颜色
     */
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    /**
     * 启动页走完的回调
     * 在此方法中跳转游戏主页
     */
    @Override
    public void onSplashStop() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.second");
        intent.addCategory("android.intent.category.DEFAULT");
        Log.i(" 跳转 "," ---- 跳转 ---- " +intent);
        startActivity(intent);
        finish();
    }
}
