/*
 * Tone class codes run from 0 to 8, and ToneGenerator.playTone plays only Ring, Info, Tune and
 * CallResult, dropping the rest with a warning.
 */
package com.velratia.envoysi;

/**
 * This is the list of tone classes.
 */
public class ToneClass {
    public static final int ToneClassKey      = 0x0;
    /**
     * Ring is the only class that is given a vibrate pattern.
     */
    public static final int ToneClassRing     = 0x1;
    public static final int ToneClassInfo     = 0x2;
    public static final int ToneClassBattery  = 0x3;
    public static final int ToneClassTune     = 0x4;
    public static final int ToneClassExtAlarm = 0x5;
    public static final int ToneClassGPPort   = 0x6;
    public static final int ToneClassCallResult     = 0x7;
    public static final int ToneClassLast     = 0x8;
}
