/*
 * Immutable holder whose four int codes are set once by the constructor. Values are stored as
 * given, with no range check.
 */
package com.velratia.envoysi;

public class PttAnn {
	public final int mPtt;
	public final int mPttTuning;
	public final int mPttLock;
	public final int mPttType;

	public PttAnn(int ptt, int pttTuning, int pttLock, int pttType) {
		mPtt = ptt;
		mPttTuning = pttTuning;
		mPttLock = pttLock;
		mPttType = pttType;
	}
}
