/*
 * Static wrapper that asks ActivityManager for the recorded process exit reasons of one package
 * and returns them as an untyped List.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure;

import android.app.ActivityManager;

import java.util.List;

public final class ProcessExitReasons {

    // pid 0 and maxNum 0 request every recorded exit of the package.
    public static List getHistoricalExitReasons(ActivityManager activityManager, String packageName) {
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 0);
    }
}
