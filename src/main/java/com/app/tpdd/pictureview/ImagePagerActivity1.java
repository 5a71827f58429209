/*
 * Launch point for the same pager viewer under its own activity class; startActivity targets this
 * subclass, which inherits all paging, indicator and download behavior unchanged.
 */
package com.app.tpdd.pictureview;

import android.app.Activity;
import android.content.Intent;

/**
 * 识图结果的大图浏览：与 ImagePagerActivity 相同的翻页、数字下标和下载，由识图结果页启动。
 */
public class ImagePagerActivity1 extends ImagePagerActivity {

    public static void startActivity(Activity activity, PictureConfig config) {
        Intent intent = new Intent(activity, ImagePagerActivity1.class);
        intent.putExtra(PictureConfig.EXTRA_CONFIG, config);
        activity.startActivity(intent);
    }
}
