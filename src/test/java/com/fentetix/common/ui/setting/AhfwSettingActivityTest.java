/*
 * Covers the settings page. The stored device id and phone are shown, the ad switch is saved and
 * relabelled, and the base URL is changed through a dialog and then copied to the clipboard.
 */
package com.fentetix.common.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.fentetix.common.R;
import com.fentetix.common.databinding.ActivityAhfwSettingBinding;
import com.fentetix.common.utils.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class AhfwSettingActivityTest {

    /** The stored ids are shown; the ad switch is saved; the base URL is edited and copied. */
    @Test
    public void showsIdsTogglesAdsEditsAndCopiesBaseUrl() {
        Context ctx = RuntimeEnvironment.getApplication();
        MmkvUtils.INSTANCE.setDeviceId("10000007");
        MmkvUtils.INSTANCE.setLoginPhone("13800138000");
        AhfwSettingActivity activity = Robolectric.buildActivity(AhfwSettingActivity.class).setup().get();
        ActivityAhfwSettingBinding b = activity.mBinding;
        // Gives fields that fill asynchronously, such as the OAID, time to settle before the
        // checks.
        Loop.run(200);

        assertEquals("配置页面", activity.<android.widget.TextView>findViewById(R.id.tvTitle).getText().toString());
        assertEquals("10000007", b.tvDeviceId.getText().toString());
        assertEquals("13800138000", b.tvLoginPhone.getText().toString());
        // No user id was stored, so the placeholder is shown.
        assertEquals("未设置", b.tvUserId.getText().toString());
        assertFalse(b.tvOaid.getText().toString().isEmpty());
        assertEquals("广告已开启", b.tvAdState.getText().toString());

        // One click turns ads off, both in storage and on the label.
        b.swOpenAd.performClick();
        assertFalse(MmkvUtils.INSTANCE.isOpenAd());
        assertEquals("广告已关闭", b.tvAdState.getText().toString());

        b.btnSwitchUrl.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etBaseUrl)).setText("http://127.0.0.2:8010/");
        // Confirming saves the typed URL; the short wait lets the label update before both are
        // checked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Loop.run(100);
        assertEquals("http://127.0.0.2:8010/", MmkvUtils.INSTANCE.getRequestUrl());
        assertEquals("http://127.0.0.2:8010/", b.tvRequestUrl.getText().toString());

        b.btnCopyUrl.performClick();
        ClipboardManager clip = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold exactly the saved URL.
        assertEquals("http://127.0.0.2:8010/", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
