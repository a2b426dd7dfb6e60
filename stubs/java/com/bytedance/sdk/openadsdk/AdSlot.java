/*
 * Stand-in for the ad SDK's AdSlot (com.bytedance.sdk.openadsdk), an ad service not rebuilt: what
 * a load asks for.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private int adCount = 1;
    private float expressViewAcceptedWidth;

    public int getAdCount() {
        return adCount;
    }

    /**
     * In dp; 0 when any width is accepted.
     */
    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewAcceptedWidth = width;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
