package com.zenbenex.qqyybfq.ui.main.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.zenbenex.qqyybfq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.DataOutputStream;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Set;

import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class WifiTransferActivityTest {

    /** A sender sends two songs as the app frames them; each dialog's "save to local" stores its song. */
    @Test
    public void receivesTwoSongsAndSavesThemToLocalMusic() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] first = "first song bytes".getBytes();
        // Byte i is (byte)i, so the 10000 bytes repeat every 256 and any reordering or loss shows
        // up in the comparison.
        byte[] second = new byte[10_000];
        for (int i = 0; i < second.length; i++) second[i] = (byte) i;

        ActivityController<WifiTransferActivity> receiver = Robolectric.buildActivity(WifiTransferActivity.class).setup();
        try {
            Socket socket = connectWhenListening();
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeUTF("first.mp3");
            out.writeLong(first.length);
            out.write(first);
            out.writeUTF("second.mp3");
            out.writeLong(second.length);
            out.write(second);
            socket.shutdownOutput(); // the sender is done: the receiver ends the connection too
            socket.setSoTimeout(5000);
            // read returns -1 only once the receiver closes its side. The 5000 ms timeout turns a
            // receiver that never hangs up into a SocketTimeoutException.
            assertEquals(-1, socket.getInputStream().read());
            socket.close();
            // One dialog is shown per received song, so two dialogs mean both frames were parsed.
            Loop.until(() -> ShadowDialog.getShownDialogs().size() == 2);
            assertEquals("接收完成", ((TextView) receiver.get().findViewById(R.id.tv_receive_status)).getText().toString());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                dialog.findViewById(R.id.btn_save_to_local).performClick();
            }
            Loop.run(200);
        } finally {
            receiver.pause().stop().destroy();
        }

        File music = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        // Files are stored under the names carried in the frames, with their bytes unchanged.
        assertArrayEquals(first, Files.readAllBytes(new File(music, "first.mp3").toPath()));
        assertArrayEquals(second, Files.readAllBytes(new File(music, "second.mp3").toPath()));
        String list = context.getSharedPreferences("local_music_cache", Context.MODE_PRIVATE).getString("key_local_music_list", "");
        // The cache lists titles as the file names without extension. The message argument prints
        // the whole list on failure.
        assertTrue(list, list.contains("\"title\":\"first\"") && list.contains("\"title\":\"second\""));
        // Each saved file is handed to the media scanner by its absolute path.
        Set<String> scanned = ShadowMediaScannerConnection.getSavedPaths();
        assertTrue(scanned.toString(), scanned.contains(new File(music, "first.mp3").getAbsolutePath())
                && scanned.contains(new File(music, "second.mp3").getAbsolutePath()));
    }

    /** A transfer reset part way shows one failure; a song that arrives after the screen closed shows nothing. */
    @Test
    public void cutShortTransferFailsOnceAndClosedScreenShowsNothing() throws Exception {
        ActivityController<WifiTransferActivity> receiver = Robolectric.buildActivity(WifiTransferActivity.class).setup();
        try {
            Socket cut = connectWhenListening();
            DataOutputStream out = new DataOutputStream(cut.getOutputStream());
            out.writeUTF("cut.mp3");
            // The frame promises 1000 bytes but carries only 10, so the receiver is partway
            // through the song when the connection dies.
            out.writeLong(1000);
            out.write(new byte[10]);
            out.flush();
            Thread.sleep(200);
            // SO_LINGER on with a timeout of 0 makes close send a reset instead of a normal end of
            // stream, so the receiver sees an error rather than a short file.
            cut.setSoLinger(true, 0);
            cut.close(); // reset
            Thread.sleep(1000);
            // The main looper is stepped at most 20 times instead of being run until idle, so a
            // receiver that keeps posting cannot hang the test.
            for (int i = 0; i < 20 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask(); // (a receiver that kept going would post without end)
            }
            // Exactly one dialog, and it has an error message view: the failure was reported once.
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_error_message) != null);

            // The receiver still accepts a new connection after the failed one.
            Socket socket = connectWhenListening();
            out = new DataOutputStream(socket.getOutputStream());
            out.writeUTF("late.mp3");
            // 100 bytes are promised and 50 sent, so the song is half received when the screen is
            // destroyed.
            out.writeLong(100);
            out.write(new byte[50]);
            out.flush();
            Thread.sleep(500); // the user leaves while the song is half received
            receiver.pause().stop().destroy();
            // Binding UDP 8888 throws if the screen still holds it, so this line fails the test
            // unless destroy released the port.
            new java.net.DatagramSocket(8888).close(); // the device search port is given back at once
            // The remaining 50 bytes would complete the frame after the screen is gone.
            out.write(new byte[50]);
            out.flush();
            socket.setSoTimeout(5000);
            assertEquals(-1, socket.getInputStream().read()); // the receiver hung up
            socket.close();
            Loop.run(300);
            // Still only the earlier error dialog: the late song produced nothing.
            assertEquals(1, ShadowDialog.getShownDialogs().size());
        } finally {
            // Skips a second destroy when the test got past the destroy above.
            if (!receiver.get().isDestroyed()) receiver.pause().stop().destroy();
        }
    }

    private static Socket connectWhenListening() throws InterruptedException {
        for (int i = 0; ; i++) {
            try {
                return new Socket("127.0.0.1", 9999);
            } catch (java.io.IOException e) {
                if (i > 100) throw new AssertionError(e);
                Thread.sleep(50);
            }
        }
    }
}
