/*
 * Builds the file name as name.suffix, using a timestamp when name is null or empty, and queues it
 * through DownloadManagerUtil.enqueue; song with mp3 gives song.mp3.
 */
package com.app.tpdd.utils;

import android.content.Context;

/**
 * 用系统下载管理器把文件下载到公共目录，文件名用传入的名字(为空时用时间戳)。
 */
public class DownloadManagerMusciUtil {

    public static long DownloadManager(Context context, String dirType, String name, String url, String suffix) {
        String fileName = (name == null || name.isEmpty() ? String.valueOf(TimeControlUtils.getCurrentTime()) : name)
                + "." + suffix;
        return DownloadManagerUtil.enqueue(context, dirType, fileName, url);
    }
}
