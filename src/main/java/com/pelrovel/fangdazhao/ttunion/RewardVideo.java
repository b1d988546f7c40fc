/*
 * Keeps a queue of preloaded rewarded-video ads and reports each step to Unity as JSON messages.
 * init stores the slot settings, takes the shared ad loader from TTMain and calls preloadADs,
 * which issues loadAD requests until loaded plus in-flight ads reach the target count. Each
 * successful load is queued and counted, and showAD takes the oldest queued ad and plays it on the
 * UI thread. The static counters _LeftCachedCount, _LoadingCount and startLoadTime are shared by
 * these methods and the SDK callbacks, and _stepCode holds the latest progress code that calljs
 * forwards. It also holds device checks that score system properties, sensors, camera flash,
 * telephony and build fields to judge whether the app runs in an emulator.
 */
package com.pelrovel.fangdazhao.ttunion;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.pelrovel.fangdazhao.MainActivity;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONObject;

public class RewardVideo {
    /**
     * Ads are added in onRewardVideoAdLoad and taken in showAD. The queue is emptied by init and
     * by the forced reloads in preloadADs. Its size normally matches _LeftCachedCount, but showAD
     * lowers that count later, inside its UI-thread runnable.
     */
    static Queue<TTRewardVideoAd> mTTRewardVideoAds = new LinkedList<TTRewardVideoAd>();
    // 主activity
    private static MainActivity app;
    // 请求广告实例
    private static TTAdNative mTTAdNative;

    //激励视频宽
    private static int _width = 640;
    //激励视频高
    private static int _height = 1136;
    //缓存ad的数量，默认3
    private static int _TotalCachedCount = 3;
    //本地缓存的广告数量
    static int _LeftCachedCount = 0;
    //正在请求广告的数量
    static int _LoadingCount = 0;
    //代码id
    private static String _codeId = "";
    //用户id
    private static String _userId = "";
    //超时时间（ms）
    private static long _timeOut;

    /**
     * Must run after TTMain.init has produced a loader, because mTTAdNative is taken from
     * TTMain.getDefaultAdNative(). A repeat call zeroes both counters and empties the queue, so
     * any ads already cached are dropped before preloading starts again.
     */
    public static void init(int width,int height,int totalCachedCount,String codeId,String userid,int timeOut){
        // 主activity
        app = MainActivity.app;

        _width = width;
        _height = height;
        _TotalCachedCount = totalCachedCount;
        //本地缓存的广告数量
        _LeftCachedCount = 0;
        //正在加载的广告数量
        _LoadingCount = 0;
        //代码id
        _codeId = codeId;
        //用户id
        _userId = userid;
        // Milliseconds. preloadADs compares this against the time since the latest loadAD call.
        _timeOut = timeOut;

        // Only the last of these step codes, 301, is still set when preloadADs reports it.
        _stepCode = 101;

        _stepCode = 201;

        //初始化
        mTTAdNative = TTMain.getDefaultAdNative();

        _stepCode = 301;

        // The queue is emptied so that it matches the counters that were just zeroed.
        mTTRewardVideoAds.clear();
        preloadADs();
    }
    /**
     * Called by init, through TTMain.preloadVideo, and again when an ad closes or finishes.
     * Example: total 3, with 1 loading and 1 cached, gives needLoadCount 1, so one loadAD call is
     * made with step code 701.
     */
    public static void preloadADs(){
        calljs("onStepCodeResult",""+_stepCode);
        int needLoadCount = _TotalCachedCount-_LoadingCount-_LeftCachedCount;
        // The pool is full or already requested. A forced reload happens only when the cached ads
        // fall short of the total and no request is in flight (startLoadTime is -1), or the oldest
        // request has run past _timeOut.
        if(needLoadCount <= 0){
            // startLoadTime is shared by all requests, and any single callback resets it to -1.
            // Example: three requests are sent and one fails, leaving 2 loading, 0 cached and
            // startLoadTime -1, so this branch forces a reload.
            if(startLoadTime == -1 && _LeftCachedCount < _TotalCachedCount){
                Log.d("calljs ", "load timeout 1!!");
                /* *
                 * 当所需要的广告数量和正在请求的数量都大于所缓存的数量，则重新清空队列，
                 * 这样是为了促进下一次广告的及时响应，比如下次点击的时候想要快速拿出来显示。
                 * 忽略正在请求的数量，这样是为了防止长时间等不到结果。
                 * */
                _LeftCachedCount = 0;
                // Set to 1 because exactly one new request is started. Callbacks from older
                // requests can still arrive; they queue ads and lower the count, which is clamped
                // at zero.
                _LoadingCount = 1;
                mTTRewardVideoAds.clear();
                loadAD();
            }else if(startLoadTime >0){
                // Measures only the newest request, because every loadAD call overwrites
                // startLoadTime.
                long timeout = new Date().getTime() - startLoadTime;
                // Example: with _timeOut 5000 and a request started 6000 ms ago, the queue is
                // emptied and loading starts again.
                if(timeout > _timeOut){
                    Log.d("calljs ", "load timeout 2!!");
                    /* *
                     * 正在请求的时间超过超时时间，则清空队列重新请求，不等结束
                     * */
                    _LeftCachedCount = 0;
                    _LoadingCount = 1;
                    mTTRewardVideoAds.clear();
                    loadAD();
                }
            }
            return;
        }
        // _LoadingCount is raised for each request sent, so a later call counts these as in flight
        // and does not send duplicates.
        for (int i=0;i<needLoadCount;i++){
            _stepCode = 701+i;
            calljs("onStepCodeResult",""+_stepCode);
            loadAD();
            _LoadingCount+=1;
        }
    }

