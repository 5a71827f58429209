/*
 * Base for the app's screens: any subclass that calls super.onCreate gets SharedPreUtils
 * initialized before it sets its own content.
 */
package com.app.tpdd.activity.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.tpdd.utils.SharedPreUtils;

/**
 * 所有页面的基类。
 */
public class AdBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 页面和它的 Fragment 会读本地配置，先保证已初始化
        SharedPreUtils.init(this);
    }
}
