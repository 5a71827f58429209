/*
 * Measures and empties this app's storage folders. getFileSize sums the cache folders through
 * GetFileSizeUtil and formats the total in megabytes. Each clean method passes one directory to
 * FileUtils.delFilesFromPath, which deletes the contents but keeps the folder.
 */
package com.app.tpdd.utils.fielutil;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 本应用数据清除管理器。
 */
public class DataCleanManager {

    //缓存大小(内部缓存 + 外部缓存)，如 1.5MB
    public static String getFileSize(Context context) throws Exception {
        long size = GetFileSizeUtil.getFolderSize(context.getCacheDir());
        // An unmounted external store adds nothing, so only the internal cache is counted then.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += GetFileSizeUtil.getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static String getFormatSize(long size) {
        // Locale.US keeps the decimal point a dot: 524288 bytes gives 524288 / 1024 / 1024 = 0.5,
        // shown as "0.5MB", and 0 bytes gives "0.0MB".
        return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
    }

    //清除本应用内部缓存(/data/data/包名/cache)
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    //清除本应用所有数据库(/data/data/包名/databases)
    public static void cleanDatabases(Context context) {
        // getDatabasePath only builds a path for a database named "x", which need not exist; its
        // parent is the databases directory.
        deleteFilesByDirectory(context.getDatabasePath("x").getParentFile());
    }

    //清除 /data/data/包名/files 下的内容
    public static void cleanFiles(Context context) {
        deleteFilesByDirectory(context.getFilesDir());
    }

    //清除外部缓存(/mnt/sdcard/android/data/包名/cache)
    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    //清除自定义路径下的文件
    public static void cleanCustomCache(String filePath) {
        deleteFilesByDirectory(new File(filePath));
    }

    private static void deleteFilesByDirectory(File directory) {
        FileUtils.delFilesFromPath(directory);
    }
}
