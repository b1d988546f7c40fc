/*
 * Test helpers. start creates MainActivity under Robolectric, which sets the MainActivity.app that
 * content reads, and startAndInit also inits TTMain with a test app id. logged and received read
 * Robolectric's captured log by tag.
 */
package com.pelrovel.fangdazhao.ttunion;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.pelrovel.fangdazhao.MainActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Plays the game's part for the tests. */
final class Game {
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static MainActivity startAndInit() {
        MainActivity activity = start();
        TTMain.init(activity, "test-app");
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ViewGroup content() {
        return MainActivity.app.findViewById(android.R.id.content);
    }

    /** The paramStr of each OnAdCallBack message that the game received with this func. */
    static List<String> received(String func) throws Exception {
        List<String> params = new ArrayList<String>();
        for (String message : logged("UnityPlayer")) {
            // Every UnityPlayer message must carry JSON after its first space, or parsing throws.
            // For example, with goName TTMain, a message starting "TTMain.OnAdCallBack " whose
            // func matches adds its paramStr.
            JSONObject json = new JSONObject(message.substring(message.indexOf(' ') + 1));
            if (message.startsWith(MainActivity.goName + ".OnAdCallBack ") && json.getString("func").equals(func)) {
                params.add(json.getString("paramStr"));
            }
        }
        return params;
    }

    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Messages come back in the order they were logged, so tests can compare lists in call
            // order.
            messages.add(item.msg);
        }
        return messages;
    }
}
