/*
 * Tests the local music list inside MainActivity: collecting, adding to favourites and deleting a
 * song through each row's popup menu. Setup writes three WAV files, stores them as the library
 * cache, puts Beta in a playlist named Mix and in the liked list, adds a play-history record for
 * Beta, and binds a MusicPlaybackService created by the test. After Beta is deleted, the test
 * checks the rows, the library cache, the playlist, the likes, the history database, the service
 * queue and the control bar. rows re-lays out the list each time because the rows change after
 * each action.
 */
package com.zenbenex.qqyybfq.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.bean.MusicDatabase;
import com.zenbenex.qqyybfq.bean.PlayHistory;
import com.zenbenex.qqyybfq.service.MusicPlaybackService;
import com.zenbenex.qqyybfq.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testing.Loop;
import testing.Tones;

@RunWith(RobolectricTestRunner.class)
public class LocalMusicFragmentTest {

    @Test
    public void libraryRowsCollectFavouriteAndDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = app.getExternalFilesDir("Music");
        // Durations are in milliseconds: Beta's 73000 shows as "01:13" (73 s = 1 min 13 s).
        MusicBean alpha = new MusicBean(11, "Alpha", "A", "X", 12000, Tones.wav(new File(dir, "a.wav"), 12, 440).getPath());
        MusicBean beta = new MusicBean(12, "Beta", "B", "X", 73000, Tones.wav(new File(dir, "b.wav"), 11, 660).getPath());
        MusicBean gamma = new MusicBean(13, "Gamma", "C", "X", 10000, Tones.wav(new File(dir, "c.wav"), 10, 550).getPath());
        SharedPreferences cache = app.getSharedPreferences("local_music_cache", Context.MODE_PRIVATE);
        cache.edit().putString("key_local_music_list", new Gson().toJson(Arrays.asList(alpha, beta, gamma)))
                .putString("key_playlists", "[{\"name\":\"Mix\",\"musicList\":" + new Gson().toJson(Arrays.asList(beta)) + "}]")
                .commit();
        SharedPreferences prefs = app.getSharedPreferences("music_preferences", Context.MODE_PRIVATE);
        prefs.edit().putString("liked_songs", "[12]").commit();
        // A history record for id 12 gives the deletion a database row to remove.
        MusicDatabase.getInstance(app).musicDao().insertPlayHistory(new PlayHistory(12, "Beta", "B", null, beta.getPath(), null, 11000, 1));

        // The service is created directly, and its binder is registered for binding. MainActivity
        // and the test then share one instance whose queue the test can set and read.
        MusicPlaybackService service = Robolectric.buildService(MusicPlaybackService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlaybackService.class), service.onBind(new Intent()));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Loop.run(300);

        RecyclerView rows = rows(main);
        // Three rows in cache order, with Alpha first.
        assertEquals(3, rows.getChildCount());
        assertEquals("Alpha", text(rows.getChildAt(0), R.id.tv_song_name));
        assertEquals("01:13", text(rows.getChildAt(1), R.id.tv_duration));

        rows.getChildAt(0).findViewById(R.id.btn_play).performClick();
        popup().getContentView().findViewById(R.id.tv_collect).performClick();
        // Collecting Alpha appends id 11 after the liked id 12, giving "[12,11]".
        assertEquals("[12,11]", prefs.getString("liked_songs", null));
        rows(main).getChildAt(0).findViewById(R.id.btn_play).performClick();
        popup().getContentView().findViewById(R.id.tv_add_to_favorites).performClick();
        // Favourites are kept under their own key, separate from the liked list.
        assertEquals("[11]", prefs.getString("favorite_songs", null));

        // Queues all three songs with index 2 current, so Gamma is playing when Beta, before it in
        // the queue, is deleted.
        service.setPlayList(Arrays.asList(alpha, beta, gamma), 2, false);
        // Row 1 is Beta.
        rows(main).getChildAt(1).findViewById(R.id.btn_play).performClick();
        popup().getContentView().findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        Loop.run(300);

        assertEquals(2, rows(main).getChildCount());
        MusicBean[] library = new Gson().fromJson(cache.getString("key_local_music_list", null), MusicBean[].class);
        // Beta is gone from the stored library, and Alpha stays first.
        assertEquals(2, library.length);
        assertEquals("Alpha", library[0].getTitle());
        // Mix held only Beta, so its musicList is now empty.
        assertTrue(cache.getString("key_playlists", null).contains("\"musicList\":[]"));
        // Id 12 is removed from the likes, leaving the 11 added above.
        assertEquals("[11]", prefs.getString("liked_songs", null));
        assertNull(MusicDatabase.getInstance(app).musicDao().getLatestPlayHistoryByMusicId(12));
        List<String> queue = new ArrayList<>();
        for (MusicBean m : service.getMusicList()) queue.add(m.getTitle());
        assertEquals(Arrays.asList("Alpha", "Gamma"), queue);
        // Removing Beta at index 1 shifts Gamma from index 2 to 1, so the current position follows
        // Gamma and the control bar still names it.
        assertEquals(1, service.getCurrentPosition());
        TextView playing = main.findViewById(R.id.music_control_bar).findViewById(R.id.tv_song_name);
        assertEquals("Gamma", playing.getText().toString());
    }

    /**
     * The row menu is a popup window, read from the application shadow because it is not a dialog.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Same layout trick as elsewhere: an UNSPECIFIED measure, then a 1080×1600 layout, so rows
     * exist before being counted or clicked.
     */
    private static RecyclerView rows(Activity main) {
        RecyclerView rv = main.findViewById(R.id.rv_local_music);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1600);
        return rv;
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
