package com.velratia.envoysi;

/**
 * SMS route values.
 */
public class SmsRoutes {
    /**
     * Bit 0 is 3G and bit 1 is Convoy. THREEG_OR_CONVOY is their OR, and UNKNOWN uses bit 2,
     * outside both.
     */
    public static final int UNKNOWN = 0x04;

    /** No route **/
    public static final int NONE = 0;

    /** Route only via 3G **/
    public static final int THREEG_ONLY = 0x01;

    /** Route only via Convoy **/
    public static final int CONVOY_ONLY = 0x02;

    /** Route via Convoy or 3G **/
    public static final int THREEG_OR_CONVOY = 0x03;
}
