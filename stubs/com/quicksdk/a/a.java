// Stand-in for the channel SDK's shared state: k is the flag its plug-ins share.
package com.quicksdk.a;

public class a {
    public static boolean k;
}
