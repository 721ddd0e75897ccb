// Stand-in for the channel SDK's signed-in account.
package com.quicksdk.entity;

public class UserInfo {
    private String uid;
    private String userName;
    private String token;
    private boolean stopCreateRole;

    public UserInfo(String uid, String userName, String token, boolean stopCreateRole) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
        this.stopCreateRole = stopCreateRole;
    }

    public String getUID() { return uid; }
    public String getUserName() { return userName; }
    public String getToken() { return token; }
    public boolean isStopCreateRole() { return stopCreateRole; }
}
