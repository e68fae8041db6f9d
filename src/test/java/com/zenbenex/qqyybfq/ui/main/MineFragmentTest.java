/*
 * Robolectric test of the Mine tab, hosted by FragmentHostActivity through its fragment-class
 * extra. It checks the shown device id, the update-check toast, and the cache size before and
 * after clearing. It also checks the privacy and agreement URLs sent to WebBrowerActivity and the
 * activities opened by the about, feedback and contact entries. Cache files are written before the
 * fragment starts so its first size reading includes them.
 */
package com.zenbenex.qqyybfq.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fentetix.common.ui.FragmentHostActivity;
import com.fentetix.common.ui.WebBrowerActivity;
import com.fentetix.common.ui.mine.AboutUsActivity;
import com.fentetix.common.ui.mine.ConnectUsActivity;
import com.fentetix.common.ui.mine.FeedbackActivity;
import com.fentetix.common.utils.MmkvUtils;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.ui.main.fragment.MineFragment;

import device.Devices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import testing.Backend;

/** The Mine tab's entries. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Consumes the next started activity from the shadow's queue and returns its class name; there
     * is no null check, so a start must have been queued.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void entriesCheckUpdateClearCacheAndOpenPages() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String base = Backend.use(ctx);
        // Set before the fragment is created so tv_device_id shows this value.
        MmkvUtils.INSTANCE.setDeviceId("10000009");
        Devices.setUp(ctx);
        Files.write(new File(ctx.getCacheDir(), "cover.jpg").toPath(), new byte[8192]);
        // 8192 bytes in the internal cache plus 1 << 20 = 1048576 bytes in the external one give
        // 1056768 bytes; divided by 1048576 that is about 1.0078, shown as 1.01MB.
        Files.write(new File(ctx.getExternalCacheDir(), "song.part").toPath(), new byte[1 << 20]);
        Intent host = new Intent(ctx, FragmentHostActivity.class)
                .putExtra(FragmentHostActivity.EXTRA_FRAGMENT_CLASS_NAME, MineFragment.class.getName());
        Activity a = Robolectric.buildActivity(FragmentHostActivity.class, host).setup().get();
        assertEquals("10000009", ((TextView) a.findViewById(R.id.tv_device_id)).getText().toString());

        a.findViewById(R.id.tvCheckUpdate).performClick();
        // With the test backend in use, the update check ends in the up-to-date toast.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        TextView size = a.findViewById(R.id.tvCacheSize);
        assertEquals("1.01MB", size.getText().toString());
        a.findViewById(R.id.tvClearCache).performClick();
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0K", size.getText().toString());

        a.findViewById(R.id.tvPrivateZC).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebBrowerActivity.class.getName(), web.getComponent().getClassName());
        // Only the prefix is fixed; the oaid value after it is left open.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith(base + "privacy-policy/app-client?pkg_name=com.zenbenex.qqyybfq&channel=default&oaid="));
        a.findViewById(R.id.tvUserXY).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").startsWith(base + "privacy-agreement/app-client?"));

        a.findViewById(R.id.tvAboutUs).performClick();
        // Each click queues one activity start, and next reads them back in the same order.
        assertEquals(AboutUsActivity.class.getName(), next(a));
        a.findViewById(R.id.actvFeedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), next(a));
        a.findViewById(R.id.rlActvConnectUs).performClick();
        assertEquals(ConnectUsActivity.class.getName(), next(a));
    }
}
