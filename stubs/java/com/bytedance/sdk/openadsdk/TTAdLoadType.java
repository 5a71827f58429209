/* Stand-in for the Pangle ad SDK (not served by any registry): how a request is loaded. */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
