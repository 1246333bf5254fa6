package org.cocos2dx.cpp.utils;

import android.util.Log;

/**
 * Reports handled exceptions; the crash reporting service is not in this build, so they go to the log
 */
public class CrashlyticsUtils {

    private static final String TAG = "CrashlyticsUtils";

    public static void logException(Exception exception) {
        Log.e(TAG, "handled exception", exception);
    }
}
