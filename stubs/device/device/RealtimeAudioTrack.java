// Stand-in for the phone's audio output: an AudioTrack whose play head moves at the track's sample rate while playing (Robolectric's plays all written data at once).
package device;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

@Implements(AudioTrack.class)
public class RealtimeAudioTrack extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;
    private long playedFrames;
    private long lastMs = -1;

    @Override
    @Implementation
    protected int getPlaybackHeadPosition() {
        long now = SystemClock.uptimeMillis();
        if (lastMs >= 0 && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            playedFrames += (now - lastMs) * track.getSampleRate() / 1000;
        }
        lastMs = now;
        playedFrames = Math.min(playedFrames, super.getPlaybackHeadPosition());
        return (int) playedFrames;
    }

    @Override
    @Implementation
    protected void flush() {
        super.flush();
        playedFrames = 0;
    }
}
