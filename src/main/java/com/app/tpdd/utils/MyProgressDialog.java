/*
 * Shows one modal loading dialog at a time, with an animated view inside, and closes it on request
 * or after about a minute. The dialog, its animation view and a timeout thread sit in static
 * fields that dialogShow fills and stopAnimationAndClear empties. dialogShow first calls
 * dialogHide, so a second call replaces the dialog instead of stacking another. The timeout thread
 * polls the static dialog from the background and hands the dismissal back to the UI thread.
 */
package com.app.tpdd.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;

import com.app.tpdd.R;
import com.app.tpdd.views.WhorlView;

import java.lang.ref.WeakReference;

/**
 * 加载中封装
 */
public class MyProgressDialog {
    //dialog
    private static ProgressDialog progressDialog;
    //自定义动画view
    private static WhorlView isl_load_view;
    //超时线程
    private static Thread timerThread;

    //显示dialog
    public static void dialogShow(Activity mActivity) {
        try {
            // A finishing or destroyed activity can no longer host a window, so nothing is shown
            // and the current state is left as it is.
            if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) return;

            //先关闭已有的dialog
            dialogHide();

            View view = View.inflate(mActivity, R.layout.loading, null);

            isl_load_view = view.findViewById(R.id.isl_load_view);

            progressDialog = new ProgressDialog(mActivity, R.style.DialogThemeNoTitle1);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setCanceledOnTouchOutside(false);

            if (isl_load_view != null) {
                isl_load_view.start();
            }

            progressDialog.show();
            // ProgressDialog builds its own layout the first time it is shown, so the custom view
            // is set after show() to replace that layout.
            progressDialog.setContentView(view);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Every dismissal, including the timeout path, stops the animation, ends the
                    // timer thread and clears the static fields. The callback comes later through
                    // the looper, so one from an earlier dialog leaves a newer one alone.
                    if (dialog == progressDialog) stopAnimationAndClear();
                }
            });

            //超时隐藏一波
            timerThread = new TimeoutThread(mActivity);
            // Started after show() because the thread returns at once when it finds no dialog
            // showing.
            timerThread.start();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //隐藏dialog
    public static void dialogHide() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                // This expects the dialog's context to wrap the activity it was built on; if the
                // cast throws, the catch absorbs it and the finally block still runs.
                Context context = ((ContextWrapper) progressDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        return;
                    }
                }
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return for a dying activity and the case
            // where nothing was showing, so the static fields are always reset.
            stopAnimationAndClear();
        }

    }

    /**
     * Stops the animation, interrupts the timer and forgets the dialog without dismissing it;
     * callers either dismiss first or are reacting to a dismissal.
     */
    private static void stopAnimationAndClear() {
        try {
            if (isl_load_view != null) {
                isl_load_view.stop();
                isl_load_view = null;
            }
            if (timerThread != null && timerThread.isAlive()) {
                timerThread.interrupt();
                timerThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            progressDialog = null;
        }
    }

    //超时隐藏对话框
    static class TimeoutThread extends Thread {
        private final WeakReference<Activity> activityRef;

        public TimeoutThread(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // Each pass sleeps one second while the dialog shows; i runs from 0 to 60, so 61
            // passes take about 61 seconds. A dismissal or an interrupt returns early, skipping
            // the timeout branch.
            for (int i = 0; i <= 60; i++) {//超时60s
                if (progressDialog != null && progressDialog.isShowing() && !isInterrupted()) {
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                } else {//进度消失或被打断就要退出循环
                    return;
                }
            }

            //超过60s就关闭dialog
            Activity activity = activityRef.get();
            // The weak reference lets the activity be collected while the thread sleeps; if it is
            // gone or closing, nothing is dismissed.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            dialogHide();
                        }
                    }
                });
            }
        }
    }
}
