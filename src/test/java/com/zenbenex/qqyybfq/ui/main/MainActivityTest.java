/*
 * Robolectric tests of the main screen's bottom tabs and back handling, with ads turned on through
 * MMKV settings and the test Backend. The first test switches to the tool tab, checks the tab
 * colours, and checks that an ad event for the tab-switch slot is appended to ad-events.jsonl. It
 * then presses back twice: once to return home, once to show the exit splash ad and finish. The
 * other two check that back still finishes with only the first exit-splash setting stored, and
 * with no ad setup at all.
 */
package com.zenbenex.qqyybfq.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.fentetix.common.model.AdItem;
import com.fentetix.common.ui.splash.fragment.SplashAdFragment;
import com.fentetix.common.utils.MmkvUtils;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.service.MusicPlaybackService;
import com.zenbenex.qqyybfq.ui.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import testing.Backend;
import testing.Loop;

/** The main screen's tabs, their interstitial, and back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A missing events file counts as no lines, and any read error is rethrown unchecked as an
     * AssertionError, so callers need no throws clause and a read failure fails the test.
     */
    private static List<String> lines(Path file) {
        try {
            return Files.exists(file) ? Files.readAllLines(file) : List.of();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The phone starts the bound playback service; Robolectric needs its binder handed over. */
    @Before
    public void playbackService() {
        Application app = RuntimeEnvironment.getApplication();
        // Runs before each test, so every test binds its own newly created service rather than one
        // left by an earlier test.
        MusicPlaybackService service = Robolectric.buildService(MusicPlaybackService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlaybackService.class), service.onBind(new Intent()));
    }

    @Test
    public void tabsSwitchWithAnAdBackGoesHomeThenExitSplash() {
        Context ctx = RuntimeEnvironment.getApplication();
        Backend.use(ctx);
        // Written before the activity is built so it reads them at start: all ads on, the
        // tab-switch and first exit-splash slots enabled, and the second exit-splash slot
        // disabled.
        MmkvUtils.INSTANCE.putBoolean("isShowAllAd", true);
        MmkvUtils.INSTANCE.putObject("tabSwitch", new AdItem("tabSwitch", true, "103100007"));
        MmkvUtils.INSTANCE.putObject("exitSplashFirst", new AdItem("exitSplashFirst", true, "103100003"));
        MmkvUtils.INSTANCE.putObject("exitSplashSecond", new AdItem("exitSplashSecond", false, "103100004"));
        Path events = Backend.store().resolve("ad-events.jsonl");
        // The events file may already hold lines from earlier tests, so only lines past this count
        // are examined.
        int before = lines(events).size();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        RadioButton home = activity.findViewById(R.id.btn_home);
        RadioButton tool = activity.findViewById(R.id.btn_tool);
        int main = ContextCompat.getColor(ctx, R.color.feature_main);

        tool.performClick();
        // The tool button maps to pager page 2; the checked tab takes the feature_main colour and
        // the unchecked home tab the grey 0xffa6a6a6.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(main, tool.getCurrentTextColor());
        assertEquals(0xffa6a6a6, home.getCurrentTextColor());
        Loop.until(() -> lines(events).size() > before);
        // The first new event carries the media id stored for the tabSwitch slot.
        assertTrue(lines(events).get(before).contains("\"media_id\":\"103100007\""));

        // Back on a non-home tab returns to page 0 and checks home instead of leaving.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(home.isChecked());

        activity.getOnBackPressedDispatcher().onBackPressed();
        // Back on home shows the quit-splash container at once. The ad fragment is added to it
        // later, and the activity finishes only after that, hence the waits with a longer limit.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_quit_app_splash).getVisibility());
        Loop.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_quit_app_splash) instanceof SplashAdFragment);
        Loop.until(activity::isFinishing, 20);
    }

    @Test
    public void exitSplashWithNoStoredSecondSceneStillCloses() {
        Backend.use(RuntimeEnvironment.getApplication());
        MmkvUtils.INSTANCE.putBoolean("isShowAllAd", true);
        MmkvUtils.INSTANCE.putObject("exitSplashFirst", new AdItem("exitSplashFirst", true, "103100003"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getOnBackPressedDispatcher().onBackPressed();
        Loop.until(activity::isFinishing, 20);
    }

    @Test
    public void backOnHomeClosesWithoutExitAd() {
        // This test writes no ad settings and uses no backend. One back on home finishes the
        // activity synchronously, with no loop run before the check.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
