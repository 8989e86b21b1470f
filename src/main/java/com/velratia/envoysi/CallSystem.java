package com.velratia.envoysi;

// These map to an enum in VcsConfigCalls.enum, so should match em
public class CallSystem
{
    /**
     * Values run 0 to 10 with no gaps. A new system needs the same number added to the mapped
     * enum, or the two drift apart.
     */
    public static final int ALE_CALM = 0;
    public static final int CODAN_SELCALL = 1;
    public static final int POLICE = 2;          // Require: District, plus 6 2-byte Fleets
    public static final int WAWA = 3;            // Require: District, plus 6 2-byte Fleets
    public static final int CUSTOMS = 4;         // Require: 2-byte Region, plus 7-byte Category (Band 1, 2, 3, 4, 5, 6, 7, 8, 9, A, B all hex characters in 7-byte ASCII representation)
    public static final int MARINE = 5;          // Require: 6-byte MMSI
    public static final int MANUAL = 6;
    public static final int RFDS = 7;            // Require: 7-byte number
    public static final int OPEN_SELCALL = 8;    // Require: 4-byte ASCII Identifier
    public static final int MARINE_TONE = 9;
    public static final int THREEG_ALE = 10;
}
