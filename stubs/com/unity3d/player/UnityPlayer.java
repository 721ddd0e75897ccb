// Stand-in for the Unity engine's player (com.unity3d.player), which no registry serves: the game
// would receive each message; here it is logged under one tag, where the start and tests read it.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + " " + message);
    }
}
