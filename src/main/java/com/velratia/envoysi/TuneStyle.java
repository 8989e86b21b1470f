/*
 * Lists the integer codes, numbered 0 to 7, that select how tuning is carried out, such as
 * automatic, manual, revertive, scan or diagnostic.
 */
package com.velratia.envoysi;

@SuppressWarnings("unused")
public class TuneStyle {
    public static final int AUTOMATIC         = 0;
    public static final int MANUAL_NO_STATUS  = 1;
    public static final int MANUAL            = 2;
    public static final int REVERTIVE         = 3;
    public static final int SCAN              = 4;
    public static final int FROM_ANTENNA      = 5;
    public static final int DIAGNOSTIC        = 6;
    public static final int LBT               = 7;
}
