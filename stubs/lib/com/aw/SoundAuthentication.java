package com.aw;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the vendor's sound-wave encoder (the original is a native library that is not
 * available). It turns a string into 16 kHz, mono, 16-bit PCM with plain binary FSK: a short
 * preamble tone, then for every bit of the frame [length (2 bytes, big-endian), UTF-8 bytes,
 * XOR checksum] one tone burst, MSB first, at MARK_HZ for 1 and SPACE_HZ for 0.
 * It is not signal-compatible with the vendor's devices.
 */
public class SoundAuthentication {

    private static final int SAMPLE_RATE = 16000;
    private static final int MARK_HZ = 4000;
    private static final int SPACE_HZ = 3000;
    private static final int PREAMBLE_HZ = 5000;
    /** 10 ms per bit (100 baud). */
    private static final int SAMPLES_PER_BIT = SAMPLE_RATE / 100;
    private static final int PREAMBLE_SAMPLES = SAMPLE_RATE / 5;
    /** Fade in/out length per burst, to avoid clicks between tones. */
    private static final int RAMP_SAMPLES = SAMPLES_PER_BIT / 10;
    private static final double AMPLITUDE = 0.8 * Short.MAX_VALUE;

    /**
     * Encodes the string into PCM samples.
     *
     * @param str text to send
     * @return the samples, or null when str is null or longer than 65535 UTF-8 bytes
     */
    public short[] nativeEncodeStrToPcm(String str) {
        if (str == null) {
            return null;
        }
        byte[] payload = str.getBytes(StandardCharsets.UTF_8);
        if (payload.length > 0xFFFF) {
            return null;
        }
        byte[] frame = new byte[payload.length + 3];
        frame[0] = (byte) (payload.length >> 8);
        frame[1] = (byte) payload.length;
        byte checksum = 0;
        for (int i = 0; i < payload.length; i++) {
            frame[i + 2] = payload[i];
            checksum ^= payload[i];
        }
        frame[frame.length - 1] = checksum;

        short[] pcm = new short[PREAMBLE_SAMPLES + frame.length * 8 * SAMPLES_PER_BIT];
        double phase = 0;
        phase = writeTone(pcm, 0, PREAMBLE_SAMPLES, PREAMBLE_HZ, phase);
        int offset = PREAMBLE_SAMPLES;
        for (byte b : frame) {
            for (int bit = 7; bit >= 0; bit--) {
                int freq = ((b >> bit) & 1) == 1 ? MARK_HZ : SPACE_HZ;
                phase = writeTone(pcm, offset, SAMPLES_PER_BIT, freq, phase);
                offset += SAMPLES_PER_BIT;
            }
        }
        return pcm;
    }

    /**
     * Writes one burst with continuous phase and short linear ramps; returns the phase after it.
     */
    private static double writeTone(short[] pcm, int offset, int count, int freq, double phase) {
        double step = 2 * Math.PI * freq / SAMPLE_RATE;
        for (int i = 0; i < count; i++) {
            double gain = 1.0;
            if (i < RAMP_SAMPLES) {
                gain = (double) i / RAMP_SAMPLES;
            } else if (i >= count - RAMP_SAMPLES) {
                gain = (double) (count - 1 - i) / RAMP_SAMPLES;
            }
            pcm[offset + i] = (short) Math.round(AMPLITUDE * gain * Math.sin(phase));
            phase += step;
            if (phase > 2 * Math.PI) {
                phase -= 2 * Math.PI;
            }
        }
        return phase;
    }
}
