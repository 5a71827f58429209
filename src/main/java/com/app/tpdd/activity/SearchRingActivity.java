/*
 * On every onCreate, fills its container with a new SearchRingFragmentR.
 */
package com.app.tpdd.activity;

import android.os.Bundle;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.fragment.SearchRingFragmentR;

/**
 * 铃声搜索 (娱乐 entry): hosts SearchRingFragmentR full-screen.
 */
public class SearchRingActivity extends AdBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_ring);
        // There is no savedInstanceState check, so after a recreation a new fragment replaces the
        // one the fragment manager restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new SearchRingFragmentR()).commit();
    }

}
