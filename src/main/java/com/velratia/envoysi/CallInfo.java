/*
 * Holds one call's details as an immutable, serializable value: whose identity placed it, its key,
 * direction, type, call system, network, phone link, channel and mode, position and any attached
 * messages. The constructor takes every field by position, and the getters hand each one back
 * unchanged, with nothing computed or checked in between. Since the class is Serializable, every
 * field type must serialize too. CallInfoMsg implements Serializable, and the remaining fields are
 * strings, ints, booleans or that array.
 */
package com.velratia.envoysi;

import java.io.Serializable;

// Everything is final and should be gotten from the constructor or from a call to the "get" functions.
public class CallInfo implements Serializable
{
    private final String mIdentityName;              // My name
    private final String mIdentityCallDescription;   // My best call address
	private final String mKey;
	/**
	 * Direction, type and call system are plain ints with no range check here, so any value the
	 * caller passes is kept, including codes outside CallDirection, CallType or CallSystem.
	 */
	private final int mDirection;
	private final int mCallType;
	private final String mHfNetworkKey;
	private final String mHfNetworkName;
    private final int mCallSystem;
    private final String mOtherAddress;
    private final int mTimestamp;
	private final String mPhoneLinkKey;
	private final String mPhoneLinkName;
	private final String mChannelName;
    private final String mModeName;
    private final String mPhoneNumber;
    private final String mPosition;
    private final String mLatLong;
    private final boolean mMissed;
    /**
     * The array reference is stored and returned by getMessages as received, so it may be null or
     * empty, and later writes to it by whoever holds it show through this object.
     */
    private final CallInfoMsg[] mMessages;
    private final int mCount;
    private final boolean mInLink;
    private final boolean mCompleteControl;
    private final boolean mInLinkMessageAllowed;

	/**
	 * Arguments are matched purely by position, so two neighbouring String or int parameters
	 * swapped at a call site still compile and silently land in the wrong fields.
	 */
	public CallInfo(String identityName, String identityCallDescription, String aKey, int aDirection, int aCallType,
                    String aHfNetworkKey, String aHfNetworkName, int aCallSystem, String otherAddress, int timestamp,
                    String aPhoneLinkKey, String aPhoneLinkName, String channelName, String modeName, String aPhoneNumber,
                    String aPosition, String aLatLong, boolean aMissed, CallInfoMsg[] aMessages, int aCount, boolean aInLink,
                    boolean aCompleteControl, boolean aInLinkMessageAllowed)
	{
        mIdentityName = identityName;
        mIdentityCallDescription = identityCallDescription;
		mKey = aKey;
		mDirection = aDirection;
		mCallType = aCallType;
		mHfNetworkKey = aHfNetworkKey;
		mHfNetworkName = aHfNetworkName;
        mCallSystem = aCallSystem;
        mOtherAddress = otherAddress;
        mTimestamp = timestamp;
		mPhoneLinkKey = aPhoneLinkKey;
		mPhoneLinkName = aPhoneLinkName;
		mChannelName = channelName;
        mModeName = modeName;
        mPhoneNumber = aPhoneNumber;
        mPosition = aPosition;
        mLatLong = aLatLong;
        mMissed = aMissed;
        mMessages = aMessages;
        mCount = aCount;
        mInLink = aInLink;
        mCompleteControl = aCompleteControl;
        mInLinkMessageAllowed = aInLinkMessageAllowed;
	}

    public String getIdentityName() { return mIdentityName; }
    public String getIdentityCallDescription() { return mIdentityCallDescription; }
	public String getKey() { return mKey; }
	public int getDirection() { return mDirection; }
	public int getCallType() { return mCallType; }
    public String getHfNetworkKey() { return mHfNetworkKey; }
    public String getHfNetworkName() { return mHfNetworkName; }
    public int getCallSystem() { return mCallSystem; }
    public String getOtherAddress() { return mOtherAddress; }
    public int getTimestamp() { return mTimestamp; }
    public String getPhoneLinkKey() { return mPhoneLinkKey; }
    public String getPhoneLinkName() { return mPhoneLinkName; }
    public String getChannelName() { return mChannelName; }
    public String getModeName() { return mModeName; }
    public String getPhoneNumber() { return mPhoneNumber; }
    public String getPosition() { return mPosition; }
    public String getLatLong() { return mLatLong; }
    public boolean getMissed() { return mMissed; }
    public CallInfoMsg[] getMessages() { return mMessages; }
    public int getCount() { return mCount; }
    public boolean getInLink() { return mInLink; }
    public boolean getCompleteControl() { return mCompleteControl; }
    public boolean getInLinkMessageAllowed() { return mInLinkMessageAllowed; }
}
