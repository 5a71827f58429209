/*
 * Runs at launch. It initializes SharedPreUtils and the app folders, records the first-launch time
 * once, and computes the static istime and isverson flags that other screens read. Then it opens
 * MainActivity1 and finishes. SharedPreUtils.init must come before getInt and putInt, and both
 * flags are set before MainActivity1 starts.
 */
package com.app.tpdd.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.tpdd.MainActivity1;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.utils.htpp.PathInfo;

/**
 * 启动页：算出两个开关后进入主页面。
 * istime：首次启动时间(秒)加上 timectl 天之后为 true(广告、资源/娱乐页、部分搜索页)。
 * isverson：当前版本号和机型品牌在 version 列表里(或列表含 all)时为 true。
 */
public class SplashActivity extends AppCompatActivity {
    public static boolean istime;
    public static boolean isverson;

    //首次启动时间(秒)
    public static final String FIRSTLUNCHTIME = "FIRSTLUNCHTIME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreUtils.init(this);
        //创建必要的文件夹
        PathInfo.createAllPath();

        int firstTime = SharedPreUtils.getInt(FIRSTLUNCHTIME, 0);
        // A stored value of 0 means no first-launch time has been saved yet. The first run saves
        // the current time, so every later launch measures from that original moment.
        if (firstTime == 0) {
            firstTime = (int) TimeControlUtils.getCurrentTime();
            SharedPreUtils.putInt(FIRSTLUNCHTIME, firstTime);
        }
        // timectl has to be a decimal integer string; otherwise parseInt throws and onCreate never
        // reaches MainActivity1.
        int happyday = Integer.parseInt(SplashModle.getSplashModle().geTtimectl());
        istime = TimeControlUtils.getTimes(firstTime, happyday);
        isverson = TimeControlUtils.VersionControll(this);

        startActivity(new Intent(this, MainActivity1.class));
        finish();
    }

    /**
     * 获取手机品牌(小写)
     */
    public static String getDeviceBrand() {
        return Build.BRAND.toLowerCase();
    }
}
