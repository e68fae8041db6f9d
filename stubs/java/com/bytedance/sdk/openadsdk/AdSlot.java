// Stand-in for the ad SDK (not served here; ad services are not rebuilt): one ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final String codeId;
    final int adCount;
    final boolean express;

    AdSlot(Builder b) {
        codeId = b.codeId;
        adCount = Math.max(1, b.adCount);
        express = b.express;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;
        private boolean express;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * This setter ignores its argument, as do the image-size, reward, user-data and
         * orientation setters below, where the ad SDK's builder keeps these values for the
         * request.
         */
        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public Builder setAdCount(int count) {
            this.adCount = count;
            return this;
        }

        /** Asking for an express view size makes the ads template-rendered (express). */
        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            this.express = true;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setRewardAmount(int amount) {
            return this;
        }

        public Builder setUserData(String data) {
            return this;
        }

        public Builder setRewardName(String name) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
