/* Stand-in for the maker's helper library (com.mygeneral, not served by any registry): one
 * yes/cancel reminder dialog at a time; the buttons call the callback, which hides it. */
package com.mygeneral.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class RemindDialogUtil {
    private static AlertDialog dialog;

    private RemindDialogUtil() {
    }

    public static void showRemindDialog(Context context, String msg, final DialogCallBack callBack) {
        hideRemindDialog();
        dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callBack.clickYes();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callBack.clickCancel();
                    }
                })
                .create();
        dialog.show();
    }

    public static void hideRemindDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public interface DialogCallBack {
        void clickYes();

        void clickCancel();
    }
}
