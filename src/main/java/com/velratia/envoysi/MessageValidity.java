/*
 * Immutable holder for one message's validity result: a state code, two flags and three integers,
 * all set once in the constructor and exposed through getters. Implementing Serializable lets it
 * be passed where serialized objects are required.
 */
package com.velratia.envoysi;

import java.io.Serializable;

public class MessageValidity implements Serializable {
    private final boolean mAleCharOnly;
    private final int mMsgMaxLength;
    private final int mRealMsgLength;
    private final int mValidityState;
    private final boolean mSubstituteGps;
    private final int mPos;

    /**
     * Arguments are stored unchanged with no range checks, and the parameter order differs from
     * the field declaration order.
     */
    public MessageValidity(int validityState, boolean aleCharOnly, boolean substituteGps, int msgMaxLength, int realMsgLength, int pos) {
        mValidityState = validityState;
        mAleCharOnly = aleCharOnly;
        mSubstituteGps = substituteGps;
        mMsgMaxLength = msgMaxLength;
        mRealMsgLength = realMsgLength;
        mPos = pos;
    }

    public int getValidityState() {
        return mValidityState;
    }

    public boolean getAleCharOnly() {
        return mAleCharOnly;
    }

    public boolean getSubstituteGps() {
        return mSubstituteGps;
    }

    public int getMsgMaxLength() {
        return mMsgMaxLength;
    }

    public int getRealMsgLength() {
        return mRealMsgLength;
    }

    public int getPos() {
        return mPos;
    }

}
