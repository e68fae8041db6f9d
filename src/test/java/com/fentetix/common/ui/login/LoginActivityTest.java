/*
 * Covers phone sign-in against the test backend. The phone field is validated before any request,
 * and the consent box must be ticked. The code the backend issues is read back from its store and
 * entered to sign in, which stores the user and opens a main screen. With the backend down, both
 * requests fail without a crash and the page stays open.
 */
package com.fentetix.common.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.fentetix.common.base.AhfwBaseMainActivity;
import com.fentetix.common.databinding.ActivityLoginBinding;
import com.fentetix.common.utils.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import testing.Backend;
import testing.Crashes;
import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** A malformed phone is refused; the server's code signs in, stores the user and opens the main screen. */
    @Test
    public void sendsCodeAndSignsIn() throws Exception {
        Backend.use(RuntimeEnvironment.getApplication());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityLoginBinding b = activity.mBinding;

        // Seven digits fail the 11-digit rule, so only the toast follows.
        b.phoneInput.setText("1380013");
        b.getCodeButton.performClick();
        assertEquals("请输入有效的11位手机号", ShadowToast.getTextOfLatestToast());

        b.phoneInput.setText("13800138000");
        // The consent box is ticked before the valid request is made.
        b.cbCheck.setChecked(true);
        b.getCodeButton.performClick();
        Path codes = Backend.store().resolve("login-codes.properties");
        Properties p = new Properties();
        // The properties file is reloaded until it holds a code for the phone; an IOException,
        // such as before the file exists, counts as not ready.
        Loop.until(() -> {
            try (FileReader r = new FileReader(codes.toFile())) {
                p.load(r);
            } catch (IOException e) {
                return false;
            }
            return p.getProperty("13800138000") != null;
        });

        b.codeInput.setText(p.getProperty("13800138000"));
        b.loginButton.performClick();
        Loop.until(MmkvUtils.INSTANCE::isLogin);
        assertEquals("13800138000", MmkvUtils.INSTANCE.getLoginPhone());
        assertEquals("1", MmkvUtils.INSTANCE.getUserId());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Any subclass of AhfwBaseMainActivity passes; the class is loaded without being
        // initialised.
        assertTrue(AhfwBaseMainActivity.class.isAssignableFrom(
                Class.forName(next.getComponent().getClassName(), false, getClass().getClassLoader())));
        assertTrue(activity.isFinishing());
    }

    /** With the server unreachable, the code request shows its failure toast and sign-in stays on the page, no crash. */
    @Test
    public void unreachableServerFailsWithoutCrash() throws Exception {
        Backend.use(RuntimeEnvironment.getApplication());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityLoginBinding b = activity.mBinding;
        b.phoneInput.setText("13800138001");
        b.cbCheck.setChecked(true);
        // Both fields are filled, so the login click below has a phone and a code to send.
        b.codeInput.setText("123456");
        assertEquals(List.of(), Crashes.during(() -> Backend.down(() -> {
            b.getCodeButton.performClick();
            Loop.until(() -> ShadowToast.showedToast("验证码发送失败"));
            b.loginButton.performClick();
            Loop.run(1500);
        })));
        // A failed sign-in must leave the page open.
        assertFalse(activity.isFinishing());
    }
}
