// Stand-in for the channel SDK's ExitNotifier: the callbacks that OperatorPlatform implements.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
