package com.app.tpdd.activity;

import com.app.tpdd.videowallper.activity.SearchVideoDetaiActivity;

/**
 * 精选动态壁纸页(VideoJingXuanFragment)的"搜索"：动态壁纸关键词搜索(activity_searchmz1 界面)，
 * 即 SearchVideoDetaiActivity。
 */
public class SearchMeizuActivity extends SearchVideoDetaiActivity {
}
