/*
 * Checks the server-backed playlist screen against the test backend that Backend.use points the
 * app at. A song is queued in the service first; tapping a listed song then opens PlayActivity,
 * which must stream that song, place it at the head of the queue ahead of the earlier entry, and
 * leave a copy of the whole file in ExoPlayer's disk cache. The cachedWhole helper walks the cache
 * directory to prove that last point.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.service.MusicPlaybackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import testing.Backend;
import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class PlaylistActivityTest {

    /** Whether the player's cache holds a span of exactly {@code size} bytes. */
    private static boolean cachedWhole(File dir, long size) {
        // listFiles returns null when the path is not a readable directory, for example before the
        // cache has been created, and the loop then finds nothing.
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) {
            // Directories are searched recursively; a file matches only with the .exo suffix and a
            // length equal to the full served size, so a partly cached span does not count.
            if (f.isDirectory() ? cachedWhole(f, size) : f.getName().endsWith(".exo") && f.length() == size) return true;
        }
        return false;
    }

    @Test
    public void listsServerSongsAndTappedSongStreamsFirstInQueue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The media base is built from the URL Backend.use returns; file names with spaces are
        // written as %20 in the URLs below.
        String media = Backend.use(app) + "media/";
        MusicPlaybackService service = Robolectric.buildService(MusicPlaybackService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlaybackService.class), service.onBind(new Intent()));
        // something is already queued
        service.setPlayList(Collections.singletonList(new MusicBean(1, "High Chime", media + "High%20Chime.wav", media + "cover.png")), 0, false);

        // The "hot" type selects which list the screen loads and which header text it shows.
        PlaylistActivity screen = Robolectric.buildActivity(PlaylistActivity.class,
                new Intent(app, PlaylistActivity.class).putExtra("type", "hot")).setup().get();
        assertEquals("热门音乐", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerview_playlist);
        // Waits until the three songs from the server are bound; row 1 is Low Hum.
        Loop.until(() -> list.getChildCount() == 3);
        assertEquals("Low Hum", ((TextView) list.getChildAt(1).findViewById(R.id.tv_song_name)).getText().toString());

        list.getChildAt(1).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        PlayActivity player = Robolectric.buildActivity(PlayActivity.class, play).setup().get();
        String url = media + "Low%20Hum.wav";
        // Both conditions are needed: the player may still be playing High Chime until it switches
        // to the tapped URL.
        Loop.until(() -> service.getExoPlayer().isPlaying() && url.equals(service.getCurrentMusic().getValue().getUrl()), 30);
        player.findViewById(R.id.btn_play_pause).performClick(); // paused, so the short song does not end and move on
        List<MusicBean> queue = service.getMusicList();
        // The tapped song comes first and the earlier High Chime follows it, so tapping puts the
        // song in front of the existing queue without dropping it.
        assertEquals("Low Hum", queue.get(0).getTitle());
        assertEquals("High Chime", queue.get(1).getTitle());
        // streamed from the server into the player's cache
        long served = Files.size(new File("stubs/server/data/music/Low Hum.wav").toPath());
        Loop.until(() -> cachedWhole(new File(app.getCacheDir(), "audio_cache"), served));
    }
}
