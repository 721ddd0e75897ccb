/*
 * Turns a result name and its arguments into a single UnitySendMessage call.
 */
package com.jalnonex.proxy;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

/**
 * Sends results to the Unity game: one game object receives each as a message naming the result,
 * with its arguments as a JSON array.
 */
public class NativeBridge {
    public static final String GAME_OBJECT = "NativeBridge";

    public static void sendMessage(String method, Object... args) {
        // Gson writes the varargs array, so sendMessage("onInit", true) sends [true] and a call
        // with no arguments sends [].
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, new Gson().toJson(args));
    }

    /**
     * The channel's exit screen has confirmed; the game quits itself.
     */
    public static void exitTheGame() {
        sendMessage("exitTheGame");
    }
}
