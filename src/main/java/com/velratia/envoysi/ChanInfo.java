package com.velratia.envoysi;

import java.io.Serializable;

// Everything is final and should be gotten from the constructor or from a call to the "get" functions.
public class ChanInfo implements Serializable
{
	private final String mChannelKey;		// In the case of PBC only: If mFreq is -1, then this contains the MscChanKey combination instead.
	private final String mChannelName;
	private final String mModeKey;
	private final String mModeName;
	/**
	 * As an int in Hz the highest value is 2147483647, about 2.1 GHz. For example, 7.5 MHz is
	 * 7500000. The only negative value with a meaning is -1.
	 */
	private final int mFreq;    // a number greater than or equal to 0 == frequency in Hz, or -1 indicates mChannelKey and mModeKey are actually the MscChanKey
	private final int mLqa;		// -1 == no LQA specified

	public ChanInfo(String channelKey, String channelName, String modeKey, String modeName, int freq, int lqa)
	{
		mChannelKey = channelKey;
		mChannelName = channelName;
		mModeKey = modeKey;
        mModeName = modeName;
		mFreq = freq;
		mLqa = lqa;
	}

	public String getChannelKey() { return mChannelKey; }
	public String getChannelName() { return mChannelName; }
	public String getModeKey() { return mModeKey; }
	public String getModeName() { return mModeName; }
	public int getFreq() { return mFreq; }
	public int getLqa() { return mLqa; }
}
