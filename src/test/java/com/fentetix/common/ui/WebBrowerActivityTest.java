/*
 * Launches the web page activity with url and title extras that point at the test backend. It
 * checks the title bar and the URL the WebView last loaded, then closes the page.
 */
package com.fentetix.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.fentetix.common.databinding.UiActivityWebBrowerBinding;
import com.fentetix.common.utils.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebBrowerActivityTest {

    /** The page named by the "url" extra is loaded under the "title" extra; close finishes. */
    @Test
    public void loadsUrlUnderTitleAndCloses() {
        // Backend.use returns the base URL that the page path is appended to.
        String url = testing.Backend.use(RuntimeEnvironment.getApplication()) + "privacy-policy/app-client?pkg_name=x";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowerActivity.class)
                .putExtra("url", url).putExtra("title", "隐私政策");
        ActivityController<WebBrowerActivity> c = Robolectric.buildActivity(WebBrowerActivity.class, intent).setup();
        WebBrowerActivity activity = c.get();
        UiActivityWebBrowerBinding b = activity.mBinding;

        assertEquals("隐私政策", b.tvTitle.getText().toString());
        // The WebView sits one level down, as the first child of the container's first child.
        WebView web = (WebView) ((ViewGroup) b.flWebContainer.getChildAt(0)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        b.ivClose.performClick();
        assertTrue(activity.isFinishing());
        // Destroying the controller tears down the activity and its WebView after the checks.
        c.destroy();
    }
}
