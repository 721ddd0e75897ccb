// Stand-in for the channel SDK's plug-in interface: the SDK calls its plug-ins through it.
package com.quicksdk.plugin;

public interface IPlugin {
    void callPlugin(Object... args);
}
