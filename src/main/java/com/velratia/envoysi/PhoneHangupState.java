/*
 * Integer codes for hangup progress. INACTIVE is 0, so an unset int field reads as inactive.
 */
package com.velratia.envoysi;

public class PhoneHangupState {
	public final static int INACTIVE = 0;
	public final static int HANGUP_IN_PROGRESS = 1;
	public final static int HANGUP_POSSIBLE = 2;
	public final static int RETRY_POSSIBLE = 3;
}
