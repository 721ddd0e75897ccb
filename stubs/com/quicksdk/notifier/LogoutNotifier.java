// Stand-in for the channel SDK's LogoutNotifier: the callbacks that OperatorPlatform implements.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
