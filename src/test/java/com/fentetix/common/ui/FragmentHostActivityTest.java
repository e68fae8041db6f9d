package com.fentetix.common.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fentetix.common.R;
import com.fentetix.common.ui.splash.fragment.DeviceFragment;
import com.fentetix.common.utils.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentHostActivityTest {

    /** Job 7: the host builds the fragment named by its extra; DeviceFragment shows the stored device id. */
    @Test
    public void hostsDeviceFragmentByClassName() {
        MmkvUtils.INSTANCE.setDeviceId("10000042");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity.class)
                .putExtra(FragmentHostActivity.EXTRA_FRAGMENT_CLASS_NAME, DeviceFragment.class.getName());
        FragmentHostActivity activity = Robolectric.buildActivity(FragmentHostActivity.class, intent).setup().get();

        TextView id = activity.findViewById(R.id.tv_device_id);
        assertEquals("10000042", id.getText().toString());
    }
}
