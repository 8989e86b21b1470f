/*
 * Lists the integer volume codes 0 to 6; soft and loud each come as dynamic, plain and with-mute
 * variants.
 */
package com.velratia.envoysi;

@SuppressWarnings("unused")
public class ToneVol {
    public static final int None          = 0;
    public static final int DynamicSoft   = 1;
    public static final int Soft          = 2;
    public static final int DynamicLoud   = 3;
    public static final int Loud          = 4;
    public static final int SoftAndMute   = 5;
    public static final int LoudAndMute   = 6;
}
