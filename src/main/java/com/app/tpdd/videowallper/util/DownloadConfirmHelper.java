/*
 * Asks the user before an ad downloads an app. The shared listener shows a modal dialog with the
 * info URL and returns the choice through the SDK's DownloadConfirmCallBack.
 */
package com.app.tpdd.videowallper.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * 广点通广告下载应用前的确认对话框。USE_CUSTOM_DIALOG 为 true 时各广告设置
 * DOWNLOAD_CONFIRM_LISTENER，用户确认后才继续下载。
 */
public class DownloadConfirmHelper {
    /**
     * Not final, so other code may switch it while running.
     */
    public static boolean USE_CUSTOM_DIALOG = true;

    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, final DownloadConfirmCallBack callBack) {
            // The dialog belongs to the Activity the SDK passes in. It is not cancelable, so back
            // or an outside tap cannot close it; the user must press one of the two buttons.
            new AlertDialog.Builder(activity)
                    .setTitle("下载确认")
                    .setMessage("即将下载应用，是否继续？\n" + infoUrl)
                    .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With a null callback either button just closes the dialog, and no
                            // answer is reported.
                            if (callBack != null) {
                                callBack.onConfirm();
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callBack != null) {
                                callBack.onCancel();
                            }
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    };
}
