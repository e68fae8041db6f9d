/*
 * Checks the pages reached from the Mine tab. About shows the stored name, version and ICP number,
 * and reveals channel and device info after hidden taps. Feedback validates the phone before
 * storing one entry on the backend. Contact loads the service phone and opens its help pages.
 * Values are put into MmkvUtils before each page is built, so its first bind reads them.
 */
package com.fentetix.common.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.fentetix.common.databinding.UiActivityAboutUsBinding;
import com.fentetix.common.databinding.UiActivityConnectUsBinding;
import com.fentetix.common.databinding.UiActivityFeedbackBinding;
import com.fentetix.common.manager.UmengClientManager;
import com.fentetix.common.ui.WebBrowerActivity;
import com.fentetix.common.ui.setting.AhfwSettingActivity;
import com.fentetix.common.utils.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import testing.Backend;
import testing.Loop;

/** The pages the Mine tab opens. */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {

    @Test
    public void aboutShowsNameVersionIcpAndHiddenTaps() {
        MmkvUtils.INSTANCE.putString("adAppName", "Music Player");
        MmkvUtils.INSTANCE.putString("appIcpNum", "ICP-00000000-1");
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        UiActivityAboutUsBinding b = activity.mBinding;

        assertEquals("Music Player", b.appName.getText().toString());
        assertEquals("v1.0.0", b.tvAppVersion.getText().toString());
        assertEquals("ICP-00000000-1", b.tvAppBeiNum.getText().toString());
        // Three taps on the name reveal the channel and the device info; the info line must end
        // with the OAID.
        for (int i = 0; i < 3; i++) b.appName.performClick();
        assertEquals("default", b.tvAppChannel.getText().toString());
        assertTrue(b.tvAppInfo.getText().toString().endsWith(UmengClientManager.INSTANCE.getUMOaid(activity)));
        // Ten taps on the menu button open the settings screen.
        for (int i = 0; i < 10; i++) b.btnMenu.performClick();
        assertEquals(AhfwSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackIsValidatedAndStoredOnce() throws Exception {
        Backend.use(RuntimeEnvironment.getApplication());
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        UiActivityFeedbackBinding b = activity.mBinding;

        b.etEditText.setText("播放列表无法保存");
        // Ten digits are refused with the phone toast, so nothing is sent.
        b.etMobile.setText("1380013800");
        b.btnFbSubmit.performClick();
        assertEquals("请输入有效的11位手机号", ShadowToast.getTextOfLatestToast());

        b.etMobile.setText("13800138000");
        b.btnFbSubmit.performClick();
        // The page finishes only after the submission succeeds, so the wait also covers the
        // backend round trip.
        Loop.until(activity::isFinishing);
        assertEquals("已提交成功", ShadowToast.getTextOfLatestToast());
        List<String> lines = Files.readAllLines(Backend.store().resolve("feedback.jsonl"));
        // Exactly one line is expected, so the feedback store must be empty when the test starts;
        // the refused submit added nothing.
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).contains("13800138000") && lines.get(0).contains("播放列表无法保存"));
    }

    @Test
    public void contactShowsServicePhoneAndOpensHelpPages() {
        Context ctx = RuntimeEnvironment.getApplication();
        Backend.use(ctx);
        ConnectUsActivity activity = Robolectric.buildActivity(ConnectUsActivity.class).setup().get();
        UiActivityConnectUsBinding b = activity.mBinding;

        // The phone arrives from the backend after the page is created, so the test waits for the
        // label and then checks the value stored under service_phone.
        Loop.until(() -> b.tvFeedbackPhone.getText().toString().equals("客服电话：400-000-0000"));
        assertEquals("400-000-0000", MmkvUtils.INSTANCE.getString("service_phone", ""));

        b.llFunc1.performClick();
        assertEquals(AdHelpActivity.class.getName(), next(activity).getComponent().getClassName());
        b.llFunc2.performClick();
        Intent web = next(activity);
        assertEquals(WebBrowerActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("feedback/index?"));
        b.tvExampleTitle.performClick();
        assertEquals(AdHelpStep2Activity.class.getName(), next(activity).getComponent().getClassName());

        // The examples page is built directly; its second tab must carry the bill-query title.
        AdHelpStep2Activity examples = Robolectric.buildActivity(AdHelpStep2Activity.class).setup().get();
        assertEquals(2, examples.mBinding.tabLayout.getTabCount());
        assertEquals("支付宝账单查询示例", examples.mBinding.tabLayout.getTabAt(1).getText().toString());
    }

    /**
     * Consumes the started intent, so each call returns the next launch in order.
     */
    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
