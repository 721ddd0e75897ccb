// Stand-in for the channel SDK's application base class.
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
