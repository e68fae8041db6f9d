// The phone stand-in's hardware and providers that Robolectric lacks, set up for runs (Phone) and tests alike.
package device;

import android.content.Context;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

public final class Devices {
    private Devices() {
    }

    /** Sets up what a phone has before the app starts. */
    public static void setUp(Context context) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CameraAndMic.setUp(context, 50);
        Wifi.onLoopback(context);
        MediaStoreProvider.install(context, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));
        CalendarProvider.install();
        Clock.install(context);
    }
}
