/*
 * Reads the app's own package info to report its version name and version code, falling back to an
 * empty string or 0 if the lookup throws NameNotFoundException.
 */
package com.app.tpdd.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 当前应用版本。
 */
public class VersionUtils {

    //版本名，如 1.0
    public static String getCurrVersionName(Context context) {
        try {
            // Flags 0 requests the basic package info, which already carries both version fields.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    //版本号 versionCode
    public static int getCurrVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
