/*
 * Loads express banners with the settings kept by init, renders each through render, and queues
 * the ones that render. showAdView makes the queue's head the current banner and attaches it.
 * reqNextAd destroys the current banner and shows the next one; with an empty queue it saves the
 * position and loads again, so the render callback shows the new banner there.
 */
package com.pelrovel.fangdazhao.ttunion;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

// Keeps the rendered banners in load order and shows one at a time over the game.
public class BannerExpress {
    private static String _codeId = "";
    private static int _width;
    private static int _height;
    private static int _count = 1;
    //已渲染、未显示的banner
    private static Queue<TTNativeExpressAd> _renderedAds = new LinkedList<TTNativeExpressAd>();
    //当前显示的banner
    private static TTNativeExpressAd _currentAd;
    //等待新加载的banner显示的位置
    private static boolean _nextPending;
    /**
     * Position from the last reqNextAd that found the queue empty; it is read only while
     * _nextPending is set.
     */
    private static float _nextX;
    private static float _nextY;

    /**
     * Resets all state and loads at once; a showAdView before any render succeeds logs and shows
     * nothing.
     */
    public static void init(String codeid, int width, int height, int count) {
        _codeId = codeid;
        _width = width;
        _height = height;
        _count = count;
        _renderedAds.clear();
        _currentAd = null;
        _nextPending = false;
        loadAd();
    }

    private static void loadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(_codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(_width, _height)
                .setAdCount(_count)
                .build();
        TTMain.getDefaultAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("csj", "banner onError: " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Each banner is queued only when its own render succeeds; a failed render or a
                // load error is only logged.
                for (final TTNativeExpressAd ad : ads) {
                    render(ad, "banner", new Runnable() {
                        public void run() {
                            _renderedAds.offer(ad);
                            // The first banner rendered after a reqNextAd that emptied the queue
                            // clears the flag and is shown at the saved position; later ones from
                            // the same load stay queued.
                            if (_nextPending) {
                                _nextPending = false;
                                showAdView(_nextX, _nextY);
                            }
                        }
                    });
                }
            }
        });
    }

    // Renders an express ad, banner or interaction; onRendered runs once it is rendered.
    static void render(TTNativeExpressAd ad, final String kind, final Runnable onRendered) {
        // The listener is set before render() so the success callback reaches onRendered; kind
        // only labels the log lines.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i("csj", kind + " onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i("csj", kind + " onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("csj", kind + " onRenderFail: " + code + ", " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                onRendered.run();
            }
        });
        ad.render();
    }

    // Shows the current banner at (x, y), pixels from the top left; the first rendered one if none is current.
    public static void showAdView(final float x, final float y) {
        TTMain.activity.runOnUiThread(new Runnable() {
            public void run() {
                // The current banner is kept across calls, so calling showAdView again moves it;
                // the queue is polled only when no banner is current.
                if (_currentAd == null) {
                    _currentAd = _renderedAds.poll();
                }
                if (_currentAd == null) {
                    Log.i("csj", "banner not rendered");
                    return;
                }
                View view = _currentAd.getExpressAdView();
                // Adding a view that already has a parent throws, and after removeAdView the same
                // view is attached again here.
                if (view.getParent() == null) {
                    TTMain.activity.addContentView(view, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // For example, (10, 20) puts the banner's top left corner 10 pixels right and 20
                // pixels down in the content area.
                view.setX(x);
                view.setY(y);
            }
        });
    }

    // Drops the current banner and shows the next one at (x, y), loading more when none is left.
    public static void reqNextAd(final float x, final float y) {
        TTMain.activity.runOnUiThread(new Runnable() {
            public void run() {
                if (_currentAd != null) {
                    TTSplash.removeView(_currentAd.getExpressAdView());
                    _currentAd.destroy();
                    _currentAd = null;
                }
                // With count 2, the first reqNextAd shows the second queued banner; the next call
                // finds the queue empty and waits for this load.
                if (_renderedAds.isEmpty()) {
                    _nextPending = true;
                    _nextX = x;
                    _nextY = y;
                    loadAd();
                } else {
                    // This already runs on the UI thread, so showAdView's runOnUiThread runs at
                    // once and the next banner is attached before this returns.
                    showAdView(x, y);
                }
            }
        });
    }

    /**
     * Detaches the view only and keeps _currentAd, so the next showAdView attaches the same banner
     * again rather than polling the queue.
     */
    public static void removeAdView() {
        TTMain.activity.runOnUiThread(new Runnable() {
            public void run() {
                if (_currentAd != null) {
                    TTSplash.removeView(_currentAd.getExpressAdView());
                }
            }
        });
    }
}
