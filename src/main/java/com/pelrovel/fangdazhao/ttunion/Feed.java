/*
 * Builds each shown ad's view by hand. showAd polls the next ad from the queue that load fills and
 * lays out image, title, description and button in a vertical LinearLayout using the current style
 * fields. It hands the layout and button to the ad for interaction, then attaches the layout at
 * the given position in place of the view held in _feedView. The image is fetched on a separate
 * thread and set later on the UI thread. The setters only change static fields, so they apply to
 * views built by later showAd calls.
 */
package com.pelrovel.fangdazhao.ttunion;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.io.InputStream;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

// Loads feed ads and shows one at a time over the game, in a view built here with the style that the setters keep.
public class Feed {
    /**
     * Read only by load; init does not start a load.
     */
    private static String _codeId = "";
    private static int _count = 1;
    //已加载的信息流广告
    private static Queue<TTFeedAd> _feedAds = new LinkedList<TTFeedAd>();
    //当前显示的信息流view
    private static View _feedView;

    //样式
    private static int _titleColor = Color.BLACK;
    /**
     * Each text size is paired with a TypedValue unit and both go to setTextSize, for example 16
     * with COMPLEX_UNIT_SP by default.
     */
    private static int _titleSize = 16;
    private static int _titleSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    private static int _descriptionColor = Color.DKGRAY;
    private static int _descriptionSize = 12;
    private static int _descriptionSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    private static int _btnTextColor = Color.WHITE;
    private static int _btnBackground = Color.rgb(30, 110, 200);
    /**
     * WRAP_CONTENT by default; setCreativeBtnSize replaces these with pixel sizes such as 200 by
     * 60.
     */
    private static int _btnWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private static int _btnHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Image box in pixels, 320 by 180 until setImageViewSize is called.
     */
    private static int _imageWidth = 320;
    private static int _imageHeight = 180;

    public static void init(String codeId, int count) {
        _codeId = codeId;
        _count = count;
    }

    /**
     * Each call appends whatever arrives to the queue and drops nothing; a load error is only
     * logged.
     */
    public static void load() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(_codeId)
                .setSupportDeepLink(true)
                .setAdCount(_count)
                .build();
        TTMain.getDefaultAdNative().loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("csj", "feed onError: " + code + ", " + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                _feedAds.addAll(ads);
            }
        });
    }

    // Shows the next loaded ad at (x, y), pixels from the top left, in place of the one shown before.
    public static void showAd(final float x, final float y) {
        final Activity activity = TTMain.activity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Polling first means that with nothing loaded, the view already on screen is
                // kept.
                TTFeedAd ad = _feedAds.poll();
                if (ad == null) {
                    Log.i("csj", "feed not loaded");
                    return;
                }
                // removeView does nothing for a null or detached view, so this also works before
                // the first show.
                TTSplash.removeView(_feedView);
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setBackgroundColor(Color.WHITE);

                ImageView imageView = new ImageView(activity);
                imageView.setBackgroundColor(Color.LTGRAY);
                layout.addView(imageView, new LinearLayout.LayoutParams(_imageWidth, _imageHeight));

                // The child order is image, title, description, then button; the tests read the
                // children by these indexes.
                addText(layout, ad.getTitle(), _titleColor, _titleSizeUnit, _titleSize);
                addText(layout, ad.getDescription(), _descriptionColor, _descriptionSizeUnit, _descriptionSize);

                Button button = new Button(activity);
                button.setText(ad.getButtonText());
                button.setTextColor(_btnTextColor);
                button.setBackgroundColor(_btnBackground);
                layout.addView(button, new LinearLayout.LayoutParams(_btnWidth, _btnHeight));

                // Clicks on and shows of the registered views are only logged.
                ad.registerViewForInteraction(layout, button, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        Log.i("csj", "feed onAdClicked");
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        Log.i("csj", "feed onAdShow");
                    }
                });
                activity.addContentView(layout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.setX(x);
                layout.setY(y);
                // Set after attaching, so removeAd and the next showAd remove this view.
                _feedView = layout;

                // Uses the first image's URL; the layout is already on screen and the image fills
                // in later.
                loadImage(imageView, ad.getImageList().get(0).getImageUrl());
            }
        });
    }

    private static void addText(LinearLayout layout, String text, int color, int unit, int size) {
        TextView textView = new TextView(layout.getContext());
        textView.setText(text);
        textView.setTextColor(color);
        // unit is a TypedValue unit; for example, COMPLEX_UNIT_PX with 20 gives a text size of 20
        // pixels.
        textView.setTextSize(unit, size);
        layout.addView(textView);
    }

    //在后台线程读图片，读到后在UI线程显示
    private static void loadImage(final ImageView imageView, final String imageUrl) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    InputStream in = new URL(imageUrl).openStream();
                    // decodeStream returns null for data it cannot decode, which leaves the
                    // ImageView without an image.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // Views may only be changed on the UI thread; if a later showAd has replaced
                    // the layout, the bitmap goes to a view that is no longer shown.
                    TTMain.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // Any failure, such as a bad URL or a network error, is logged and the gray
                    // placeholder stays.
                    Log.e("csj", "feed image: " + e);
                }
            }
        }).start();
    }

    /**
     * The queue is untouched, so the next showAd shows the next loaded ad.
     */
    public static void removeAd() {
        TTMain.activity.runOnUiThread(new Runnable() {
            public void run() {
                TTSplash.removeView(_feedView);
                _feedView = null;
            }
        });
    }

    public static void setTitle(int color, int colorcode) {
        _titleColor = colorcode;
    }

    public static void setTitleSize(int size, int dpi) {
        _titleSize = size;
        // dpi is stored as the unit for setTextSize, such as TypedValue.COMPLEX_UNIT_PX.
        _titleSizeUnit = dpi;
    }

    public static void setDescription(int color, int colorcode) {
        _descriptionColor = colorcode;
    }

    public static void setDescriptionSize(int size, int dpi) {
        _descriptionSize = size;
        _descriptionSizeUnit = dpi;
    }

    public static void setCreativeBtnText(int color, int colorcode) {
        _btnTextColor = colorcode;
    }

    public static void setCreativeBtnBackground(int colorcode) {
        _btnBackground = colorcode;
    }

    /**
     * Takes pixel sizes or LayoutParams constants such as WRAP_CONTENT, and uses them as the
     * button's LayoutParams.
     */
    public static void setCreativeBtnSize(int width, int height) {
        _btnWidth = width;
        _btnHeight = height;
    }

    public static void setImageViewSize(int width, int height) {
        _imageWidth = width;
        _imageHeight = height;
    }
}
