package com.app.tpdd.androidbizhi.activity;

/**
 * 首页 "头像" 按钮打开的头像页: 就是头像分类页 (分类 -> TouXiangDetailActivity -> 大图).
 */
public class AndroidTouXiangActivity extends TouXiangFenleiActivity {
}
