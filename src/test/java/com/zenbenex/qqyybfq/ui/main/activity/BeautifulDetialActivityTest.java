package com.zenbenex.qqyybfq.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenex.qqyybfq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeautifulDetialActivityTest {
    @Test
    public void showsTheNewsHeaderImageAndTitle() {
        String title = "周传雄「念念不忘·再遇见」巡演温州站圆满落幕";
        BeautifulDetialActivity detail = Robolectric.buildActivity(BeautifulDetialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeautifulDetialActivity.class).putExtra("title", title)).setup().get();
        assertEquals(title, ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        assertEquals(R.mipmap.yyzx_img2, shadowOf(((ImageView) detail.findViewById(R.id.iv_1)).getDrawable()).getCreatedFromResId());
    }
}
