/*
 * Checks the camera permission as soon as the page opens and requests it if it is missing. Once
 * the permission is granted, the page hands off to the system live-wallpaper preview aimed at
 * CameraWallpaperService, and the user confirms the wallpaper there. The page finishes right after
 * that hand-off, or after a denial, so it never shows a screen of its own.
 */
package com.app.tpdd.activity;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.tpdd.activity.base.AdBaseActivity;
import com.mygeneral.utils.ToastUtil;

/**
 * 相机壁纸：申请相机权限后打开系统的动态壁纸预览(CameraWallpaperService)，然后关闭本页。
 */
public class CameraWallpaperActivity extends AdBaseActivity {
    /**
     * Request code that links the permission result back to this request; results with any other
     * code are ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            setWallpaper();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An empty grantResults array, which is what arrives when the request is interrupted,
        // counts as a denial, so the page closes with a toast instead of opening the preview.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setWallpaper();
        } else {
            ToastUtil.toastShow(this, "未开启相机权限，无法设置相机壁纸");
            finish();
        }
    }

    //打开动态壁纸预览，由用户点“设置壁纸”
    private void setWallpaper() {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, CameraWallpaperService.class));
        startActivity(intent);
        // Finishing right after startActivity keeps this empty page out of the back stack behind
        // the wallpaper preview.
        finish();
    }
}
