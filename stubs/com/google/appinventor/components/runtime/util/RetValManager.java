// Stand-in for App Inventor's RetValManager, the return channel to the companion (the live
// preview host, which is not rebuilt here): it only logs what would be sent.
package com.google.appinventor.components.runtime.util;

import android.util.Log;

public class RetValManager {
    private static final String TAG = "RetValManager";

    public static void sendError(String error) {
        Log.e(TAG, "sendError: " + error);
    }
}
