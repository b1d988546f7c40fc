/*
 * Drives RewardVideo through TTMain and reads both its static fields and the messages sent to the
 * game through Game.received. It covers the loaded pool and its refill, the error path with an
 * empty code id, and the device checks: the light sensor, the emulator score in _stepCode, and the
 * dialer check in isEmulator.
 */
package com.pelrovel.fangdazhao.ttunion;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;

import com.pelrovel.fangdazhao.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    @Test
    public void poolLoadsShowsTheOldestAndRefills() throws Exception {
        Game.startAndInit();
        TTMain.initRewardVideo(640, 1136, 3, "reward-code", "user-1", 5000);
        // These step codes are sent during init itself, before the looper has run.
        assertEquals(asList("301", "701", "702", "703"), Game.received("onStepCodeResult"));
        Game.idle();
        // After idle, each of the three loads reports both onLoaded and onCached.
        assertEquals(3, Game.received("onLoaded").size());
        assertEquals(3, Game.received("onCached").size());

        TTMain.showRewardVideo();
        // The whole show runs within the call, sending onShow, onVideoComplete, onRewardVerify and
        // onClose once each.
        assertEquals(asList(""), Game.received("onShow"));
        assertEquals(asList(""), Game.received("onVideoComplete"));
        assertEquals(asList("true,1,gold"), Game.received("onRewardVerify"));
        assertEquals(asList(""), Game.received("onClose"));
        Game.idle();
        // The show used one ad, so idle runs one refill load, giving four onLoaded in all, and the
        // cached count is back at 3.
        assertEquals("refilled", 4, Game.received("onLoaded").size());
        assertEquals(3, RewardVideo._LeftCachedCount);
        // With the pool full, preloading adds nothing.
        TTMain.preloadVideo();
        Game.idle();
        assertEquals("full pool kept", 3, RewardVideo.mTTRewardVideoAds.size());
    }

    @Test
    public void emptyCodeIdGivesTheSdkErrorAndNotLoaded() throws Exception {
        Game.startAndInit();
        TTMain.initRewardVideo(640, 1136, 1, "", "user-1", 5000);
        Game.idle();
        assertEquals(asList("1,code id is empty"), Game.received("onError"));
        // After the error no load counts as in progress, and a show reports notLoaded.
        assertEquals(0, RewardVideo._LoadingCount);
        TTMain.showRewardVideo();
        assertEquals(asList(""), Game.received("notLoaded"));
    }

    @Test
    public void lightSensorCheck() {
        MainActivity activity = Game.start();
        // Robolectric has no light sensor until one is added.
        assertFalse(RewardVideo.hasLightSensor(activity));
        shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        assertTrue(RewardVideo.hasLightSensor(activity));
    }

    @Test
    public void emulatorScoreCountsEmptyPropertiesAndWeighsHardware() {
        MainActivity activity = Game.start();
        setProperties("");
        ShadowSystemProperties.override("ro.hardware", "qcom");
        // four empty properties, no camera flash, fewer than 7 sensors
        assertTrue(RewardVideo.checkIsRunningInEmulator(activity));
        // _stepCode is 502 plus the score: 6 here, 2 once the properties are set, and 13 with the
        // flavor and hardware below.
        assertEquals(502 + 6, RewardVideo._stepCode);
        setProperties("real");
        assertFalse(RewardVideo.checkIsRunningInEmulator(activity));
        assertEquals(502 + 2, RewardVideo._stepCode);
        ShadowSystemProperties.override("ro.build.flavor", "vbox86p");
        ShadowSystemProperties.override("ro.hardware", "NOX");
        assertTrue(RewardVideo.checkIsRunningInEmulator(activity));
        assertEquals(502 + 13, RewardVideo._stepCode);
    }

    private static void setProperties(String value) {
        for (String name : asList("gsm.version.baseband", "ro.build.flavor", "ro.product.board", "ro.board.platform")) {
            // Gives all four properties the same value; an empty value counts toward the score.
            ShadowSystemProperties.override(name, value);
        }
    }

    @Test
    public void isEmulatorOnAnySign() {
        assertFalse(RewardVideo.isEmulator(null));
        MainActivity activity = Game.start();
        assertTrue("no dialer", RewardVideo.isEmulator(activity));
        PackageManager pm = activity.getPackageManager();
        // Registering any activity for a dial intent on a tel: URI makes the dialer check pass;
        // the ResolveInfo is borrowed from resolving the activity's own intent.
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456")),
                pm.resolveActivity(activity.getIntent(), 0));
        assertFalse(RewardVideo.isEmulator(activity));
    }
}
