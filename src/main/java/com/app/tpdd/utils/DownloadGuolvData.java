package com.app.tpdd.utils;

import android.content.Context;

/**
 * 搜索过滤词：guolvString 里出现的词不允许搜索(子串匹配)。
 */
public class DownloadGuolvData {
    //过滤数据，读取前为空串
    public static String guolvString = "";

    //解析过滤数据(assets/guolv.json)
    public static void GuolvData(Context context) {
        String data = TimeControlUtils.readAssets(context, "guolv.json");
        if (data != null) {
            guolvString = data;
        }
    }
}
