/*
 * Tests the home fragment, hosted in FragmentHostActivity, against HTTP servers on loopback.
 * home() makes the playback service unbindable and builds and sets up the host for HomeFragment,
 * and openHome returns its activity. One test checks the server's songs in the hot list and the
 * playlist screens launched by category and by "see all". The other covers a 404 toast, an empty
 * server with no toast, and a request still pending when the screen is destroyed.
 */
package com.zenbenex.qqyybfq.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.fentetix.common.net.BaseRequestClient;
import com.fentetix.common.ui.FragmentHostActivity;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.service.MusicPlaybackService;
import com.zenbenex.qqyybfq.ui.main.activity.PlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import testing.Backend;
import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private FragmentHostActivity openHome() {
        return home().get();
    }

    /**
     * Returns the controller so that a caller can end the screen's lifecycle while its request is
     * still out.
     */
    private ActivityController<FragmentHostActivity> home() {
        // no song has played yet: the playback service is not running, so the flag-0 bind gets no connection
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicPlaybackService.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity.class)
                .putExtra(FragmentHostActivity.EXTRA_FRAGMENT_CLASS_NAME, HomeFragment.class.getName());
        return Robolectric.buildActivity(FragmentHostActivity.class, intent).setup();
    }

    @Test
    public void listsServerSongsAndOpensPlaylistsByType() {
        Backend.use(RuntimeEnvironment.getApplication());
        FragmentHostActivity home = openHome();
        RecyclerView hot = home.findViewById(R.id.recyclerview_hot);
        // Songs arrive asynchronously: first the adapter must hold all three, then the list must
        // have laid out three rows.
        Loop.until(() -> hot.getAdapter().getItemCount() == 3);
        Loop.until(() -> hot.getChildCount() == 3);
        assertEquals("High Chime", ((TextView) hot.getChildAt(0).findViewById(R.id.tv_song_name)).getText().toString());
        assertEquals("Middle Bell", ((TextView) hot.getChildAt(2).findViewById(R.id.tv_song_name)).getText().toString());
        // three songs are fewer than eight: all go to the hot list
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recyclerview_news)).getAdapter().getItemCount());

        ((LinearLayout) home.findViewById(R.id.line_class)).getChildAt(1).performClick();
        // The second category child starts PlaylistActivity with the type extra "top10".
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("top10", opened.getStringExtra("type"));
        home.findViewById(R.id.tv_news_all).performClick();
        // "See all" on the news section starts a playlist screen with the type "newAll".
        assertEquals("newAll", shadowOf(home).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void serverErrorToastsAndEmptyListShowsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A base URL under an unserved path makes the request fail with 404. The toast text
        // carries the status line.
        BaseRequestClient.INSTANCE.setBaseUrl(context, Backend.url() + "missing/");
        openHome();
        Loop.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络请求失败：HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());

        // Clears the last toast, so the null check below proves the empty-server screen showed
        // none.
        ShadowToast.reset();
        java.nio.file.Path empty = Files.createTempDirectory("no-music");
        // Port 0 lets the system pick a free port. The server starts with an empty directory, and
        // the home lists stay empty without an error.
        int port = server.BackendServer.start(0, empty).getAddress().getPort();
        BaseRequestClient.INSTANCE.setBaseUrl(context, "http://127.0.0.1:" + port + "/");
        RecyclerView hot = openHome().findViewById(R.id.recyclerview_hot);
        Loop.run(1500);
        assertEquals(0, hot.getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());

        // the screen is left while the request is still out; its failure afterwards reaches nothing
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava routes to its global handler, such as failures arriving after a
        // stream was disposed, are collected here instead of thrown. The handler is reset in
        // finally so that later tests are unaffected.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try (ServerSocket slow = new ServerSocket(0)) {
            // accept waits up to 10 s for the fragment's request.
            slow.setSoTimeout(10000);
            BaseRequestClient.INSTANCE.setBaseUrl(context, "http://127.0.0.1:" + slow.getLocalPort() + "/");
            ActivityController<FragmentHostActivity> left = home();
            // accept returns only once the request has connected, so the request is still waiting
            // for a reply when the screen is destroyed next.
            Socket request = slow.accept();
            left.pause().stop().destroy();
            // Closing the server and the accepted socket makes the pending request fail after the
            // screen is gone.
            slow.close();
            request.close();
            Loop.run(1500);
        } finally {
            RxJavaPlugins.reset();
        }
        // The late failure reached neither RxJava's global handler nor a toast.
        assertEquals(new ArrayList<>(), crashes);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
