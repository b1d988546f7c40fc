// Stand-in for the ad SDK, which is not to be had here.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdManager sAdManager;

    public static TTAdManager init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init appId = " + config.appId);
        sAdManager = new TTAdManager();
        return sAdManager;
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
