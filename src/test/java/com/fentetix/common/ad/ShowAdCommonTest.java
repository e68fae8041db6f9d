/*
 * Exercises the ad helpers against the test backend and stored config. An interstitial is shown
 * and reported only for an enabled scene. A reward answers true only when the network validates
 * it, and a feed load failure reaches its callback. Each test seeds MmkvUtils with the keys the
 * config chain would store, then waits either on the backend's event file or on callback answers.
 * A report sent while the server is down must not surface as a crash.
 */
package com.fentetix.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fentetix.common.ad.common.ShowAdCommon;
import com.fentetix.common.ad.mergead.MedFeedShow;
import com.fentetix.common.interfaces.AdLoadCallBack;
import com.fentetix.common.model.AdItem;
import com.fentetix.common.utils.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import testing.Backend;
import testing.Crashes;
import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class ShowAdCommonTest {

    /**
     * A missing file reads as no lines, so counts still work before the backend writes its first
     * event.
     */
    private static List<String> lines(Path file) throws Exception {
        return Files.exists(file) ? Files.readAllLines(file) : List.of();
    }

    @Test
    public void interstitialOfAnEnabledSceneIsShownAndReported() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Backend.use(ctx);
        // what the config chain stores: ads on, the scene's switch and code id
        MmkvUtils.INSTANCE.putBoolean("isShowAllAd", true);
        MmkvUtils.INSTANCE.putObject("detailOpenInsert", new AdItem("detailOpenInsert", true, "103100005"));
        MmkvUtils.INSTANCE.putObject("detailBackInsert", new AdItem("detailBackInsert", false, "103100006"));
        Path events = Backend.store().resolve("ad-events.jsonl");
        // Only lines added after this count are checked, so events left by earlier tests do not
        // change the result.
        int before = lines(events).size();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // This scene's switch is off, so it must add no event; the enabled scene on the next line
        // adds the only one.
        ShowAdCommon.INSTANCE.showInteractionAd(activity, "detailBackInsert");
        ShowAdCommon.INSTANCE.showInteractionAd(activity, "detailOpenInsert");

        Loop.until(() -> {
            try {
                return lines(events).size() > before;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The extra wait gives a second, unwanted event time to arrive, so finding exactly one
        // added line means something.
        Loop.run(1500);
        List<String> added = lines(events).subList(before, lines(events).size());
        assertEquals(1, added.size());
        assertTrue(added.get(0), added.get(0).contains("\"ad_type\":\"interstitial\""));
        assertTrue(added.get(0), added.get(0).contains("\"media_id\":\"103100005\""));

        // a report the server never gets is dropped, not raised to the app's error handler
        assertEquals(List.of(), Crashes.during(() -> Backend.down(() -> {
            ShowAdCommon.INSTANCE.showInteractionAd(activity, "detailOpenInsert");
            Loop.run(2500);
        })));
    }

    @Test
    public void rewardCountsOnlyWhenTheNetworkValidatesItAndAFailedLoadAnswersFalse() {
        Backend.use(RuntimeEnvironment.getApplication());
        MmkvUtils.INSTANCE.putBoolean("isShowAllAd", true);
        MmkvUtils.INSTANCE.putObject("reward", new AdItem("reward", true, "103100008"));
        MmkvUtils.INSTANCE.putObject("rewardNoUnit", new AdItem("rewardNoUnit", true, ""));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        Function1<Boolean, Unit> answer = ok -> {
            answers.add(ok);
            return Unit.INSTANCE;
        };

        // The first show sees an unvalidated reward; the finally block restores validation so
        // later shows and tests are not affected.
        TTRewardVideoAd.setRewardValid(false);
        try {
            ShowAdCommon.INSTANCE.showRewardAd(activity, "reward", answer);
            Loop.until(() -> answers.size() == 1);
        } finally {
            TTRewardVideoAd.setRewardValid(true);
        }
        // The unvalidated show must store no reward flag, while the validated one below must.
        assertFalse(MmkvUtils.INSTANCE.getBoolean("onRewardArrived", false));
        ShowAdCommon.INSTANCE.showRewardAd(activity, "reward", answer);
        Loop.until(() -> answers.size() == 2);
        assertTrue(MmkvUtils.INSTANCE.getBoolean("onRewardArrived", false));
        // An empty code id cannot load, so the third answer is false, giving false, true, false in
        // order.
        ShowAdCommon.INSTANCE.showRewardAd(activity, "rewardNoUnit", answer);
        Loop.until(() -> answers.size() == 3);
        assertEquals(List.of(false, true, false), answers);
    }

    @Test
    public void feedLoadFailureReachesTheLoadCallback() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> errors = new ArrayList<>();
        // An empty code id makes the feed load fail; the test passes as soon as onError has
        // received any message.
        new MedFeedShow("", disliked -> Unit.INSTANCE).showAd(activity, new FrameLayout(activity), new AdLoadCallBack() {
            @Override public void onStart() {
            }

            @Override public void onFinish() {
            }

            @Override public void onError(String err) {
                errors.add(err);
            }
        });
        Loop.until(() -> !errors.isEmpty());
    }
}
