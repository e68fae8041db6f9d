/*
 * Drives the hand-held barrage form under Robolectric. An empty message is refused with a toast
 * and starts nothing. A filled form with a red background, yellow text and speed 30 then launches
 * the display screen. That intent is fed to a real BarrageDisplayActivity, so the test checks the
 * text, colours and animation the display builds from the form's choices rather than the intent
 * extras themselves.
 */
package com.fenlemex.barrage_demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlemex.barrage_demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HandheldBarrageActivityTest {
    @Test
    public void textColoursAndSpeedScrollOnTheDisplay() {
        HandheldBarrageActivity setup = Robolectric.setupActivity(HandheldBarrageActivity.class);
        setup.findViewById(R.id.btn_generate_barrage).performClick();
        assertEquals("请输入弹幕内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(setup).getNextStartedActivity());

        ((EditText) setup.findViewById(R.id.et_barrage_content)).setText("  生日快乐 ");
        setup.findViewById(R.id.v_bg_red).performClick();
        setup.findViewById(R.id.v_text_yellow).performClick();
        setup.findViewById(R.id.btn_speed_30).performClick();
        // Choosing speed 30 must also move the selection off the speed 10 button.
        assertTrue(setup.findViewById(R.id.btn_speed_30).isSelected());
        assertFalse(setup.findViewById(R.id.btn_speed_10).isSelected());
        setup.findViewById(R.id.btn_generate_barrage).performClick();

        Intent intent = shadowOf(setup).getNextStartedActivity();
        assertEquals(BarrageDisplayActivity.class.getName(), intent.getComponent().getClassName());
        BarrageDisplayActivity display = Robolectric.buildActivity(BarrageDisplayActivity.class, intent).setup().get();
        TextView text = display.findViewById(R.id.tv_barrage_text);
        assertEquals("生日快乐", text.getText().toString());
        // The expected ARGB values belong to the yellow text swatch and the red background swatch
        // clicked above.
        assertEquals(0xFFFFEB3B, text.getCurrentTextColor());
        assertEquals(0xFFF44336, ((ColorDrawable) display.findViewById(R.id.rl_barrage_bg).getBackground()).getColor());
        Animation scroll = text.getAnimation();
        // 10000 / 3 is integer division, so the scroll must last exactly 3333 ms and repeat
        // without end.
        assertEquals(10000 / 3, scroll.getDuration());
        assertEquals(Animation.INFINITE, scroll.getRepeatCount());
    }
}
