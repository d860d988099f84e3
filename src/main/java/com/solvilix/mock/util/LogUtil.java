/*
 * Writes debug messages to Logcat under the fixed "Mock Api" tag.
 */
package com.solvilix.mock.util;

import android.util.Log;

public class LogUtil {

    public static void log(String message) {
        Log.d("Mock Api", message);
    }
}
