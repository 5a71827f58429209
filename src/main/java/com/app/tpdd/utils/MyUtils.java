/*
 * Reports whether a click follows the last accepted click too soon, using one static timestamp
 * shared by all callers.
 */
package com.app.tpdd.utils;

/**
 * 防止按钮连续点击。
 */
public class MyUtils {
    private static long lastClickTime;

    //两次点击间隔小于 800 毫秒算连续点击
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A fast click does not update lastClickTime: clicks at 1000, 1500 and 1900 ms give false,
        // true, false, since 1900 is measured from 1000.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
