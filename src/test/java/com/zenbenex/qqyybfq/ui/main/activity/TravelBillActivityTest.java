/*
 * Drives the travel bill screen end to end: costs are added through AddCostActivity as launched by
 * the bill, listed for the selected year, deleted, and read back by a fresh screen. addCost fills
 * the add form (a type row, an amount typed key by key, a date picked in the calendar dialog),
 * saves it, then cycles the bill through pause and resume. clickDay finds the calendar cell for a
 * date, and layOut forces the list to create its rows. The single test checks refusal of an empty
 * amount, cutting the amount to two decimals, filtering by year, totals and icons, deleting, and
 * persistence.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.zenbenex.qqyybfq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Calendar;

import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class TravelBillActivityTest {
    /**
     * Both costs are dated relative to the year the test runs in, so the year filter and the date
     * text hold in any year.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR);

    /** Adds one cost through AddCostActivity as started from the bill: type row, typed amount, a day picked in the calendar dialog. */
    private void addCost(ActivityController<TravelBillActivity> bill, int typeRow, String typed, CalendarDay day) throws Exception {
        bill.get().findViewById(R.id.btn_add_cost).performClick();
        // Robolectric records the launch without starting the activity, so the intent is taken
        // from the bill and AddCostActivity is built from it by hand.
        Intent intent = shadowOf(bill.get()).getNextStartedActivity();
        AddCostActivity add = Robolectric.buildActivity(AddCostActivity.class, intent).setup().get();
        add.findViewById(typeRow).performClick();
        EditText money = add.findViewById(R.id.ed_money);
        // Appending one character at a time lets the field filter every keystroke. "12.345" ends
        // up as 12.34, as the row and total checks below show, not the rounded 12.35.
        for (char c : typed.toCharArray()) money.append(String.valueOf(c));
        add.findViewById(R.id.tv_date).performClick();
        MaterialCalendarView calendar = ShadowDialog.getLatestDialog().findViewById(R.id.mcv_calendar);
        // Moving the calendar to the day's month brings that day's cell into the view tree that
        // clickDay walks.
        calendar.setCurrentDate(day);
        Loop.run(100);
        clickDay(calendar, day);
        add.findViewById(R.id.btn_add_cost).performClick();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // Saving finishes AddCostActivity. The pause/resume pair gives the bill a resume callback,
        // after which the new cost is expected in its list.
        bill.pause().resume();
    }

    /**
     * Depth-first walk. A view counts as a day cell when its class's simple name is DayView, and
     * its date is read through reflection on getDate. The walk clicks only the cell whose date
     * equals day and stops at the first click that succeeds. It returns false when no cell
     * matches.
     */
    private static boolean clickDay(View v, CalendarDay day) throws Exception {
        if (v.getClass().getSimpleName().equals("DayView")) {
            Method getDate = v.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            return day.equals(getDate.invoke(v)) && v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickDay(((ViewGroup) v).getChildAt(i), day)) return true;
        }
        return false;
    }

    private static RecyclerView layOut(RecyclerView list) {
        // Exact specs of 1000×2000 give the list a fixed size, so it creates rows for whatever the
        // adapter holds.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void addListDeleteByYearAndKeepAcrossRestart() throws Exception {
        ActivityController<TravelBillActivity> bill = Robolectric.buildActivity(TravelBillActivity.class).setup();
        TravelBillActivity screen = bill.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_em).getVisibility());

        // an empty amount is refused; "." and a third decimal never get into the field
        screen.findViewById(R.id.btn_add_cost).performClick();
        // The form is opened with nothing typed yet, to check the empty-amount path.
        AddCostActivity add = Robolectric.buildActivity(AddCostActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.ed_money)).append(".");
        add.findViewById(R.id.btn_add_cost).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

        // Month index 2 is shown as "03" in the date check below, so these months count from 0.
        // The second cost is dated a year earlier so that it is filtered out of the current year.
        addCost(bill, R.id.relat_select2, "12.345", CalendarDay.from(year, 2, 5));
        addCost(bill, R.id.relat_select5, "100", CalendarDay.from(year - 1, 6, 1));
        RecyclerView list = screen.findViewById(R.id.rv_bill_detail);
        // Two costs exist, but only the current year's cost is listed: one row.
        assertEquals(1, layOut(list).getChildCount());
        View row = list.getChildAt(0);
        assertEquals("餐饮支出", text(row, R.id.tv_type));
        assertEquals(String.format("%d.03.05", year), text(row, R.id.tv_date));
        // The amount is written as " ¥ -" followed by two decimals, while the total shows only the
        // number.
        assertEquals(" ¥ -12.34", text(row, R.id.tv_amount));
        assertEquals(R.mipmap.hcyp_img112, shadowOf(((ImageView) row.findViewById(R.id.iv_type)).getDrawable()).getCreatedFromResId());
        assertEquals("12.34", text(screen.getWindow().getDecorView(), R.id.tv_total));

        // Stepping back one year shows last year's record only: 100 typed becomes "100.00".
        screen.findViewById(R.id.btn_year_minus).performClick();
        row = layOut(list).getChildAt(0);
        assertEquals(String.valueOf(year - 1), text(screen.getWindow().getDecorView(), R.id.tv_year));
        assertEquals("其他费用", text(row, R.id.tv_type));
        assertEquals(R.mipmap.hcyp_img115, shadowOf(((ImageView) row.findViewById(R.id.iv_type)).getDrawable()).getCreatedFromResId());
        assertEquals("100.00", text(screen.getWindow().getDecorView(), R.id.tv_total));
        // Deleting the only record of that year shows the empty image again and resets the total
        // to "0.00".
        row.findViewById(R.id.iv_delete).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_em).getVisibility());
        assertEquals("0.00", text(screen.getWindow().getDecorView(), R.id.tv_total));

        // a new screen (as after a restart) reads this year's record back from the database
        TravelBillActivity again = Robolectric.setupActivity(TravelBillActivity.class);
        // The new screen starts on the current year. The earlier year's record was deleted, so
        // only 12.34 comes back from the database.
        assertEquals("12.34", text(again.getWindow().getDecorView(), R.id.tv_total));
    }
}
