package com.velratia.envoysi;

import java.io.Serializable;

// Everything is final and should be gotten from the constructor or from a call to the "get" functions.
public class CallInfoMsg implements Serializable
{
    private final int mTimestamp;
    private final int mDirection;
    private final String mData;

    /**
     * Fields are fixed at construction. A message with other content needs a new object.
     */
    public CallInfoMsg(int timestamp, int direction, String data)
    {
        mTimestamp = timestamp;
        mDirection = direction;
        mData = data;
    }

    public int getTimestamp() { return mTimestamp; }
    public int getDirection() { return mDirection; }
    public String getData() { return mData; }
}
