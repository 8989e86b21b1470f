/*
 * Lists the integer states a tuning attempt can report, from untuned through success, failure,
 * timeout and abort, numbered 0 to 7.
 */
package com.velratia.envoysi;

@SuppressWarnings("unused")
public class TuneState {
    public static final int UNTUNED        = 0;
    public static final int TUNING         = 1;
    public static final int TUNED          = 2;
    public static final int TUNED_FAST     = 3;
    public static final int FAILED         = 4;
    public static final int NO_TUNER       = 5;
    public static final int TIMEOUT        = 6;
    public static final int ABORT          = 7;
}
