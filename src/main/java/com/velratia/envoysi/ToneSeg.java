/*
 * Describes one tone segment as a combined frequency-or-relay-state value and a duration, plus a
 * frequency derived from that value by FreqOrRelayState.getFrequency when the segment is built.
 */
package com.velratia.envoysi;

@SuppressWarnings("unused")
public class ToneSeg {

    private final int mFreqOrRelayState;
    private       int mFreq;
    private final int mDurationCs;

    public ToneSeg(int freqOrRelayState, int durationCs) {
        mFreqOrRelayState = freqOrRelayState;
        mFreq = FreqOrRelayState.getFrequency(freqOrRelayState);
        mDurationCs = durationCs;
    }

    public int getFreq() {
        return mFreq;
    }

    /**
     * Replaces only the derived frequency; the combined value passed to the constructor stays
     * unchanged, so the two getters can disagree after this call.
     */
    void setFreq(int freq) {
        mFreq = freq;
    }

    public int getFreqOrRelayState() {
        return mFreqOrRelayState;
    }

    public int getDuration() {
        return mDurationCs;
    }
}
