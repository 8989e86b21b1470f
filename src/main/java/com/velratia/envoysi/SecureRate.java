/*
 * Rate codes 0 to 6 that do not track the rate itself: RATE_2400 is 1 but RATE_700 is 2.
 */
package com.velratia.envoysi;

public class SecureRate {
	public final static int RATE_1200 = 0;
	public final static int RATE_2400 = 1;
	public final static int RATE_700 = 2;
	public final static int RATE_600 = 3;
	public final static int RATE_480 = 4;
	public final static int RATE_300 = 5;
	public final static int RATE_UNKNOWN = 6;

}
