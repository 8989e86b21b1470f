package com.velratia.envoysi;

/**
 * This is just a class containing values for the TCVR mode.
 */
public class TcvrMode {
    public static final int CHAN      = 0x00;
    public static final int FREQ      = 0x01;
    public static final int SCAN      = 0x03;
    public static final int SERVMODE  = 0x04;
    /**
     * ABANDON is 0x02, between FREQ and SCAN. The values cover 0 to 5 with UNKNOWN highest.
     */
    public static final int ABANDON   = 0x02;
    public static final int UNKNOWN   = 0x05;

};
