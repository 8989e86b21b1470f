/*
 * Scan state bit flags, powers of two from 1 to 128 that combine by OR; for example, SCANNING |
 * PAUSE = 5. UNKNOWN is 0, meaning no bit is set.
 */
package com.velratia.envoysi;

public class ScanFlags {
	public final static int UNKNOWN = 0;
	public final static int SCANNING = 1;
	public final static int LOCK = 2;
	public final static int PAUSE = 4;
	public final static int PREPARING = 8;
	public final static int APP = 16;
	public final static int CALL = 32;
	public final static int VOICE = 64;
	public final static int CSP = 128;
}
