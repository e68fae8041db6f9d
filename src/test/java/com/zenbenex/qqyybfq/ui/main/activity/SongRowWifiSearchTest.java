/*
 * Checks that a Wi-Fi device search started from a song row stops when its dialog is backed out
 * and again when its screen is destroyed. The test stores one song in the library cache, in a
 * playlist named Mix and in the liked list, then runs check on two screens: the saved playlist,
 * through the row's share icon, and the play history in collection mode, through the Wi-Fi item of
 * the row's popup. For each screen, check opens the dialog, waits for the search to connect to a
 * listening loopback address, ends the search one way, then expects silence on another address in
 * the swept range.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.function.Consumer;

import device.Wifi;
import testing.Loop;

/** Wi-Fi send from a saved playlist's row and a collection row: the device search ends with its dialog or its screen. */
@RunWith(RobolectricTestRunner.class)
public class SongRowWifiSearchTest {

    @Test
    public void searchEndsWhenDialogIsBackedOutOrScreenDestroyed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Wifi.onLoopback(app);
        // One song with id 21, serialized once so that the library key and the Mix playlist's
        // musicList hold the same JSON array.
        String songs = new Gson().toJson(new MusicBean[]{new MusicBean(21, "Song", "A", "X", 1000, "/sdcard/Music/song.wav")});
        app.getSharedPreferences("local_music_cache", Context.MODE_PRIVATE).edit().putString("key_local_music_list", songs)
                .putString("key_playlists", "[{\"name\":\"Mix\",\"musicList\":" + songs + "}]").commit();
        // Liked id 21 gives the collection screen a first row, which row() needs. Without it
        // getChildAt(0) returns null and the click throws.
        app.getSharedPreferences("music_preferences", Context.MODE_PRIVATE).edit().putString("liked_songs", "[21]").commit();

        check(() -> Robolectric.buildActivity(ExistingSongListActivity.class, new Intent(app, ExistingSongListActivity.class)
                        .putExtra(ExistingSongListActivity.EXTRA_TITLE, "Mix")).setup(),
                screen -> row(screen, R.id.rv_song_list).findViewById(R.id.iv_share).performClick());
        check(() -> Robolectric.buildActivity(PlayHistoryActivity.class, new Intent(app, PlayHistoryActivity.class)
                        .putExtra("ENTRY_TYPE", "COLLECTION")).setup(),
                screen -> {
                    row(screen, R.id.rv_play_history_list).findViewById(R.id.btn_play).performClick();
                    // The play button opens a popup window rather than a dialog, so the popup
                    // comes from the application shadow and its Wi-Fi item starts the search.
                    shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_wifi_transfer).performClick();
                });
    }

    /**
     * The supplier builds and sets up the screen. openDialog must leave the search dialog as the
     * latest dialog, because the back press is sent to that dialog. Both rounds use the same
     * controller: the back-press round runs first, since the destroy round ends the screen.
     */
    private static void check(java.util.function.Supplier<ActivityController<? extends Activity>> open,
                              Consumer<Activity> openDialog) throws IOException {
        ActivityController<? extends Activity> screen = open.get();
        openDialog.accept(screen.get());
        assertTrue(probed(100, 5000)); // the search sweeps 127.0.0.1-254
        ShadowDialog.getLatestDialog().onBackPressed();
        Loop.run(50);
        assertFalse(probed(200, 2500));

        // Reopening on the same screen shows that a new search can start after the first one was
        // ended.
        openDialog.accept(screen.get());
        assertTrue(probed(100, 5000));
        // The dialog is left open here, so only the screen's destruction can stop this search.
        screen.pause().stop().destroy();
        assertFalse(probed(200, 2500));
    }

    /**
     * measure(0, 0) passes an UNSPECIFIED spec of size 0 and layout gives a 1080×1600 box. The
     * RecyclerView has to lay out before it creates child rows, and getChildAt(0) is then the
     * first visible row.
     */
    private static android.view.View row(Activity screen, int list) {
        RecyclerView rv = screen.findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1600);
        return rv.getChildAt(0);
    }

    /** Whether a device search knocks on 127.0.0.host:9999 within the given time. */
    private static boolean probed(int host, int millis) throws IOException {
        // Binds port 9999 on the one address 127.0.0.host with a backlog of 50, so only a
        // connection made to that exact address counts. A failure to bind is an IOException that
        // is not caught and fails the test.
        try (ServerSocket listener = new ServerSocket(9999, 50, InetAddress.getByName("127.0.0." + host))) {
            listener.setSoTimeout(millis);
            // accept waits at most millis. The first connection is closed at once because its
            // arrival is the only thing measured. A timeout lands in the catch and means nothing
            // connected.
            listener.accept().close();
            return true;
        } catch (SocketTimeoutException e) {
            return false;
        }
    }
}
