/*
 * Pairs a volume code with an array of tone segments, which together make up one playable
 * sequence.
 */
package com.velratia.envoysi;

@SuppressWarnings("unused")
public class ToneSegVol {

    private final int     mVolume;
    private final ToneSeg[] mSequence;

    public ToneSegVol(int volume, ToneSeg[] sequence) {
        //define given a tone sequence
        mVolume = volume;
        // The array reference is stored as given, so getSequence returns the same array the caller
        // passed in.
        mSequence = sequence;
    }

    public int getVolume() {
        return mVolume;
    }

    public ToneSeg[] getSequence() {
        return mSequence;
    }
}
