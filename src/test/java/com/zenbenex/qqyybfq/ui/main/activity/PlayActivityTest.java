/*
 * Covers the full player screen and its link to MusicPlaybackService. The main test drives one
 * continuous session on two local WAV files: start, skip, seek, pause and resume, repeat mode,
 * liking, picking from the queue, and play history. The other two tests check that the service
 * hands back its audio focus when destroyed, and that a like tapped before the service connects is
 * not saved. As in the mini player test, the service is created directly and its binder is
 * registered, so the activity and the test share one ExoPlayer.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.bean.MusicDatabase;
import com.zenbenex.qqyybfq.bean.PlayHistory;
import com.zenbenex.qqyybfq.service.MusicPlaybackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import testing.Loop;
import testing.Tones;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    @Test
    public void playsLocalSongsWithControlsQueueHeartAndHistory() throws Exception {
        ValueAnimator.setDurationScale(0); // animations off, so the cover's 20-minute spin does not run the clock on
        Application app = RuntimeEnvironment.getApplication();
        File dir = app.getExternalFilesDir("Music");
        ArrayList<MusicBean> songs = new ArrayList<>();
        songs.add(new MusicBean(11, "Alpha", "A", "X", 12000, Tones.wav(new File(dir, "alpha.wav"), 12, 440).getPath()));
        songs.add(new MusicBean(12, "Beta", "B", "X", 13000, Tones.wav(new File(dir, "beta.wav"), 13, 660).getPath()));
        app.getSharedPreferences("local_music_cache", Context.MODE_PRIVATE).edit()
                .putString("key_local_music_list", new Gson().toJson(songs)).commit();

        MusicPlaybackService service = Robolectric.buildService(MusicPlaybackService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlaybackService.class), service.onBind(new Intent()));

        // The list and start index in the extras tell the activity what to queue; index 0 makes
        // Alpha the first song.
        Intent intent = new Intent(app, PlayActivity.class)
                .putExtra(PlayActivity.EXTRA_MUSIC_LIST, songs)
                .putExtra(PlayActivity.EXTRA_PLAY_INDEX, 0);
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();

        Loop.until(() -> service.getExoPlayer().isPlaying() && service.getExoPlayer().getCurrentPosition() > 0);
        assertEquals("Alpha", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // ExoPlayer reads the length from the file itself; the tolerance of 100 allows the decoded
        // duration to differ slightly from 12000 ms.
        assertEquals(12000, service.getExoPlayer().getDuration(), 100);

        activity.findViewById(R.id.btn_next).performClick();
        Loop.until(() -> service.getExoPlayer().isPlaying() && service.getCurrentPosition() == 1);
        Loop.run(300);
        assertEquals("Beta", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // The playback notification is looked up by id 1001 and must already carry the new song's
        // title after the skip.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1001);
        assertEquals("Beta", shadowOf(n).getContentTitle().toString());

        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        // The listener is called directly with fromUser set to true, the only kind of change a
        // seek should follow; 9000 ms lies within Beta's 13 seconds.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 9000, true);
        Loop.until(() -> service.getExoPlayer().isPlaying() && service.getExoPlayer().getCurrentPosition() >= 9000);

        activity.findViewById(R.id.btn_play_pause).performClick();
        Loop.run(200);
        assertFalse(service.getExoPlayer().isPlaying());
        activity.findViewById(R.id.btn_play_pause).performClick();
        Loop.until(() -> service.getExoPlayer().isPlaying());

        activity.findViewById(R.id.iv_play_order).performClick();
        // One click on the play-order button must leave the player in repeat-one mode.
        assertEquals(Player.REPEAT_MODE_ONE, service.getExoPlayer().getRepeatMode());

        activity.findViewById(R.id.iv_like).performClick();
        String favorites = app.getSharedPreferences("music_preferences", Context.MODE_PRIVATE)
                .getString("favorite_songs", "");
        // The like applies to the current song, Beta with id 12; the check is a substring match on
        // the stored text, and the text is included in the failure message.
        assertTrue(favorites, favorites.contains("12"));

        activity.findViewById(R.id.iv_play_list).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_play_list_container).getVisibility());
        RecyclerView queue = activity.findViewById(R.id.rv_play_list);
        queue.measure(0, 0);
        queue.layout(0, 0, 1080, 1200);
        // The adapter count is checked rather than the child count, so this holds however many
        // rows fit in the layout.
        assertEquals(2, queue.getAdapter().getItemCount());
        queue.getChildAt(0).performClick();
        Loop.until(() -> service.getCurrentPosition() == 0 && service.getExoPlayer().isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_play_list_container).getVisibility());

        List<PlayHistory> history = MusicDatabase.getInstance(app).musicDao().getAllPlayHistory();
        // Three starts give three rows: Alpha at launch, Beta after next, then Alpha again from
        // the queue; the seek and the pause/resume add none.
        assertEquals(3, history.size());
        assertEquals("Alpha", history.get(0).toMusicBean().getTitle());
        assertEquals("Beta", history.get(1).toMusicBean().getTitle());
    }

    @Test
    public void serviceGivesBackTheAudioFocusItTookWhenItGoes() {
        // Creating the service on its own is enough to make it request audio focus, which the
        // shadow AudioManager records.
        ServiceController<MusicPlaybackService> controller = Robolectric.buildService(MusicPlaybackService.class).create();
        ShadowAudioManager audio = shadowOf((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE));
        AudioManager.OnAudioFocusChangeListener focus = audio.getLastAudioFocusRequest().listener;
        controller.destroy();
        // Destroying the service must abandon focus with the same listener object it registered,
        // not an equal copy.
        assertSame(focus, audio.getLastAbandonedAudioFocusListener());
    }

    @Test
    public void likeBeforeTheServiceConnectsDoesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // The service cannot be bound, so the activity never gets a connection while this test
        // runs.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicPlaybackService.class));
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, new Intent(app, PlayActivity.class)
                .putExtra(PlayActivity.EXTRA_MUSIC_BEAN, new MusicBean(5, "Song", "http://127.0.0.1/none.wav", ""))).setup().get();
        activity.findViewById(R.id.iv_like).performClick();
        // With no service connected, the like click must leave the favorites string at its empty
        // default.
        assertEquals("", app.getSharedPreferences("music_preferences", Context.MODE_PRIVATE).getString("favorite_songs", ""));
    }
}
