/*
 * Hosts the wallpaper search results for the "key" extra by placing a
 * SearchAndroidSPBZFragmentNative into the activity_main3 container.
 */
package com.app.tpdd.fragment.searchfragment;

import android.os.Bundle;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;

/**
 * 壁纸搜索结果：按 "key" 搜索高清壁纸（SearchAndroidSPBZFragmentNative）。
 */
public class SearchAllActivity1 extends AdBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_pic);
        String key = getIntent().getStringExtra("key");
        // Done only on first creation. After recreation the fragment manager restores the existing
        // fragment, so replacing it again would discard the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_main3, SearchAndroidSPBZFragmentNative.newInstance(key)).commit();
        }
    }
}
