// Stand-in for the ad SDK, which is not to be had here.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTFeedAd implements TTNativeAd {
    private final String mTitle;
    private final String mDescription;
    private final String mButtonText;
    // The image is a placeholder shipped beside this class.
    private final List<TTImage> mImages =
            Collections.singletonList(new TTImage(TTFeedAd.class.getResource("feed_image.png").toString()));

    TTFeedAd(AdSlot slot, int number) {
        // The title, description and button text are built here from the code id and a running
        // number, whereas the SDK fills them from the served ad.
        mTitle = slot.codeId + " ad " + number;
        mDescription = "Feed ad " + number + " of " + slot.codeId;
        mButtonText = "Open " + number;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getButtonText() {
        return mButtonText;
    }

    public List<TTImage> getImageList() {
        return mImages;
    }

    // Clicks on clickView and the container's show reach the listener.
    @Override
    public void registerViewForInteraction(ViewGroup container, View clickView, final AdInteractionListener listener) {
        clickView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onAdClicked(v, TTFeedAd.this);
            }
        });
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(TTFeedAd.this);
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
