/*
 * Sends one song over Wi-Fi between two activities in the same process: a WifiTransferActivity as
 * receiver and a FragmentHostActivity showing LocalMusicFragment as sender. The local music list
 * is seeded through shared preferences with one row backed by a temp file. sendToFirstDevice goes
 * from that row's popup to the device dialog and taps the first device found. The test then checks
 * that a second send cut short by destroying the sender lets no thread die, and that the received
 * file matches the source byte for byte.
 */
package com.zenbenex.qqyybfq.ui.main.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.fentetix.common.ui.FragmentHostActivity;
import com.google.gson.Gson;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.ui.main.activity.WifiTransferActivity;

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
import java.util.Collections;

import device.Wifi;
import testing.Crashes;
import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class LocalMusicWifiSendTest {

    /** A Local music row's popup → Wi-Fi transfer → pick the found receiver → the song arrives. */
    @Test
    public void rowPopupSendsSongToReceiver() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Wifi.onLoopback(context);
        File song = new File(Files.createTempDirectory("songs").toFile(), "row.mp3");
        byte[] bytes = new byte[9000];
        // Each byte is i * 7 cut to 8 bits, so index 37 gives 259, which becomes 3. A shifted or
        // reordered chunk therefore fails the final assertArrayEquals, where an all-zero buffer
        // would not.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 7);
        Files.write(song.toPath(), bytes);
        // commit writes synchronously, so the one-song list is stored before the fragment is
        // created below.
        context.getSharedPreferences("local_music_cache", Context.MODE_PRIVATE).edit().putString("key_local_music_list",
                new Gson().toJson(Collections.singletonList(new MusicBean(1, "row", "artist", "album", 1000, song.getPath())))).commit();

        // The receiver is set up first so it is already running when the sender starts looking for
        // devices.
        ActivityController<WifiTransferActivity> receiver = Robolectric.buildActivity(WifiTransferActivity.class).setup();
        try {
            Thread.sleep(500); // the receiver opens its ports on its own threads
            Intent intent = new Intent(context, FragmentHostActivity.class)
                    .putExtra(FragmentHostActivity.EXTRA_FRAGMENT_CLASS_NAME, LocalMusicFragment.class.getName());
            ActivityController<FragmentHostActivity> host = Robolectric.buildActivity(FragmentHostActivity.class, intent).setup();
            RecyclerView list = host.get().findViewById(R.id.rv_local_music);
            sendToFirstDevice(list);
            // 20 s rather than Loop's default 10 s, to leave time for device discovery plus the
            // 9000-byte transfer.
            Loop.until(() -> "传输完成".equals(ShadowToast.getTextOfLatestToast()), 20);
            // A dialog holding btn_save_to_local marks the first arrival on the receiving side.
            Loop.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_to_local) != null);

            // the user leaves while a second send runs: no thread of the app may die of it
            assertEquals(new ArrayList<>(), Crashes.during(() -> {
                sendToFirstDevice(list);
                host.pause().stop().destroy();
                // Two such dialogs mean the second send also arrived, even though the sender was
                // destroyed while it ran.
                Loop.until(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.btn_save_to_local) != null).count() == 2, 20);
                // Leaves late background failures time to reach the handler before Crashes.during
                // restores the previous one.
                Thread.sleep(500);
            }));
        } finally {
            // Runs even when an assertion fails, so the receiver's threads and ports do not
            // outlive this test.
            receiver.pause().stop().destroy();
        }
        // The song is stored under its own name in the app's external Music dir. Both sends carry
        // the same bytes, so whichever write lands last, the content must still match.
        assertArrayEquals(bytes, Files.readAllBytes(new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "row.mp3").toPath()));
    }

    /**
     * Waits until the list has laid out row 0, then taps its btn_play view and tv_wifi_transfer in
     * the popup that opens. Finally it taps the first entry of the device dialog once discovery
     * has added one. It relies on the latest popup and dialog being the ones just opened.
     */
    private static void sendToFirstDevice(RecyclerView list) {
        Loop.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_play).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_wifi_transfer).performClick();
        LinearLayout devices = ShadowDialog.getLatestDialog().findViewById(R.id.ll_devices_container);
        Loop.until(() -> devices.getChildCount() > 0);
        devices.getChildAt(0).performClick();
    }
}
