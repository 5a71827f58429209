/*
 * Requests storage read and write permission and shows one toast when any part is refused.
 * requestPermission remembers the asking Activity. onRequestPermissionsResult later reads that
 * Activity back, once the Activity forwards its result here.
 */
package com.app.tpdd.utils.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

/**
 * 存储权限申请。结果由 Activity 的 onRequestPermissionsResult 转给这里。
 */
public class PermisstionUtil {
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Held weakly so the static field does not keep a finished Activity alive; set only when a
     * request is actually made.
     */
    private static WeakReference<Activity> requester;

    //没有存储权限时申请
    public static void requestPermission(Activity activity) {
        // Only write permission is checked; when it is granted, no request is made at all.
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            requester = new WeakReference<>(activity);
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    //被拒绝时提示
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode != REQUEST_EXTERNAL_STORAGE) {
            return;
        }
        // The first refused entry shows a single toast and stops. An empty result array, which
        // Android passes when the request is interrupted, shows nothing.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Activity activity = requester == null ? null : requester.get();
                if (activity != null) {
                    Toast.makeText(activity, "未开启存储权限，无法保存文件", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
