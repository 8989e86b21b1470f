/*
 * Integer codes for the mute kind, from VOICE = 0 to UNKNOWN = 3.
 */
package com.velratia.envoysi;

public class Mute {
	public final static int VOICE = 0;
	public final static int SELCALL = 1;
	public final static int DIGITAL = 2;
	public final static int UNKNOWN = 3;
}
