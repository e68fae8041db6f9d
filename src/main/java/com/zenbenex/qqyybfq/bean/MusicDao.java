package com.zenbenex.qqyybfq.bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放记录与下载记录的读写
 */
public class MusicDao {
    private static final String COLS = "id, music_id, title, artist, url, %s, img_url, duration, %s";
    private final MusicDatabase db;

    MusicDao(MusicDatabase db) {
        this.db = db;
    }

    public void insertPlayHistory(PlayHistory h) {
        db.getWritableDatabase().insert("play_history", null, values(h.musicId, h.title, h.artist, h.url,
                "path", h.path, h.imgUrl, h.duration, "play_time", h.playTime));
    }

    // 最近播放在前
    public List<PlayHistory> getAllPlayHistory() {
        return histories("ORDER BY play_time DESC, id DESC", new String[0]);
    }

    public PlayHistory getLatestPlayHistoryByMusicId(int musicId) {
        List<PlayHistory> list = histories("WHERE music_id = ? ORDER BY play_time DESC, id DESC LIMIT 1",
                new String[]{String.valueOf(musicId)});
        return list.isEmpty() ? null : list.get(0);
    }

    public void deletePlayHistory(PlayHistory h) {
        db.getWritableDatabase().delete("play_history", "id = ?", new String[]{String.valueOf(h.id)});
    }

    public void deletePlayHistoryByMusicId(int musicId) {
        db.getWritableDatabase().delete("play_history", "music_id = ?", new String[]{String.valueOf(musicId)});
    }

    public void insertDownloadRecord(DownloadRecord r) {
        db.getWritableDatabase().insert("download_record", null, values(r.musicId, r.title, r.artist, r.url,
                "saved_path", r.savedPath, r.imgUrl, r.duration, "download_time", r.downloadTime));
    }

    public List<DownloadRecord> getAllDownloadRecords() {
        return records("ORDER BY download_time DESC, id DESC", new String[0]);
    }

    public DownloadRecord getDownloadRecordByMusicId(int musicId) {
        List<DownloadRecord> list = records("WHERE music_id = ? LIMIT 1", new String[]{String.valueOf(musicId)});
        return list.isEmpty() ? null : list.get(0);
    }

    public void deleteDownloadRecord(DownloadRecord r) {
        db.getWritableDatabase().delete("download_record", "id = ?", new String[]{String.valueOf(r.id)});
    }

    private static ContentValues values(long musicId, String title, String artist, String url, String pathCol,
                                        String path, String imgUrl, long duration, String timeCol, long time) {
        ContentValues v = new ContentValues();
        v.put("music_id", musicId);
        v.put("title", title);
        v.put("artist", artist);
        v.put("url", url);
        v.put(pathCol, path);
        v.put("img_url", imgUrl);
        v.put("duration", duration);
        v.put(timeCol, time);
        return v;
    }

    private List<PlayHistory> histories(String clause, String[] args) {
        List<PlayHistory> list = new ArrayList<>();
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT " + String.format(COLS, "path", "play_time")
                + " FROM play_history " + clause, args)) {
            while (c.moveToNext()) {
                PlayHistory h = new PlayHistory(c.getLong(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6), c.getLong(7), c.getLong(8));
                h.id = c.getLong(0);
                list.add(h);
            }
        }
        return list;
    }

    private List<DownloadRecord> records(String clause, String[] args) {
        List<DownloadRecord> list = new ArrayList<>();
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT " + String.format(COLS, "saved_path", "download_time")
                + " FROM download_record " + clause, args)) {
            while (c.moveToNext()) {
                DownloadRecord r = new DownloadRecord(c.getLong(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6), c.getLong(7), c.getLong(8));
                r.id = c.getLong(0);
                list.add(r);
            }
        }
        return list;
    }
}
