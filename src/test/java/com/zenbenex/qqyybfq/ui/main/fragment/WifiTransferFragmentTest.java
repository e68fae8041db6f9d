package com.zenbenex.qqyybfq.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.fentetix.common.ui.FragmentHostActivity;
import com.fentetix.common.utils.MmkvUtils;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.ui.main.activity.WifiSendActivity;
import com.zenbenex.qqyybfq.ui.main.activity.WifiTransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class WifiTransferFragmentTest {

    /** Job 1: the Wi-Fi tab shows the device id, plays the tutorial, and its two buttons open the send and receive screens. */
    @Test
    public void showsDeviceIdPlaysTutorialAndOpensSendAndReceive() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity.class)
                .putExtra(FragmentHostActivity.EXTRA_FRAGMENT_CLASS_NAME, WifiTransferFragment.class.getName());
        ActivityController<FragmentHostActivity> host = Robolectric.buildActivity(FragmentHostActivity.class, intent).setup();
        Loop.run(200);

        TextView deviceId = host.get().findViewById(R.id.tv_device_id);
        assertEquals(MmkvUtils.INSTANCE.getDeviceId(), deviceId.getText().toString());
        ShadowVideoView video = shadowOf((VideoView) host.get().findViewById(R.id.vv_operation_demo));
        assertTrue(video.getVideoPath(), video.getVideoPath().endsWith("/" + R.raw.operation_demo));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        ShadowActivity shadow = shadowOf(host.get());
        host.get().findViewById(R.id.iv_fsf).performClick();
        assertEquals(WifiSendActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        host.get().findViewById(R.id.iv_jsf).performClick();
        assertEquals(WifiTransferActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
