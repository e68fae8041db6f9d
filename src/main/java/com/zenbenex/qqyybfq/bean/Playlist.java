package com.zenbenex.qqyybfq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 歌单（以 Gson 列表存于 local_music_cache/key_playlists）
 */
public class Playlist implements Serializable {
    private String name;
    private List<MusicBean> musicList = new ArrayList<>();

    public String getName() { return name; }

    public List<MusicBean> getMusicList() {
        if (musicList == null) musicList = new ArrayList<>();
        return musicList;
    }

    public void setMusicList(List<MusicBean> musicList) { this.musicList = musicList; }

    public boolean containsMusic(MusicBean music) { return getMusicList().contains(music); }

    public void addMusic(MusicBean music) {
        if (!containsMusic(music)) getMusicList().add(music);
    }

    public void removeMusic(MusicBean music) { getMusicList().remove(music); }
}
