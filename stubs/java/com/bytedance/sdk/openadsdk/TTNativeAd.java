// Stand-in for the ad SDK, which is not to be had here.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

public interface TTNativeAd {
    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }

    void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener);
}