    //请求广告时间
    static long startLoadTime = -1;
    /**
     * Stamps startLoadTime, builds an AdSlot from the settings stored by init and starts an
     * asynchronous request. The listener adjusts the counters when the result arrives. Raising
     * _LoadingCount is left to the caller: preloadADs increments it after each call or sets it to
     * 1 before a forced reload.
     */
    public static void loadAD(){
        Log.i("csj", "_codeId = "+_codeId);

        startLoadTime = new Date().getTime();
        //创建TT广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(_codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(_width,_height)
                .setRewardName("gold") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                //可以设置同一个用户ID，相同的广告在一天内获得的奖励次数
                .setUserID(_userId)
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();
        //请求广告，调用激励视频异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed request means one fewer in flight. The count is clamped at zero because
                // a forced reload can reset it while older requests are still pending. Resetting
                // startLoadTime lets the next preloadADs force a reload if the pool is short.
                _stepCode = 801;
                calljs("onStepCodeResult",""+_stepCode);
                // Unity receives this as paramStr "code,message".
                calljs("onError",String.valueOf(code),message);
                _LoadingCount-=1;
                if(_LoadingCount<0){
                    _LoadingCount=0;
                }
                startLoadTime = -1;
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                // Counts and queues the ad; the in-flight count is lowered and clamped just as in
                // onError.
                _LeftCachedCount+=1;
                _LoadingCount-=1;
                if(_LoadingCount<0){
                    _LoadingCount=0;
                }
                startLoadTime = -1;

                mTTRewardVideoAds.offer(ad);
                _stepCode = 901;
                calljs("onStepCodeResult",""+_stepCode);

                calljs("onLoaded");

                //设置激励视频广告交互回调
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        calljs("onShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        calljs("onVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        // Refilling starts before Unity is told about the close.
                        preloadADs();
                        calljs("onClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        // Refilling also starts here. The later onAdClose call then usually finds
                        // the request already in flight and adds none.
                        preloadADs();
                        calljs("onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        calljs("onVideoError");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        //奖励校验回调
                        calljs("onRewardVerify",String.valueOf(rewardVerify),String.valueOf(rewardAmount),String.valueOf(rewardName));
                    }

                    @Override
                    public void onSkippedVideo() {
                        calljs("onSkippedVideo");
                    }

                });

            }

