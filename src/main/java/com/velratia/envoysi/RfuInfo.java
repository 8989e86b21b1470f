package com.velratia.envoysi;

import java.io.Serializable;

// Everything is final and should be gotten from the constructor or from a call to the "get" functions.
public class RfuInfo implements Serializable
{
	/**
	 * Serializable because RfuInfo objects, and arrays of them, are passed between activities as
	 * intent extras.
	 */
	private final String mIpAddress;
	private final String mAlias;		// "" when the unit's alias is not known, e.g. an address entered by hand

	public RfuInfo(String ipAddress, String alias)
	{
		mIpAddress = ipAddress;
		mAlias = alias;
	}

	public String getIpAddress() { return mIpAddress; }
	public String getAlias() { return mAlias; }
}
