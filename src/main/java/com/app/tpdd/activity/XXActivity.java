/*
 * Shows the single message text passed in the "title" extra under a fixed toolbar title, with a
 * back control that closes the screen.
 */
package com.app.tpdd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;

public class XXActivity extends AdBaseActivity implements View.OnClickListener {
    private TextView view_zwxx;
    private TextView tv_xx;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xx_activity);
        // Read before the views are set up; if the extra is missing, the message view shows empty
        // text.
        title=getIntent().getStringExtra("title");
        initTitleUI();
        iniUI();
    }

    private void iniUI() {
        view_zwxx = findViewById(R.id.zwxx);
        tv_xx = findViewById(R.id.tv_xx);
        tv_xx.setText(title);
    }

    private void initTitleUI() {
        TextView toolbar_title = findViewById(R.id.tool_bar_title);
        TextView tv_back = findViewById(R.id.iv_back);
        toolbar_title.setText("我的消息");
        tv_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            this.finish();
        }
    }
}
