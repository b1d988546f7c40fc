package com.pelrovel.fangdazhao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.pelrovel.fangdazhao.ttunion.TTMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: starts MainActivity under Robolectric and calls TTMain as the game's scripts do. It prints the log,
 * where the game's messages stand under the tag UnityPlayer, and what shows over the game. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // requestSplashAd below takes no code id, so the ids are saved first.
        TTMain.savePref("demo-app", "demo-splash");
        TTMain.init(activity, "");
        TTMain.requestSplashAd(activity);
        step();
        TTMain.toShowSplashAd();
        step();
        // Moves the main looper clock four seconds, past the 3000 ms splash timeout, so timed
        // callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        TTMain.initRewardVideo(640, 1136, 2, "demo-reward", "player-1", 5000);
        step();
        TTMain.showRewardVideo();
        TTMain.initBannerExpress("demo-banner", 600, 100, 2);
        TTMain.initInteractionExpress("demo-interaction", 500, 400);
        TTMain.initFeed("demo-feed", 1);
        TTMain.loadFeed();
        step();
        TTMain.showBanner(0, 0);
        TTMain.showFeed(20, 300);
        step();
        TTMain.reqNextBanner(0, 200);
        TTMain.hideFeed();
        TTMain.showInteractionExpress();
        step();
    }

    // Runs what the main looper has, then prints the views over the game.
    private static void step() {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = MainActivity.app.findViewById(android.R.id.content);
        // Starts at 1: child 0 is the game's own view, and the rest are ads added with
        // addContentView.
        for (int i = 1; i < content.getChildCount(); i++) {
            System.out.println("== over the game at (" + content.getChildAt(i).getX() + ", "
                    + content.getChildAt(i).getY() + "): " + content.getChildAt(i));
        }
    }
}
