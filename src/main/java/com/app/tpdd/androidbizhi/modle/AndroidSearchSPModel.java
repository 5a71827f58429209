package com.app.tpdd.androidbizhi.modle;

/**
 * 壁纸搜索 v1/search/vertical/resource/{词} 的返回, 与竖屏壁纸列表同形:
 * {"res":{"vertical":[{"wp":"...","thumb":"..."}]}}
 */
public class AndroidSearchSPModel extends AndroidBZModel {
}
