package com.velratia.envoysi;

import java.io.Serializable;

public class ChanSelectInfo implements Serializable
{
	private final boolean mAutoSelectionAllowed;	// For controlling whether or not the user should be allowed to select "Auto Select" channel
    private final boolean mBestSelectionAllowed;    // For controlling whether or not the user should be allowed to select "Select Best" channel
    private final boolean mAllowChanTest;           // For controlling if channel test allowed

    // Below are all "selectable" channels on a network:
	private final ChanInfo[] mChanInfos;

	/**
	 * The three flags are independent of each other and of the channel list. The array is stored
	 * as passed, so later changes to it show through getChanInfos.
	 */
	public ChanSelectInfo(boolean autoSelectionAllowed, boolean bestSelectionAllowed, boolean allowChanTest, ChanInfo[] chanInfos)
	{
        mAutoSelectionAllowed = autoSelectionAllowed;
        mBestSelectionAllowed = bestSelectionAllowed;
		mAllowChanTest = allowChanTest;
        mChanInfos = chanInfos;
	}

	public boolean getAutoSelectionAllowed() { return mAutoSelectionAllowed; }
    public boolean getBestSelectionAllowed() { return mBestSelectionAllowed; }
	public boolean getAllowChanTest() { return mAllowChanTest; }
	public ChanInfo[] getChanInfos() { return mChanInfos; }
}
