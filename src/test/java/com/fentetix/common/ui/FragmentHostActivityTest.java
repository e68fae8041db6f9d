package com.fentetix.common.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fentetix.common.R;
import com.fentetix.common.ui.splash.fragment.DeviceFragment;
import com.fentetix.common.utils.IntentStarter;
import com.fentetix.common.utils.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentHostActivityTest {

    /** The host builds the fragment named by its extra; DeviceFragment shows the stored device id. */
    @Test
    public void hostsDeviceFragmentByClassName() {
        MmkvUtils.INSTANCE.setDeviceId("10000042");
        // opened the way IntentStarter does it, here from the application context
        IntentStarter.Companion.create(RuntimeEnvironment.getApplication()).startFragment(DeviceFragment.class);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FragmentHostActivity activity = Robolectric.buildActivity(FragmentHostActivity.class, intent).setup().get();

        TextView id = activity.findViewById(R.id.tv_device_id);
        assertEquals("10000042", id.getText().toString());
    }
}
