package com.velratia.envoysi;

public class ChainCallInfo
{
    /**
     * Read the key and description only after getPresent returns true. When it is false they hold
     * whatever the caller passed in.
     */
    private final boolean mPresent;     // This parameter determines whether or not the rest of the parameters below should have meaning.
    private final String mEmergencyContactKey;
    private final String mCallDescription;

    public ChainCallInfo(boolean present, String emergencyContactKey, String callDescription)
    {
        mPresent = present;
        mEmergencyContactKey = emergencyContactKey;
        mCallDescription = callDescription;
    }

    public boolean getPresent() { return mPresent; }
    public String getEmergencyContactKey() { return mEmergencyContactKey; }
    public String getCallDescription() { return mCallDescription; }
}
