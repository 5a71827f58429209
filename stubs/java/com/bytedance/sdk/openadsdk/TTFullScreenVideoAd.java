/* Stand-in for the Pangle ad SDK (not served by any registry): a loaded full-screen video ad.
 * Only delivered under PangleStandIn.fill; showing it opens a dialog holding a plain view. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener interactionListener;
    private TTAppDownloadListener downloadListener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
        interactionListener = l;
    }

    public void setDownloadListener(TTAppDownloadListener l) {
        downloadListener = l;
    }

    /**
     * Unlike the real SDK, no video plays here: a dialog with a grey label appears, the scene
     * arguments are ignored, and onVideoComplete, onSkippedVideo and onAdVideoBarClick are never
     * called.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        if (activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(PangleStandIn.label(activity, "全屏视频广告（替身）"));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
            }
        });
        dialog.show();
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
