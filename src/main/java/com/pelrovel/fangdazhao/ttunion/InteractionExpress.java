/*
 * Renders each loaded ad through BannerExpress.render and keeps it in _renderedAd only once its
 * render succeeds. show takes the ad, clears the field, shows the ad for the activity, and then
 * loads again whether or not an ad was ready.
 */
package com.pelrovel.fangdazhao.ttunion;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

// Keeps one rendered interaction ad; each show loads the next.
public class InteractionExpress {
    private static String _codeId = "";
    private static float _width;
    private static float _height;
    //已渲染的插屏广告
    private static TTNativeExpressAd _renderedAd;

    /**
     * Drops any kept ad and loads; a show before the render succeeds logs and starts another load.
     */
    public static void init(String codeid, float width, float height) {
        _codeId = codeid;
        _width = width;
        _height = height;
        _renderedAd = null;
        loadAd();
    }

    private static void loadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(_codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(_width, _height)
                .build();
        TTMain.getDefaultAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("csj", "interaction onError: " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first returned ad is rendered, and a later render replaces an ad that
                // has not been shown yet.
                final TTNativeExpressAd ad = ads.get(0);
                BannerExpress.render(ad, "interaction", new Runnable() {
                    public void run() {
                        _renderedAd = ad;
                    }
                });
            }
        });
    }

    public static void show() {
        TTMain.activity.runOnUiThread(new Runnable() {
            public void run() {
                // Cleared before showing, so the same ad is never shown twice.
                TTNativeExpressAd ad = _renderedAd;
                _renderedAd = null;
                if (ad == null) {
                    Log.i("csj", "interaction not rendered");
                } else {
                    ad.showInteractionExpressAd(TTMain.activity);
                }
                // Loading even after a miss means a show before the first render still starts a
                // load for the next show.
                loadAd();
            }
        });
    }
}
