/*
 * Robolectric tests of how MainActivity and TTMain start. Starting must keep the activity in
 * MainActivity's static fields and put a UnityPlayer first in the content. TTMain.init must take
 * its app id from the argument, a saved value or a default. It must also start the ad SDK only on
 * its first call and keep one default TTAdNative.
 */
package com.pelrovel.fangdazhao.ttunion;

import static org.junit.Assert.*;


import com.bytedance.sdk.openadsdk.TTAdNative;
import com.pelrovel.fangdazhao.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TTMainTest {
    @Test
    public void startKeepsTheActivityForThePlugin() {
        MainActivity activity = Game.start();
        // Both static fields must hold the very activity that was started.
        assertSame(activity, MainActivity.app);
        assertSame(activity, MainActivity._mainContext);
        assertNotNull(MainActivity.goName);
        assertTrue(Game.content().getChildAt(0) instanceof UnityPlayer);
    }

    // Runs alone in its JVM (surefire forks per class), so the SDK is not yet initialised here.
    @Test
    public void initUsesSavedOrDefaultAppIdAndStartsTheSdkOnce() {
        MainActivity activity = Game.start();
        try {
            // Any RuntimeException here passes; returning normally before init fails the test.
            TTMain.getAdNative(activity);
            fail("getAdNative before init");
        } catch (RuntimeException expected) {
        }
        TTMain.init(activity, "");
        // With no argument and nothing saved, the logged app id is the default placeholder.
        assertTrue(Game.logged("csj").contains("appId = YOUR_APP_ID"));
        TTAdNative adNative = TTMain.getDefaultAdNative();
        assertNotNull(adNative);

        TTMain.init(activity, "app-1");
        // The log is cleared after the app-1 call, so the TTAdSdk count below covers only the last
        // init.
        ShadowLog.clear();
        TTMain.init(activity, "");
        // After an init with app-1, an empty init reports app-1, so the last id given is kept for
        // later calls.
        assertTrue(Game.logged("csj").contains("appId = app-1"));
        assertEquals("the SDK is initialised once", 0, Game.logged("TTAdSdk").size());
        // The same object comes back, so the default TTAdNative is made once and then reused.
        assertSame(adNative, TTMain.getDefaultAdNative());
        assertNotNull(TTMain.getAdNative(activity));
    }
}
