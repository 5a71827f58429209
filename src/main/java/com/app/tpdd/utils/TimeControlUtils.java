/*
 * Helpers that gate ads and prompts by app version, device brand, launch count, time of day and
 * elapsed days, plus a few general utilities. Persistent counters and flags live in
 * SharedPreUtils. Remote settings come from SplashModle, and the master switch is
 * SplashActivity.istime. giveFavor sets "cancelad" after opening the store, and LunchNumAD reads
 * it to stop launch ads. The rest are stateless: random numbers and strings, proxy detection,
 * epoch seconds, asset reading and time-window checks.
 */
package com.app.tpdd.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.app.tpdd.R;
import com.app.tpdd.activity.MyUtilWebActivity;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.modle.SplashModle;
import com.mygeneral.utils.ToastUtil;

import cz.msebera.android.httpclient.util.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * @desc 时间控制工具类(每天、每周...一些控制的地方)
 */

public class TimeControlUtils {
    //工具的随机广告数
    public static int anInt;

    //起始页展示广告的次数控制
    public static String LUNACHAPPLICATION2 = "LUNACHAPPLICATION2";

    public static boolean getOpen() {
        return SplashActivity.istime;
    }

    //根据控制机型开启广告
    public static boolean VersionControll(Context context) {
        // The current version code as text, compared by substring below.
        String currVersion = String.valueOf(VersionUtils.getCurrVersion(context));
        String cObj = SplashModle.getSplashModle().getVersion();
        // The remote version field is treated as free text: "all" enables everything; otherwise
        // both the version and the lowercase brand must occur in it. Example: "12,13,xiaomi" with
        // version 12 on a xiaomi device gives true. Because contains is a substring test, version
        // 1 also matches that text.
        if (cObj.contains("all")) { // 如果是all,那默认全开
            return true;
        }
        // 如果当前版本，在列表内
        if (cObj.contains(currVersion)) {
            // 且当前机型品牌也在列表内
            if (cObj.contains(getDeviceBrand())) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    //工具类广告随机两条模式
    public static int randAdNum() {
        int[] numble = {1, 2};
        // Math.random() is in [0,1), so index is 0 or 1 and the result is 1 or 2, each about half
        // the time.
        int index = (int) (Math.random() * numble.length);
        return numble[index];
    }

    /**
     * 获取手机品牌
     */
    public static String getDeviceBrand() {
        String brand = Build.BRAND;
        return brand.toLowerCase();
    }

    public static void aDLoadFailStartSplashADActivity(final Context context) {

    }

    //弄一个10中随机数
    private static int[] numble1;

    public static int randNum() {
        boolean aBoolean = SharedPreUtils.getBoolean("closead");
        if (aBoolean) {
            // Both branches build the same array, so the preference read does not change the
            // result: a value from 1 to 10, each about equally likely.
            numble1 = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        } else {
            numble1 = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        }
        int index = (int) (Math.random() * numble1.length);
        int i = numble1[index];
        return i;
    }

    //生成随机字符串
    public static String getRandomString(int length) { //length表示生成字符串的长度
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        // Each of the length characters is drawn from the 62 letters and digits; a length of zero
        // or less gives an empty string.
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }


    //签到对话框，点击图片打开广告网页
    public static void HBDialog(final Context context, final int type) {
        final Dialog dia = new Dialog(context, R.style.edit_AlertDialog_style);
        dia.setContentView(R.layout.layout_qiandao);
        ImageView start_img = (ImageView) dia.findViewById(R.id.start_img);
        // Only types 1 and 2 pick a background; any other type keeps the layout's default image.
        if (type == 1) {
            start_img.setBackgroundResource(R.drawable.qdlg);
        } else if (type == 2) {
            start_img.setBackgroundResource(R.drawable.qdbg);


        }
        dia.show();
        dia.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = dia.getWindow().getAttributes();
        params.x = 0;// 设置x坐标
        params.y = 40;// 设置y坐标
        dia.onWindowAttributesChanged(params);
        start_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click starts the web page but does not dismiss the dialog; only a tap
                // outside or the back key closes it.
                Intent intent = new Intent(context, MyUtilWebActivity.class);

                if (type == 1) {
                    intent.putExtra("web", SplashModle.getSplashModle().getAdurl());
                } else {
                    intent.putExtra("web", SplashModle.getSplashModle().getAdurl());
                }
                context.startActivity(intent);
            }
        });


    }

    /**
     * 获取设备标识(随机生成的15位字符串)
     */
    public static String getDevicesID(Context context) {
        // A new random value on every call; nothing is stored, and the context is not used.
        return getRandomString(15);

    }

    /**
     * 设置wifi往外走的代理(抓包存在代理)
     */
    public static boolean isSetWifiProxy(Context context) {
        if (context == null) {
            return false;
        }
        boolean isSetProxy4 = false;

        try {
            String proxyHost4 = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port becomes -1, the same as "unset". A non-numeric port throws
            // NumberFormatException, which the catch turns into false.
            portStr = portStr == null ? "-1" : portStr;
            int proxyPort4 = Integer.parseInt(portStr);
            if (!TextUtils.isEmpty(proxyHost4) && proxyPort4 != -1) {
                isSetProxy4 = true;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return isSetProxy4;
    }

    // 时间戳
    public static long getCurrentTime() {
        // Milliseconds divided by 1000 give whole seconds since the epoch; wrapping in Date does
        // not change the value.
        return new Date(System.currentTimeMillis()).getTime() / 1000;
    }


    /**
     * assets读取文件
     */
    public static String readAssets(Context context, String fileName) {
        if (context != null) {
            // Try-with-resources closes the asset stream. Returns "" when the context is null or
            // the file cannot be opened; a read failure inside getStringByInputStream returns its
            // null instead.
            try (InputStream is = context.getAssets().open(fileName);) {
                return getStringByInputStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 转换流为字符串
     */
    public static String getStringByInputStream(InputStream stream) {
        String str = null;
        if (stream != null) {
            try {
                // available() may be 0, and a zero-length buffer never reads to the end.
                byte[] data = new byte[Math.max(stream.available(), 1024)];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int b;
                // Reads until read returns -1, copying only the b bytes filled on each pass, so a
                // short read never adds stale buffer contents.
                while ((b = stream.read(data)) != -1) {
                    bos.write(data, 0, b);
                }
                stream.close();
                bos.close();
                // Decodes with the platform default charset.
                str = new String(bos.toByteArray());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return str;
    }

    //判断当前时间是否已超过起始时间加若干天
    public static boolean getTimes(int readTime, int happyday) {

        long newTime = getCurrentTime();
        // Both values are in seconds. happyday * 86400 is int arithmetic, exact up to 24855 days.
        // Example: readTime 1000 and happyday 2 give 173800, and the result is true once the clock
        // reaches it.
        long old_time = readTime + happyday * 24 * 60 * 60;

        // 超过时间
        if (newTime >= old_time) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 去好评
     *
     * @param context
     */
    public static void giveFavor(Activity context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The store page is opened through a market: URI for this package. If no app handles
            // it, ActivityNotFoundException skips the flag write and shows a toast.
            context.startActivityForResult(intent, 1002);
            // Written only after startActivityForResult returned without throwing; LunchNumAD
            // reads this flag to stop showing launch ads.
            SharedPreUtils.putBoolean("cancelad", true);
        } catch (ActivityNotFoundException exception) {
            ToastUtil.toastShow(context, "无法打开应用市场");
            exception.printStackTrace();
        }
    }

    /**
     * 判断 用户是否在 某个时间段内
     */
    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        // The equality checks make both ends inclusive, since after and before are strict.
        // Example: start 00:00, end 06:00, now 06:00 gives true; now 06:01 gives false.
        if (nowTime.getTime() == startTime.getTime() || nowTime.getTime() == endTime.getTime()) {
            return true;
        }
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);
        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断当前时间是否在 00:00-6:00 时间段
     *
     * @param context
     * @return
     */
    public static boolean getisEffectiveDate(Context context) {
        boolean bRet = false;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        String format = df.format(new Date());

        Date localTime;
        try {
            // Formatting now as HH:mm and parsing it back puts all three dates on the same epoch
            // day, so only the time of day is compared. The lenient HH pattern accepts "6:00" as
            // 06:00. A parse failure leaves false.
            localTime = df.parse(format);
            Date beginTime = df.parse("00:00");
            Date endTime = df.parse("6:00");

            Boolean effectiveDate = isEffectiveDate(localTime, beginTime, endTime);
            bRet = effectiveDate;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bRet;
    }

    //统计启动次数,决定是否展示广告
    public static boolean LunchNumAD() {
        // With the master switch off, or once the user has been sent to the store, the launch
        // counter is not touched at all.
        if (!SplashActivity.istime) {
            return false;
        }
        //已去好评则不展示广告
        if (SharedPreUtils.getBoolean("cancelad")) {
            return false;
        }
        int lunach = SharedPreUtils.getInt(LUNACHAPPLICATION2, 0);
        SharedPreUtils.putInt(LUNACHAPPLICATION2, ++lunach);
        int lunach1;
        try {
            // The remote threshold falls back to 20 on any failure, including a missing model or a
            // non-numeric value.
            lunach1 = Integer.parseInt(SplashModle.getSplashModle().getInteridnum());
        } catch (Exception e) {
            e.printStackTrace();
            lunach1 = 20;
        }

        //第几次打开展示广告
        if (lunach == lunach1) {
            Log.e("广告展示" + lunach1, "广告展示" + lunach);
            SharedPreUtils.putInt(LUNACHAPPLICATION2, 0);
            return true;
        }
        else if (lunach == 40) {
            SharedPreUtils.putInt(LUNACHAPPLICATION2, 0);
            Log.e("广告展示" + lunach1, "广告展示" + lunach);
            return true;
        }
        else if (lunach == 50) {
            SharedPreUtils.putInt(LUNACHAPPLICATION2, 0);
            Log.e("广告展示" + lunach1, "广告展示" + lunach);
            return true;
        }
        else if (lunach == 70) {
            SharedPreUtils.putInt(LUNACHAPPLICATION2, 0);
            Log.e("广告展示" + lunach1, "广告展示" + lunach);
            return true;
        }
        else if (lunach == 100) {
            SharedPreUtils.putInt(LUNACHAPPLICATION2, 0);
            Log.e("广告展示" + lunach1, "广告展示" + lunach);
            return true;
        }
        else {
            Log.e("广告展示" + lunach1, "广告展示" + lunach);
            return false;
        }

    }


}
