/*
 * Checks the tools tab (ToolFragment in FragmentHostActivity) from the user's side: each tool icon
 * starts its screen, and the news list shows four items. "all" leads to a ten-item list whose rows
 * open a detail page, and each tool screen reports one interstitial ad event to the test backend.
 * Started activities are only recorded by the shadow, never launched, so the list and detail
 * screens are built by hand from the recorded intents. openTab and layOut prepare the views,
 * opened reads the next recorded start, and lines reads the backend's event log.
 */
package com.zenbenex.qqyybfq.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlemex.barrage_demo.activity.BarrageDisplayActivity;
import com.fenlemex.barrage_demo.activity.HandheldBarrageActivity;
import com.fentetix.common.model.AdItem;
import com.fentetix.common.ui.FragmentHostActivity;
import com.fentetix.common.utils.MmkvUtils;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.ui.main.activity.DecibelMeterActivity;
import com.zenbenex.qqyybfq.ui.main.activity.AddCostActivity;
import com.zenbenex.qqyybfq.ui.main.activity.BeautifulDetialActivity;
import com.zenbenex.qqyybfq.ui.main.activity.CalculatorActivity;
import com.zenbenex.qqyybfq.ui.main.activity.FlashlightActivity;
import com.zenbenex.qqyybfq.ui.main.activity.MusicNewsListActivity;
import com.zenbenex.qqyybfq.ui.main.activity.ReportComplaintActivity;
import com.zenbenex.qqyybfq.ui.main.activity.TravelBillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import testing.Backend;
import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class ToolFragmentTest {

    private static Activity openTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity.class)
                .putExtra(FragmentHostActivity.EXTRA_FRAGMENT_CLASS_NAME, ToolFragment.class.getName());
        Activity host = Robolectric.buildActivity(FragmentHostActivity.class, intent).setup().get();
        // Gives posted or delayed main-looper work 200 ms of wall time to run before the caller
        // reads views.
        Loop.run(200);
        return host;
    }

    /**
     * RecyclerView creates row views only during layout, so this fixed 1000×4000 pass is what
     * makes getChildAt return rows. The height must be enough for every row the test reads.
     */
    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static String opened(ShadowActivity shadow) {
        // getNextStartedActivity consumes the intent, so successive calls read starts in order; a
        // click that starts nothing gives null and a NullPointerException here.
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    /** The tab's tool buttons open their screens; four news items here, all ten behind "all", each opening its detail. */
    @Test
    public void toolButtonsAndMusicNews() {
        Activity tab = openTab();
        ShadowActivity shadow = shadowOf(tab);
        // The tab must show the same device id that MmkvUtils reports.
        assertEquals(MmkvUtils.INSTANCE.getDeviceId(), ((TextView) tab.findViewById(R.id.tv_device_id)).getText().toString());
        tab.findViewById(R.id.iv_scdm).performClick();
        assertEquals(HandheldBarrageActivity.class.getName(), opened(shadow));
        tab.findViewById(R.id.iv_jsq).performClick();
        assertEquals(CalculatorActivity.class.getName(), opened(shadow));
        tab.findViewById(R.id.iv_sdt).performClick();
        assertEquals(FlashlightActivity.class.getName(), opened(shadow));
        tab.findViewById(R.id.iv_jzb).performClick();
        assertEquals(TravelBillActivity.class.getName(), opened(shadow));
        tab.findViewById(R.id.iv_fby).performClick();
        assertEquals(DecibelMeterActivity.class.getName(), opened(shadow));

        RecyclerView news = layOut(tab.findViewById(R.id.rv_music_news));
        assertEquals(4, news.getAdapter().getItemCount());
        // Child 3 is the fourth and last of the four rows on the tab.
        assertEquals("歌手赵跃然新歌《风予月》上线", ((TextView) news.getChildAt(3).findViewById(R.id.tv_news_title)).getText().toString());

        tab.findViewById(R.id.tv_all).performClick();
        Intent all = shadow.getNextStartedActivity();
        assertEquals(MusicNewsListActivity.class.getName(), all.getComponent().getClassName());
        // Built from the captured intent, so any extras the tab put on it reach the list screen.
        MusicNewsListActivity list = Robolectric.buildActivity(MusicNewsListActivity.class, all).setup().get();
        RecyclerView allNews = layOut(list.findViewById(R.id.rv_music_news));
        assertEquals(10, allNews.getAdapter().getItemCount());
        // Taps the second row; the checks below expect its detail title and image.
        allNews.getChildAt(1).performClick();

        Intent detail = shadowOf(list).getNextStartedActivity();
        BeautifulDetialActivity page = Robolectric.buildActivity(BeautifulDetialActivity.class, detail).setup().get();
        assertEquals("周传雄「念念不忘·再遇见」巡演温州站圆满落幕", ((TextView) page.findViewById(R.id.text_title)).getText().toString());
        // getCreatedFromResId ties the shown drawable back to the mipmap it was loaded from.
        assertEquals(R.mipmap.yyzx_img2, shadowOf(((ImageView) page.findViewById(R.id.iv_1)).getDrawable()).getCreatedFromResId());
    }

    /** Every tool screen shows its "detailOpenInsert" interstitial, reported to the backend as one ad event each. */
    @Test
    public void eachToolScreenShowsItsOpeningInterstitial() throws Exception {
        // Points the app at the loopback backend, whose store collects the ad events read below.
        Backend.use(RuntimeEnvironment.getApplication());
        // Ads are switched on as a whole, and an enabled config with media id 103100005 is stored
        // under detailOpenInsert; each event must carry that id.
        MmkvUtils.INSTANCE.putBoolean("isShowAllAd", true);
        MmkvUtils.INSTANCE.putObject("detailOpenInsert", new AdItem("detailOpenInsert", true, "103100005"));
        Path events = Backend.store().resolve("ad-events.jsonl");
        Class<?>[] screens = {HandheldBarrageActivity.class, BarrageDisplayActivity.class, CalculatorActivity.class,
                FlashlightActivity.class, TravelBillActivity.class, AddCostActivity.class, DecibelMeterActivity.class,
                MusicNewsListActivity.class, BeautifulDetialActivity.class, ReportComplaintActivity.class};
        for (Class<?> screen : screens) {
            // Counting the existing lines first means only the event this screen adds is checked,
            // even though all screens append to one file.
            int before = lines(events).size();
            // Every screen gets an empty title extra, for those that read one.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("title", "");
            Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup();
            // Waits up to Loop's default 10 s for at least one new line.
            Loop.until(() -> lines(events).size() > before);
            String event = lines(events).get(before);
            // The failure message names the screen and shows the raw event line.
            assertTrue(screen + " " + event, event.contains("\"ad_type\":\"interstitial\"") && event.contains("\"media_id\":\"103100005\""));
        }
    }

    /**
     * A file that does not exist yet reads as no events. Read errors become AssertionError, which
     * can escape the BooleanSupplier lambdas passed to Loop.until.
     */
    private static List<String> lines(Path file) {
        try {
            return Files.exists(file) ? Files.readAllLines(file) : List.of();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
