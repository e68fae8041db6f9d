/*
 * Robolectric test of downloading an online song from the player. A real playback service is
 * bound, and the download button starts MusicDownloadService; two start intents are then fed to
 * one service instance so a good download and a 404 download overlap. It checks the Room record,
 * the MediaStore row and the saved bytes, that a repeat press is refused without starting the
 * service, and that the missing song ends in the failure toast. pressDownload and nextDownload
 * share the shadow application's queue of started services, which nextDownload drains.
 */
package com.zenbenex.qqyybfq.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.DownloadRecord;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.bean.MusicDatabase;
import com.zenbenex.qqyybfq.ui.main.activity.PlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import testing.Backend;
import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class MusicDownloadServiceTest {

    /** The player on an online song; its download button pressed; the phone starts the service it asks for. */
    private static PlayActivity pressDownload(Application app, MusicPlaybackService service, MusicBean song) {
        PlayActivity player = Robolectric.buildActivity(PlayActivity.class,
                new Intent(app, PlayActivity.class).putExtra("extra_music_bean", song).putExtra("extra_list_operation_mode", 1)).setup().get();
        // The download button acts on the service's current song, so the press waits until the
        // playback service has switched to this song's id.
        Loop.until(() -> service.getCurrentMusic().getValue() != null && service.getCurrentMusic().getValue().getId() == song.getId());
        player.findViewById(R.id.btn_download).performClick();
        return player;
    }

    /**
     * Pulls started-service intents off the shadow queue until one targets MusicDownloadService,
     * dropping any others on the way; it returns null once the queue is empty, so a later call
     * sees only starts made after this one.
     */
    private static Intent nextDownload(Application app) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(MusicDownloadService.class.getName())) return i;
        }
        return null;
    }

    @Test
    public void downloadsOnlineSongThroughMediaStoreOnceAndReportsFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        device.Devices.setUp(app);
        String media = Backend.use(app) + "media/";
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MusicPlaybackService service = Robolectric.buildService(MusicPlaybackService.class).create().get();
        // bindService calls from the activities receive this service's own binder, so the player
        // and the test share one service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlaybackService.class), service.onBind(new Intent()));

        String url = media + "Middle%20Bell.wav";
        pressDownload(app, service, new MusicBean(3, "Middle Bell", url, media + "cover.png"));
        assertTrue(ShadowToast.showedToast("开始下载：Middle Bell"));
        // a second download (a song the server does not have) asked for while the first is queued
        MusicDownloadService.startDownload(app, new MusicBean(4, "Gone", media + "Gone.wav", media + "cover.png"));
        // both starts reach the service before the first download can end, as a queued start does
        Intent first = nextDownload(app);
        assertNotNull(first);
        // The service is built with the first intent, but both starts are delivered by hand with
        // start ids 1 and 2, so the second arrives while the first is still running.
        MusicDownloadService downloads = Robolectric.buildService(MusicDownloadService.class, first).create().get();
        downloads.onStartCommand(first, 0, 1);
        downloads.onStartCommand(nextDownload(app), 0, 2);
        // The record is keyed by url.hashCode(), not by the bean's id 3, which is why the lookup
        // uses the hash.
        Loop.until(() -> MusicDatabase.getInstance(app).musicDao().getDownloadRecordByMusicId(url.hashCode()) != null);
        Loop.until(() -> ShadowToast.showedToast("下载完成：Middle Bell"));

        DownloadRecord record = MusicDatabase.getInstance(app).musicDao().getDownloadRecordByMusicId(url.hashCode());
        MusicBean saved = record.toMusicBean();
        assertEquals(url, saved.getUrl());
        // the record keeps the file's path in Music/MusicDownload, as MediaStore lists it
        assertTrue(saved.getPath(), saved.getPath().matches(".*/Music/MusicDownload/Middle Bell_\\d{13}\\.mp3"));
        // Looks up the MediaStore row by its DATA path to read back the RELATIVE_PATH the file was
        // filed under.
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.RELATIVE_PATH}, MediaStore.MediaColumns.DATA + " = ?", new String[]{saved.getPath()}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Music/MusicDownload", c.getString(0));
        }
        // The saved file is byte-for-byte the server's WAV even though its name ends in .mp3, so
        // the body is stored unchanged under that name.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/music/Middle Bell.wav")), Files.readAllBytes(Paths.get(saved.getPath())));

        // the same song again: already downloaded, no service started
        pressDownload(app, service, new MusicBean(3, "Middle Bell", url, media + "cover.png"));
        assertTrue(ShadowToast.showedToast("该歌曲已下载"));
        // A null here shows the repeat press was refused before any service start was queued.
        assertNull(nextDownload(app));

        // the queued song the server does not have: three tries, then the failure message
        Loop.until(() -> ShadowToast.showedToast("下载失败：HTTP错误：404"), 15);
    }
}
