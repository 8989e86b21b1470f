/*
 * Integer popup kinds numbered 0 to 8 without gaps. CRITICAL is 0, so a zero-initialised int field
 * reads as CRITICAL.
 */
package com.velratia.envoysi;

public class PopupType {
	public final static int CRITICAL = 0;
	public final static int ERROR = 1;
	public final static int ERROR_RECOVERY = 2;
	public final static int WARNING = 3;
	public final static int INFO = 4;
	public final static int LOG = 5;
	public final static int FATAL = 6;
	public final static int WAIT = 7;
	public final static int QUESTION = 8;
}
