// Stand-in for the ad SDK, which is not to be had here.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTNativeExpressAd {
    private final AdSlot mSlot;
    private final View mView;
    private ExpressAdInteractionListener mListener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    // A plain view of the slot's express size, in pixels, its colour told by the ad's number.
    TTNativeExpressAd(Context context, final AdSlot slot, int number) {
        mSlot = slot;
        mView = new View(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension((int) slot.width, (int) slot.height);
            }

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (mListener != null) {
                    mListener.onAdShow(this, 0);
                }
            }
        };
        mView.setBackgroundColor(number % 2 == 0 ? Color.rgb(30, 110, 200) : Color.rgb(40, 160, 70));
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void render() {
        mListener.onRenderSuccess(mView, mSlot.width, mSlot.height);
    }

    public View getExpressAdView() {
        return mView;
    }

    public void destroy() {
        mListener = null;
    }

    // Shows the rendered view in a dialog over the activity.
    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(mView);
        dialog.show();
    }
}
