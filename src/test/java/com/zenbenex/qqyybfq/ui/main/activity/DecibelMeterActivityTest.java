/*
 * Robolectric tests of the decibel meter. With CameraAndMic set up and RECORD_AUDIO granted, the
 * shown level follows the set loudness and the max label keeps the highest reading. Without the
 * permission, the screen requests it and the level stays at 0.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;

import com.zenbenex.qqyybfq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import device.CameraAndMic;
import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class DecibelMeterActivityTest {
    @Test
    public void shownLevelFollowsTheMicrophone() {
        Application app = RuntimeEnvironment.getApplication();
        CameraAndMic.setUp(app, 30);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<DecibelMeterActivity> meter = Robolectric.buildActivity(DecibelMeterActivity.class).setup();
        TextView db = meter.get().findViewById(R.id.dbValueText);

        // Readings arrive asynchronously, so each value is awaited rather than read at once.
        Loop.until(() -> db.getText().toString().equals("30"));
        CameraAndMic.setLoudness(80);
        Loop.until(() -> db.getText().toString().equals("80"));
        // After the level rose from 30 to 80, the maximum label shows 80.
        assertEquals("最大 80 dB", ((TextView) meter.get().findViewById(R.id.tv_max)).getText().toString());
        // The controller is taken through pause, stop and destroy so the activity's own teardown
        // runs before the next test.
        meter.pause().stop().destroy();
    }

    @Test
    public void withoutPermissionItAsksForTheMicrophone() {
        // No permission is granted in this test, so the first request the screen makes is for the
        // microphone.
        DecibelMeterActivity meter = Robolectric.setupActivity(DecibelMeterActivity.class);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(meter).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("0", ((TextView) meter.findViewById(R.id.dbValueText)).getText().toString());
    }
}
