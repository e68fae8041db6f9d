/*
 * Opens the uninstall dialog activity and clicks each of its three buttons in turn. Opening the
 * app targets the splash screen with backTo set. Uninstalling opens the system app-details page
 * for the package, and closing finishes the activity.
 */
package com.fentetix.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.fentetix.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UninstallDialogActivityTest {

    /** "open app" goes back to the app's splash with backTo, "uninstall" opens the app's details, close finishes. */
    @Test
    public void opensAppOrAppInfoOrCloses() {
        UninstallDialogActivity activity = Robolectric.buildActivity(UninstallDialogActivity.class).setup().get();
        // The buttons live in the dialog's window, not in the activity's layout, so they are
        // looked up from the dialog's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        dialog.findViewById(R.id.open_app).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zenbenex.qqyybfq.ui.splash.SplashActivity", open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("backTo", false));

        dialog.findViewById(R.id.uninstall).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        // The details settings action takes the app as a package: URI.
        assertEquals("package:com.zenbenex.qqyybfq", info.getDataString());

        dialog.findViewById(R.id.dialog_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
