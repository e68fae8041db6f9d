/*
 * Robolectric test of the collection screen, which lists liked songs on two tabs. The online tab
 * draws from the bound playback service's queue, the local tab from a cached library in
 * SharedPreferences, and liked ids are stored as a JSON array in music_preferences. The test
 * checks both tabs, removing a ticked song in manage mode, and that a tick does not survive a
 * reload after the liked list changed elsewhere.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.service.MusicPlaybackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import testing.Backend;
import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    /**
     * Reads a laid-out child row, so the row must be on screen; the waits before each call make
     * sure the adapter has bound it.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_song_name)).getText().toString();
    }

    @Test
    public void showsCollectedOnlineAndLocalSongsAndRemovesSelected() {
        Application app = RuntimeEnvironment.getApplication();
        String media = Backend.use(app) + "media/";
        // online songs in the player's queue, a local song in the library; three of them collected
        List<MusicBean> queue = Arrays.asList(new MusicBean(1, "High Chime", media + "High%20Chime.wav", media + "cover.png"),
                new MusicBean(2, "Low Hum", media + "Low%20Hum.wav", media + "cover.png"),
                new MusicBean(3, "Middle Bell", media + "Middle%20Bell.wav", media + "cover.png"));
        MusicPlaybackService service = Robolectric.buildService(MusicPlaybackService.class).create().get();
        // The queue is set before the binder is handed over, so the screen sees the three online
        // songs as soon as it connects.
        service.setPlayList(queue, 0, false);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlaybackService.class), service.onBind(new Intent()));
        List<MusicBean> library = Arrays.asList(new MusicBean(101, "Mine", "Me", "A", 12000, "/sdcard/Music/mine.wav"),
                new MusicBean(102, "Other", "Me", "A", 13000, "/sdcard/Music/other.wav"));
        // commit() writes synchronously, so the library is stored before the activity reads it.
        app.getSharedPreferences("local_music_cache", Context.MODE_PRIVATE).edit()
                .putString("key_local_music_list", new Gson().toJson(library)).commit();
        // Liked ids mix both sources: 1 and 3 from the queue and 101 from the library. The online
        // tab therefore shows two rows (2 is not liked) and the local tab one (102 is not liked).
        app.getSharedPreferences("music_preferences", Context.MODE_PRIVATE).edit()
                .putString("liked_songs", "[1,3,101]").commit();

        ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class).setup();
        CollectionActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Loop.until(() -> list.getChildCount() == 2);
        assertEquals("High Chime", title(list, 0));
        assertEquals("Middle Bell", title(list, 1));

        screen.findViewById(R.id.tv_local_music).performClick();
        Loop.until(() -> list.getChildCount() == 1);
        assertEquals("Mine", title(list, 0));

        // manage mode on the online tab: tick "High Chime" and take it out of the collection; "Middle Bell" moves
        // up unticked
        screen.findViewById(R.id.tv_online_music).performClick();
        screen.findViewById(R.id.tv_manage).performClick();
        Loop.until(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.cb_select).performClick();
        screen.findViewById(R.id.btn_delete).performClick();
        Loop.until(() -> list.getChildCount() == 1);
        assertEquals("Middle Bell", title(list, 0));
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_select)).isChecked());
        // Removing High Chime rewrites the stored array without id 1 and keeps the local id 101.
        assertEquals("[3,101]", app.getSharedPreferences("music_preferences", Context.MODE_PRIVATE).getString("liked_songs", ""));

        // "Middle Bell" ticked, then taken out of the collection on another screen: back here the reloaded list
        // has no ticks left, and delete removes nothing
        list.getChildAt(0).findViewById(R.id.cb_select).performClick();
        app.getSharedPreferences("music_preferences", Context.MODE_PRIVATE).edit().putString("liked_songs", "[101]").commit();
        // Cycling the controller through stop and restart makes the screen reload the collection.
        // With only 101 liked, the online tab is empty, so the wait uses the adapter's count
        // because there is no child row to read.
        controller.pause().stop().restart().start().resume();
        Loop.until(() -> list.getAdapter().getItemCount() == 0);
        screen.findViewById(R.id.btn_delete).performClick();
        // The tick on Middle Bell did not outlive the reload, so delete leaves the stored array as
        // written.
        assertEquals("[101]", app.getSharedPreferences("music_preferences", Context.MODE_PRIVATE).getString("liked_songs", ""));
    }
}
