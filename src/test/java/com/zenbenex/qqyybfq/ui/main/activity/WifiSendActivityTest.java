/*
 * Tests the Wi-Fi send screen against a real receiving screen running in the same process. Before
 * each test, two MP3-named files of 5000 and 10000 bytes are written to a temp directory and
 * stored as the library cache. One test ticks the second song, waits for the search to list the
 * receiver, picks it, and compares the bytes that arrive. The other test checks the refusal when
 * nothing is ticked and the single "none found" entry when no receiver runs. tick waits for a row
 * to be bound before clicking it.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import device.Wifi;
import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class WifiSendActivityTest {
    private Context context;
    /**
     * Index i−1 holds song i. The send test reads index 1 back to compare against the received
     * copy.
     */
    private final List<MusicBean> library = new ArrayList<>();

    @Before
    public void libraryOfTwoSongs() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Wifi.onLoopback(context);
        File dir = Files.createTempDirectory("songs").toFile();
        for (int i = 1; i <= 2; i++) {
            File file = new File(dir, "song" + i + ".mp3");
            byte[] bytes = new byte[5000 * i];
            // Byte j of song i is (byte)(j*i), so the two files differ, and a shifted or truncated
            // copy fails the comparison. For example, byte 200 of song2 is (byte)400 = 144.
            for (int j = 0; j < bytes.length; j++) bytes[j] = (byte) (j * i);
            Files.write(file.toPath(), bytes);
            library.add(new MusicBean(i, "song" + i, "artist", "album", 1000, file.getPath()));
        }
        // commit writes synchronously, so screens built afterwards read the two songs.
        context.getSharedPreferences("local_music_cache", Context.MODE_PRIVATE).edit()
                .putString("key_local_music_list", new Gson().toJson(library)).commit();
    }

    /** Tick a library song, the search finds the receiver on loopback, pick it: the file arrives whole. */
    @Test
    public void sendsTickedSongToReceiverFoundBySearch() throws Exception {
        // The receiver starts before the sender so that the search has something to find. The
        // finally block destroys it even when an assertion fails.
        ActivityController<WifiTransferActivity> receiver = Robolectric.buildActivity(WifiTransferActivity.class).setup();
        try {
            Thread.sleep(500); // the receiver opens its ports on its own threads
            ActivityController<WifiSendActivity> sender = Robolectric.buildActivity(WifiSendActivity.class).setup();
            // Position 1 is expected to be song2, the file compared at the end.
            tick(sender, 1);
            sender.get().findViewById(R.id.btn_add).performClick();
            LinearLayout devices = ShadowDialog.getLatestDialog().findViewById(R.id.ll_devices_container);
            // The device list fills in from the search. The first entry is clicked only after it
            // exists.
            Loop.until(() -> devices.getChildCount() > 0);
            devices.getChildAt(0).performClick();
            Loop.until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
            // The success toast alone does not show the receiver is done. Waiting for a dialog
            // with a save-to-local button, which the receiver shows after a song arrives, comes
            // before the byte comparison.
            Loop.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_to_local) != null);
            sender.pause().stop().destroy();
        } finally {
            receiver.pause().stop().destroy();
        }
        // The copy is looked up by its original file name under the app's external music
        // directory.
        File received = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "song2.mp3");
        assertArrayEquals(Files.readAllBytes(new File(library.get(1).getPath()).toPath()), Files.readAllBytes(received.toPath()));
    }

    /** Nothing ticked: the code refuses; no receiver on the network: the dialog says none was found. */
    @Test
    public void refusesWithNothingTickedAndFindsNoDeviceWithoutReceiver() {
        ActivityController<WifiSendActivity> sender = Robolectric.buildActivity(WifiSendActivity.class).setup();
        // With no row ticked, the add button only toasts and opens no dialog, which the null
        // latest dialog confirms.
        sender.get().findViewById(R.id.btn_add).performClick();
        assertEquals("请选择要发送的歌曲", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        tick(sender, 0);
        sender.get().findViewById(R.id.btn_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout devices = dialog.findViewById(R.id.ll_devices_container);
        // A search with no receiver ends with a single text row in the device container instead of
        // device entries.
        Loop.until(() -> devices.getChildCount() > 0, 20);
        assertEquals("未找到设备", ((TextView) devices.getChildAt(0)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        sender.pause().stop().destroy();
    }

    /**
     * Rows may bind after setup, so the helper waits until the view holder at that adapter
     * position exists, then clicks its item view.
     */
    private static void tick(ActivityController<WifiSendActivity> sender, int position) {
        RecyclerView list = sender.get().findViewById(R.id.rv_local_music);
        Loop.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
