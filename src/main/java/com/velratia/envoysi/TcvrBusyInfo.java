package com.velratia.envoysi;

/**
 * This is just a class containing values for the fields in a TCVR Busy callback.
 */
public class TcvrBusyInfo {
    /**
     * Set once in the constructor. mReason holds a TcvrBusyReason code.
     */
    public final int mReason;
    public final int mState;
    public final String mCtrlPtId;

    public TcvrBusyInfo(int reason, int state, String ctrlPtId) {
        mReason = reason;
        mState = state;
        mCtrlPtId = ctrlPtId;
    }
}
