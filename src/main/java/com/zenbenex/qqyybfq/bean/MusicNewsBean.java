package com.zenbenex.qqyybfq.bean;

/**
 * One music news item: title, source, time text and a local cover image resource.
 */
public class MusicNewsBean {
    private final String title;
    private final String source;
    private final String time;
    private final int coverResId;

    public MusicNewsBean(String title, String source, String time, int coverResId) {
        this.title = title;
        this.source = source;
        this.time = time;
        this.coverResId = coverResId;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getTime() {
        return time;
    }

    public int getCoverResId() {
        return coverResId;
    }
}
