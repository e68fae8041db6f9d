/*
 * Checks the flashlight screen's single button, which toggles the torch of camera "0" through the
 * CameraManager service. Each click flips the torch state, the visibility of the light image, and
 * the button background between the open and close mipmaps. CameraAndMic.setUp runs before the
 * activity is built so that the screen finds the camera it needs.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.view.View;

import com.zenbenex.qqyybfq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraManager;

import device.CameraAndMic;

@RunWith(RobolectricTestRunner.class)
public class FlashlightActivityTest {
    @Test
    public void switchTurnsTheTorchOnAndOff() {
        Context app = RuntimeEnvironment.getApplication();
        CameraAndMic.setUp(app, 50);
        // The shadow CameraManager records torch calls, so getTorchMode("0") reports what the
        // activity last set for that camera id.
        ShadowCameraManager camera = shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE));
        FlashlightActivity activity = Robolectric.setupActivity(FlashlightActivity.class);
        View button = activity.findViewById(R.id.aciv_open);

        button.performClick();
        assertTrue(camera.getTorchMode("0"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_light).getVisibility());
        // getCreatedFromResId shows which resource the current background drawable was inflated
        // from, which proves the image swap.
        assertEquals(R.mipmap.ic_sdt_open, shadowOf(button.getBackground()).getCreatedFromResId());

        // A second click on the same view must undo everything the first one did, so the button
        // toggles rather than only turning the torch on.
        button.performClick();
        assertFalse(camera.getTorchMode("0"));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_light).getVisibility());
        assertEquals(R.mipmap.ic_sdt_close, shadowOf(button.getBackground()).getCreatedFromResId());
    }
}
