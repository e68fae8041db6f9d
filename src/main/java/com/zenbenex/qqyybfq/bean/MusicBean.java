/*
 * Song model shared by online and local playback. The four-argument constructor fills the online
 * fields, and the six-argument one fills the local fields and sets local. The package-private
 * constructor restores a saved record: it reuses the local constructor, then decides local from
 * the path. Identity is the id alone.
 */
package com.zenbenex.qqyybfq.bean;

import java.io.Serializable;

/**
 * 歌曲：在线歌曲（url + 封面）或本地歌曲（文件路径）
 */
public class MusicBean implements Serializable {
    private long id;
    private String title;
    private String artist;
    private String album;
    private String url;      // 在线播放地址
    private String path;     // 本地文件路径
    private String imgUrl;   // 封面地址
    private long duration;   // 时长（毫秒）
    private boolean local;   // 本地歌曲
    private boolean liked;   // 已收藏
    private boolean favorite; // 我喜欢的

    // 在线歌曲
    public MusicBean(long id, String title, String url, String imgUrl) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.imgUrl = imgUrl;
    }

    // 本地歌曲
    public MusicBean(long id, String title, String artist, String album, long duration, String path) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.duration = duration;
        this.path = path;
        this.local = true;
    }

    // 播放记录 / 下载记录还原
    MusicBean(long id, String title, String artist, String url, String path, String imgUrl, long duration) {
        // Album is not restored and stays null; url and imgUrl are set after the delegated call.
        this(id, title, artist, null, duration, path);
        this.url = url;
        this.imgUrl = imgUrl;
        // Replaces the true set by the local constructor: a null or empty path, such as in a
        // record of an online song, makes it not local.
        this.local = path != null && !path.isEmpty();
    }

    public long getId() { return id; }
    public String getTitle() { return title; }
    public String getArtist() { return artist; }
    public String getUrl() { return url; }
    public String getPath() { return path; }
    public String getImgUrl() { return imgUrl; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }

    public boolean isLocal() { return local; }
    public boolean getLocal() { return local; } // Kotlin 属性 local
    public void setLocal(boolean local) { this.local = local; }
    public boolean isLiked() { return liked; }
    public void setLiked(boolean liked) { this.liked = liked; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }

    @Override
    public boolean equals(Object o) {
        // Only id is compared, so list lookup and removal match by song id whatever the title or
        // flags; hashCode uses the same id to stay consistent.
        return this == o || (o instanceof MusicBean && ((MusicBean) o).id == id);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
