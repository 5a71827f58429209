/*
 * Runs the camera live wallpaper. Each engine stores the surface holder it gets from
 * onSurfaceCreated. When the wallpaper becomes visible it opens the camera and draws the preview
 * onto that surface. It stops and releases the camera when the wallpaper is hidden, when the
 * surface is destroyed, or when the engine is destroyed. startPreview depends on the holder being
 * stored first, and stopPreview is the only place the camera is released.
 */
package com.app.tpdd.activity;

import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * 相机动态壁纸：壁纸可见时在壁纸表面显示后置摄像头的预览，不可见时停止并释放相机。
 */
public class CameraWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new CameraEngine();
    }

    class CameraEngine extends Engine {
        /**
         * Non-null only while a preview is open; startPreview checks it so a second visible event
         * does not open the camera twice.
         */
        private Camera camera;
        private SurfaceHolder holder;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            this.holder = holder;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                startPreview();
            } else {
                stopPreview();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            stopPreview();
            // The holder is cleared after stopping so that a visibility change arriving before a
            // new surface exists does not start a preview on the destroyed surface.
            this.holder = null;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            stopPreview();
        }

        //打开相机并把预览显示到壁纸上(没有相机或相机被占用时不显示)
        private void startPreview() {
            if (camera != null || holder == null) {
                return;
            }
            try {
                camera = Camera.open();
                // Rotates the preview a fixed 90 degrees clockwise whatever the current display
                // rotation is.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as no camera, a camera in use or a surface error, releases
                // whatever was opened and sets camera back to null, so the next visible event can
                // try again.
                stopPreview();
            }
        }

        private void stopPreview() {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
    }
}
