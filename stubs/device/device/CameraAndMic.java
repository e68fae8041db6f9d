// The phone's back camera with a flash unit and its microphone, which Robolectric lacks, set up for runs (Devices.setUp) and tests alike.
package device;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import static org.robolectric.Shadows.shadowOf;

public final class CameraAndMic {
    /** Peak amplitude of the sound the microphone hears, in 16-bit sample units (a square wave, so also its RMS). */
    private static volatile int amplitude = 316;

    private CameraAndMic() {
    }

    /** Camera "0" facing back with a flash unit; the microphone hears a steady sound of {@code db} dB re one sample unit. */
    public static void setUp(Context context, double db) {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(back);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
        setLoudness(db);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                int a = amplitude;
                for (int i = 0; i < sizeInShorts; i++) audioData[offsetInShorts + i] = (short) (i % 2 == 0 ? a : -a);
                return sizeInShorts;
            }
        });
    }

    /** Changes what the microphone hears from now on. */
    public static void setLoudness(double db) {
        amplitude = (int) Math.round(Math.min(32767, Math.pow(10, db / 20)));
    }
}
