/*
 * Static entry points that mostly forward to the RewardVideo, BannerExpress, InteractionExpress,
 * Feed and TTSplash helpers. init must run first: it resolves the app id, initializes the SDK
 * through TTAdManagerHolder and keeps the returned loader as the shared default that RewardVideo
 * uses. The app id and splash code id are saved in the default SharedPreferences so a later call
 * can pass an empty id and reuse the saved one. The class also holds a one-shot splash reward
 * flag.
 */
package com.pelrovel.fangdazhao.ttunion;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.pelrovel.fangdazhao.MainActivity;

public class TTMain {
    public static Activity activity;

    private static String defaultAppId = "YOUR_APP_ID";
    private static String defaultSplashCodeId = "YOUR_SPLASH_CODE_ID";
    private static TTAdNative _defaultAdNative;//全局使用这个
    private static boolean _splashAdRewardValid;//开屏广告奖励是否有效

    //初始化穿山甲
    public static void init(Context context,String appId){
        // Taken from MainActivity.app, not from the context argument.
        activity = MainActivity.app;

        //保存初始化信息
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // An empty id falls back to the saved id, or to the default if none is saved. A non-empty
        // id is saved with apply, which writes asynchronously. appId must not be null.
        if(appId.isEmpty()){
            appId = pref.getString("ttcsj_appid",defaultAppId);
        }
        else{
            pref.edit().putString("ttcsj_appid",appId).apply();
        }


        Log.i("csj","appId = "+ appId);
        Log.i("csj","init3");
        // TTAdManagerHolder only returns an instance on its first init, so that one is kept.
        TTAdNative adNative = TTAdManagerHolder.init(context,appId);
        // If init is called again with a new id, that id is saved but the SDK keeps running under
        // the first one.
        if(adNative != null){
            _defaultAdNative = adNative;
        }
        Log.i("csj","init4");
    }

    /**
     * Writes both keys with commit, which is synchronous. Needs MainActivity._mainContext to be
     * set.
     */
    public static void savePref(String appId,String splashCodeId){
        Context context = MainActivity._mainContext;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor= pref.edit();
        editor.putString("ttcsj_appid",appId);
        editor.putString("ttcsj_splashCodeId",splashCodeId);
        editor.commit();
    }
    //显示开屏广告
    public static void toShowSplashAd(){
        TTSplash.toShowSplashAd();
    }
    public static void requestSplashAd(Context context){
        // Preferences are read through MainActivity._mainContext, while the context argument is
        // what TTSplash receives.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MainActivity._mainContext);
        String codeId = pref.getString("ttcsj_splashCodeId",defaultSplashCodeId);
        TTSplash.requestSplashAd(context,codeId);
    }

    public static void initRewardVideo(int width,int height,int totalCachedCount,String codeId,String userid,int timeOut){
        RewardVideo.init(width,height,totalCachedCount,codeId,userid,timeOut);
    }
    public static void preloadVideo(){
        RewardVideo.preloadADs();
    }
    public static void showRewardVideo(){
        RewardVideo.showAD();
    }
    public static void initBannerExpress(String codeid,int width,int height,int count){
        BannerExpress.init(codeid,width,height,count);
    }
    public static void reqNextBanner(float x,float y){
        BannerExpress.reqNextAd(x,y);
    }
    public static void showBanner(float x,float y){
        BannerExpress.showAdView(x,y);
    }
    public static void hideBannerExpress(){
        BannerExpress.removeAdView();
    }

    public static void initInteractionExpress(String codeid,float width,float height){
        InteractionExpress.init(codeid,width,height);
    }

    public static void showInteractionExpress(){
        InteractionExpress.show();
    }

    /**
     * Pairs with isSplashAdRewardValid as a flag that can be read only once.
     */
    public static void setSplashAdReward(){
        _splashAdRewardValid = true;
    }

    public static boolean isSplashAdRewardValid(){
        // Read-and-clear. Example: after setSplashAdReward, the first check returns true and the
        // next returns false.
        boolean ret = _splashAdRewardValid;
        _splashAdRewardValid = false;
        return ret;
    }

    public static void initFeed(String codeId,int count){
        Feed.init(codeId,count);
    }

    public static void showFeed(float x,float y){
        Feed.showAd(x,y);
    }

    public static void hideFeed(){
        Feed.removeAd();
    }

    public static void loadFeed(){
        Feed.load();
    }
    public static void setFeedTitle(int color,String colorstr){
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException on an unknown string. The same applies to the other setters
        // below that parse a color string.
        int colorcode = Color.parseColor(colorstr);
        Feed.setTitle(color,colorcode);
    }

    public static void setFeedTitleSize(int size,int dpi){
        Feed.setTitleSize(size,dpi);
    }

    public static void setFeedDescription(int color,String colorstr){
        int colorcode = Color.parseColor(colorstr);
        Feed.setDescription(color,colorcode);
    }

    public static void setFeedDescriptionSize(int size,int dpi){
        Feed.setDescriptionSize(size,dpi);
    }

    public static void setFeedCreativeBtnText(int color,String colorstr){
        int colorcode = Color.parseColor(colorstr);
        Feed.setCreativeBtnText(color,colorcode);
    }

    public static void setFeedCreativeBtnBackground(String colorstr){
        int colorcode = Color.parseColor(colorstr);
        Feed.setCreativeBtnBackground(colorcode);
    }

    public static void setFeedCreativeBtnSize(int width,int height){
        Feed.setCreativeBtnSize(width,height);
    }

    public static void setFeedImageViewSize(int width,int height){
        Feed.setImageViewSize(width,height);
    }

    //返回全局默认的TTAdNative
    public static TTAdNative getDefaultAdNative(){
        // Null until init has received a loader from TTAdManagerHolder.
        return _defaultAdNative;
    }
    //按activity新建TTAdNative
    public static TTAdNative getAdNative (Activity activity){
        // Throws through TTAdManagerHolder.get if the SDK is not initialized. Each call creates a
        // new loader bound to the given activity.
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        return ttAdManager.createAdNative(activity);
    }


}
