/*
 * Hosts SearchFragment2 in the activity_main3 container, adding it only on first creation so that
 * a restored fragment survives a recreation.
 */
package com.app.tpdd.activity;

import android.os.Bundle;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.fragment.SearchFragment2;

/**
 * 以图搜图：网络图片搜索页（SearchFragment2：图片分类、搜索框，结果按360/百度/搜狗识图分页显示）。
 */
public class YitusoutuwebActivity extends AdBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_pic);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_main3, new SearchFragment2()).commit();
        }
    }
}
