/*
 * Sums file lengths under a directory and empties directories, both by recursing through
 * listFiles.
 */
package com.app.tpdd.utils.fielutil;

import java.io.File;

/**
 * 缓存目录的大小与清理。
 */
public class GetFileSizeUtil {

    //目录(含子目录)的总字节数
    public static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] list = file.listFiles();
        if (list == null) {
            // A plain file lists as null, so passing a file returns its own length.
            return file.length();
        }
        for (File f : list) {
            if (f.isDirectory()) {
                size += getFolderSize(f);
            } else {
                // Only file lengths count: a folder holding a 100-byte file and a subfolder with a
                // 50-byte file totals 150.
                size += f.length();
            }
        }
        return size;
    }

    //清空缓存目录里的内容
    public static void deleteCache(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Contents go before the child directory itself, as in FileUtils.delFilesFromPath.
                deleteCache(child);
            }
            child.delete();
        }
    }
}
