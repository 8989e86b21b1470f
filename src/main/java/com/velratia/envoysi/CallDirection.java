/*
 * Integer codes for call direction: INCOMING is zero, OUTGOING is one.
 */
package com.velratia.envoysi;

public class CallDirection
{
    public static final int INCOMING = 0;
    public static final int OUTGOING = 1;
}
