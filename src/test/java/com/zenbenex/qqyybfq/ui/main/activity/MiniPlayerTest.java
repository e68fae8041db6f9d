/*
 * Exercises the mini player bar on MainActivity against a real MusicPlaybackService with ExoPlayer
 * playing two generated WAV files. The service is created directly and its binder is registered,
 * so the activity's bindService receives this same instance and the test can inspect its player.
 * The steps run in order: play, skip to the next song, pause, pick a song from the queue popup,
 * then open the full player. The final check is that opening PlayActivity for the song already
 * playing neither restarts it nor adds a play-history row.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.bean.MusicDatabase;
import com.zenbenex.qqyybfq.service.MusicPlaybackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import testing.Loop;
import testing.Tones;

@RunWith(RobolectricTestRunner.class)
public class MiniPlayerTest {

    @Test
    public void miniPlayerShowsPlaysSkipsListsAndOpensThePlayer() throws Exception {
        // A zero duration scale makes animators end at once, so the Loop waits are not held up by
        // running UI animations.
        ValueAnimator.setDurationScale(0);
        Application app = RuntimeEnvironment.getApplication();
        File dir = app.getExternalFilesDir("Music");
        // The library list is seeded before MainActivity is built; the bean durations of 12000 and
        // 13000 ms match the 12- and 13-second length arguments given to Tones.wav.
        app.getSharedPreferences("local_music_cache", Context.MODE_PRIVATE).edit().putString("key_local_music_list",
                new Gson().toJson(Arrays.asList(
                        new MusicBean(11, "Alpha", "A", "X", 12000, Tones.wav(new File(dir, "a.wav"), 12, 440).getPath()),
                        new MusicBean(12, "Beta", "B", "X", 13000, Tones.wav(new File(dir, "b.wav"), 13, 660).getPath()))))
                .commit();
        MusicPlaybackService service = Robolectric.buildService(MusicPlaybackService.class).create().get();
        // Without this mapping the activity's bindService would not connect to the service
        // instance created above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlaybackService.class), service.onBind(new Intent()));

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Loop.run(300);
        View bar = main.findViewById(R.id.music_control_bar);
        assertEquals("Alpha", ((TextView) bar.findViewById(R.id.tv_song_name)).getText().toString());

        bar.findViewById(R.id.btn_play_pause).performClick();
        // A position above zero shows audio has really advanced; isPlaying alone can be true
        // before any playback time has passed.
        Loop.until(() -> service.getExoPlayer().isPlaying() && service.getExoPlayer().getCurrentPosition() > 0);
        bar.findViewById(R.id.btn_next).performClick();
        // The service's queue index moves from 0 to 1 for Beta; the extra 300 ms lets the bar
        // catch up with the new song's title.
        Loop.until(() -> service.getCurrentPosition() == 1 && service.getExoPlayer().isPlaying());
        Loop.run(300);
        assertEquals("Beta", ((TextView) bar.findViewById(R.id.tv_song_name)).getText().toString());
        bar.findViewById(R.id.btn_play_pause).performClick();
        Loop.run(200);
        // One click on the same button flips the state from playing to paused.
        assertEquals(false, service.getExoPlayer().isPlaying());

        bar.findViewById(R.id.btn_playlist).performClick();
        View container = main.findViewById(R.id.rl_play_list_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        RecyclerView queue = container.findViewById(R.id.rv_play_list);
        // The RecyclerView has no rows until it is measured and laid out; 1080 by 1200 is enough
        // height for both rows.
        queue.measure(0, 0);
        queue.layout(0, 0, 1080, 1200);
        assertEquals(2, queue.getChildCount());
        queue.getChildAt(0).performClick();
        // Choosing row 0 must switch playback back to Alpha and close the queue popup.
        Loop.until(() -> service.getCurrentPosition() == 0 && service.getExoPlayer().isPlaying());
        assertEquals(View.GONE, container.getVisibility());

        bar.findViewById(R.id.tv_song_name).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), open.getComponent().getClassName());
        // The bar passes the service's current index, 0 for Alpha, with the full two-song queue.
        assertEquals(0, open.getIntExtra(PlayActivity.EXTRA_PLAY_INDEX, -1));
        assertEquals(2, ((ArrayList<?>) open.getSerializableExtra(PlayActivity.EXTRA_MUSIC_LIST)).size());
        // Playback is allowed past one second so that a restart would show up as a position below
        // 1000.
        Loop.until(() -> service.getExoPlayer().getCurrentPosition() > 1000);
        // The history count is taken just before the player opens, so the later check catches any
        // insert that opening the player causes.
        int played = MusicDatabase.getInstance(app).musicDao().getAllPlayHistory().size();
        Robolectric.buildActivity(PlayActivity.class, open).setup();
        Loop.run(300);
        assertTrue(service.getExoPlayer().getCurrentPosition() > 1000); // the song goes on, not from the start
        assertEquals(played, MusicDatabase.getInstance(app).musicDao().getAllPlayHistory().size());
    }
}
