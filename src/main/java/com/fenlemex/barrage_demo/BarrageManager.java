/*
 * Static entry points for the barrage feature: one opens the handheld barrage input screen from a
 * given Context, the other returns a fixed version string.
 */
package com.fenlemex.barrage_demo;

import android.content.Context;
import android.content.Intent;

import com.fenlemex.barrage_demo.activity.HandheldBarrageActivity;

/**
 * 弹幕管理器
 */
public class BarrageManager {

    /**
     * 启动手持弹幕界面
     */
    public static void startHandheldBarrage(Context context) {
        context.startActivity(new Intent(context, HandheldBarrageActivity.class));
    }

    /**
     * 获取版本信息
     */
    public static String getVersion() {
        return "1.0.0";
    }
}
