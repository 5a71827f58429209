/*
 * Shows one wallpaper category. It reads the category id from the toyxiangid extra, puts an
 * AndroidZXFragmentNative for that id in the container and uses the title extra as the toolbar
 * text.
 */
package com.app.tpdd.androidbizhi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.androidbizhi.fragment.AndroidZXFragmentNative;

/**
 * 分类壁纸：侧滑菜单/分类页传入分类 id（toyxiangid），显示该分类的壁纸网格。
 */
public class AndroidSecondActivity extends AdBaseActivity {
    String categoryId;
    String order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android_second);
        categoryId = getIntent().getStringExtra("toyxiangid");
        order = getIntent().getStringExtra("order");
        String title = getIntent().getStringExtra("title");
        TextView tv = findViewById(R.id.tool_bar_title);
        // Falls back to a default title when the caller sends none.
        tv.setText(title == null ? "分类壁纸" : title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added only on first creation. After a recreate, the FragmentManager
        // restores the existing fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, AndroidZXFragmentNative.newInstance(categoryId)).commit();
        }
    }
}
