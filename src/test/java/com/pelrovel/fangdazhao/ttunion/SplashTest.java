/*
 * Robolectric tests of the splash ad path through TTMain. Ids are saved with savePref, a splash is
 * requested, and the main looper is idled so the stub's posted answer arrives. Then toShowSplashAd
 * adds the view to the content, and the test checks its size, the click reward and its removal
 * after the show time. A second test gives an empty splash id and checks the logged error and that
 * nothing is shown.
 */
package com.pelrovel.fangdazhao.ttunion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.pelrovel.fangdazhao.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void savedIdsAreUsedAndTheSplashShowsOverTheGameAndRewardsAClick() {
        MainActivity activity = Game.startAndInit();
        TTMain.savePref("app-2", "splash-code");
        // The empty app id falls back to the one saved just above, as the logged line shows.
        TTMain.init(activity, "");
        assertTrue(Game.logged("csj").contains("appId = app-2"));

        TTMain.requestSplashAd(activity);
        // The stub answers a load from a post on the main looper, so nothing arrives until the
        // looper is idled.
        Game.idle();
        TTMain.toShowSplashAd();
        View splash = Game.content().getChildAt(1);
        // -1 is MATCH_PARENT, so the splash fills the content's width.
        assertEquals(-1, splash.getLayoutParams().width);
        assertFalse(TTMain.isSplashAdRewardValid());
        splash.performClick();
        // The reward reads true once after the click and false on the next read, so one click
        // gives one reward.
        assertTrue(TTMain.isSplashAdRewardValid());
        assertFalse(TTMain.isSplashAdRewardValid());
        // Four seconds passes the stub's 3000 ms show time, and its time-over callback must take
        // the splash out of the content.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("gone after its time", 1, Game.content().getChildCount());
    }

    @Test
    public void emptySplashIdLogsTheErrorAndShowsNothing() {
        MainActivity activity = Game.startAndInit();
        TTMain.savePref("app-2", "");
        TTMain.requestSplashAd(activity);
        Game.idle();
        // The stub's error code 1 and its message reach the log as they are.
        assertTrue(Game.logged("csj").contains("splash onError: 1, code id is empty"));
        TTMain.toShowSplashAd();
        // Only the child that was there after start remains, so the failed load added no view.
        assertEquals(1, Game.content().getChildCount());
    }
}
