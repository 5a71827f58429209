/* Stand-in for the GDT ad SDK (not served by any registry): the answer a DownloadConfirmListener
 * gives back (go on with the download, or drop it). */
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
