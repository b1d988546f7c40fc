package com.pelrovel.fangdazhao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.pelrovel.fangdazhao.ttunion.TTMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/**
 * The start: starts MainActivity under Robolectric, calls TTMain as the game's scripts do, and prints what the
 * game receives, what the plug-in logs and what is shown over the game. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    private int printed;

    @Test
    public void play() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TTMain.savePref("demo-app", "demo-splash");
        TTMain.init(activity, "");
        TTMain.requestSplashAd(activity);
        step("init, requestSplashAd");
        TTMain.toShowSplashAd();
        step("toShowSplashAd");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        TTMain.initRewardVideo(640, 1136, 2, "demo-reward", "player-1", 5000);
        step("splash time over, initRewardVideo");
        TTMain.showRewardVideo();
        step("showRewardVideo");

        TTMain.initBannerExpress("demo-banner", 600, 100, 2);
        TTMain.initInteractionExpress("demo-interaction", 500, 400);
        TTMain.initFeed("demo-feed", 1);
        TTMain.loadFeed();
        step("initBannerExpress, initInteractionExpress, initFeed, loadFeed");
        TTMain.showBanner(0, 0);
        TTMain.showFeed(20, 300);
        step("showBanner, showFeed");
        TTMain.reqNextBanner(0, 200);
        TTMain.hideFeed();
        step("reqNextBanner, hideFeed");
        TTMain.showInteractionExpress();
        step("showInteractionExpress");
    }

    // Runs what the main looper has, then prints the new lines of the game and the plug-in and the views over the game.
    private void step(String name) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + name);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(printed, logs.size())) {
            if (item.tag.equals("UnityPlayer") || item.tag.equals("csj") || item.tag.equals("TTAdSdk")) {
                System.out.println("   " + item.tag + ": " + item.msg);
            }
        }
        printed = logs.size();
        ViewGroup content = MainActivity.app.findViewById(android.R.id.content);
        for (int i = 1; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            System.out.println("   over the game at (" + view.getX() + ", " + view.getY() + "): " + view);
        }
    }
}