            @Override
            public void onRewardVideoCached() {
                // Reported separately from onLoaded, which fires when the ad itself has loaded.
                calljs("onCached");
            }
        });//end loadRewardVideoAd

    }

    /**
     * Takes the ad on the calling thread and shows it through runOnUiThread. An empty queue sends
     * notLoaded instead. This method does not refill the pool; refilling happens on close or
     * completion.
     */
    public static void showAD(){
        Log.i("csj", "showAD1 = ");
        final TTRewardVideoAd ad = mTTRewardVideoAds.poll();
        if(ad!=null){
            app.runOnUiThread(new Runnable() {
                public void run() {
                    // The count is lowered here rather than at poll time. It is clamped at zero
                    // because a forced reload may already have zeroed it before this runnable
                    // runs.
                    _LeftCachedCount = Math.max(0,_LeftCachedCount-1);
                    Log.i("csj", "showAD2 = ");
                    ad.showRewardVideoAd(app);
                    Log.i("csj", "showAD3 = ");
                }
            });

        }else{
            calljs("notLoaded");
        }
    }

    //给Unity反馈前台
    static void calljs(String func,String... arg){
        // Builds {type, func, errCode, paramStr} and sends it to method OnAdCallBack on the Unity
        // object named by MainActivity.goName. Arguments are joined with commas, so an argument
        // that itself contains a comma cannot be told apart. Example: calljs("onError","5","bad")
        // gives paramStr "5,bad". Any exception is caught below and the message is dropped.
        int length = arg.length;
        JSONObject jsonObj = new JSONObject();
        try{
            jsonObj.put("type", "4");//目前类型设置为4
            jsonObj.put("func", func);
            jsonObj.put("errCode", "0");
            String paramStr="";
            if (length == 0){
                paramStr = "";
            }
            else{
                for (int i = 0; i < length; i++){
                    paramStr += (arg[i] + ",");
                }
                // Drops the trailing comma left by the loop.
                paramStr = paramStr.substring(0, paramStr.length() - 1);
            }
            jsonObj.put("paramStr",paramStr);
            Log.d("calljs ", "bindData : bindData = " + paramStr);
            UnityPlayer.UnitySendMessage(MainActivity.goName, "OnAdCallBack",jsonObj.toString());
        }catch (Exception e){

        }
    }

    /**
     * Holds the latest progress code. It reaches Unity only when a later
     * calljs("onStepCodeResult") sends it, so codes set by the device checks are not reported at
     * the moment they are set.
     */
    static int _stepCode = 0;
   /**
    * Returns true as soon as either check flags the device; a missing light sensor is enough on
    * its own. Step code 601 is set only when both checks pass. Needs app, which init sets.
    */
   private static boolean checkIsEmulator(){
       final Context context = app.getApplicationContext();
       //检查是否有光传感器
       if (!hasLightSensor(context)) {
           Log.d("checkIsEmulator", "no has LightSensor");
           return true;
       }
       //检查是不是跑在模拟器上
        if (checkIsRunningInEmulator(context)) {
              Log.d("checkIsEmulator", "runningInEmulator");
            return true;
          }
       _stepCode = 601;
       return false;
   }
    /**
     * 检查是否有光传感器
     * 检查传感器并不能完全监测出模拟器，因为有些手机是没有传感器的
     * @param context
     * @return
     */
    public static boolean hasLightSensor(Context context) {
        // Scans every sensor for TYPE_LIGHT and sets step code 402 if one is found, 401 if not.
        SensorManager sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor sensor : sensors) {
            if (Sensor.TYPE_LIGHT == sensor.getType()) {
                _stepCode = 402;
                return true;
            }
        }
        _stepCode = 401;
        return false;
    }

    /**
     * 检查是否在模拟器上运行
     *
     * @param context
     * @return true 在模拟器上运行
     * false 不在模拟运行
     */
    public static boolean checkIsRunningInEmulator(Context context) {
        // Scores suspicious signals: each missing or odd value adds 1, and an ro.hardware value
        // containing ttvm or nox adds 10. A score above 3 means emulator. Example: empty baseband,
        // no camera flash and 5 sensors give a score of 3, which returns false; one more signal
        // returns true. The score is reported as step code 502 plus the score.
        _stepCode = 501;
        int emulatorCount = 0;

        //检查基带版本

        String baseband = getProperty("gsm.version.baseband");
        if (baseband == null || "".equals(baseband)) {
            emulatorCount++;
            Log.d("checkIsEmulator", "runningInEmulator baseband");
        }

        //检查ro.build.flavor
        String flavor = getProperty("ro.build.flavor");
        // The null test must come first, because contains would throw on null.
        if (flavor == null || "".equals(flavor) || flavor.contains("vbox")) {
            emulatorCount++;
            Log.d("checkIsEmulator", "runningInEmulator vbox");
        }

        //检查ro.product.board
        String board = getProperty("ro.product.board");
        if (board == null || "".equals(board)) {
            emulatorCount++;
            Log.d("checkIsEmulator", "runningInEmulator board");
        }

        //检查ro.board.platform
        String platform = getProperty("ro.board.platform");
        if (platform == null || "".equals(platform)) {
            emulatorCount++;
            Log.d("checkIsEmulator", "runningInEmulator platform");
        }


        String hardware = getProperty("ro.hardware");
        // Unlike the other properties, only a null value counts here; an empty ro.hardware adds
        // nothing.
        if(hardware==null) {
            emulatorCount++;
        }else{

            if(hardware.toLowerCase().contains("ttvm")||hardware.toLowerCase().contains("nox")){
                emulatorCount+=10;
            }
        }


        // With a null context the flash and sensor checks are skipped and add nothing.
        if ( context != null ) {
            boolean checkCameraFlash = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
            if ( ! checkCameraFlash ) {
                emulatorCount++;
            }
            String cameraFlashStr = checkCameraFlash ? "support CameraFlash" : "unsupport CameraFlash";

            //检查传感器个数
            SensorManager sensorManager = (SensorManager) context
                    .getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            int sensorNum = sensors.size();
            if (sensorNum < 7) {
                emulatorCount++;
            }
            String num = "sensorNum" + sensorNum;
            Log.d("checkIsEmulator", "runningInEmulator-" + cameraFlashStr + "-" + num);
        }

        //检查cgroup
        String cgroup = exec("cat /proc/self/cgroup");
        // Null output, meaning exec failed, counts the same as empty output.
        if (cgroup == null || cgroup.length() == 0) {
            emulatorCount++;
            Log.d("checkIsEmulator", "runningInEmulator cgroup");
        }

        Log.d("checkIsEmulator", "runningInEmulator suspectCount: " + emulatorCount);
        // Example: a score of 2 gives step code 504.
        _stepCode = 502+emulatorCount;

        //如果超过阈值就是模拟器
        return emulatorCount > 3;
    }
    /**
     * Reads the property by reflection on android.os.SystemProperties.get. Any failure returns
     * null, which the callers count as suspicious.
     */
    private static String getProperty(String propName) {
        String value = null;
        try {
            value = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class)
                    .invoke(null, propName);
        } catch (Throwable t) {
        }
        return value;
    }



    /**
     * 执行命令
     * @param command
     * @return
     */
    private static String exec(String command) {
        // Sends the command on sh's standard input, then closes it so the shell exits after the
        // one command and waitFor returns. Output is read only after the process ends. Any
        // exception gives null.
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        Process process = null;

        try {
            process = Runtime.getRuntime().exec("sh");
            bos = new BufferedOutputStream(process.getOutputStream());
            bis = new BufferedInputStream(process.getInputStream());
            bos.write(command.getBytes());
            bos.write('\n');
            bos.flush();
            bos.close();

            process.waitFor();
            return getStrFromBufferedInputStream(bis);
        } catch (Exception e) {

        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                // Ends the shell process in every outcome, including failure.
                process.destroy();
            }
        }

        return null;
    }

    /**
     * 从BufferedInputStream中获取字符串
     */
    private static String getStrFromBufferedInputStream(BufferedInputStream bufferedInputStream) {
        // Reads 512-byte chunks and stops at the first read returning fewer bytes, which includes
        // -1 at end of stream. Example: 700 bytes are read as 512, then 188, then it stops. Bytes
        // are decoded with the platform default charset.
        if (null == bufferedInputStream) {
            return "";
        }
        int BUFFER_SIZE = 512;
        byte[] buffer = new byte[BUFFER_SIZE];
        StringBuilder result = new StringBuilder();
        try {
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read > 0) {
                    result.append(new String(buffer, 0, read));
                }
                if (read < BUFFER_SIZE) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * 专门针对模拟器检测
     * finger获取设备的指纹字符串。
     * product这个字段获取设备名称。
     * device这个字段获取驱动名称。
     * model这个字段获取版本名称。
     * 这些信息与模拟器非常相似
     *
     * 模拟器几乎没有电话功能，检查能否处理拨号请求。
     * 常见运营商名称
     *
     */
    public static boolean isEmulator(Context context) {
        // A null context gives false. Otherwise any single match below gives true, including a
        // device where no activity can handle a tel: dial intent.
        if (null == context){
            return false;
        }
        // Only whether this intent resolves matters; it is never started.
        Intent dialIntent = new Intent();
        dialIntent.setData(Uri.parse("tel:" + "123456"));
        dialIntent.setAction(Intent.ACTION_DIAL);
        boolean canResolveIntent = dialIntent.resolveActivity(context.getPackageManager()) != null;

        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                // From Android 8 apps read the serial as unknown.
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.SERIAL.equalsIgnoreCase("unknown"))
                || Build.SERIAL.equalsIgnoreCase("android")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName().toLowerCase().equals("android")
                || !canResolveIntent;
    }

}
