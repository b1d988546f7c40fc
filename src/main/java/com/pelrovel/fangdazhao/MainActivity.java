package com.pelrovel.fangdazhao;

import android.content.Context;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity. It keeps itself where the ttunion classes read it.
 */
public class MainActivity extends UnityPlayerActivity {
    // 当前运行的activity
    public static MainActivity app;
    public static Context _mainContext;
    // 接收OnAdCallBack的Unity物体名，游戏可以改
    public static String goName = "TTMain";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so both stay null until the first activity is created. Each
        // new activity replaces them.
        app = this;
        _mainContext = this;
    }
}
