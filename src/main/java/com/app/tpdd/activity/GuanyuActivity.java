/*
 * Fills the about page with the app name from string resources and the installed version name from
 * VersionUtils; the back icon closes the page.
 */
package com.app.tpdd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.utils.VersionUtils;

/**
 * 关于：应用名和当前版本。
 */
public class GuanyuActivity extends AdBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guanyu);
        TextView title = findViewById(R.id.tool_bar_title);
        title.setText("关于");
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView name = findViewById(R.id.name);
        name.setText(getString(R.string.app_name));
        TextView version = findViewById(R.id.tv_version);
        version.setText("版本号： " + VersionUtils.getCurrVersionName(this));
    }

    /**
     * The back icon is the only view registered with this listener; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
