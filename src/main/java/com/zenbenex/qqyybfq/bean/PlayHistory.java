package com.zenbenex.qqyybfq.bean;

/**
 * 播放记录（表 play_history）
 */
public class PlayHistory {
    long id; // 行号
    final long musicId;
    final String title, artist, url, path, imgUrl;
    final long duration, playTime;

    public PlayHistory(long musicId, String title, String artist, String url, String path,
                       String imgUrl, long duration, long playTime) {
        this.musicId = musicId;
        this.title = title;
        this.artist = artist;
        this.url = url;
        this.path = path;
        this.imgUrl = imgUrl;
        this.duration = duration;
        this.playTime = playTime;
    }

    public MusicBean toMusicBean() {
        return new MusicBean(musicId, title, artist, url, path, imgUrl, duration);
    }
}
