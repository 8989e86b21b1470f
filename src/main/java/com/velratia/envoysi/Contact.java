package com.velratia.envoysi;

import java.io.Serializable;

// Everything is final and should be gotten from the constructor or from a call to the "get" functions.
public class Contact implements Serializable
{
    private final String mKey;  // Key for unique identification between here and other programs
	private final String mName;
	/**
	 * The array is kept as passed, so the caller and getCalls share one array.
	 */
	private final ContactCall[] mCalls;  // Calls to make to who-ever this contact is

	public Contact(String key, String name, ContactCall[] calls)
	{
        mKey = key;
		mName = name;
        mCalls = calls;
	}

    public String getKey() { return mKey; }
	public String getName() { return mName; }
	public ContactCall[] getCalls() { return mCalls; }
}
