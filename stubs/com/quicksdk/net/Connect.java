// Stand-in for the channel SDK's connection to the channel's server: it keeps what it is sent
// and answers that it was taken.
package com.quicksdk.net;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class Connect {
    private static final Connect instance = new Connect();
    private final List<GameRoleInfo> submitted = new ArrayList<>();

    public static Connect getInstance() {
        return instance;
    }

    public synchronized String submitRoleInfo(Activity activity, UserInfo userInfo, GameRoleInfo roleInfo) {
        submitted.add(roleInfo);
        return "role " + roleInfo.getGameRoleID() + " of user " + userInfo.getUID() + " taken";
    }

    public synchronized List<GameRoleInfo> getSubmitted() {
        return new ArrayList<>(submitted);
    }
}
