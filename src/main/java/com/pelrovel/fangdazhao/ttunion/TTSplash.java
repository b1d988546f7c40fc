/*
 * requestSplashAd loads one ad with a 3000 ms timeout into _splashAd. toShowSplashAd takes the ad,
 * clears the field, and on the UI thread attaches its view to fill the content; the view is
 * removed again on skip or time over. removeView is the detaching helper that the banner and feed
 * code use as well.
 */
package com.pelrovel.fangdazhao.ttunion;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

// Loads one splash ad and shows it full-screen over the game. A click on it marks the splash reward.
public class TTSplash {
    //开屏广告加载超时时间（ms）
    private static final int AD_TIME_OUT = 3000;
    //已加载的开屏广告
    private static TTSplashAd _splashAd;

    public static void requestSplashAd(Context context, String codeId) {
        // The ad native is created from the given context; an error or timeout is only logged and
        // leaves any earlier ad in place.
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .build();
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("csj", "splash onError: " + code + ", " + message);
            }

            @Override
            public void onTimeout() {
                Log.e("csj", "splash onTimeout");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.i("csj", "splash loaded");
                // A later load replaces an ad that has not been shown yet.
                _splashAd = ad;
            }
        }, AD_TIME_OUT);
    }

    // Shows the loaded ad once, then forgets it.
    public static void toShowSplashAd() {
        // Read and cleared on the calling thread before posting, so a second call right after
        // finds nothing and logs.
        final TTSplashAd ad = _splashAd;
        if (ad == null) {
            Log.i("csj", "splash not loaded");
            return;
        }
        _splashAd = null;
        final Activity activity = TTMain.activity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                final View view = ad.getSplashView();
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View v, int type) {
                        // A click only marks the reward; the view stays until a skip or time over
                        // removes it.
                        TTMain.setSplashAdReward();
                    }

                    @Override
                    public void onAdShow(View v, int type) {
                        Log.i("csj", "splash onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        removeView(view);
                    }

                    @Override
                    public void onAdTimeOver() {
                        removeView(view);
                    }
                });
                // MATCH_PARENT in both directions covers the whole content area.
                activity.addContentView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    static void removeView(View view) {
        // The parent is cast to ViewGroup to call removeView; a null or detached view is left
        // alone.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
