/*
 * Checks that showInteractionExpress shows nothing before a render. Once Game.idle has run the
 * callbacks, it shows the kept ad in a dialog that ShadowDialog records, and each show starts the
 * next load.
 */
package com.pelrovel.fangdazhao.ttunion;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InteractionTest {
    @Test
    public void eachShowShowsARenderedAdInADialogAndLoadsTheNext() {
        Game.startAndInit();
        TTMain.initInteractionExpress("interaction-code", 300, 200);
        TTMain.showInteractionExpress();
        assertNull("nothing rendered yet", ShadowDialog.getLatestDialog());
        Game.idle();
        TTMain.showInteractionExpress();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // This idle renders the load started by the previous show, so the next show has a
        // different ad.
        Game.idle();

        TTMain.showInteractionExpress();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        assertNotSame(adView(first), adView(second));
    }

    /**
     * The ad's view is the first child of the dialog's content view.
     */
    private static Object adView(Dialog dialog) {
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void emptyCodeIdLogsTheErrorAndShowsNothing() {
        Game.startAndInit();
        TTMain.initInteractionExpress("", 300, 200);
        Game.idle();
        assertTrue(Game.logged("csj").contains("interaction onError: 1, code id is empty"));
        TTMain.showInteractionExpress();
        // Nothing was rendered, so no dialog was ever created.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
