/*
 * Integer reset reasons. NONE is 0, so an unset int field means no reason.
 */
package com.velratia.envoysi;

public class ResetReason {
	public final static int NONE = 0;
	public final static int CONSOLE_15WAY_SETTINGS = 1;
	public final static int UNKNOWN = 2;
}
