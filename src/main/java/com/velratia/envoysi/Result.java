/*
 * Integer result codes where OK is 0 and every other value names a distinct non-OK outcome. Each
 * value from 0 to 27 is used exactly once, but the declarations are out of numeric order.
 */
package com.velratia.envoysi;

public class Result {
	public final static int OK = 0;
	public final static int NOT_SUPPORTED = 1;
	public final static int NOT_CONNECTED = 2;
	public final static int PROFILE_LOCKED = 3;
	/**
	 * SETUP_IN_PROGRESS is 8 yet is declared before 5 and 6, and values 4, 7 and 9 to 14 appear
	 * further down, so read the numbers rather than the position.
	 */
	public final static int SETUP_IN_PROGRESS = 8;
	public final static int MUTE_READ_ONLY = 5;
	public final static int RX_ONLY = 6;
	public final static int ITEM_LOCKED = 15;
	public final static int INVALID_CALL_TYPE = 16;
	public final static int TERMS_NOT_ACCEPTED = 18;
	public final static int CANT_TX = 19;
	public final static int CHAN_SELECT_REQUIRED = 20;
	public final static int WAITING_FOR_LQA_INFO = 21;
	public final static int NETWORK_CALL_SYS_DISABLED = 22;
	public final static int NETWORK_RX_ONLY = 23;
	public final static int NETWORK_NO_CHAN_FOR_CALL = 24;
	public final static int NETWORK_NO_REGISTERED_ADDRESS = 25;
	public final static int NETWORK_UNAVAILABLE = 26;
	public final static int CONVOY_UNAVAILABLE = 27;
	public final static int WAITING_FOR_REG = 7;
	public final static int CALLING_LOCKED = 12;
	public final static int NO_CALL_IN_LINK = 13;
	public final static int NO_ALE_CALL_IN_LINK = 14;
	public final static int CALL_IN_LINK = 9;
	public final static int SYSTEM_LOCKED = 10;
	public final static int SYSTEM_BLOCKED = 11;
	public final static int NOT_ALLOWED = 4;
	/**
	 * CALL_ACTIVE at 17 fills the last gap in 0 to 27, so the next unused value is 28.
	 */
	public final static int CALL_ACTIVE = 17;
}
