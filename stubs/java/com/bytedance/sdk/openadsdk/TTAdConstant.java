/* Stand-in for the Pangle ad SDK (not served by any registry): constants the app passes in. */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    /** The scene a full-screen video is shown in. */
    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
