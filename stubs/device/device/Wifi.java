// Stand-in for the phone's Wi-Fi network: this machine's loopback is the LAN (Wi-Fi address 127.0.0.1, device search sent to it).
package device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

public final class Wifi {
    private Wifi() {
    }

    /** The Wi-Fi address Android reports, and the address DeviceSelectionActivity's search goes to. */
    public static void onLoopback(Context context) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        System.setProperty("wifi.search.address", "127.0.0.1");
    }
}
