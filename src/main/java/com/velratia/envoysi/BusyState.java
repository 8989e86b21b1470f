/*
 * Integer codes for a busy flag: NOT_BUSY is zero, BUSY is one.
 */
package com.velratia.envoysi;

public class BusyState
{
    public static final int NOT_BUSY = 0;
    public static final int BUSY = 1;
}
