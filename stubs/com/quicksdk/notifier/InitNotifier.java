// Stand-in for the channel SDK's InitNotifier: the callbacks that OperatorPlatform implements.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
