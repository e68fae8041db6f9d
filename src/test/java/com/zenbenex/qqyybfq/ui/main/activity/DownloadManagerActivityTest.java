/*
 * Robolectric test of the download manager screen, backed by the Room download-record table. It
 * seeds two records and checks that tapping a row opens PlayActivity on that song as a local file.
 * Then, in manage mode, it ticks one row, removes the other from the list through its popup,
 * deletes the ticked song, and checks which record remains in the database and on screen.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.DownloadRecord;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.bean.MusicDao;
import com.zenbenex.qqyybfq.bean.MusicDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_song_name)).getText().toString();
    }

    @Test
    public void listsRecordsPlaysOneAndDeletesSelected() {
        MusicDao dao = MusicDatabase.getInstance(RuntimeEnvironment.getApplication()).musicDao();
        // The database is one shared instance, so existing records are cleared first and the
        // screen lists only the two inserted here.
        for (DownloadRecord r : dao.getAllDownloadRecords()) dao.deleteDownloadRecord(r);
        // as MusicDownloadService writes them: id = url hash, saved path = the file's path
        dao.insertDownloadRecord(new DownloadRecord("http://127.0.0.1/media/Low%20Hum.wav".hashCode(), "Low Hum", "未知歌手",
                "http://127.0.0.1/media/Low%20Hum.wav", "/sdcard/Music/MusicDownload/Low Hum_1.mp3", "", 5500, 1000));
        dao.insertDownloadRecord(new DownloadRecord("http://127.0.0.1/media/High%20Chime.wav".hashCode(), "High Chime", "未知歌手",
                "http://127.0.0.1/media/High%20Chime.wav", "/sdcard/Music/MusicDownload/High Chime_2.mp3", "", 6500, 2000));

        DownloadManagerActivity screen = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_download_list);
        Loop.until(() -> list.getChildCount() == 2);
        List<String> titles = new ArrayList<>();
        // Titles are captured in displayed order, so later checks do not depend on how the screen
        // sorts.
        for (int i = 0; i < 2; i++) titles.add(title(list, i));

        list.getChildAt(1).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // The intent carries the whole list plus an index; the song at that index is the tapped
        // second row.
        MusicBean song = ((ArrayList<MusicBean>) play.getSerializableExtra("extra_music_list")).get(play.getIntExtra("extra_play_index", -1));
        assertEquals(titles.get(1), song.getTitle());
        assertTrue(song.isLocal());
        assertTrue(song.getPath().startsWith("/sdcard/Music/MusicDownload/"));

        // manage mode: tick the second row; the first row leaves the list from its popup, the tick moves up with
        // its song; delete deletes the ticked song
        screen.findViewById(R.id.tv_manage).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_manage_bottom_bar).getVisibility());
        Loop.until(() -> list.getChildAt(1).findViewById(R.id.cb_select).getVisibility() == View.VISIBLE);
        list.getChildAt(1).findViewById(R.id.cb_select).performClick();
        list.getChildAt(0).findViewById(R.id.btn_play).performClick();
        // The popup is the latest one the shadow application saw, opened by the first row's play
        // button; its delete entry takes that row off the list.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        Loop.until(() -> list.getChildCount() == 1);
        screen.findViewById(R.id.btn_delete).performClick();
        // The ticked song's record is deleted, and the list then shows the first title again. The
        // popup removed that row from the list only, and its record is still in the database.
        Loop.until(() -> list.getChildCount() == 1 && title(list, 0).equals(titles.get(0)));
        assertEquals(1, dao.getAllDownloadRecords().size());
        assertEquals(titles.get(0), dao.getAllDownloadRecords().get(0).toMusicBean().getTitle());
        assertEquals(titles.get(0), title(list, 0));
        // the remaining song is not selected, and deleting with nothing selected deletes nothing
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_select)).isChecked());
        screen.findViewById(R.id.btn_delete).performClick();
        // With nothing ticked, delete leaves the record count at 1.
        assertEquals(1, dao.getAllDownloadRecords().size());
    }
}
