/*
 * Hosts a search fragment in the activity_main3 container, passing the "position" extra to the
 * fragment through newInstance.
 */
package com.app.tpdd.activity;

import android.os.Bundle;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.fragment.searchfragment.SearchMeizuFragmentNative;

public class SearchSougouPicActivity extends AdBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_pic);
        String position = getIntent().getStringExtra("position");
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_main3, SearchMeizuFragmentNative.newInstance(position)).commit();
    }
}
