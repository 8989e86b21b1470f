/*
 * Integer codes for the Ptt state, numbered 0 (OFF) to 4 (UNKNOWN).
 */
package com.velratia.envoysi;

public class Ptt {
	public final static int OFF = 0;
	public final static int OWN = 1;
	public final static int PENDING = 2;
	public final static int OTHER = 3;
	public final static int UNKNOWN = 4;
}
