/*
 * Writes a complete PCM WAV with a 44-byte header: put writes the ASCII tags and le the
 * little-endian 32-bit fields, and the sample bytes follow. At 8000 one-byte samples per second, 2
 * s gives n = 16000 and a 16044-byte file, whose RIFF size field is 36 + n.
 */
package testing;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes short WAV tones (8 kHz, 8-bit, mono) for the music tests. */
public final class Tones {
    private Tones() {
    }

    public static File wav(File file, int seconds, int hz) throws IOException {
        int rate = 8000;
        int n = rate * seconds;
        byte[] b = new byte[44 + n];
        put(b, 0, "RIFF");
        le(b, 4, 36 + n);
        put(b, 8, "WAVEfmt ");
        le(b, 16, 16);
        b[20] = 1; // PCM
        b[22] = 1; // mono
        le(b, 24, rate);
        le(b, 28, rate); // byte rate
        b[32] = 1; // block align
        b[34] = 8; // bits
        put(b, 36, "data");
        le(b, 40, n);
        for (int i = 0; i < n; i++) {
            // 8-bit WAV samples are unsigned and centred on 128, so amplitude 60 keeps them
            // between 68 and 188.
            b[44 + i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / rate));
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b);
        }
        return file;
    }

    private static void put(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) b[at + i] = (byte) s.charAt(i);
    }

    private static void le(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) (v >> (8 * i));
    }
}
