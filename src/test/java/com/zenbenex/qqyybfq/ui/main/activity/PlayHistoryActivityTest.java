/*
 * Tests the play-history screen in three modes chosen by the ENTRY_TYPE extra, along with the song
 * selection page it opens for adding songs. Data is seeded directly: the library in the
 * "local_music_cache" preferences, one liked id in "music_preferences", and three history rows
 * through the Room DAO. The recent list, the collection and the favorites list are each checked in
 * turn. The collection is also grown through LocalMusicSelectionActivity and reloaded with pause
 * and resume. Last, the library is emptied to show that the selection page then offers a scan.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.bean.MusicDao;
import com.zenbenex.qqyybfq.bean.MusicDatabase;
import com.zenbenex.qqyybfq.bean.PlayHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayHistoryActivityTest {

    @Test
    public void recentCollectionAndFavouriteListsPlayAndTakeAddedSongs() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("local_music_cache", Context.MODE_PRIVATE).edit().putString("key_local_music_list",
                new Gson().toJson(Arrays.asList(song(11, "Alpha"), song(12, "Beta"), song(13, "Gamma")))).commit();
        app.getSharedPreferences("music_preferences", Context.MODE_PRIVATE).edit()
                .putString("liked_songs", "[11]").commit();
        MusicDao dao = MusicDatabase.getInstance(app).musicDao();
        // The rows are inserted as Beta, Alpha, Beta, so the newest entry is Beta and an older
        // duplicate of it exists.
        for (MusicBean m : Arrays.asList(song(12, "Beta"), song(11, "Alpha"), song(12, "Beta"))) {
            dao.insertPlayHistory(new PlayHistory(m.getId(), m.getTitle(), null, null, m.getPath(), null, 12000, 0));
        }

        // 最近播放: newest first, each song once; a tap opens the player on that list
        Activity recent = open("RECENT_PLAY").get();
        // Traced newest first: Beta (third insert), then Alpha; the first Beta insert is dropped
        // as a repeat, giving two rows.
        assertEquals(Arrays.asList("Beta", "Alpha"), titles(recent, R.id.rv_play_history_list));
        rows(recent, R.id.rv_play_history_list).getChildAt(1).performClick();
        Intent play = shadowOf(recent).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // Row 1 is Alpha, so the player gets index 1 within the two-song, already de-duplicated
        // list, not the three raw history rows.
        assertEquals(1, play.getIntExtra(PlayActivity.EXTRA_PLAY_INDEX, -1));
        assertEquals(2, ((ArrayList<?>) play.getSerializableExtra(PlayActivity.EXTRA_MUSIC_LIST)).size());

        // 我的收藏: the liked song; "add music" ticks Gamma into the collection
        ActivityController<PlayHistoryActivity> collection = open("COLLECTION");
        // Only id 11, the one seeded under "liked_songs", shows in the collection.
        assertEquals(Arrays.asList("Alpha"), titles(collection.get(), R.id.rv_play_history_list));
        collection.get().findViewById(R.id.tv_add_music).performClick();
        Intent add = shadowOf(collection.get()).getNextStartedActivity();
        // The intent the collection starts is used to build the selection page, so the page gets
        // whatever extras the collection put on it.
        Activity select = Robolectric.buildActivity(LocalMusicSelectionActivity.class, add).setup().get();
        // Row 2 of the library list is Gamma, the one song not yet in the collection.
        rows(select, R.id.rv_local_music).getChildAt(2).findViewById(R.id.cb_select).performClick();
        select.findViewById(R.id.btn_add).performClick();
        assertEquals("成功添加1首歌曲到我的收藏", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the same instance makes it reload its list, which then includes the
        // song just added.
        collection.pause().resume();
        assertEquals(Arrays.asList("Alpha", "Gamma"), titles(collection.get(), R.id.rv_play_history_list));

        // 我喜欢的: nothing yet
        Activity favourite = open("FAVORITE").get();
        // No favorites exist in this test's preferences, so the empty-state layout is visible.
        assertEquals(View.VISIBLE, favourite.findViewById(R.id.ll_empty_state).getVisibility());

        // with an empty library the selection page offers the scan
        app.getSharedPreferences("local_music_cache", Context.MODE_PRIVATE).edit().clear().commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        Activity none = Robolectric.buildActivity(LocalMusicSelectionActivity.class,
                new Intent(app, LocalMusicSelectionActivity.class).putExtra("list_type", "FAVORITE")).setup().get();
        none.findViewById(R.id.btn_scan_music).performClick();
        assertEquals(ScanMusicActivity.class.getName(),
                shadowOf(none).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Every song gets the same artist, album and 12000 ms duration; only the id, the title and the
     * title-based path differ.
     */
    private static MusicBean song(long id, String title) {
        return new MusicBean(id, title, "Tester", "Album", 12000, "/sdcard/Music/" + title + ".wav");
    }

    /**
     * Returns the controller rather than the activity, so a caller can drive lifecycle steps such
     * as pause and resume later.
     */
    private static ActivityController<PlayHistoryActivity> open(String entryType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayHistoryActivity.class)
                .putExtra("ENTRY_TYPE", entryType);
        return Robolectric.buildActivity(PlayHistoryActivity.class, intent).setup();
    }

    /**
     * Measures and lays out the list at 1080 by 1600 so its rows exist as child views; the lists
     * here are at most three rows long.
     */
    private static RecyclerView rows(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1600);
        return rv;
    }

    /**
     * Collects the titles of the laid-out rows in on-screen order, which is what the order
     * assertions compare.
     */
    private static java.util.List<String> titles(Activity activity, int id) {
        RecyclerView rv = rows(activity, id);
        java.util.List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_song_name)).getText().toString());
        }
        return titles;
    }
}
