/*
 * Drives the saved-playlist detail screen end to end against the "key_playlists" JSON stored in
 * the "local_music_cache" preferences. The test seeds two playlists, opens the first by its title
 * and then runs, in order, manage-mode deletion, adding a song to the other playlist through a
 * dialog, and tapping a song to start the player. Each step is checked both on screen and in the
 * stored JSON, which the stored helper re-reads. The steps depend on each other: after the delete,
 * row 1 holds Gamma rather than Beta, and the final queue has two songs rather than three.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.bean.Playlist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class ExistingSongListActivityTest {

    /**
     * Reads a row's title straight from the RecyclerView's child views, so it only works for rows
     * that are already laid out; getChildAt returns null for a row that is not.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Parses the same preference key the test seeds back into Playlist objects, so assertions see
     * what the screen wrote, not what the adapter holds.
     */
    private static List<Playlist> stored(Application app) {
        return new Gson().fromJson(app.getSharedPreferences("local_music_cache", Context.MODE_PRIVATE)
                .getString("key_playlists", null), new TypeToken<List<Playlist>>() {}.getType());
    }

    @Test
    public void showsDeletesAddsToAnotherPlaylistAndPlays() {
        Application app = RuntimeEnvironment.getApplication();
        // Gson turns the three beans into the JSON array that becomes Mix's musicList; Calm is
        // written with an empty list so that a later add can be counted from zero.
        String mix = new Gson().toJson(new MusicBean[]{
                new MusicBean(101, "Alpha", "A", "X", 125000, "/sdcard/Music/alpha.wav"),
                new MusicBean(102, "Beta", "B", "X", 60000, "/sdcard/Music/beta.wav"),
                new MusicBean(103, "Gamma", "C", "X", 70000, "/sdcard/Music/gamma.wav")});
        // commit() writes synchronously, so the data is in place before the activity is built and
        // reads it.
        app.getSharedPreferences("local_music_cache", Context.MODE_PRIVATE).edit().putString("key_playlists",
                "[{\"name\":\"Mix\",\"musicList\":" + mix + "},{\"name\":\"Calm\",\"musicList\":[]}]").commit();

        // The EXTRA_TITLE value "Mix" picks which stored playlist is shown and also becomes the
        // header text.
        ExistingSongListActivity screen = Robolectric.buildActivity(ExistingSongListActivity.class,
                new Intent(app, ExistingSongListActivity.class).putExtra(ExistingSongListActivity.EXTRA_TITLE, "Mix")).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_song_list);
        // Waits for all three songs to be bound before any row is read.
        Loop.until(() -> list.getChildCount() == 3);
        assertEquals("Mix", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Alpha", title(list, 0));
        // Alpha's 125000 ms is 125 s, which is 2 minutes 5 seconds, shown zero-padded as 02:05.
        assertEquals("02:05", ((TextView) list.getChildAt(0).findViewById(R.id.tv_duration)).getText().toString());

        // manage mode: tick Alpha and delete it from the stored playlist
        screen.findViewById(R.id.tv_manage).performClick();
        // Gives the screen time to switch into manage mode so that the row checkboxes respond.
        Loop.run(100);
        list.getChildAt(0).findViewById(R.id.cb_select).performClick();
        screen.findViewById(R.id.btn_delete).performClick();
        // Two rows remain (Beta, Gamma), and the Mix entry in preferences drops from 3 to 2 songs.
        Loop.until(() -> list.getChildCount() == 2);
        assertEquals("Beta", title(list, 0));
        assertEquals(2, stored(app).get(0).getMusicList().size());
        // Beta now occupies the recycled first row; its checkbox must be clear, so the tick on the
        // deleted Alpha is not carried over to the row that replaces it.
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_select)).isChecked());
        // Leaves manage mode again so that the next clicks reach the normal row actions.
        screen.findViewById(R.id.tv_manage).performClick();
        Loop.run(100);

        // add Gamma to the playlist "Calm"
        list.getChildAt(1).findViewById(R.id.iv_add_playlist).performClick();
        // Opening the add icon on Gamma's row shows an AlertDialog; Robolectric's shadow hands
        // back the most recent one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout playlists = dialog.findViewById(R.id.ll_playlists_container);
        // Both stored playlists are offered, including Mix itself, in stored order, so Calm is
        // child 1.
        assertEquals(2, playlists.getChildCount());
        assertEquals("Calm", ((TextView) playlists.getChildAt(1).findViewById(R.id.tv_playlist_name)).getText().toString());
        playlists.getChildAt(1).performClick();
        // The click is checked right away with no loop, so the write to preferences has to happen
        // within the click itself.
        List<MusicBean> calm = stored(app).get(1).getMusicList();
        assertEquals(1, calm.size());
        assertEquals("Gamma", calm.get(0).getTitle());

        // tap a song: the player opens with the playlist at that song
        list.getChildAt(1).performClick();
        // The tap must start PlayActivity with the current two-song list and the index of the
        // tapped row.
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        List<MusicBean> sent = (ArrayList<MusicBean>) play.getSerializableExtra("extra_music_list");
        // The index extra must point at Gamma within the list sent; -1 is only the fallback when
        // the extra is missing.
        assertEquals("Gamma", sent.get(play.getIntExtra("extra_play_index", -1)).getTitle());
        assertEquals(2, sent.size());
    }
}
