/*
 * Integer codes for Ptt tuning. ON is 0, so a zero-initialised field reads as ON.
 */
package com.velratia.envoysi;

public class PttTuning {
	public final static int ON = 0;
	public final static int OFF = 1;
	public final static int UNKNOWN = 2;
}
