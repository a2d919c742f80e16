// Stand-in for the ByteDance/Pangle ad SDK (outside code, not served), written from its callers: the settings of one ad
// request, kept as given.
package com.bytedance.sdk.openadsdk;

/**
 * Keeps each builder setting as given, with no default or range check; only the ad count and
 * express size can be read back, while the code id, autoplay flag and bid stay stored unread.
 */
public class AdSlot {
    private final String codeId;
    private final boolean autoPlay;
    private final int adCount;
    private final String bidResponse;
    private final float expressViewAcceptedWidth;
    private final float expressViewAcceptedHeight;

    private AdSlot(Builder builder) {
        this.codeId = builder.codeId;
        this.autoPlay = builder.autoPlay;
        this.adCount = builder.adCount;
        this.bidResponse = builder.bidResponse;
        this.expressViewAcceptedWidth = builder.expressViewAcceptedWidth;
        this.expressViewAcceptedHeight = builder.expressViewAcceptedHeight;
    }

    public int getAdCount() {
        return adCount;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public static class Builder {
        private String codeId;
        private boolean autoPlay;
        private int adCount;
        private String bidResponse;
        private float expressViewAcceptedWidth;
        private float expressViewAcceptedHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setIsAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder withBid(String bidResponse) {
            this.bidResponse = bidResponse;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressViewAcceptedWidth = width;
            this.expressViewAcceptedHeight = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
