// Stand-in for the ad SDK, which is not to be had here.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTSplashAd {
    public static final long SHOW_MILLIS = 3000;

    private final View mView;
    private AdInteractionListener mListener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    // A plain view that reports its show, its clicks, and its time over SHOW_MILLIS after the show.
    TTSplashAd(Context context) {
        final Runnable timeOver = new Runnable() {
            public void run() {
                mListener.onAdTimeOver();
            }
        };
        mView = new View(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                mListener.onAdShow(this, 0);
                postDelayed(timeOver, SHOW_MILLIS);
            }

            @Override
            protected void onDetachedFromWindow() {
                removeCallbacks(timeOver);
                super.onDetachedFromWindow();
            }
        };
        // The splash here is a plain orange view, whereas the SDK's splash view shows the served
        // ad's image or video.
        mView.setBackgroundColor(Color.rgb(255, 140, 0));
        mView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mListener.onAdClicked(v, 0);
            }
        });
    }

    public View getSplashView() {
        return mView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }
}
