/* Stand-in for the GDT ad SDK (not served by any registry): asked before an ad starts an app
 * download. The stand-in never downloads, so it never calls this. */
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
