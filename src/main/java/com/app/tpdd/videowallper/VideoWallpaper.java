/*
 * Plays a chosen video as the live wallpaper. setToWallPaper saves the file path in private
 * preferences and opens the system live-wallpaper preview for this service. Each engine reads that
 * path when its surface is created, then plays the video looped and silent on that surface. It
 * pauses while hidden and releases the player when the surface is destroyed. A newly saved path
 * therefore reaches only surfaces created after the save.
 */
package com.app.tpdd.videowallper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * 视频动态壁纸：setToWallPaper 记下视频文件并打开系统的动态壁纸预览，引擎在壁纸表面循环播放该文件。
 */
public class VideoWallpaper extends WallpaperService {
    public static final String PREFS = "video_wallpaper";
    public static final String KEY_PATH = "video_path";

    //设置为动态壁纸
    public static void setToWallPaper(Context context, String path) {
        // apply updates the in-memory preferences at once, so an engine created right after sees
        // the new path before the disk write ends.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PATH, path).apply();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, VideoWallpaper.class));
        context.startActivity(intent);
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    /**
     * An inner class, so it can call the service's getSharedPreferences.
     */
    class VideoEngine extends Engine {
        private MediaPlayer mMediaPlayer;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            String path = getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PATH, null);
            mMediaPlayer = new MediaPlayer();
            // The surface is attached before prepare so decoded frames are drawn on the wallpaper.
            mMediaPlayer.setSurface(holder.getSurface());
            try {
                mMediaPlayer.setDataSource(path);
                mMediaPlayer.setLooping(true);
                mMediaPlayer.setVolume(0, 0);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (Exception e) {
                // Failures are only logged; the player stays assigned, so visibility changes still
                // reach it.
                e.printStackTrace();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (mMediaPlayer == null) {
                return;
            }
            if (visible) {
                mMediaPlayer.start();
            } else {
                mMediaPlayer.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                // Clearing the field makes later visibility callbacks return early instead of
                // touching a released player.
                mMediaPlayer = null;
            }
        }
    }
}
