/*
 * Sets every feed style through TTMain before any load, then checks the shown layout child by
 * child: image, title, description, button. Colours go in as strings, and a string that is not a
 * colour makes setFeedTitle throw IllegalArgumentException.
 */
package com.pelrovel.fangdazhao.ttunion;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    @Test
    public void loadedAdsShowInTurnWithTheSetStyle() throws Exception {
        Game.startAndInit();
        ViewGroup content = Game.content();
        TTMain.initFeed("feed-code", 2);
        TTMain.setFeedTitle(0, "#FF0000");
        TTMain.setFeedTitleSize(20, TypedValue.COMPLEX_UNIT_PX);
        TTMain.setFeedDescription(0, "#00FF00");
        TTMain.setFeedDescriptionSize(10, TypedValue.COMPLEX_UNIT_PX);
        TTMain.setFeedCreativeBtnText(0, "#FFFFFF");
        TTMain.setFeedCreativeBtnBackground("#0000FF");
        TTMain.setFeedCreativeBtnSize(200, 60);
        TTMain.setFeedImageViewSize(100, 50);
        TTMain.showFeed(5, 6);
        assertEquals("nothing loaded yet", 1, content.getChildCount());

        // With count 2, one load queues two ads, one for each showFeed below.
        TTMain.loadFeed();
        Game.idle();
        TTMain.showFeed(5, 6);
        ViewGroup feed = (ViewGroup) content.getChildAt(1);
        assertEquals(6f, feed.getY(), 0);
        ImageView image = (ImageView) feed.getChildAt(0);
        assertEquals(50, image.getLayoutParams().height);
        TextView title = (TextView) feed.getChildAt(1);
        assertEquals(Color.RED, title.getCurrentTextColor());
        // Sizes were set in pixels, so getTextSize returns the set values exactly.
        assertEquals(20f, title.getTextSize(), 0);
        assertEquals(10f, ((TextView) feed.getChildAt(2)).getTextSize(), 0);
        Button button = (Button) feed.getChildAt(3);
        assertEquals("Open 1", button.getText().toString());
        assertEquals(Color.BLUE, ((ColorDrawable) button.getBackground()).getColor());
        assertEquals(200, button.getLayoutParams().width);
        // The image is read on another thread; this waits up to 100 rounds of 20 ms, idling each
        // round so the posted setImageBitmap runs.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            Game.idle();
        }
        assertEquals("the image is read", 32, image.getDrawable().getIntrinsicWidth());

        // The second show replaces the first view, so the count stays at 2 and the title differs.
        TTMain.showFeed(5, 6);
        assertEquals(2, content.getChildCount());
        assertNotEquals(title.getText(), ((TextView) ((ViewGroup) content.getChildAt(1)).getChildAt(1)).getText());
        TTMain.hideFeed();
        assertEquals(1, content.getChildCount());
    }

    /**
     * Needs no started activity and no init; only the colour string is under test.
     */
    @Test(expected = IllegalArgumentException.class)
    public void aColourThatIsNoColourThrows() {
        TTMain.setFeedTitle(0, "no colour");
    }
}
