/*
 * Queues a download with the system DownloadManager into a public directory such as Pictures,
 * naming the file from a timestamp and the suffix. enqueue is shared with DownloadManagerMusciUtil
 * and returns the download id, or -1 when building or queuing the request fails.
 */
package com.app.tpdd.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

/**
 * 用系统下载管理器把文件下载到公共目录(如 Pictures、Music、Movies)，文件名为时间戳。
 */
public class DownloadManagerUtil {

    public static long DownloadManager(Context context, String dirType, String url, String suffix) {
        String fileName = TimeControlUtils.getCurrentTime() + "." + suffix;
        return enqueue(context, dirType, fileName, url);
    }

    static long enqueue(Context context, String dirType, String fileName, String url) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The title shows the file name in the download notification.
            request.setTitle(fileName);
            request.setDescription("正在下载");
            // Lets the finished file be indexed by the media scanner so gallery or music apps can
            // find it.
            request.allowScanningByMediaScanner();
            request.setDestinationInExternalPublicDir(dirType, fileName);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            long id = manager.enqueue(request);
            Toast.makeText(context, "开始下载，完成后保存在" + dirType + "文件夹", Toast.LENGTH_SHORT).show();
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "下载失败,请开启存储权限", Toast.LENGTH_SHORT).show();
            return -1;
        }
    }
}
