/*
 * Keeps the filter word list as raw JSON text loaded from assets and checks search words against
 * it.
 */
package com.app.tpdd.utils;

import android.content.Context;

import com.mygeneral.utils.GsonUtil;

/**
 * 搜索过滤词：搜索词为空，或包含 guolvString(assets/guolv.json 的词表)里的任一词时不允许搜索。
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

    //按词匹配，不按整段文本的子串匹配
    public static boolean isGuolv(String word) {
        if (word.isEmpty()) return true;
        if (guolvString.isEmpty()) return false;
        // The JSON array is parsed on every call; a word is blocked if it contains any list term,
        // so term ab blocks xabc.
        for (String guolv : GsonUtil.buildGson().fromJson(guolvString, String[].class)) {
            if (word.contains(guolv)) return true;
        }
        return false;
    }
}
