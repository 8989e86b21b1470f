package com.velratia.envoysi;

import java.io.Serializable;

public class CallProgress implements Serializable
{
    private final int mCurrentCallIndex;   // 0 to mNumCallsInChain - 1, or -1 to indicate no calls in chain (0 calls)
    private final int mNumCallsInChain;    // Or -1 to indicate not a call chain

    /**
     * Example: the second of three chained calls is (1, 3), and a chain with no calls is (-1, 0).
     */
    public CallProgress(int currentCallIndex, int numCallsInChain)
    {
        mCurrentCallIndex = currentCallIndex;
        mNumCallsInChain = numCallsInChain;
    }

    public int getCurrentCallIndex() { return mCurrentCallIndex; }
    public int getNumCallsInChain() { return mNumCallsInChain; }
}
