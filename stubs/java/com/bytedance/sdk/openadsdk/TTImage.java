// Stand-in for the ad SDK, which is not to be had here: plain ads made from the slot, no network.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String mImageUrl;

    TTImage(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }
}
