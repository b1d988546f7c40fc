/*
 * Initializes the ad SDK once per process and hands out its manager. init builds a config for the
 * given app id, starts the SDK and returns a new ad loader only on the first call; later calls
 * return null. get throws until init has run.
 */
package com.pelrovel.fangdazhao.ttunion;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static TTAdNative init(Context context, String appId) {
        return doInit(context, appId);
    }

    //初始化穿山甲SDK
    private static TTAdNative doInit(Context context, String appId) {
        // sInit is set only after TTAdSdk.init returns, so if init throws, a later call tries
        // again.
        if (!sInit) {
            TTAdManager ttAdManager = TTAdSdk.init(context, buildConfig(context,appId));
            sInit = true;

            return ttAdManager.createAdNative(context);
        }
        return null;
    }


    //为TTAdConfig配置参数
    private static TTAdConfig buildConfig(Context context, String appId) {
        // Every setting is fixed except the app id passed in.
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("\u738b\u724c\u6218\u673a")
                .titleBarTheme(1)//落地页主题
                .allowShowNotify(false)  //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(false) //是否在锁屏场景支持展示广告落地页
                .debug(false)  //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false)  //是否支持多进程
                .build();
    }
}
