/*
 * Builds the app's folder paths on external storage from SDPATH and creates the missing ones.
 */
package com.app.tpdd.utils.htpp;

import android.os.Environment;

import java.io.File;

/**
 * 应用在存储卡上的目录。
 */
public class PathInfo {
    //存储卡根目录(不带末尾的 /)
    public static String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Paths are joined by plain concatenation, so the root is SDPATH + "/tpdd/" and the image
     * folder is SDPATH + "/tpdd/image/".
     */
    private static final String ROOT = "/tpdd/";
    private static final String IMAGE = ROOT + "image/";

    //应用根目录
    public static String getRootPath() {
        return SDPATH + ROOT;
    }

    //图片目录，相对 SDPATH，以 / 开头和结尾
    public static String getImageSubPath() {
        return IMAGE;
    }

    //创建必要的文件夹
    public static void createAllPath() {
        File root = new File(getRootPath());
        if (!root.exists()) {
            // mkdirs also creates missing parents; its result is ignored, so a failure passes
            // silently.
            root.mkdirs();
        }
        File image = new File(SDPATH + getImageSubPath());
        if (!image.exists()) {
            image.mkdirs();
        }
    }
}
