/*
 * Empties a directory tree depth-first and leaves the top directory in place.
 */
package com.app.tpdd.utils.fielutil;

import java.io.File;

/**
 * 文件工具。
 */
public class FileUtils {

    //删除目录下的所有文件(保留目录本身)
    public static void delFilesFromPath(File path) {
        if (path == null || !path.exists() || !path.isDirectory()) {
            return;
        }
        File[] files = path.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Emptying a subdirectory first lets the following delete remove it; the boolean
                // results of the deletes are ignored.
                delFilesFromPath(f);
            }
            f.delete();
        }
    }
}
