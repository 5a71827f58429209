/*
 * Wallpaper search grid that inherits all of its behaviour from SearchAndroidSPBZFragmentNative.
 * The factory differs only in storing the search text under the argument name "position".
 */
package com.app.tpdd.fragment.searchfragment;

import android.os.Bundle;

/**
 * 图片搜索结果页（SearchSougouPicActivity）：与 SearchAndroidSPBZFragmentNative 相同的高清壁纸搜索网格。
 */
public class SearchMeizuFragmentNative extends SearchAndroidSPBZFragmentNative {

    public static SearchMeizuFragmentNative newInstance(String key) {
        SearchMeizuFragmentNative fragment = new SearchMeizuFragmentNative();
        Bundle b = new Bundle();
        // The key goes under "position", not "key"; anything reading the argument has to use this
        // name.
        b.putString("position", key);
        fragment.setArguments(b);
        return fragment;
    }
}
