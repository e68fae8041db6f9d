/*
 * Follows SplashActivity from privacy consent to the main screen. Agreeing stores consent and runs
 * the config chain. The chain fills MmkvUtils with the ICP number, ad switch, app id and scene
 * code ids, sends a start event carrying the OAID, shows the device id and opens MainActivity.
 * Disagreeing finishes with nothing started. With ads switched off, main opens straight away.
 */
package com.fentetix.common.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.fentetix.common.R;
import com.fentetix.common.constant.Constant;
import com.fentetix.common.model.AdItem;
import com.fentetix.common.utils.MmkvUtils;
import com.zenbenex.qqyybfq.ui.main.activity.MainActivity;
import com.zenbenex.qqyybfq.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import testing.Backend;
import testing.Loop;

/** The launch path of the app's SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashLaunchTest {

    private static Intent started(SplashActivity activity) {
        // Peeks without consuming, so repeated calls return the same intent.
        return shadowOf(activity).peekNextStartedActivity();
    }

    @Test
    public void consentThenConfigChainStartEventAdsAndMain() throws Exception {
        Backend.use(RuntimeEnvironment.getApplication());
        Constant.INSTANCE.setOpenAd(true);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.dialog_text)).getText();
        // The privacy text must carry exactly two clickable links.
        assertEquals(2, text.getSpans(0, text.length(), ClickableSpan.class).length);
        dialog.findViewById(R.id.dialog_agree).performClick();
        assertEquals("1", MmkvUtils.INSTANCE.getString("isPrivacyPolicyAccepted", ""));

        // The chain runs asynchronously, so the test waits for the first started activity before
        // checking what the chain stored.
        Loop.until(() -> started(activity) != null, 40);
        assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());
        assertEquals("ICP-00000000-1", MmkvUtils.INSTANCE.getString("appIcpNum", ""));
        assertTrue(MmkvUtils.INSTANCE.getBoolean("isShowAllAd", false));
        assertEquals("5000001", MmkvUtils.INSTANCE.getString("adAppId", ""));
        assertEquals("103100001", MmkvUtils.INSTANCE.getObject("splashFirst", AdItem.class).getAd_code_id());
        assertFalse(MmkvUtils.INSTANCE.getString("log_event", "").isEmpty());
        String deviceId = MmkvUtils.INSTANCE.getDeviceId();
        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, activity.mBindingSplash.tvDeviceId.getText().toString());
        Path starts = Backend.store().resolve("start-events.jsonl");
        assertTrue(Files.readString(starts).contains(MmkvUtils.INSTANCE.getOAID()));
        assertTrue(activity.isFinishing());

        // opened again in the same process: the SDK starts again, so the config chain goes on
        shadowOf(activity).getNextStartedActivity();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Loop.until(() -> started(again) != null, 40);
        assertEquals(MainActivity.class.getName(), started(again).getComponent().getClassName());
        // One start event is written per launch, so the store must hold none when the test begins.
        assertEquals(2, Files.readAllLines(starts).size());
    }

    @Test
    public void disagreeClosesTheApp() {
        Constant.INSTANCE.setOpenAd(true);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.dialog_disagree).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(null, started(activity));
    }

    @Test
    public void adsSwitchedOffGoesStraightToMain() {
        Constant.INSTANCE.setOpenAd(false);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No wait is needed because, with ads off, main is started during setup.
        assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());
        // The ad flag is restored for the other tests.
        Constant.INSTANCE.setOpenAd(true);
    }
}
