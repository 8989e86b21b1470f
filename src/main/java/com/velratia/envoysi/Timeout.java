/*
 * Timeout values are in milliseconds. TIMEOUT_FOREVER (-1) and TIMEOUT_NONE/TIMEOUT_OFF (0) are
 * special values, and the rest run from 1000 to 20000 ms.
 */
package com.velratia.envoysi;

/**
  *  Timeout values in milliseconds.
 */
public class Timeout {
    public static final int TIMEOUT_FOREVER  = -1;

    public static final int TIMEOUT_NONE   = 0;
    public static final int TIMEOUT_OFF    = TIMEOUT_NONE;

    public static final int TIMEOUT_VERY_SHORT    =  1*1000;

    public static final int TIMEOUT_SHORT         =  2500;

    public static final int TIMEOUT_MEDIUM        =  7*1000;

    public static final int TIMEOUT_NORMAL        =  5*1000;

    public static final int TIMEOUT_LONG          =  10*1000;

    public static final int TIMEOUT_VERY_LONG     =  20*1000;
};
