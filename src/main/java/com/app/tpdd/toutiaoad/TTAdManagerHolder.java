/*
 * Returns the ad SDK's manager on each call, fetching it from the SDK rather than caching it.
 */
package com.app.tpdd.toutiaoad;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告管理器。
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
