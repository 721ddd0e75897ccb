/*
 * Reads back, through Robolectric's ShadowLog, what was sent to the game.
 */
package com.jalnonex;

import com.unity3d.player.UnityPlayer;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** What the Unity stand-in logged as received by the game, in order. */
public final class GameMessages {
    public static List<String> received() {
        // Each entry reads like NativeBridge.onInit [true]: game object, method, then the JSON
        // arguments.
        return ShadowLog.getLogsForTag(UnityPlayer.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
