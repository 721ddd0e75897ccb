// Stand-in for the channel SDK's callback type that it hands its plug-ins.
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... args);
}
