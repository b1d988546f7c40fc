// Stand-in for the ad SDK, which is not to be had here.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    float width;
    float height;
    int adCount = 1;
    String rewardName;
    int rewardAmount;

    // Deep links, the user id, the media extra and the orientation are taken and not used.
    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) { return this; }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.width = width;
            mSlot.height = height;
            return this;
        }

        public Builder setAdCount(int count) {
            mSlot.adCount = count;
            return this;
        }

        public Builder setRewardName(String name) {
            mSlot.rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            mSlot.rewardAmount = amount;
            return this;
        }

        public Builder setUserID(String userId) { return this; }
        public Builder setMediaExtra(String extra) { return this; }
        public Builder setOrientation(int orientation) { return this; }

        public AdSlot build() {
            return mSlot;
        }
    }
}
