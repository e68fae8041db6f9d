/*
 * Sends a complaint through the report screen to the test backend and checks both the validation
 * toasts and the record the server stores. The OAID and the UMENG_CHANNEL meta-data are set before
 * the activity starts, so they can be checked among the fields of the stored report. Validation
 * runs in order: a missing report type is caught first, then content that is blank after trimming,
 * and the activity stays open for both.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.fentetix.common.utils.MmkvUtils;
import com.zenbenex.qqyybfq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import testing.Backend;
import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class ReportComplaintActivityTest {
    @Test
    public void reportReachesTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend.use(app);
        MmkvUtils.INSTANCE.setOAID("oaid-of-this-phone");
        // The package's meta-data is changed through the shadow package manager so the app reads
        // this channel value as if it came from the manifest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "store-7");
        ReportComplaintActivity report = Robolectric.buildActivity(ReportComplaintActivity.class,
                new Intent(app, ReportComplaintActivity.class)).setup().get();

        report.findViewById(R.id.btn_submit).performClick();
        // Submitting with nothing chosen stops at the type check before the content is looked at.
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.btn_copyright_issue).performClick();
        assertEquals(R.drawable.btn_report_type_selected,
                shadowOf(report.findViewById(R.id.btn_copyright_issue).getBackground()).getCreatedFromResId());
        ((EditText) report.findViewById(R.id.et_complaint_content)).setText("   ");
        report.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        ((EditText) report.findViewById(R.id.et_complaint_content)).setText("这首歌的封面是盗用的");
        ((EditText) report.findViewById(R.id.et_contact_info)).setText("13800000000");
        report.findViewById(R.id.btn_submit).performClick();
        // A successful submission closes the screen, so its finishing flag marks the point at
        // which the request has returned.
        Loop.until(report::isFinishing);
        assertEquals("举报提交成功，我们将尽快处理", ShadowToast.getTextOfLatestToast());
        Path reports = Backend.store().resolve("reports.jsonl");
        String stored = Files.readString(reports);
        assertTrue(stored, stored.contains("\"type\":\"版权问题\"") && stored.contains("\"content\":\"这首歌的封面是盗用的\"")
                && stored.contains("\"mobile\":\"13800000000\"") && stored.contains("\"pkg_name\":\"com.zenbenex.qqyybfq\"")
                && stored.contains("\"oaid\":\"oaid-of-this-phone\"") && stored.contains("\"channel\":\"store-7\""));
    }
}
