/*
 * Drives BannerExpress through TTMain under Robolectric, where the load and render callbacks run
 * only when Game.idle runs the main looper. A content child count of 1 means no banner is
 * attached.
 */
package com.pelrovel.fangdazhao.ttunion;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @Test
    public void bannersShowInTurnAndMoreAreLoadedWhenNoneIsLeft() {
        Game.startAndInit();
        ViewGroup content = Game.content();
        TTMain.initBannerExpress("banner-code", 300, 100, 2);
        TTMain.showBanner(10, 20);
        assertEquals("nothing rendered yet", 1, content.getChildCount());
        Game.idle();
        TTMain.showBanner(10, 20);
        View first = content.getChildAt(1);
        assertEquals(10f, first.getX(), 0);
        assertEquals(20f, first.getY(), 0);
        // Width and height are read after another idle, once layout has run.
        Game.idle();
        assertEquals(300, first.getWidth());
        assertEquals(100, first.getHeight());

        // With count 2, the second queued banner replaces the first at once.
        TTMain.reqNextBanner(30, 40);
        View second = content.getChildAt(1);
        assertNotSame(first, second);
        assertEquals(2, content.getChildCount());

        // The queue is now empty, so idle runs the new load and the render callback shows the
        // third banner at (50, 60).
        TTMain.reqNextBanner(50, 60);
        assertEquals("waits for a new load", 1, content.getChildCount());
        Game.idle();
        View third = content.getChildAt(1);
        assertNotSame(second, third);
        assertEquals(50f, third.getX(), 0);

        // Hiding only detaches the banner, so showBanner attaches the same third banner again.
        TTMain.hideBannerExpress();
        assertEquals(1, content.getChildCount());
        TTMain.showBanner(0, 0);
        assertSame(third, content.getChildAt(1));
    }

    @Test
    public void emptyCodeIdLogsTheErrorAndShowsNothing() {
        Game.startAndInit();
        TTMain.initBannerExpress("", 300, 100, 1);
        Game.idle();
        assertTrue(Game.logged("csj").contains("banner onError: 1, code id is empty"));
        TTMain.showBanner(0, 0);
        assertEquals(1, Game.content().getChildCount());
    }
}
