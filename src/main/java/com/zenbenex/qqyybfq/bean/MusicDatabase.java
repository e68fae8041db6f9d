package com.zenbenex.qqyybfq.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 播放记录与下载记录数据库（调用方在主线程使用）
 */
public class MusicDatabase extends SQLiteOpenHelper {
    private static MusicDatabase instance;
    private final MusicDao dao = new MusicDao(this);
    private final Context appContext;

    private MusicDatabase(Context context) {
        super(context.getApplicationContext(), "music.db", null, 1);
        appContext = context.getApplicationContext();
    }

    // 每个 Application 一个实例
    public static synchronized MusicDatabase getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new MusicDatabase(context);
        }
        return instance;
    }

    public MusicDao musicDao() {
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String cols = "(id INTEGER PRIMARY KEY AUTOINCREMENT, music_id INTEGER, title TEXT, artist TEXT, url TEXT, "
                + "%s TEXT, img_url TEXT, duration INTEGER, %s INTEGER)";
        db.execSQL("CREATE TABLE play_history " + String.format(cols, "path", "play_time"));
        db.execSQL("CREATE TABLE download_record " + String.format(cols, "saved_path", "download_time"));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
