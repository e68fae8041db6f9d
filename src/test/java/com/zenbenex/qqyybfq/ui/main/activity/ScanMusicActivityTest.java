/*
 * Runs a full scan of the public Music folder, then imports from the results. ScanMusicActivity
 * starts ScanResultActivity for a result; the test builds the result page from that intent, ticks
 * one song, imports it, and feeds RESULT_OK back to the scan page. The three generated files are
 * 13, 12 and 5 seconds long, and only the two longer ones are listed. A second scan over an
 * emptied folder must report zero songs.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import device.Devices;
import testing.Loop;
import testing.Tones;

@RunWith(RobolectricTestRunner.class)
public class ScanMusicActivityTest {

    @Test
    public void scanFindsSongsOverTenSecondsAndImportsTheTickedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Devices.setUp runs first so that the scan runs on the test device state it prepares.
        Devices.setUp(app);
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        Tones.wav(new File(music, "Beta.wav"), 13, 660);
        Tones.wav(new File(music, "Alpha.wav"), 12, 440);
        // The 5-second clip is the control case; the result title must count 2, so it is left out.
        Tones.wav(new File(music, "clip.wav"), 5, 880);

        ActivityController<ScanMusicActivity> scan = Robolectric.buildActivity(ScanMusicActivity.class).setup();
        ShadowActivity shadowScan = shadowOf(scan.get());
        // The scan starts its result page with startActivityForResult; peek waits without taking
        // the intent, and the next line takes it.
        Loop.until(() -> shadowScan.peekNextStartedActivityForResult() != null);
        Intent toResult = shadowScan.getNextStartedActivityForResult().intent;

        Activity result = Robolectric.buildActivity(ScanResultActivity.class, toResult).setup().get();
        assertEquals("扫描到2首歌", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rows = result.findViewById(R.id.rv_scan_result);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1600);
        // Alpha is row 0 although Beta.wav was written first, so the rows are not in file creation
        // order.
        assertEquals("Alpha", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_song_title)).getText().toString());
        ((CheckBox) rows.getChildAt(1).findViewById(R.id.cb_select)).performClick();
        assertEquals("已选1个", ((TextView) result.findViewById(R.id.tv_selected_count)).getText().toString());
        result.findViewById(R.id.btn_import_all).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        String saved = app.getSharedPreferences("local_music_cache", Context.MODE_PRIVATE)
                .getString("key_local_music_list", null);
        MusicBean[] library = new Gson().fromJson(saved, MusicBean[].class);
        // Only the ticked song is saved, with its 13000 ms duration read from the file, a local
        // flag, and a path to a file that exists.
        assertEquals(1, library.length);
        assertEquals("Beta", library[0].getTitle());
        assertTrue(library[0].isLocal());
        assertEquals(13000, library[0].getDuration());
        assertTrue(new File(library[0].getPath()).isFile());

        // Passing RESULT_OK back to the scan page must make it finish with RESULT_OK in turn.
        shadowScan.receiveResult(toResult, Activity.RESULT_OK, null);
        assertTrue(scan.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowScan.getResultCode());

        // with no audio files the result page lists none
        for (File f : music.listFiles()) f.delete();
        // A new scan page is built on the emptied folder and checked through the same hand-off.
        ShadowActivity again = shadowOf(Robolectric.buildActivity(ScanMusicActivity.class).setup().get());
        Loop.until(() -> again.peekNextStartedActivityForResult() != null);
        Activity empty = Robolectric.buildActivity(ScanResultActivity.class,
                again.getNextStartedActivityForResult().intent).setup().get();
        assertEquals("扫描到0首歌", ((TextView) empty.findViewById(R.id.tv_title)).getText().toString());
    }
}
