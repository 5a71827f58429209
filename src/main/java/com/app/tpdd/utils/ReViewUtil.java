/*
 * Asks for a star rating on every third app open until the user submits one. ReViewNum counts
 * opens in shared preferences and calls showReView. showReView builds a dialog whose rating
 * listener changes its texts and stores the rating in static fields. The dialog's button reads
 * those fields to open the store page, show a thanks toast, or ask for a rating first. Submitting
 * any rating sets the PREVIEWUTIL flag, after which neither method shows the dialog again.
 */
package com.app.tpdd.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tpdd.R;
import com.app.tpdd.activity.SplashActivity;

/**
 * Describe: 评论提示
 */
public class ReViewUtil {

    /**
     * Filled by the rating listener and read by the submit button. Being static, they keep their
     * values across dialogs in the same process, so each new dialog clears mfrom.
     */
    public static boolean mfrom;
    public static float mrating;
    public static String PREVIEWUTIL = "PREVIEWUTIL";
    public static String PREVIEWLUNACHAPP = "PREVIEWLUNACHAPP";

    public static String TAG = "评价次数";


    //打开应用统计评价次数
    public static void ReViewNum(Activity context) {
        if (SharedPreUtils.getBoolean(PREVIEWUTIL)) {
            Log.e(TAG, "已经评价过了");
            return;
        }
        // Example: a stored 2 becomes 3 and is saved, then the dialog shows and the count goes
        // back to 0, so the next prompt comes three calls later.
        int re =SharedPreUtils.getInt(PREVIEWLUNACHAPP, 0);
        SharedPreUtils.putInt(PREVIEWLUNACHAPP, ++re);

        if (re == 3) {
            showReView(context);
            //重置次数
            SharedPreUtils.putInt(PREVIEWLUNACHAPP, 0);
        }
    }

    //评价对话框
    public static void showReView(final Activity context) {
        // Checked again because showReView is public and can be reached without the counter.
        if (SharedPreUtils.getBoolean(PREVIEWUTIL)) {
            Log.e(TAG, "已经评价过了");
            return;
        }
        final Dialog dia = new Dialog(context, R.style.edit_AlertDialog_style);
        dia.setContentView(R.layout.layout_preview);
        RatingBar mRatingBar = (RatingBar) dia.findViewById(R.id.mRatingBar);
        ImageView start_img = (ImageView) dia.findViewById(R.id.start_img);
        final TextView tv_love = (TextView) dia.findViewById(R.id.tv_love);
        final TextView tv_fk = (TextView) dia.findViewById(R.id.tv_fk);
        final Button btn_px = (Button) dia.findViewById(R.id.btn_px);

        dia.show();
        dia.setCanceledOnTouchOutside(false);
        // With both cancel routes switched off, a successful submit is the only way this dialog
        // closes.
        dia.setCancelable(false);
        // Changed after show(), when the window exists, shifting the dialog by 40 on the y axis.
        WindowManager.LayoutParams params = dia.getWindow().getAttributes();
        params.x = 0;// 设置x坐标
        params.y = 40;// 设置y坐标
        dia.onWindowAttributesChanged(params);
        mfrom = false;
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                mfrom = fromUser;
                mrating = rating;
                // Only touches change the texts. A rating set from code records fromUser false,
                // which also makes the button ask for a rating again. The checks are exact float
                // comparisons, so a rating that is not a whole number from 1 to 5 leaves the texts
                // unchanged.
                if (fromUser) {
                    //评分回调
                    if (rating == 1) {
                        tv_fk.setText("请把您宝贵的意见留给我们吧。");
                        tv_love.setText("一定要这么残忍吗(⋟﹏⋞)");
                        btn_px.setText("去应用商店评价");
                        start_img.setImageResource(R.drawable.lib_rate_emoji_star_1);
                        btn_px.setBackground(context.getResources().getDrawable(R.drawable.shape_review_background));
                    } else if (rating == 2) {
                        tv_fk.setText("请把您宝贵的意见留给我们吧。");
                        tv_love.setText("一定要这么残忍吗(⋟﹏⋞)");
                        btn_px.setText("去应用商店评价");
                        start_img.setImageResource(R.drawable.lib_rate_emoji_star_1);
                        btn_px.setBackground(context.getResources().getDrawable(R.drawable.shape_review_background));

                    } else if (rating == 3) {
                        tv_fk.setText("请把您宝贵的意见留给我们吧。");
                        tv_love.setText("一定要这么残忍吗(⋟﹏⋞)");
                        btn_px.setText("去应用商店评价");
                        start_img.setImageResource(R.drawable.lib_rate_emoji_star_3);
                        btn_px.setBackground(context.getResources().getDrawable(R.drawable.shape_review_background));

                    } else if (rating == 4) {
                        tv_love.setText("我们也喜欢你");
                        // Four stars get a different hint depending on SplashActivity.istime,
                        // matching the submit branch that sends four stars to the store only when
                        // istime is false.
                        if (SplashActivity.istime) {
                            tv_fk.setText("五星好评才能去除广告哦!");
                        } else {
                            tv_fk.setText("感谢您的反馈!");
                        }
                        btn_px.setText("去应用商店评价");
                        start_img.setImageResource(R.drawable.lib_rate_emoji_star_4);
                        btn_px.setBackground(context.getResources().getDrawable(R.drawable.shape_review_background));

                    } else if (rating == 5) {
                        tv_love.setText("我们也喜欢你");
                        tv_fk.setText("感谢您的反馈!");
                        btn_px.setText("去应用商店评价");
                        start_img.setImageResource(R.drawable.lib_rate_emoji_star_5);
                        btn_px.setBackground(context.getResources().getDrawable(R.drawable.shape_review_background));

                    }
                }
            }
        });
        //点击提交按钮
        btn_px.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // True only if the most recent rating change in this dialog came from the user.
                if (mfrom) {
                    // Five stars always go to the store; four go only when istime is false;
                    // anything else gets the disappointed-thanks toast.
                    if (mrating == 5) {
                        TimeControlUtils.giveFavor(context);
                    } else if (mrating == 4) {
                        if (!SplashActivity.istime) {
                            TimeControlUtils.giveFavor(context);
                        } else {
                            Toast.makeText(context, "感谢您的评价!我们将不断改进~", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "感谢您的评价!很遗憾未能让您感到满意,我们将不断改进~", Toast.LENGTH_SHORT).show();
                    }
                    // Set whatever branch ran and whether or not the store opened, because
                    // giveFavor catches its own failure; from here on both entry points return
                    // early.
                    SharedPreUtils.putBoolean(PREVIEWUTIL, true);
                    dia.dismiss();

                } else {
                    Toast.makeText(context, "您还未点击上面星星给我们评分哦~", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
}
