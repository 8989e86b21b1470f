/*
 * Integer codes for the Ptt lock kind: CASUAL 0, FORMAL 1, UNKNOWN 2.
 */
package com.velratia.envoysi;

public class PttLock {
	public final static int CASUAL = 0;
	public final static int FORMAL = 1;
	public final static int UNKNOWN = 2;
}
