/*
 * Opens MainActivity with a bound MusicPlaybackService and switches to the Wi-Fi tab through
 * btn_classify. It then checks that tab's WifiTransferFragment view: the device id text, the
 * tutorial video started from its raw resource, and the send and receive icons starting
 * WifiSendActivity and WifiTransferActivity.
 */
package com.zenbenex.qqyybfq.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.fentetix.common.utils.MmkvUtils;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.service.MusicPlaybackService;
import com.zenbenex.qqyybfq.ui.main.activity.MainActivity;
import com.zenbenex.qqyybfq.ui.main.activity.WifiSendActivity;
import com.zenbenex.qqyybfq.ui.main.activity.WifiTransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class WifiTransferFragmentTest {

    /** The Wi-Fi tab shows the device id, plays the tutorial, and its two buttons open the send and receive screens. */
    @Test
    public void showsDeviceIdPlaysTutorialAndOpensSendAndReceive() {
        Application app = RuntimeEnvironment.getApplication(); // the phone's binding to the playback service
        // Robolectric gives bindService no binder unless one is registered for the component. This
        // hands it the binder that a created service returns from onBind.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlaybackService.class),
                Robolectric.buildService(MusicPlaybackService.class).create().get().onBind(new Intent()));
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.btn_classify).performClick();
        // iv_fsf appearing shows the tab's view has been inflated after the switch.
        Loop.until(() -> host.findViewById(R.id.iv_fsf) != null);
        // The fragment is found by type among the activity's fragments; requireView throws if it
        // has no view yet.
        View tab = host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WifiTransferFragment).findFirst().get().requireView();

        TextView deviceId = tab.findViewById(R.id.tv_device_id);
        assertEquals(MmkvUtils.INSTANCE.getDeviceId(), deviceId.getText().toString());
        ShadowVideoView video = shadowOf((VideoView) tab.findViewById(R.id.vv_operation_demo));
        // The path ends in the numeric raw resource id, so it is compared with
        // R.raw.operation_demo itself; the message shows the actual path on failure.
        assertTrue(video.getVideoPath(), video.getVideoPath().endsWith("/" + R.raw.operation_demo));
        // START means start() was called on the view.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        ShadowActivity shadow = shadowOf(host);
        tab.findViewById(R.id.iv_fsf).performClick();
        assertEquals(WifiSendActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.iv_jsf).performClick();
        assertEquals(WifiTransferActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
