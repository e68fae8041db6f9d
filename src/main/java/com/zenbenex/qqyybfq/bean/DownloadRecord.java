/*
 * One downloaded song row. toMusicBean rebuilds it as a MusicBean, passing savedPath as the local
 * path, so the song counts as local whenever that path is non-empty.
 */
package com.zenbenex.qqyybfq.bean;

/**
 * 下载记录（表 download_record）
 */
public class DownloadRecord {
    long id; // 行号
    final long musicId;
    final String title, artist, url, savedPath, imgUrl;
    final long duration, downloadTime;

    public DownloadRecord(long musicId, String title, String artist, String url, String savedPath,
                          String imgUrl, long duration, long downloadTime) {
        this.musicId = musicId;
        this.title = title;
        this.artist = artist;
        this.url = url;
        this.savedPath = savedPath;
        this.imgUrl = imgUrl;
        this.duration = duration;
        this.downloadTime = downloadTime;
    }

    public long getMusicId() { return musicId; }

    public MusicBean toMusicBean() {
        return new MusicBean(musicId, title, artist, url, savedPath, imgUrl, duration);
    }
}
