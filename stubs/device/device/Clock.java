// Stand-in for the phone's clock app: the activity that takes AlarmClock.ACTION_SET_ALARM and shows the alarm it is asked to set.
package device;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

public class Clock extends Activity {

    /** Installs the clock app with its "set alarm" screen. */
    public static void install(Context context) {
        ComponentName clock = new ComponentName("com.phone.clock", Clock.class.getName());
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(clock);
        IntentFilter setAlarm = new IntentFilter(AlarmClock.ACTION_SET_ALARM);
        setAlarm.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(clock, setAlarm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView alarm = new TextView(this);
        alarm.setText(String.format("%02d:%02d %s", intent.getIntExtra(AlarmClock.EXTRA_HOUR, 0),
                intent.getIntExtra(AlarmClock.EXTRA_MINUTES, 0), intent.getStringExtra(AlarmClock.EXTRA_MESSAGE)));
        setContentView(alarm);
    }
}
