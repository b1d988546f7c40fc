// Stand-in for the ad SDK, which is not to be had here.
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
