/*
 * Robolectric test of sending songs over Wi-Fi. WifiTransferActivity runs as the receiver in the
 * same process, and DeviceSelectionActivity searches by UDP and finds it at the loopback address.
 * A tap then sends the two selected files, which must land in the app's external Music folder with
 * the same bytes. Both activities run real background threads, so the test mixes real sleeps with
 * Loop.until on the main looper.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import device.Wifi;
import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class DeviceSelectionActivityTest {

    /** The UDP search finds the receiver on this machine; tapping it sends the selected songs. */
    @Test
    public void udpSearchFindsReceiverAndSendsSongs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Wifi.onLoopback(context);
        File dir = Files.createTempDirectory("songs").toFile();
        ArrayList<MusicBean> songs = new ArrayList<>();
        for (String name : new String[]{"one", "two"}) {
            File file = new File(dir, name + ".mp3");
            Files.write(file.toPath(), ("bytes of " + name).getBytes());
            // Ids come from the name's length, so both songs get id 3; the received files are
            // matched by title below.
            songs.add(new MusicBean(name.length(), name, "", "", 0, file.getPath()));
        }

        ActivityController<WifiTransferActivity> receiver = Robolectric.buildActivity(WifiTransferActivity.class).setup();
        try {
            Thread.sleep(500); // the receiver binds its ports on its own threads
            ActivityController<DeviceSelectionActivity> sender = Robolectric.buildActivity(DeviceSelectionActivity.class,
                    new Intent(context, DeviceSelectionActivity.class).putExtra("selected_music", songs)).setup();
            ListView devices = sender.get().findViewById(R.id.lv_devices);
            Loop.until(() -> devices.getAdapter().getCount() == 1);
            // Builds a row view straight from the adapter to read the IP of the one device found.
            TextView ip = devices.getAdapter().getView(0, null, devices).findViewById(R.id.tv_device_ip);
            assertEquals("127.0.0.1", ip.getText().toString());

            // refresh: the reply arrives on the search thread, but the list the adapter reads may change only
            // on the main thread (with its notification), or the ListView throws when it next lays out
            sender.get().findViewById(R.id.btn_refresh).performClick();
            // The sleep gives the search thread time to get a reply. The count stays 0 because
            // that reply is only applied once the main looper runs, which the following wait does.
            Thread.sleep(1000);
            assertEquals(0, devices.getAdapter().getCount());
            Loop.until(() -> devices.getAdapter().getCount() == 1);

            devices.performItemClick(null, 0, 0);
            // Sending is done once the sender is finishing and two dialogs have been shown.
            Loop.until(() -> sender.get().isFinishing() && ShadowDialog.getShownDialogs().size() == 2);
            sender.pause().stop().destroy();
        } finally {
            // Torn down in finally so the receiver is destroyed even if the sender part fails.
            receiver.pause().stop().destroy();
        }
        File music = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        for (MusicBean song : songs) {
            // Each received file is named after the song's title plus .mp3 and must match the
            // source bytes.
            assertArrayEquals(Files.readAllBytes(new File(song.getPath()).toPath()),
                    Files.readAllBytes(new File(music, song.getTitle() + ".mp3").toPath()));
        }
    }
}
