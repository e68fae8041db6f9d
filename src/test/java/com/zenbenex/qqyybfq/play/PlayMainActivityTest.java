/*
 * Robolectric tests for the local-music screen. The first plants two WAV tones in the public Music
 * folder and grants audio-read permission. It then checks that the scan keeps only the long tone
 * and that the play button starts PlayActivity with a single sample song. The second pretends to
 * run on API 32 with storage read denied, and checks that the screen asks for that permission and
 * reports no scan.
 */
package com.zenbenex.qqyybfq.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.ui.main.activity.PlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import testing.Loop;
import testing.Tones;

@RunWith(RobolectricTestRunner.class)
public class PlayMainActivityTest {

    @Test
    public void scansMediaStoreAudioAndPlayButtonOpensSampleSong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        device.Devices.setUp(app);
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // long.wav is meant to clear the ten-second rule noted below and short.wav to miss it,
        // which is why the toast reports one song.
        Tones.wav(new File(music, "long.wav"), 12, 440);
        Tones.wav(new File(music, "short.wav"), 3, 660);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);

        PlayMainActivity screen = Robolectric.buildActivity(PlayMainActivity.class).setup().get();
        // only songs over ten seconds count
        Loop.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("扫描到 1 首本地音乐", ShadowToast.getTextOfLatestToast());
        assertEquals(1, screen.getLocalMusicList().size());

        screen.findViewById(R.id.btn_go_play).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // The list sent is not the scanned file: it holds one online song with id 9 and a fixed
        // title, so the play button opens that sample whatever the scan found.
        List<MusicBean> sent = (List<MusicBean>) play.getSerializableExtra("extra_music_list");
        assertEquals(1, sent.size());
        assertEquals(9, sent.get(0).getId());
        assertEquals("晚风吹过旧站牌", sent.get(0).getTitle());
        assertFalse(sent.get(0).isLocal());
    }

    @Test
    public void belowAndroid13AsksForStorageReadBeforeScanning() {
        Application app = RuntimeEnvironment.getApplication();
        device.Devices.setUp(app);
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // SDK_INT is overwritten by reflection so the activity takes its pre-Android-13 branch,
        // where READ_EXTERNAL_STORAGE rather than READ_MEDIA_AUDIO gates the scan.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            PlayMainActivity screen = Robolectric.buildActivity(PlayMainActivity.class).setup().get();
            assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
            // Running the loop before looking for a toast gives a scan the chance to report; none
            // appears because the permission was denied.
            Loop.run(300);
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored in finally so the lowered level cannot leak into later tests, even when an
            // assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
