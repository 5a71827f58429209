/* Stand-in for the Pangle ad SDK (not served by any registry): one ad request's parameters. */
package com.bytedance.sdk.openadsdk;

/**
 * Fields are package-private with no getters, unlike Pangle's AdSlot, which exposes getCodeId()
 * and the like.
 */
public class AdSlot {
    String codeId;
    TTAdLoadType loadType;
    float expressWidth;
    float expressHeight;
    int adCount = 1;

    AdSlot() {
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            slot.loadType = type;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidth = widthDp;
            slot.expressHeight = heightDp;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
