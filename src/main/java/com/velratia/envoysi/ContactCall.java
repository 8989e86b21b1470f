package com.velratia.envoysi;

import java.io.Serializable;

// Everything is final and should be gotten from the constructor or from a call to the "get" functions.
// Telephone Number will also potentially have had plus signs at the begin from international calls stripped out,
//   and be stripped of verbosity characters.
public class ContactCall implements Serializable
{
	/**
	 * Phone number and message are the only fields with setters. All other fields are fixed at
	 * construction.
	 */
	private final String mDescription;
	private final String mAddress;
    private String mPhoneNumber;
    /**
     * getAddressOrPhoneNumber ignores mCallType whenever mHasCallType is false. Example: call type
     * PHONE with hasCallType false returns the address, not the phone number. Check hasCallType
     * before relying on getCallType.
     */
    private final int mCallType;        // If < 0, then there is no call type for this ContactCall
	private final boolean mHasCallType;		// For indicating whether the mCallType has been set or not.

    private final String mHfNetworkKey;
    private final String mHfNetworkName;
	private String mMessage;
    private final String mPhoneLinkKey;
    private final String mPhoneLinkName;
    private final String mPreferredChannelKey;  // In the case of PBC only: If mPreferredChannelKey is -1, then this contains the MscChanKey combination instead.
    private final String mPreferredChannelName;
    private final String mPreferredModeKey;
    private final String mPreferredModeName;

    public ContactCall(String description, String address, String phoneNumber, int callType, boolean hasCallType, String hfNetworkKey, String hfNetworkName, String message,
                       String phoneLinkKey, String phoneLinkName, String preferredChannelKey, String preferredChannelName, String preferredModeKey, String preferredModeName)
    {
        mDescription = description;
        mAddress = address;
        mPhoneNumber = phoneNumber;
        mCallType = callType;
        mHasCallType = hasCallType;
		mHfNetworkKey = hfNetworkKey;
		mHfNetworkName = hfNetworkName;
        mMessage = message;
		mPhoneLinkKey = phoneLinkKey;
		mPhoneLinkName = phoneLinkName;
        mPreferredChannelKey = preferredChannelKey;
        mPreferredChannelName = preferredChannelName;
        mPreferredModeKey = preferredModeKey;
        mPreferredModeName = preferredModeName;
    }

    /**
     * Every field copied is a String, a boolean or an int, and Strings cannot change. So the copy
     * shares no changeable state, and setPhoneNumber or setMessage on it leaves the source
     * untouched.
     */
    public ContactCall(ContactCall sourceCall)          // Copy constructor
    {
        this(sourceCall.mDescription, sourceCall.mAddress, sourceCall.mPhoneNumber, sourceCall.mCallType, sourceCall.mHasCallType, sourceCall.mHfNetworkKey,
                sourceCall.mHfNetworkName, sourceCall.mMessage, sourceCall.mPhoneLinkKey, sourceCall.mPhoneLinkName,
                sourceCall.mPreferredChannelKey, sourceCall.mPreferredChannelName, sourceCall.mPreferredModeKey, sourceCall.mPreferredModeName);
    }

	public String getDescription() { return mDescription; }
	public String getAddress() { return mAddress; }
    public String getPhoneNumber() { return mPhoneNumber; }
    public void setPhoneNumber(String phoneNumber) { mPhoneNumber = phoneNumber; }
    public int getCallType() { return mCallType; }
    public boolean hasCallType() { return mHasCallType; }
	public String getHfNetworkKey() { return mHfNetworkKey; }
	public String getHfNetworkName() { return mHfNetworkName; }
	public String getMessage() { return mMessage; }
    public void setMessage(String message) { mMessage = message; }
	public String getPhoneLinkName() { return mPhoneLinkName; }
    public String getPreferredChannelKey() { return mPreferredChannelKey; }     // In the case of PBC only: If mPreferredChannelKey is -1, then this contains the MscChanKey combination instead.
    public String getPreferredChannelName() { return mPreferredChannelName; }
    public String getPreferredModeKey() { return mPreferredModeKey; }
    public String getPreferredModeName() { return mPreferredModeName; }

    // The below method sorts out which information to return when requesting an address or phone number, depending on the Call Type
    public String getAddressOrPhoneNumber()
    {
        // Return the retrieved address. Except that if the call type is PHONE / SMS, then return the PHONE NUMBER.
        if (mHasCallType && (mCallType == CallType.PHONE || mCallType == CallType.SMS))
            return mPhoneNumber;
        else
            return mAddress;
    }
}
