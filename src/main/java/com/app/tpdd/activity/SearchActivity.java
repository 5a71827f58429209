/*
 * Shows the "titel" extra as the toolbar title and hosts Search360ragment, created with that same
 * string as its search term.
 */
package com.app.tpdd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.fragment.searchfragment.Search360ragment;

/**
 * 360识图结果页：按 extra "titel" 搜索网络图片（Search360ragment）。
 */
public class SearchActivity extends AdBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        String titel = getIntent().getStringExtra("titel");
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvtitle = findViewById(R.id.tool_bar_title);
        tvtitle.setVisibility(View.VISIBLE);
        tvtitle.setText(titel);
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores the existing one, and replacing it again would throw away its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, Search360ragment.newInstance(titel)).commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
